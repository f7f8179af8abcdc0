package com.lanvebex.enovaultclientjava.vdk0vaultclient;

import com.lanvebex.pprdispatcherjclient.pprdjcservices.ServerToken;
import com.lanvebex.pprdispatcherjclient.pprdjcservices.ServerTokenProvider;

/**
 * Stand-in for the vault session factory of com.lanvebex.enovaultclientjava (the maker's vault client).
 */
public class ENOVIVaultSessionFactory
{
	public static ENOVIVaultSession getVaultSession(String id, String serverId, String host, int port, boolean master)
	{
		return new VaultSession(id, master);
	}

	public static ENOVIVaultSession getVaultSession(ServerTokenProvider stp, boolean master) throws ENOVIVaultError
	{
		ServerToken st = stp.getServerToken();
		if (st == null) throw new ENOVIVaultError("No server token", null);
		return new VaultSession(st.getServerId() + ":" + st.getHost() + ":" + st.getPort(), master);
	}

	public static void endVaultSession(ENOVIVaultSession session)
	{
		((VaultSession) session).end();
	}
}
