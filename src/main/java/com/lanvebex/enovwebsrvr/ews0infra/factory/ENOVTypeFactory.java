package com.lanvebex.enovwebsrvr.ews0infra.factory;

import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVITypeModel;

/**
 * ENOVTypeFactory gives the type engine of the server, whose class
 * ENOVWebFactories.properties names under the key "TypeEngine".
 */
public class ENOVTypeFactory
{
	/**
	 * Gets a type engine for the session
	 * @param token Logon token of the session
	 * @return ENOVITypeModel engine, or null when none is configured
	 */
	public static ENOVITypeModel getTypeEngine(ENOVILogonToken token)
	{
		// The key must match the one in ENOVWebFactories.properties exactly. A null from the
		// helper passes through the cast, but a configured class that does not implement
		// ENOVITypeModel throws ClassCastException here.
		return (ENOVITypeModel) ENOVFactoryHelper.createEngine("TypeEngine", null, token);
	}
}
