package com.lanvebex.enovwebsrvr.ews0infra.utils;

import java.util.Hashtable;

/**
 * Xlat is one [section] of ENOVWebXlats.properties: internal values mapped to external values.
 */
public class Xlat extends Hashtable
{
	protected String _key;

	public Xlat(String key)
	{
		_key = key;
	}

	/**
	 * Gets the external value of an internal value
	 * @param internalValue Internal value
	 * @return the external value, or the very same String when there is no entry
	 */
	public String toExternalValue(String internalValue)
	{
		String value = (String) get(internalValue);
		return (value != null) ? value : internalValue;
	}
}
