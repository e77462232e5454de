/*
 * Package-private subclass that only passes the context through to the shared analytics task and
 * adds no behavior.
 */
package com.lorvotra.analytics;

import android.content.Context;

import com.lorvotra.analyze.AnalyzeTask;

final class MoboAnalyticsTask extends AnalyzeTask {
	
	MoboAnalyticsTask(Context context) {
		super(context);
	}
}
