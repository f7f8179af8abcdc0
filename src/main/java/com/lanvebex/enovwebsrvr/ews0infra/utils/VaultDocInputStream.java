/*
 * Adapts a vault document to java.io.InputStream. The constructor only stores the UUID and logon
 * token; init then obtains a server token provider, a vault session and a bound document opened
 * for reading. Reads pull blocks straight from the document until its position equals its size.
 * close releases document, session and token and nulls each field, so later reads return -1.
 */
package com.lanvebex.enovwebsrvr.ews0infra.utils;

import com.lanvebex.enovaultclientjava.vdk0vaultclient.ENOVIVaultDocument;
import com.lanvebex.enovaultclientjava.vdk0vaultclient.ENOVIVaultError;
import com.lanvebex.enovaultclientjava.vdk0vaultclient.ENOVIVaultSession;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebException;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.pprdispatcherjclient.pprdjcservices.ServerTokenProvider;

import java.io.IOException;
import java.io.InputStream;

public class VaultDocInputStream extends InputStream
{
	private static final String				TRACE_NAME			= "LCAJDialog.LCAJdgBase.VaultDocInputStream";
	private byte []				_vaultDocUUID;
	private ENOVILogonToken		_logonToken;
	private ServerTokenProvider	_stp;
	private ENOVIVaultSession	_vaultSession;
	private ENOVIVaultDocument	_vaultDoc;

	
	/**
	 * Until init succeeds, _vaultDoc is null, so read reports end of stream and getFileSize
	 * returns 0.
	 */
	VaultDocInputStream (final byte [] vaultDocUUID, final ENOVILogonToken logonToken)
	{
		_vaultDocUUID = vaultDocUUID;
		_logonToken = logonToken;
	}
	
	void init ()
		throws ENOVWebException
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "VaultDocInputStream::init");
		try
		{
			_stp = VaultUtilities.createSTP (_logonToken);
			_vaultSession = VaultUtilities.getVaultSession (true, _stp);
					
			if (_vaultSession == null)
			{
				final String errStr = "Vault session is null";
				trace.printError (errStr);
				// This releases the session and token acquired above even though no document was
				// bound.
				safeClose();
				throw new ENOVWebException (new String [] {errStr});
			}
			_vaultDoc = VaultUtilities.bindDocument (_vaultSession, _vaultDocUUID, _stp);
			if (_vaultDoc == null)
			{
				final String errStr = "Vault document is null";
				trace.printError (errStr);
				safeClose();
				throw new ENOVWebException (new String [] {errStr});
			}
			_vaultDoc.openRead();
			trace.println ("file size = " + getFileSize());
		}
		catch (ENOVIVaultError vaultError)
		{
			trace.printError (vaultError);
			safeClose();
			throw new ENOVWebException (VaultUtilities.extractMessages (vaultError));
		}
		finally
		{
			trace.endMethod();
		}
	}
	
	/**
	 * Returns 0 both when nothing is bound and when the size lookup fails, so 0 cannot tell an
	 * empty document from an error.
	 */
	public int getFileSize()
	{
		if (_vaultDoc == null) return 0;
		try
		{
			return _vaultDoc.getSize();
		}
		catch (ENOVIVaultError vaultError)
		{
			WSTraceMgr.printError (vaultError);
			return 0;
		}
	}
	
	/**
	 * Prints close errors instead of throwing, so the ENOVWebException raised after it in init is
	 * not replaced.
	 */
	private void safeClose()
	{
		try
		{
			close();
		}
		catch (Exception e)
		{
			e.printStackTrace (System.out);
		}
	}
	
	public void close() throws IOException
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "VaultDocInputStream::close");
		try
		{
			if (_vaultDoc != null)
				_vaultDoc.close();
			_vaultDoc = null;
		}
		catch (ENOVIVaultError vaultError)
		{
			vaultError.printStackTrace();
			throw new IOException (vaultError.getMessage());
		}
		finally
		{
			// Runs even when the document close throws, so the session and token are still
			// released before the IOException leaves.
			if (_vaultSession != null) VaultUtilities.releaseVaultSession (_vaultSession);
			_vaultSession = null;
			if (_stp != null) _stp.releaseServerToken();
			_stp = null;
			trace.endMethod();
		}
	}
	
	/**
	 * Reads up to length bytes from input stream into an buffer
	 */
	public int read(byte[] buffer, int offset, int length) throws IOException
	{
		if (_vaultDoc == null) return -1;
		
		try
		{
			// A 10-byte document at position 10 returns -1 here without calling readBlock.
			if (_vaultDoc.getSize() == _vaultDoc.getCurPos()) return -1;
			return _vaultDoc.readBlock (buffer, offset, length);
		}
		catch (ENOVIVaultError vaultError)
		{
			vaultError.printStackTrace();
			throw new IOException (vaultError.getMessage());
		}
	}
	
	/**
	 * @see java.io.InputStream#read()
	 */
	public int read () throws IOException
	{
		byte[] buffer = new byte[1];
		
		if (read (buffer, 0, 1) == -1) return -1;
		// Masking turns byte -1 into 255, keeping it distinct from end of stream.
		return buffer[0] & 0xFF;
	}
}
