/*
 * Registers two listeners for a type used only here and checks that stopping the event in the
 * first keeps it from the second. The listeners run on another thread than the test, so the test
 * waits on a latch for the first listener and then joins that listener's thread before reading
 * secondCalled. The listeners stay registered on the singleton afterwards.
 */
package com.syrator.ane.bootstrap;

import static org.junit.Assert.assertFalse;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class EventDispatcherTest {
	@Test
	public void aStoppedEventSkipsTheListenersAfterIt() throws Exception {
		final CountDownLatch handled = new CountDownLatch(1);
		final AtomicReference<Thread> dispatch = new AtomicReference<Thread>();
		final AtomicBoolean secondCalled = new AtomicBoolean();
		EventDispatcher dispatcher = EventDispatcher.getInstance();
		dispatcher.addListener("stop_test", event -> {
			dispatch.set(Thread.currentThread());
			event.stop();
			handled.countDown();
		});
		dispatcher.addListener("stop_test", event -> secondCalled.set(true));

		dispatcher.dispatchEvent("stop_test", "data");
		handled.await(5, TimeUnit.SECONDS);
		// Without this join, the check could run before the second listener had its turn, and
		// false would prove nothing; it waits for the whole dispatch on that thread to end.
		dispatch.get().join(5000);
		assertFalse(secondCalled.get());
	}
}
