package com.lanvebex.pprdispatcherjclient.pprdjcservices;

/**
 * Stand-in for a server token of com.lanvebex.pprdispatcherjclient (the maker's dispatcher
 * client): the host, port and id of the server that serves a session.
 */
public class ServerToken
{
	private final String _host;
	private final int _port;
	private final String _serverId;

	public ServerToken(String host, int port, String serverId)
	{
		_host = host;
		_port = port;
		_serverId = serverId;
	}

	public String getHost()
	{
		return _host;
	}

	public int getPort()
	{
		return _port;
	}

	public String getServerId()
	{
		return _serverId;
	}
}
