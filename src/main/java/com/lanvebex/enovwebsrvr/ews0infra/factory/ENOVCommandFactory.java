package com.lanvebex.enovwebsrvr.ews0infra.factory;

import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVICommand;

/**
 * ENOVCommandFactory gives the command engine of the server, whose class
 * ENOVWebFactories.properties names under the key "CommandEngine".
 */
public class ENOVCommandFactory
{
	/**
	 * Gets a command engine for the session
	 * @param token Logon token of the session
	 * @return ENOVICommand engine, or null when none is configured
	 */
	public static ENOVICommand getCommandEngine(ENOVILogonToken token)
	{
		return (ENOVICommand) ENOVFactoryHelper.createEngine("CommandEngine", null, token);
	}
}
