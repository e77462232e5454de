/*
 * Starts a local AnalyticsServer for each test, points AnalyzeRequest at it through the system
 * property, and calls LorvotraAnalyze on a plain Activity. takeRecord gives back one request's
 * query parameters as a map, so the keys checked are the names that AnalyzeRequest writes.
 * tearDown stops the server and clears the property, so later code falls back to AnalyzeRequest's
 * default address.
 */
package com.syrator.ane.lorvotra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.lorvotra.analyze.AnalyzeTask;
import com.lorvotra.error.AnalyticsException;
import com.lorvotra.net.request.AnalyzeRequest;
import com.lorvotra.server.AnalyticsServer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LorvotraAnalyzeTest {
	private AnalyticsServer server;
	private Activity activity;
	private FREContext context;

	@Before
	public void setUp() throws Exception {
		server = new AnalyticsServer();
		System.setProperty(AnalyzeRequest.SERVER_PROPERTY, server.getUrl());
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		context = new LorvotraExtension().createContext(null);
		context.setActivity(activity);
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty(AnalyzeRequest.SERVER_PROPERTY);
	}

	private void analyze(String appId, String channelId) {
		context.getFunctions().get("LorvotraAnalyze").call(context,
				new FREObject[] { FREObject.newObject(appId), FREObject.newObject(channelId) });
	}

	@Test
	public void recordReachesTheServerAndKeepsItsUuid() throws Exception {
		analyze("app_start", "channel_1");
		Map<String, String> first = server.takeRecord(15000);
		assertEquals("app_start", first.get("event"));
		assertEquals("channel_1", first.get("value"));
		assertEquals("0.0.2", first.get("appVersion"));
		assertEquals("US", first.get("country"));
		assertEquals(Build.VERSION.RELEASE, first.get("osVersion"));
		// time is expected as epoch milliseconds in decimal, within one minute of the test's
		// clock.
		assertTrue(Math.abs(System.currentTimeMillis() - Long.parseLong(first.get("time"))) < 60000);
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		assertEquals(String.valueOf(dm.density), first.get("density"));
		// Height comes first, then '*', then width; for example, a display 800 high and 480 wide
		// gives 800*480.
		assertEquals(dm.heightPixels + "*" + dm.widthPixels, first.get("resolution"));
		assertFalse(first.get("uuid").isEmpty());

		analyze("level_up", "");
		Map<String, String> second = server.takeRecord(15000);
		// The uuid is kept between calls, so both records must carry the same one.
		assertEquals(first.get("uuid"), second.get("uuid"));
		assertEquals("", second.get("value"));

		// without the preferences the uuid comes back from the uuid file
		activity.getSharedPreferences("com.lorvotra.analytics.preference", Context.MODE_PRIVATE).edit().clear().commit();
		analyze("app_start", "channel_1");
		assertEquals(first.get("uuid"), server.takeRecord(15000).get("uuid"));
	}

	@Test
	public void aFailingSendIsTriedFourTimesInAll() throws Exception {
		// With the server gone, every send fails, so each attempt ends in an AnalyticsException.
		server.stop();
		// AnalyzeTask is run directly rather than through the context, so its result can be
		// awaited; on failure it is expected to return the exception as its result rather than
		// throw from get.
		Object error = new AnalyzeTask(activity).execute("app_start", "channel_1").get(60, TimeUnit.SECONDS);
		assertTrue(error instanceof AnalyticsException);
		int attempts = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyzeTask")) {
			if (item.msg.startsWith("AnalyzeTask.run url:")) attempts++;
		}
		// Each attempt logs one line starting with "AnalyzeTask.run url:", so four lines means the
		// first try plus three retries.
		assertEquals(4, attempts);
	}
}
