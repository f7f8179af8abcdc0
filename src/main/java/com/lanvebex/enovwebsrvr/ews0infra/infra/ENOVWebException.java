package com.lanvebex.enovwebsrvr.ews0infra.infra;

/**
 * ENOVWebException is thrown by the web server infrastructure with the messages
 * of what failed.
 */
public class ENOVWebException extends Exception
{
	protected String[] _messages;

	/**
	 * Constructor
	 * @param messages Messages describing the failure
	 */
	public ENOVWebException(String[] messages)
	{
		super(messages == null ? null : String.join("; ", messages));
		_messages = messages;
	}
}
