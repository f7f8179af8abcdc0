package com.lanvebex.enovwebsrvr.ews0infra.utils;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * ResourceManager reads the localized strings of the resource bundles on the class path.
 */
public class ResourceManager
{
	/**
	 * Gets a string of a locale's resource bundle
	 * @param locale Locale
	 * @param bundleName Resource bundle name
	 * @param key Key of the string
	 * @param defaultValue Value returned when the bundle or the key is missing
	 * @return the string, or defaultValue
	 */
	public static String getStringValue(Locale locale, String bundleName, String key, String defaultValue)
	{
		try {
			return ResourceBundle.getBundle(bundleName, locale).getString(key);
		}
		catch (MissingResourceException e) {
			return defaultValue;
		}
	}
}
