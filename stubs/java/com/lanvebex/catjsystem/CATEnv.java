package com.lanvebex.catjsystem;

import java.util.Hashtable;

/**
 * Stand-in for the environment of a CATSession (com.lanvebex.catjsystem, the maker's):
 * named values, such as CATInstallPath.
 */
public class CATEnv extends Hashtable
{
	public String getValue(String name, String defaultValue)
	{
		String value = (String) get(name);
		return (value != null) ? value : defaultValue;
	}
}
