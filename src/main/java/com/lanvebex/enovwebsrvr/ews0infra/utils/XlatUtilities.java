/*
 * Translates internal values to external ones using named tables, loaded once from the
 * ENOVWebXlats.properties resource. A line "[name]" starts a table, and the "key = value" lines
 * below it fill that table. Blank lines and "#" lines are skipped. getXlat loads the resource
 * lazily under a lock and creates an empty Xlat for any name the resource lacks.
 */
package com.lanvebex.enovwebsrvr.ews0infra.utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

public class XlatUtilities
{
	private static Hashtable table;
	
	// -----------------------------------------------------
	// External API
	// -----------------------------------------------------
	
	public static String getExternalValue(String key, String internalValue) {
		return getXlat(key).toExternalValue(internalValue);
	}
	
	// -----------------------------------------------------
	// Internal API
	// -----------------------------------------------------
	
	private static synchronized Xlat getXlat(String key) {
		if(table==null) loadXlats();
		Xlat xlat = (Xlat)table.get(key);
		if(xlat==null) {
			xlat = new Xlat(key);
			table.put(key, xlat);
		}
		return xlat;
	}
	
	/**
	 * Lines before the first section are ignored because currXlat is null, and so are lines after
	 * a header with no "]". For example, "  size = 10 " stores size as 10, while "=10" has no key
	 * and is skipped. A repeated section name replaces the earlier table. Any error, such as a
	 * missing resource, is traced and leaves table with the sections read so far.
	 */
	private static void loadXlats() {
		try {
			table = new Hashtable();
			InputStream xlatsInputStream = XlatUtilities.class.getClassLoader().getResourceAsStream("ENOVWebXlats.properties");
			BufferedReader reader = new BufferedReader(new InputStreamReader(xlatsInputStream));
			String line = null;
			String key;
			String value;
			int bracketIndex;
			int equalIndex;
			Hashtable currXlat = null;
			while((line=reader.readLine())!=null) {
				line = line.trim();
				if(line.length()==0) continue;	// Line has no content
				char firstChar = line.charAt(0);
				if(firstChar=='#') continue; // Line is a comment
				if(firstChar=='[') {
					currXlat = null;
					bracketIndex = line.indexOf(']');
					if(bracketIndex>0) {
						key = line.substring(1, bracketIndex);
						currXlat = new Xlat(key);
						table.put(key, currXlat);
					}
				}
				else if(currXlat!=null) {
					equalIndex = line.indexOf('=');
					if(equalIndex>0) {
						key = line.substring(0, equalIndex).trim();
						value = line.substring(equalIndex+1).trim();
						currXlat.put(key, value);
					}
				}
			}
			reader.close();
		}
		catch(Exception e) {
			WSTraceMgr.printError(e);
		}
	}

}
