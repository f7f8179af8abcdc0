package com.lanvebex.pprdispatcherjclient.pprdjcservices;

/**
 * Stand-in for the server token provider of com.lanvebex.pprdispatcherjclient (the maker's dispatcher client).
 */
public interface ServerTokenProvider
{
	public ServerToken getServerToken();

	public void releaseServerToken();
}
