package com.lanvebex.enovaultclientjava.vdk0vaultclient;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Stand-in for the vault error of com.lanvebex.enovaultclientjava (the maker's vault client):
 * the error and the errors it was raised from.
 */
public class ENOVIVaultError extends Exception
{
	public ENOVIVaultError(String message, Throwable cause)
	{
		super(message, cause);
	}

	/**
	 * @return Enumeration of this error, then each ENOVIVaultError it was raised from
	 */
	public Enumeration getStack()
	{
		Vector stack = new Vector();
		for (Throwable t = this; t instanceof ENOVIVaultError; t = t.getCause())
			stack.addElement(t);
		return stack.elements();
	}
}
