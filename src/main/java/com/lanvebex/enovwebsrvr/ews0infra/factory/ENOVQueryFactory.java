package com.lanvebex.enovwebsrvr.ews0infra.factory;

import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIQuery;

/**
 * ENOVQueryFactory gives the query engine of the server, whose class
 * ENOVWebFactories.properties names under the key "QueryEngine".
 */
public class ENOVQueryFactory
{
	/**
	 * Gets a query engine for the session
	 * @param token Logon token of the session
	 * @return ENOVIQuery engine, or null when none is configured
	 */
	public static ENOVIQuery getQueryEngine(ENOVILogonToken token)
	{
		// The key must match the one in ENOVWebFactories.properties exactly. A null from the
		// helper passes through the cast, but a configured class that does not implement
		// ENOVIQuery throws ClassCastException here.
		return (ENOVIQuery) ENOVFactoryHelper.createEngine("QueryEngine", null, token);
	}
}
