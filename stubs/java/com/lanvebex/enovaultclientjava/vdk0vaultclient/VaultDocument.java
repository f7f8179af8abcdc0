package com.lanvebex.enovaultclientjava.vdk0vaultclient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;

/**
 * Stand-in for a vault document of com.lanvebex.enovaultclientjava (the maker's vault client):
 * a file of the vault folder, read and written at a current position; an unknown document
 * fails with ENOVIVaultError.
 */
class VaultDocument implements ENOVIVaultDocument
{
	private final File _file;
	private RandomAccessFile _raf;

	VaultDocument(File file)
	{
		_file = file;
	}

	private RandomAccessFile opened() throws ENOVIVaultError
	{
		if (_raf == null) throw new ENOVIVaultError("Vault document not open: " + _file.getName(), null);
		return _raf;
	}

	private static ENOVIVaultError error(String what, File file, IOException e)
	{
		return new ENOVIVaultError(what + " failed for vault document " + file.getName() + ": " + e, e);
	}

	public void openRead() throws ENOVIVaultError
	{
		getSize();
		try {
			_raf = new RandomAccessFile(_file, "r");
		}
		catch (IOException e) {
			throw error("Open", _file, e);
		}
	}

	public void openWrite(int startPos, boolean truncate) throws ENOVIVaultError
	{
		try {
			_file.getParentFile().mkdirs();
			_raf = new RandomAccessFile(_file, "rw");
			if (truncate) _raf.setLength(startPos);
			_raf.seek(startPos);
		}
		catch (IOException e) {
			throw error("Open", _file, e);
		}
	}

	public void close() throws ENOVIVaultError
	{
		try {
			if (_raf != null) _raf.close();
			_raf = null;
		}
		catch (IOException e) {
			throw error("Close", _file, e);
		}
	}

	public int getSize() throws ENOVIVaultError
	{
		if (!_file.isFile()) throw new ENOVIVaultError("Unknown vault document: " + _file.getName(), null);
		return (int) _file.length();
	}

	public int getCurPos() throws ENOVIVaultError
	{
		try {
			return (int) opened().getFilePointer();
		}
		catch (IOException e) {
			throw error("Position", _file, e);
		}
	}

	public int readBlock(byte[] buffer, int offset, int length) throws ENOVIVaultError
	{
		try {
			return opened().read(buffer, offset, length);
		}
		catch (IOException e) {
			throw error("Read", _file, e);
		}
	}

	public void writeBlock(byte[] buffer, int offset, int length) throws ENOVIVaultError
	{
		try {
			opened().write(buffer, offset, length);
		}
		catch (IOException e) {
			throw error("Write", _file, e);
		}
	}

	public int read(byte[] buffer) throws ENOVIVaultError
	{
		int total = 0;
		int count;
		while (total < buffer.length && (count = readBlock(buffer, total, buffer.length - total)) > 0)
			total += count;
		return total;
	}

	public void write(byte[] buffer) throws ENOVIVaultError
	{
		writeBlock(buffer, 0, buffer.length);
	}

	public void copyToLocalFile(String path, boolean append) throws ENOVIVaultError
	{
		try (FileOutputStream out = new FileOutputStream(path, append)) {
			Files.copy(_file.toPath(), out);
		}
		catch (IOException e) {
			throw error("Copy to " + path, _file, e);
		}
	}

	public void copyFromLocalFile(String path, boolean append) throws ENOVIVaultError
	{
		try {
			write(Files.readAllBytes(new File(path).toPath()));
		}
		catch (IOException e) {
			throw error("Copy from " + path, _file, e);
		}
	}
}
