package com.lanvebex.catjsystem;

import java.util.Locale;

/**
 * Stand-in for CATMessageCatalog of com.lanvebex.catjsystem (the maker's): turns a session's
 * locale name ("language_COUNTRY_variant") into a Locale.
 */
public class CATMessageCatalog
{
	public static Locale getLocale(String localeName)
	{
		if (localeName == null || localeName.length() == 0) return Locale.getDefault();
		String[] parts = (localeName + "__").split("_", 3);
		return new Locale(parts[0], parts[1], parts[2].replace("_", ""));
	}
}
