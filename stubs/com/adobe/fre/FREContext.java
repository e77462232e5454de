// Stand-in for the AIR runtime's Java API, which can't be had here: an extension context. The
// runtime hands it the app's Activity, and the status events it dispatches are kept in order for
// the runtime's side to read as ActionScript would receive them.
package com.adobe.fre;

import android.app.Activity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class FREContext {
	private Activity activity;
	private final List<String[]> statusEvents = new CopyOnWriteArrayList<String[]>();

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	/** The runtime's side: hands the context the app's Activity. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Only records the pair here, where the runtime delivers it to ActionScript as a StatusEvent.
	 */
	public void dispatchStatusEventAsync(String code, String level) {
		statusEvents.add(new String[] { code, level });
	}

	/** The runtime's side: each status event as {code, level}, oldest first. */
	public List<String[]> getStatusEvents() {
		return statusEvents;
	}
}
