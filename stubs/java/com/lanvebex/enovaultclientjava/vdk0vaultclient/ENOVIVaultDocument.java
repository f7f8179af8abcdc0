package com.lanvebex.enovaultclientjava.vdk0vaultclient;

/**
 * Stand-in for a vault document of com.lanvebex.enovaultclientjava (the maker's vault client).
 */
public interface ENOVIVaultDocument
{
	public void openRead() throws ENOVIVaultError;

	public void openWrite(int startPos, boolean truncate) throws ENOVIVaultError;

	public void close() throws ENOVIVaultError;

	public int getSize() throws ENOVIVaultError;

	public int getCurPos() throws ENOVIVaultError;

	public int readBlock(byte[] buffer, int offset, int length) throws ENOVIVaultError;

	public void writeBlock(byte[] buffer, int offset, int length) throws ENOVIVaultError;

	public int read(byte[] buffer) throws ENOVIVaultError;

	public void write(byte[] buffer) throws ENOVIVaultError;

	public void copyToLocalFile(String path, boolean append) throws ENOVIVaultError;

	public void copyFromLocalFile(String path, boolean append) throws ENOVIVaultError;
}
