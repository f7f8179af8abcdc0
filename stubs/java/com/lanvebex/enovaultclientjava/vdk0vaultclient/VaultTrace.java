package com.lanvebex.enovaultclientjava.vdk0vaultclient;

/**
 * Stand-in for the trace switch of com.lanvebex.enovaultclientjava (the maker's vault client).
 */
public class VaultTrace
{
	private static boolean _on;

	public static void set(boolean on)
	{
		_on = on;
	}
}
