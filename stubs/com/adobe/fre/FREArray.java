// Stand-in for the AIR runtime's Java API, which can't be had here: an ActionScript Array of a
// fixed length whose unset items are null.
package com.adobe.fre;

import java.util.Arrays;

public class FREArray extends FREObject {
	private final FREObject[] items;

	private FREArray(int length) {
		super("Array", null);
		items = new FREObject[length];
	}

	public static FREArray newArray(int numElements) {
		return new FREArray(numElements);
	}

	public void setObjectAt(int index, FREObject value) {
		items[index] = value;
	}

	public FREObject getObjectAt(int index) {
		return items[index];
	}

	/**
	 * Length is an int here; the runtime's FREArray gives a long.
	 */
	public int getLength() {
		return items.length;
	}

	@Override
	public String toString() {
		return Arrays.toString(items);
	}
}
