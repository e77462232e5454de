/*
 * Type and data are fixed at construction and only the stopped flag changes; it is volatile, so a
 * stop() on one thread is seen by another thread that reads isStopped() later.
 */
package com.syrator.ane.bootstrap;

/**
 * An event carried by EventDispatcher: a type and its data. A listener may stop it, and the
 * listeners after it then don't get it.
 */
public class Event {
	private String _type;
	private String _data;
	private volatile boolean _stopped = false;
	
	public Event(String type, String data) {
		_type = type;
		_data = data;
	}
	
	public String getType() {
		return _type;
	}
	
	public String getData() {
		return _data;
	}
	
	public void stop() {
		_stopped = true;
	}
	
	public boolean isStopped() {
		return _stopped;
	}
}
