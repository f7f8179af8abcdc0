package com.lanvebex.pprdispatcherjclient.pprdjcservices;

/**
 * Stand-in for the dispatcher session token of com.lanvebex.pprdispatcherjclient (the maker's
 * dispatcher client): the session's id.
 */
public class SessionToken
{
	private final String _sessionId;

	public SessionToken(String sessionId)
	{
		_sessionId = sessionId;
	}

	public String getSessionId()
	{
		return _sessionId;
	}
}
