/*
 * Builds a GET URL in one pass: the base address, a '?', then thirteen name=value pairs in a fixed
 * order, each followed by '&', and finally drops the last character. The request holds only the
 * AnalyticsInfo it was given, so build reflects that object's fields at the time it is called.
 */
package com.lorvotra.net.request;

import com.lorvotra.analytics.AnalyticsInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Turns an AnalyticsInfo into the request URL: the analytics server's address, then each field
 * as a URL-encoded query parameter named as the field; a null field is sent empty.
 */
public class AnalyzeRequest {
	/**
	 * The system property that holds the analytics server's address.
	 */
	public static final String SERVER_PROPERTY = "lorvotra.analytics.server";
	private static final String DEFAULT_SERVER = "http://localhost:8080/analyze";
	
	private AnalyticsInfo info;
	
	public AnalyzeRequest(AnalyticsInfo info) {
		this.info = info;
	}
	
	/**
	 * The server's address is read here, on each build.
	 */
	public String build() {
		// Read on each build, so a test can change the address between requests; with the property
		// unset, the localhost default is used.
		StringBuilder url = new StringBuilder(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER));
		url.append('?');
		append(url, "event", info.event);
		append(url, "value", info.value);
		append(url, "appVersion", info.appVersion);
		append(url, "uuid", info.uuid);
		append(url, "extra", info.extra);
		append(url, "country", info.country);
		append(url, "macAddress", info.macAddress);
		append(url, "androidId", info.androidId);
		append(url, "osVersion", info.osVersion);
		append(url, "time", info.time);
		append(url, "density", info.density);
		append(url, "resolution", info.resolution);
		append(url, "deviceId", info.deviceId);
		// Thirteen pairs are always appended, so the last character is always a stray '&'; for
		// example, "...&deviceId=&" becomes "...&deviceId=".
		return url.substring(0, url.length() - 1);
	}
	
	private static void append(StringBuilder url, String name, String value) {
		try {
			// Null and "" are sent alike as an empty value; URLEncoder turns a space into '+', so
			// "level up" is sent as level+up.
			url.append(name).append('=').append(URLEncoder.encode(value == null ? "" : value, "UTF-8")).append('&');
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java platform must support, so this branch is not expected
			// to run.
			throw new IllegalStateException(e);
		}
	}
}
