/*
 * Builds AppEntry under Robolectric and moves the main looper's clock forward by hand with idleFor
 * to check the splash sequence: fullscreen window, a colored layout with an image, then the app
 * entry activity started and the splash finished. A second test replaces the settings through
 * Config and expects that an empty app_entry starts nothing.
 */
package com.syrator.ane.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppEntryTest {
	@Test
	public void splashFadesInWaitsFadesOutThenStartsTheAppEntry() {
		AppEntry activity = Robolectric.buildActivity(AppEntry.class).setup().get();
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		FrameLayout layout = (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(-14996919, ((ColorDrawable) layout.getBackground()).getColor());
		assertNotNull(((ImageView) layout.getChildAt(0)).getDrawable());

		// bootstrap.xml: fade 500 ms, wait 2000 ms, so the app entry starts after about 3000 ms
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(View.VISIBLE, layout.getVisibility());

		// 1000 + 4000 = 5000 ms in all, well past the roughly 3000 ms the splash needs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		assertEquals(View.GONE, layout.getVisibility());
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("air.com.syrator.drjim.mobo.AppEntry", intent.getComponent().getClassName());
		// Compared with equals, so any flag other than FLAG_ACTIVITY_CLEAR_TOP would fail the
		// test.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
		// clear_bootstrap is true: back from the app must not return to the splash
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anEmptyAppEntryLeavesItOnTheSplash() throws Exception {
		AppEntry activity = Robolectric.buildActivity(AppEntry.class).setup().get();
		// Config is a singleton, and these settings are loaded after setup, yet they still decide
		// the outcome, so app_entry must be read when the splash ends and not when the activity
		// starts.
		Config.getInstance().loadXML(new ByteArrayInputStream("<resources><string name=\"app_entry\"></string></resources>".getBytes("UTF-8")));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
