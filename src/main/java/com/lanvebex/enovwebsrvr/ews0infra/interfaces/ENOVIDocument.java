package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

import java.net.URL;
import java.util.Date;

/**
 * ENOVIDocument gives the facts of a document whose file is kept in the vault or at a URL.
 */
public interface ENOVIDocument {
	public String getID();
	public String getRevision();
	public String getIteration();
	public boolean isURL();
	public URL getURL();
	public String getFilename();
	public String getFileMimeType();
	/**
	 * Gets the UUID of the document's file in the vault
	 * @return byte array, or null if none
	 */
	public byte[] getVaultDocUUID();
	public Date getLastModified();
	public boolean isSystemControlled();
}
