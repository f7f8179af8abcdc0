package com.lanvebex.vpm.infrastructure;

import com.lanvebex.pprdispatcherjclient.pprdjcservices.ServerToken;
import com.lanvebex.pprdispatcherjclient.pprdjcservices.ServerTokenProvider;
import com.lanvebex.pprdispatcherjclient.pprdjcservices.SessionToken;

/**
 * Stand-in for the ENOVIA server token provider of com.lanvebex.vpm.infrastructure (the maker's):
 * the server token of a session names this machine, at the host and port that the system
 * properties "ENOVIA_ServerHost" (default localhost) and "ENOVIA_ServerPort" (default 0) set.
 */
public class EnoviaServerTokenProvider implements ServerTokenProvider
{
	private final SessionToken _sessionToken;
	private ServerToken _serverToken;

	public EnoviaServerTokenProvider(SessionToken sessionToken)
	{
		_sessionToken = sessionToken;
	}

	public synchronized ServerToken getServerToken()
	{
		if (_serverToken == null && _sessionToken != null) {
			_serverToken = new ServerToken(System.getProperty("ENOVIA_ServerHost", "localhost"),
					Integer.getInteger("ENOVIA_ServerPort", 0).intValue(), _sessionToken.getSessionId());
		}
		return _serverToken;
	}

	public synchronized void releaseServerToken()
	{
		_serverToken = null;
	}
}
