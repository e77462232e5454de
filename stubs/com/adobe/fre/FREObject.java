// Stand-in for the AIR runtime's Java API, which can't be had here: an ActionScript value, either
// a primitive (String, int, Number as double, Boolean) or an instance of a named ActionScript
// class with properties. A value of another type than the one asked for throws, as the runtime's
// type mismatch does.
package com.adobe.fre;

import java.util.LinkedHashMap;
import java.util.Map;

public class FREObject {
	private final Object value;
	private final String className;
	private final Map<String, FREObject> properties = new LinkedHashMap<String, FREObject>();

	protected FREObject(String className, Object value) {
		this.className = className;
		this.value = value;
	}

	public static FREObject newObject(String value) {
		return new FREObject(null, value);
	}

	public static FREObject newObject(int value) {
		return new FREObject(null, value);
	}

	public static FREObject newObject(double value) {
		return new FREObject(null, value);
	}

	public static FREObject newObject(boolean value) {
		return new FREObject(null, value);
	}

	/** An instance of the ActionScript class; constructor arguments are not kept. */
	public static FREObject newObject(String className, FREObject[] constructorArgs) {
		return new FREObject(className, null);
	}

	/**
	 * A wrong type throws ClassCastException here, where the runtime throws
	 * FRETypeMismatchException.
	 */
	public String getAsString() {
		return (String) value;
	}

	public int getAsInt() {
		return (Integer) value;
	}

	public double getAsDouble() {
		return (Double) value;
	}

	public boolean getAsBool() {
		return (Boolean) value;
	}

	public void setProperty(String name, FREObject property) {
		properties.put(name, property);
	}

	/**
	 * An unknown name gives null in this stub, where the runtime throws FRENoSuchNameException.
	 */
	public FREObject getProperty(String name) {
		return properties.get(name);
	}

	@Override
	public String toString() {
		return className == null ? String.valueOf(value) : className + properties;
	}
}
