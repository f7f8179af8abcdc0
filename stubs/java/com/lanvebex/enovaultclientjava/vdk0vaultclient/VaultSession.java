package com.lanvebex.enovaultclientjava.vdk0vaultclient;

import com.lanvebex.pprdispatcherjclient.pprdjcservices.ServerTokenProvider;

import java.io.File;
import java.util.Properties;

/**
 * Stand-in for the vault session of com.lanvebex.enovaultclientjava (the maker's vault client,
 * whose vault is a server): the vault is a folder, named by the system property
 * "VaultClient_VaultFolder" (by default "ews0vault" under the temp folder), holding each
 * vault document as a file named from its UUID.
 */
public class VaultSession implements ENOVIVaultSession
{
	public static Properties _Properties = new Properties();

	private final String _id;
	private final boolean _master;
	private boolean _ended;

	VaultSession(String id, boolean master)
	{
		_id = id;
		_master = master;
	}

	/**
	 * Copies a system property into the client properties, if it is set and they lack it
	 * @param name Property name
	 */
	public static void initProperty(String name)
	{
		String value = System.getProperty(name);
		if (value != null && !_Properties.containsKey(name)) _Properties.put(name, value);
	}

	static File getVaultFolder()
	{
		return new File(System.getProperty("VaultClient_VaultFolder",
				new File(System.getProperty("java.io.tmpdir"), "ews0vault").getPath()));
	}

	public ENOVIVaultDocument bindDocument(byte[] vaultDocUUID) throws ENOVIVaultError
	{
		if (_ended) throw new ENOVIVaultError("Vault session " + _id + " has ended", null);
		if (vaultDocUUID == null || vaultDocUUID.length == 0) throw new ENOVIVaultError("No vault document UUID", null);
		StringBuffer name = new StringBuffer();
		for (int i = 0; i < vaultDocUUID.length; i++)
			name.append(String.format("%02x", vaultDocUUID[i]));
		return new VaultDocument(new File(getVaultFolder(), name.toString()));
	}

	public ENOVIVaultDocument bindDocument(byte[] vaultDocUUID, ServerTokenProvider stp) throws ENOVIVaultError
	{
		if (stp == null || stp.getServerToken() == null) throw new ENOVIVaultError("No server token", null);
		return bindDocument(vaultDocUUID);
	}

	void end()
	{
		_ended = true;
	}

	public String toString()
	{
		return (_master ? "master " : "") + "vault session " + _id;
	}
}
