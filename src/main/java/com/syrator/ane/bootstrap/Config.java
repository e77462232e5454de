/*
 * A process-wide store of string settings loaded from XML, with typed readers. getInstance hands
 * back one shared object, and loadXML replaces its whole map with entries from <string name="...">
 * elements. The getAs* methods look up a key and convert its value. They fall back to null, 0 or
 * false when the key is absent, the value doesn't parse, or the store has been destroyed.
 */
package com.syrator.ane.bootstrap;

import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

public class Config {
	protected static Config _instance;
	private Map<String,String> _config;
	
	protected Config() {
		_instance = this;
		_config = new HashMap<String,String>();
	}
	
	public static Config getInstance() {
		// The constructor stores itself in _instance, so the object made here is the one later
		// calls return.
		if(_instance == null) return new Config();
		return _instance;
	}
	
	/**
	 * destroys the instance, must not be used after calling this function.
	 */
	public void destroy() {
		_instance = null;
		_config = null;
	}
	
	/**
	 * loads configuration variables from xml via inputstream.
	 * every <string name="..."> element becomes a key/value pair.
	 */
	public void loadXML(InputStream stream) {
		// Fresh map first, so keys from an earlier load don't linger. If parsing fails partway,
		// the entries read so far stay and the error is only printed.
		_config = new HashMap<String,String>();
		
		XmlPullParser parser = Xml.newPullParser();
		
		try {
			parser.setInput(stream, "utf-8");
			
			int eventType = parser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT) {
				if(eventType == XmlPullParser.START_TAG) {
					if("string".equals(parser.getName())) {
						String key = parser.getAttributeValue(null, "name"); 
						// nextText returns the element's text and moves to its end tag. An element
						// without a name attribute is stored under a null key.
						String value = parser.nextText();
						_config.put(key, value);
					}
				}
				eventType = parser.next();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public String getAsString(String key) {
		if(_config == null) return null;
		
		String value = null;
		if(_config.containsKey(key)) value = _config.get(key);
		
		return value;
	}
	
	public int getAsInt(String key) {
		if(_config == null) return 0;
		
		int value = 0;
		try {
			// "42" gives 42, while "4.2" or "abc" throws NumberFormatException, which is logged,
			// leaving 0.
			if(_config.containsKey(key)) value = Integer.parseInt(_config.get(key));
		}
		catch (Exception e) {
			Log.i("GetAsInt", e.toString());
		}
		
		return value;
	}
	
	public double getAsDouble(String key) {
		if(_config == null) return 0;
		
		double value = 0;
		try {
			if(_config.containsKey(key)) value = Double.parseDouble(_config.get(key));
		}
		catch (Exception e) {
			Log.i("GetAsDouble", e.toString());
		}
		
		return value;
	}
	
	public boolean getAsBool(String key) {
		if(_config == null) return false;
		
		String string = null;
		boolean value = false;
		try {
			if(_config.containsKey(key)) string = _config.get(key);
			// An absent key leaves string null, so equals throws NullPointerException and the
			// result is false. Other values are parsed as integers: "1" or "-3" give true, "0"
			// gives false, and "yes" fails and gives false.
			if(string.equals("true") || string.equals("True") || string.equals("TRUE")) value = true;
			else if(string.equals("false") || string.equals("False") || string.equals("FALSE")) value = false;
			else {
				int result = Integer.parseInt(string);
				if(result != 0) value = true;
			}
		}
		catch (Exception e) {
			Log.i("GetAsBool", e.toString());
		}
		
		return value;
	}
}
