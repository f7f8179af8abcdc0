package com.lanvebex.enovaultclientjava.vdk0vaultclient;

import com.lanvebex.pprdispatcherjclient.pprdjcservices.ServerTokenProvider;

/**
 * Stand-in for a vault session of com.lanvebex.enovaultclientjava (the maker's vault client).
 */
public interface ENOVIVaultSession
{
	public ENOVIVaultDocument bindDocument(byte[] vaultDocUUID) throws ENOVIVaultError;

	public ENOVIVaultDocument bindDocument(byte[] vaultDocUUID, ServerTokenProvider stp) throws ENOVIVaultError;
}
