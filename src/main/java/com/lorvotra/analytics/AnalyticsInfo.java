/*
 * A plain holder with public fields and no checks; any field may be null, and a new field reaches
 * the server only once AnalyzeRequest.build appends it.
 */
package com.lorvotra.analytics;

/**
 * One analytics record; AnalyzeRequest sends each field as a query parameter of its name.
 */
public class AnalyticsInfo {
	public String event;
	public String value;
	public String appVersion;
	public String uuid;
	public String extra;
	public String country;
	public String macAddress;
	public String androidId;
	public String osVersion;
	public String time;
	public String density;
	public String resolution;
	public String deviceId;
}
