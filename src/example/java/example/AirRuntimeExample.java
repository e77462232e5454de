/*
 * Drives three extensions in a fixed order on one shared Activity: bootstrap, then lorvotra
 * against a local AnalyticsServer, then payment. Each context gets the activity before any of its
 * functions is called, as the runtime does. The lorvotra part depends on the server's URL being in
 * the system property before the first analyze call, and on takeRecord being called after each
 * call, which the tests also use to read the record that call sent. All output goes to standard
 * output, and nothing here asserts.
 */
package example;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.lorvotra.net.request.AnalyzeRequest;
import com.lorvotra.server.AnalyticsServer;
import com.rennelor.payment.PaymentExtension;
import com.syrator.ane.bootstrap.AppEntry;
import com.syrator.ane.bootstrap.BootstrapExtension;
import com.syrator.ane.lorvotra.LorvotraExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * Does the AIR runtime's part under Robolectric: starts AppEntry, creates each extension's
 * context, hands it the activity, calls every function by name and prints what comes back and
 * the status events that reached ActionScript. Run it with the command in README.md.
 */
@RunWith(RobolectricTestRunner.class)
public class AirRuntimeExample {

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(AppEntry.class).setup().get();

		FREContext bootstrap = new BootstrapExtension().createContext(null);
		bootstrap.setActivity(activity);
		call(bootstrap, "BootstrapLog", FREObject.newObject("hello from ActionScript"));
		call(bootstrap, "BootstrapEvent", FREObject.newObject("as3_to_ane_event"), FREObject.newObject("as3 to ane event test"));
		call(bootstrap, "BootstrapAppInfo", FREObject.newObject(0));
		call(bootstrap, "BootstrapAppInfo", FREObject.newObject(1));
		// 99 matches none of the device-info codes; BootstrapContextTest expects such a code to
		// come back as "unknown".
		for (int code : new int[] { 0, 3, 8, 10, 17, 99 }) {
			call(bootstrap, "BootstrapDeviceInfo", FREObject.newObject(code));
		}
		call(bootstrap, "BootstrapTotalMemory");
		call(bootstrap, "BootstrapAvailMemory");
		// listeners run on their own threads: give the answer to BootstrapEvent time to arrive
		for (int i = 0; i < 50 && bootstrap.getStatusEvents().isEmpty(); i++) {
			Thread.sleep(100);
		}
		for (String[] event : bootstrap.getStatusEvents()) {
			System.out.println("status event to ActionScript: code=" + event[0] + " level=" + event[1]);
		}

		AnalyticsServer server = new AnalyticsServer();
		// Set before the lorvotra context sends anything, since AnalyzeRequest.build reads this
		// property on every build; it is never cleared here, so it stays set after the run.
		System.setProperty(AnalyzeRequest.SERVER_PROPERTY, server.getUrl());
		FREContext lorvotra = new LorvotraExtension().createContext(null);
		lorvotra.setActivity(activity);
		call(lorvotra, "LorvotraAnalyze", FREObject.newObject("app_start"), FREObject.newObject("channel_1"));
		// Waits for the record of the call above before the next call, so both sends have been
		// taken before server.stop.
		server.takeRecord(15000);
		call(lorvotra, "LorvotraAnalyze", FREObject.newObject("level_up"), FREObject.newObject("channel_1"));
		server.takeRecord(15000);
		server.stop();

		FREContext payment = new PaymentExtension().createContext(null);
		payment.setActivity(activity);
		call(payment, "enableDebugLogging", FREObject.newObject(true), FREObject.newObject("PaymentExample"));
		call(payment, "getAllPurchaseDetailsList");
	}

	private static void call(FREContext context, String name, FREObject... args) {
		// A name the context doesn't map gives null from the map and a NullPointerException here;
		// the printed result goes through FREObject.toString, so an instance shows its
		// ActionScript class name followed by its properties.
		FREObject result = context.getFunctions().get(name).call(context, args);
		System.out.println(name + Arrays.toString(args) + " -> " + result);
	}
}
