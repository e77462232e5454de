/*
 * Lazily created process-wide entry point that hands each analytics event to a new background
 * task, replacing a null or empty value with the empty string first.
 */
package com.lorvotra.analytics;

import android.content.Context;
import android.text.TextUtils;

public class MoboAnalytics {
	public static final String BUILD = "1.0.3";
	private static MoboAnalytics instance;
	
	private MoboAnalytics() {
		
	}
	
	public static synchronized MoboAnalytics getInstance() {
		if (instance == null) {
			instance = new MoboAnalytics();
		}
		return instance;
	}
	
	public void analyze(Context context, String event, String value) {
		if (TextUtils.isEmpty(value)) {
			value = "";
		}
		// A new task is needed for every call, because an AsyncTask instance can be executed only
		// once.
		new MoboAnalyticsTask(context).execute(event, value);
	}
}
