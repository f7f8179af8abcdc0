package com.lanvebex.enovwebsrvr.serverstub;

import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVBaseLogonToken;
import com.lanvebex.pprdispatcherjclient.pprdjcservices.SessionToken;

/**
 * Stand-in for the ENOVIA server's logon token: a user's session on a StubServer, with the
 * server's settings and a dispatcher session token for the vault.
 */
public class StubLogonToken extends ENOVBaseLogonToken
{
	private final StubServer _server;
	private final String _userId;
	private SessionToken _sessionToken;

	StubLogonToken(StubServer server, String userId, String sessionId)
	{
		_server = server;
		_userId = userId;
		_sessionToken = new SessionToken(sessionId);
		setSettings(new StubSettings());
	}

	public StubServer getServer()
	{
		return _server;
	}

	public void invalidate()
	{
		_sessionToken = null;
		cacheManager = null;
	}

	public SessionToken getSessionToken()
	{
		return _sessionToken;
	}

	public String getLogonRole()
	{
		return null;
	}

	public String getLogonProject()
	{
		return null;
	}

	public String getLogonOrg()
	{
		return null;
	}

	public String getLogonContext()
	{
		return null;
	}

	public int getServerPort()
	{
		return Integer.getInteger("ENOVIA_ServerPort", 0).intValue();
	}

	public String getServerHost()
	{
		return System.getProperty("ENOVIA_ServerHost", "localhost");
	}

	public String getEncryptedPassword()
	{
		return null;
	}

	public String getUserId()
	{
		return _userId;
	}
}
