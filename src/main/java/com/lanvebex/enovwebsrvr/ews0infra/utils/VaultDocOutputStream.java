/*
 * Streams bytes into a vault document chosen by its UUID, on behalf of a logon token. After
 * construction, init must run before any write: it builds a server token provider, gets a vault
 * session, then binds the document and opens it for writing. Each write goes straight to the
 * document as a block, and vault errors surface as IOException. close records the document size
 * for getFileSize, then releases the document, the session and the token provider, in that order.
 */
package com.lanvebex.enovwebsrvr.ews0infra.utils;

import com.lanvebex.enovaultclientjava.vdk0vaultclient.ENOVIVaultDocument;
import com.lanvebex.enovaultclientjava.vdk0vaultclient.ENOVIVaultError;
import com.lanvebex.enovaultclientjava.vdk0vaultclient.ENOVIVaultSession;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebException;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.pprdispatcherjclient.pprdjcservices.ServerTokenProvider;

import java.io.IOException;
import java.io.OutputStream;

public class VaultDocOutputStream extends OutputStream
{
	private static final String TRACE_NAME = "LCAJDialog.LCAJdgBase.VaultDocOutputStream";
	private byte[] _vaultDocUUID;

	private ENOVILogonToken _logonToken;
	private ServerTokenProvider _stp;
    private ENOVIVaultSession _vaultSession;
	private ENOVIVaultDocument _vaultDoc;
	private int _fileSize;

	VaultDocOutputStream(byte[] vaultDocUUID, ENOVILogonToken logonToken) {
		this._vaultDocUUID = vaultDocUUID;
		this._logonToken = logonToken;
	}

	/**
	 * On any failure, whatever was already acquired is released through safeClose before the
	 * exception is thrown.
	 */
	void init() throws ENOVWebException {
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "VaultDocOutputStream::init");
		try 
		{
			_stp = VaultUtilities.createSTP(_logonToken);
			_vaultSession = VaultUtilities.getVaultSession(_stp);
			if(_vaultSession==null)
			{
				String errMsg = "Vault session is null";
				trace.printError(errMsg);
				safeClose();
				throw new ENOVWebException(new String[] {errMsg});
			}
			
			_vaultDoc = VaultUtilities.bindDocument(_vaultSession, _vaultDocUUID, _stp);
			if(_vaultDoc==null)
			{
				String errMsg = "Vault document is null";
				trace.printError(errMsg);
				safeClose();
				throw new ENOVWebException(new String[] {errMsg});
			}
			_vaultDoc.openWrite(0, true);
		}
		catch(ENOVIVaultError e) 
		{
			trace.printError(e);
			safeClose();
			throw new ENOVWebException(VaultUtilities.extractMessages(e));
		}
		finally {
			trace.endMethod();
		}
	}

	/**
	 * Only close sets this, so it reads 0 until the stream has been closed.
	 */
	public int getFileSize() {
		return _fileSize;
	}

	public byte[] getVaultDocUUID() {
		return _vaultDocUUID;
	}

	/**
	 * Nothing is buffered here, because each write is passed to the document at once.
	 */
	public void flush() {}

	private void safeClose() {
		try {
			close();
		}
		catch(Exception e) {
			e.printStackTrace(System.out);
		}
	}
	
	/**
	 * The size is read before the document is closed. The finally blocks release the session and
	 * the token provider even when reading the size or closing fails. The fields are then nulled,
	 * so a second close finds nothing left to release.
	 */
	public void close() throws IOException {
		WSTrace trc = WSTraceMgr.startMethod(TRACE_NAME, "VaultDocOutputStream::close");
		try 
		{
			if(_vaultDoc!=null) {
				try {
					_fileSize = _vaultDoc.getSize();
				}
				finally {
					_vaultDoc.close();
				}
			}
			_vaultDoc = null;
		}
		catch(ENOVIVaultError e) {
			e.printStackTrace();
			throw new IOException(e.getMessage());
		}
		finally {
			if(_vaultSession!=null) {
				VaultUtilities.releaseVaultSession(_vaultSession);
			}
			_vaultSession = null;
			if(_stp!=null) {
				_stp.releaseServerToken();
			}
			_stp = null;
			trc.endMethod();
		}
	}

	/**
	 * Valid only between a successful init and close, since outside that window _vaultDoc is null.
	 */
	public void write(byte[] buf, int offset, int length) throws IOException {
		try {
			_vaultDoc.writeBlock(buf, offset, length);
		}
		catch(ENOVIVaultError e) {
			e.printStackTrace();
			throw new IOException(e.getMessage());
		}
	}
	
	/**
	 * Only the low 8 bits are kept, so 0x1FF is written as the byte 0xFF, and it is sent as a
	 * one-byte block.
	 */
	public void write(int b) throws IOException {
		byte[] buf = new byte[1];
		buf[0] = (byte)b;
		write(buf, 0, 1);
	}

}
