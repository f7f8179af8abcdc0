package com.lanvebex.enovwebsrvr.ews0infra.factory;

import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVBaseDataResolutionObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataResolutionObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

/**
 * ENOVDataResolutionFactory gives the data resolution engine, whose class
 * ENOVWebFactories.properties names under the key "DataResolutionEngine";
 * the library's ENOVBaseDataResolutionObject when the key is not set.
 */
public class ENOVDataResolutionFactory
{
	/**
	 * Gets a data resolution engine for the session
	 * @param token Logon token of the session
	 * @return ENOVIDataResolutionObject engine
	 */
	public static ENOVIDataResolutionObject getDataResolutionEngine(ENOVILogonToken token)
	{
		return (ENOVIDataResolutionObject) ENOVFactoryHelper.createEngine("DataResolutionEngine",
				ENOVBaseDataResolutionObject.class.getName(), token);
	}
}
