/*
 * Builds and sends one analytics report per task run on a background thread. process first
 * resolves a persistent install id: it prefers the copy in private SharedPreferences, falls back
 * to a hidden file in external storage, and creates a random UUID if both are empty, then writes
 * the id back to whichever store lacks it. It then gathers the event, app version, locale country,
 * network and device identifiers, OS release, time and screen metrics into an AnalyticsInfo. It
 * turns that into a request string and passes it to the shared RequestSender. Exceptions not
 * caught here reach RetryAsyncTask, which re-runs the whole process.
 */
package com.lorvotra.analyze;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.lorvotra.analytics.AnalyticsInfo;
import com.lorvotra.net.request.AnalyzeRequest;
import com.lorvotra.net.request.AnalyzeResult;
import com.lorvotra.task.RequestSender;
import com.lorvotra.task.RetryAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.CharBuffer;
import java.util.UUID;

public class AnalyzeTask extends RetryAsyncTask {
	/**
	 * Resolved once, when the class loads; the id file sits directly in this external storage root
	 * as a hidden dot-file.
	 */
	private static final String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
	private String uuid;
	private SharedPreferences preferences;
	
	public AnalyzeTask(Context context) {
		super(context);
	}
	
	/**
	 * Returns null when the file is absent, is not a regular file, or cannot be read; the caller
	 * treats null and empty the same way.
	 */
	private static String readUuidFile() {
		String uuidData = null;
		File sdcard = new File(storageDir);
		File uuidFile = new File(sdcard, ".lorvotra.analytics");
		if (uuidFile.exists() && uuidFile.isFile()) {
			try (FileReader reader = new FileReader(uuidFile)) {
				// The buffer is sized by the file's byte length, which for the ASCII UUID text
				// that writeUuidFile stores equals its character count.
				CharBuffer buffer = CharBuffer.allocate((int) uuidFile.length());
				reader.read(buffer);
				uuidData = new String(buffer.array());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return uuidData;
	}
	
	/**
	 * Returns the manifest versionName, or the empty string if the package lookup throws
	 * NameNotFoundException.
	 */
	private static String getAppVersion(Context context) {
		String appVersion = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(
					context.getPackageName(), 0);
			appVersion = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appVersion;
	}
	
	/**
	 * Overwrites the file with the id's bytes in the platform default charset; an IOException is
	 * only printed, so the id then lives in preferences alone.
	 */
	private static void writeUuidFile(String uuid) {
		File sdcard = new File(storageDir);
		if (!sdcard.exists()) {
			sdcard.mkdirs();
		}
		File uuidFile = new File(sdcard, ".lorvotra.analytics");
		try {
			if (!uuidFile.exists()) {
				uuidFile.createNewFile();
			}
			byte[] data = uuid.getBytes();
			try (FileOutputStream fos = new FileOutputStream(uuidFile)) {
				fos.write(data, 0, data.length);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only a SecurityException is caught and logged, and it yields the empty string; other
	 * failures propagate to the retry loop.
	 */
	private static String getMacAddress(Context context) {
		String macAddress = "";
		try {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			macAddress = wifiInfo.getMacAddress();
		} catch(SecurityException e) {
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			Log.e("AnalyzeTask", sw.toString());
		}
		return macAddress;
	}
	
	/**
	 * Same rule as getMacAddress: only a SecurityException yields the empty string.
	 */
	private static String getDeviceId(Context context) {
		String deviceId = "";
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return deviceId;
	}

	@Override
	protected final Object process(Object... params) {
		String event = (String) params[0];
		String value = (String) params[1];

		preferences = context.getSharedPreferences("com.lorvotra.analytics.preference", Context.MODE_PRIVATE);
		uuid = preferences.getString("lorvotra_analytics_uuid", "");
		// if preferences contain no uuid, take it from the uuid file or create a new one
		// and store it in preferences; otherwise restore a missing uuid file
		if (TextUtils.isEmpty(uuid)) {
			String uuidInFile = readUuidFile();
			if (TextUtils.isEmpty(uuidInFile)) {
				// A new id is written to the file first and then committed to preferences below,
				// so both stores end up holding the same value.
				uuid = UUID.randomUUID().toString();
				writeUuidFile(uuid);
			} else {
				uuid = uuidInFile;
			}
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("lorvotra_analytics_uuid", uuid);
			// commit writes synchronously, which is acceptable here because process runs on the
			// AsyncTask background thread.
			editor.commit();
		} else {
			// Preferences win when both hold an id; the file is rewritten only when it is missing
			// or empty, never when it differs.
			String uuidInFile = readUuidFile();
			if (TextUtils.isEmpty(uuidInFile)) {
				writeUuidFile(uuid);
			}
		}
		
		// collect the analytics data
		AnalyticsInfo info = new AnalyticsInfo();
		info.event = event;
		info.value = value;
		info.appVersion = getAppVersion(context);
		info.uuid = uuid;
		info.extra = "";
		// The two-letter country of the current default locale, which can be empty when the locale
		// has no country.
		info.country = context.getResources().getConfiguration().locale.getCountry();
		info.macAddress = getMacAddress(context);
		info.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		info.osVersion = Build.VERSION.RELEASE;
		// Milliseconds since the epoch as a decimal string.
		info.time = String.valueOf(System.currentTimeMillis());
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		info.density = String.valueOf(dm.density);
		// Height first, then width, for example 1920*1080 on a portrait 1080x1920 screen.
		info.resolution = String.valueOf(dm.heightPixels) + "*" + dm.widthPixels;
		info.deviceId = getDeviceId(context);
		
		// send analytics data
		AnalyzeRequest request = new AnalyzeRequest(info);
		// build yields the string that is logged and then handed to the shared sender.
		String url = request.build();
		Log.v("AnalyzeTask", "AnalyzeTask.run url:" + url);
		RequestSender.getInstance().send(url, null);
		
		// RetryAsyncTask keeps this object in its result field; the value delivered to
		// onPostExecute is the error from runWithRetry, not this result.
		return new AnalyzeResult();
	}
}
