/*
 * Native function that passes an app id and channel id from the caller to MoboAnalytics.analyze
 * with the context's activity, and always returns null.
 */
package com.syrator.ane.lorvotra;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.lorvotra.analytics.MoboAnalytics;

public class LorvotraAnalyze extends LorvotraFunctionSimple implements FREFunction
{
	public LorvotraAnalyze() {
		super();
		_tag = "LorvotraAnalyze";
		_tagLog = "LorvotraAnalyzeLog";
	}

	@Override
	public void dispose() {

	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		_context = context;
		log("Call Analyze Function");

		try {
			// Expects at least two string arguments; missing or unconvertible ones throw and are
			// only logged.
			String LorvotraAppId = args[0].getAsString();
			String ChannelId = args[1].getAsString();

			MoboAnalytics.getInstance().analyze(_context.getActivity(), LorvotraAppId, ChannelId);
		} catch (Exception error) {
			log(error.getMessage());
		}

		return null;
	}
}
