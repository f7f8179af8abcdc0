package com.lanvebex.enovwebsrvr.ews0infra.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 ********************************************************************************
 * The PropertyManager class handles the cacheing of properties from {@link java.util.Properties}<br>
 **/
public class PropertyManager
{
	/**
	 ***************************************************************************
	 * get a string value from the specified property file for the specified
	 * property key
	 **/
	public static String getStringValue(final String iFileName, final String iKey)
	{
		// Each file is cached after its first load, so edits to a properties file on the classpath
		// are not seen until the class is reloaded.
		Properties props = loadProperties(iFileName);
		String result = null;
		if (props != null)
		{
			result = props.getProperty(iKey);
		}
		return result;
	}

	/**
	 ***************************************************************************
	 * get a string value from the specified property file for the specified
	 * property key, if no value is found return the default iValue
	 **/
	public static String getStringValue(final String iFileName, final String iKey,
	                                    final String iValue)
	{
		// Only an absent key gets the default; a key written as "name=" returns "".
		String value = getStringValue(iFileName, iKey);
		if (value == null)
		{
			value = iValue;
		}
		return value;
	}

	/**
	 ***************************************************************************
	 * get a integer value from the specified property file for the specified
	 * property key, if no value is found return the default iValue
	 **/
	public static int getIntegerValue(final String iFileName, final String iKey,
	                                    final int iValue)
	{
		int result = iValue;
		String stringResult = getStringValue(iFileName, iKey);
		if (stringResult != null)
		{
			try
			{
				// A value that does not parse falls back to the default; for example "12a" or "12
				// " yields iValue.
				result = Integer.parseInt(stringResult);
			}
			catch (NumberFormatException ex)
			{}
		}
		return result;
	}
	
	/**
	 ***************************************************************************
	 * get an Enumeration of all the property names
	 **/
	public static Enumeration getPropertyNames(final String iFileName)
	{
		Properties props = loadProperties(iFileName);
		if (props != null)
		{
			return props.propertyNames();
		}
		return new Hashtable(0).elements();
	}

	/**
	 ***************************************************************************
	 * LoadProperties fetches a java properties file from the class path
	 * and caches it.<br>
	 * 
	 * @param iFileName file name to read
	 * @return the properties object
	 **/
	public static Properties loadProperties(String iFileName)
	{
		// Normalising the suffix makes "app" and "app.properties" share one cache entry. A null
		// name throws here.
		if (!iFileName.endsWith(".properties"))
			iFileName = iFileName + ".properties";

		Properties result = (Properties) propsTable.get(iFileName);
		if (result == null)
		{
			InputStream inp = null;
			try
			{

				// Loaded as a classpath resource through this class's loader, not from the file
				// system.
				inp = PropertyManager.class.getClassLoader().getResourceAsStream(
						iFileName);
				if (inp != null)
				{
					result = new Properties();
					result.load(inp);
					inp.close();
					// Cleared so the finally block does not close the stream a second time.
					inp = null;
				}
				else
				{
					WSTraceMgr.printWarning("Failed to load file: " + iFileName);
					// A missing resource gets the shared empty instance, and it is cached, so the
					// file is not looked up again.
					result = getEmptyProperties();
				}
			}
			catch (IOException iex)
			{
				WSTraceMgr.printError(iex);
				result = getEmptyProperties();
			}
			finally
			{
				// Make sure that we close the inputStream.
				if (inp != null)
				{
					try
					{
						inp.close();
					}
					catch (Exception iEx)
					{
					}
				}
			}
			// Failures are cached too; entries are never removed for the life of the class.
			propsTable.put(iFileName, result);
		}
		return result;
	}

	/*********************************************************************************
	 * @return an empty properties objects
	 */
	private static Properties getEmptyProperties()
	{
		// One empty instance is shared by every file that failed to load.
		if (emptyProperties == null)
		{
			emptyProperties = new Properties();
		}
		return emptyProperties;
	}
	
	/***************************************************************************
	 * @param iFile
	 * @return the properties read from the file, empty if it could not be read
	 ***************************************************************************/
	public static Properties getProperties (final File iFile)
	{

		// Reads from a file system path on every call and is not cached. On a read error the
		// returned object may hold the entries read before the failure.
		final Properties props = new Properties();
		BufferedInputStream iStream = null;
		try
		{
			iStream = new BufferedInputStream (new FileInputStream(iFile));
			props.load(iStream);
		}
		catch(Exception e)
		{
			WSTraceMgr.printError (e);
		}
		finally
		{
			try {if (iStream != null) iStream.close();}
			catch (Exception e) { WSTraceMgr.printError(e); }
			
			iStream = null;
		}
		
		return props;
		
	}

	// Keyed by file name (String), contains the loaded property object (Properties).
	private static Hashtable 	propsTable = new Hashtable();
	private static Properties 	emptyProperties;
}
