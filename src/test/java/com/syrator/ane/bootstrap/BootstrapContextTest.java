/*
 * Each test gets a new AppEntry and bootstrap context, joined in setUp and released in tearDown,
 * and calls a function by name as ActionScript would. Results are read with the getter of the type
 * the function is expected to return; in the stub a wrong type throws ClassCastException, so a
 * function that changes its return type fails here.
 */
package com.syrator.ane.bootstrap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BootstrapContextTest {
	private ActivityController<AppEntry> activity;
	private FREContext context;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(AppEntry.class).setup();
		context = new BootstrapExtension().createContext(null);
		context.setActivity(activity.get());
	}

	@After
	public void tearDown() {
		// Disposes the context before the activity it was given is destroyed, the reverse of
		// setUp.
		context.dispose();
		activity.destroy();
	}

	private FREObject call(String name, FREObject... args) {
		return context.getFunctions().get(name).call(context, args);
	}

	@Test
	public void logWritesTheTextUnderItsTag() {
		call("BootstrapLog", FREObject.newObject("hello from as3"));
		boolean logged = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BootstrapLog")) {
			// Other lines may be logged under the same tag, so a single INFO entry with the exact
			// text is enough.
			logged |= item.type == Log.INFO && item.msg.equals("hello from as3");
		}
		assertTrue(logged);
	}

	@Test
	public void appEntryAnswersAnAs3EventWithAStatusEvent() throws Exception {
		call("BootstrapEvent", FREObject.newObject("as3_to_ane_event"), FREObject.newObject("ping"));
		// The answer comes as a status event from a listener thread, so this polls up to 50 × 100
		// ms = 5 s; only the first event is compared, as code then level.
		for (int i = 0; i < 50 && context.getStatusEvents().isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertArrayEquals(new String[] { "ane_to_as3_event", "ane to as3 event test" }, context.getStatusEvents().get(0));
	}

	@Test
	public void appInfoGivesPackageNameVersionOrEmpty() {
		assertEquals("air.com.syrator.drjim.mobo", call("BootstrapAppInfo", FREObject.newObject(0)).getAsString());
		assertEquals("0.0.2", call("BootstrapAppInfo", FREObject.newObject(1)).getAsString());
		// Any code other than 0 or 1 is expected to give an empty string rather than fail.
		assertEquals("", call("BootstrapAppInfo", FREObject.newObject(2)).getAsString());
	}

	@Test
	public void deviceInfoGivesDeviceIdBuildFieldOrUnknown() {
		// The permission is granted first, so that reading the device ID below is allowed.
		shadowOf(activity.get().getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager tm = (TelephonyManager) activity.get().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("356938035643809");
		ShadowBuild.setModel("Test Model");
		assertEquals("356938035643809", call("BootstrapDeviceInfo", FREObject.newObject(BootstrapDeviceInfo.DEVICE_ID)).getAsString());
		assertEquals("Test Model", call("BootstrapDeviceInfo", FREObject.newObject(BootstrapDeviceInfo.BUILD_MODEL)).getAsString());
		// An unknown code gives "unknown" here, while BootstrapAppInfo gives "" for one.
		assertEquals("unknown", call("BootstrapDeviceInfo", FREObject.newObject(99)).getAsString());
	}

	@Test
	public void totalMemoryIsMemTotalInKb() throws Exception {
		String memTotal = Files.readAllLines(Paths.get("/proc/meminfo")).get(0);
		// Reads the host's /proc/meminfo, whose first line is MemTotal, so this runs only on
		// Linux; runs of whitespace are squeezed to one space, so "MemTotal:    16314532 kB"
		// becomes "MemTotal: 16314532 kB", and the function must return 16314532.
		assertEquals("MemTotal: " + call("BootstrapTotalMemory").getAsInt() + " kB", memTotal.replaceAll("\\s+", " "));
	}

	@Test
	public void availMemoryIsInKb() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.availMem = 1073741824L;
		shadowOf((ActivityManager) activity.get().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
		// availMem is in bytes and the result is expected in kB: 1073741824 / 1024 = 1048576.
		assertEquals(1048576, call("BootstrapAvailMemory").getAsInt());
	}
}
