/*
 * A singleton registry mapping event types to lists of listeners, with asynchronous delivery.
 * dispatchEvent starts a new thread per event, which calls that type's listeners in the order they
 * were added until one marks the event stopped. A concurrent map and copy-on-write lists let
 * listeners be added or removed during a dispatch, and each dispatch iterates the list as it stood
 * when iteration began. After destroy, add, remove and dispatch calls do nothing.
 */
package com.syrator.ane.bootstrap;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventDispatcher {
	protected static EventDispatcher _instance;
	private ConcurrentHashMap<String,CopyOnWriteArrayList<EventListener>> _listeners;
	
	protected EventDispatcher() {
		_instance = this;
		_listeners = new ConcurrentHashMap<String,CopyOnWriteArrayList<EventListener>>();
	}
	
	public static EventDispatcher getInstance() {
		if(_instance == null) return new EventDispatcher();
		return _instance;
	}
	
	/**
	 * destroys the instance, must not be used after calling this function.
	 */
	public void destroy() {
		_instance = null;
		_listeners = null;
	}
	
	public void addListener(String type, EventListener listener) {
		if(_listeners == null) return;
		
		CopyOnWriteArrayList<EventListener> listenerList;
		if(_listeners.containsKey(type)) listenerList = _listeners.get(type);
		else {
			listenerList = new CopyOnWriteArrayList<EventListener>();
			_listeners.put(type, listenerList);
		}
		
		listenerList.add(listener);
	}
	
	public void removeListener(String type, EventListener listener) {
		if(_listeners == null) return;
		if(!_listeners.containsKey(type)) return;
		
		CopyOnWriteArrayList<EventListener> listenerList;
		listenerList = _listeners.get(type);
		// Removes only the first equal entry, so a listener added twice stays registered once.
		listenerList.remove(listener);
	}
	
	public void dispatchEvent(final Event event) {
		new Thread() {
			@Override
			public void run() {
				// This is checked inside the thread, so a destroy between dispatchEvent and the
				// thread starting drops the event.
				if(_listeners == null) return;
				String type = event.getType();
				if(!_listeners.containsKey(type)) return;
				CopyOnWriteArrayList<EventListener> listenerList = _listeners.get(type);
				for (EventListener listener : listenerList) {
					try {
						listener.handleEvent(event);
						// Stop is checked after each listener. An exception from a listener is
						// printed and delivery goes on to the next one.
						if(event.isStopped()) return;
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
	
	public void dispatchEvent(String type, String data) {
		dispatchEvent(new Event(type, data));
	}
	
}
