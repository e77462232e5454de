/*
 * The callback EventDispatcher runs on a dispatch thread for each matching event.
 */
package com.syrator.ane.bootstrap;

public interface EventListener {
	public void handleEvent(final Event event) throws Exception;
	
}
