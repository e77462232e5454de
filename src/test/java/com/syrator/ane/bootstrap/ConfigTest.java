/*
 * Loads Config from XML built in memory and checks its typed getters on the singleton the rest of
 * the code shares.
 */
package com.syrator.ane.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
	private static ByteArrayInputStream xml(String strings) throws Exception {
		return new ByteArrayInputStream(("<resources>" + strings + "</resources>").getBytes("UTF-8"));
	}

	@Test
	public void readsTypedValuesAndEachLoadReplacesTheLast() throws Exception {
		Config config = Config.getInstance();
		config.loadXML(xml("<string name=\"t\">TRUE</string><string name=\"two\">2</string>"
				+ "<string name=\"yes\">yes</string><string name=\"half\">0.5</string>"));
		// TRUE and 2 both count as true, while yes and a missing name count as false; yes read as
		// an int gives 0 rather than an exception.
		assertTrue(config.getAsBool("t"));
		assertTrue(config.getAsBool("two"));
		assertFalse(config.getAsBool("yes"));
		assertFalse(config.getAsBool("missing"));
		assertEquals(0, config.getAsInt("yes"));
		assertEquals(0.5, config.getAsDouble("half"), 0);

		config.loadXML(xml("<string name=\"two\">7</string>"));
		assertEquals(7, config.getAsInt("two"));
		// The second load drops every earlier key, not only the ones it defines again, so t reads
		// as null.
		assertNull(config.getAsString("t"));
	}
}
