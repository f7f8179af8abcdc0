/*
 * Tests the facts a Document object exposes as an ENOVIDocument, the DocumentUtilities lookups and
 * extraction, and the VaultUtilities transfers of bytes, files and streams. storeDocument creates
 * a Document and writes a fixed content to its vault file through a VaultDocOutputStream, so later
 * assertions can find it by id or UUID and compare the bytes read back. The vault property test
 * changes system properties and restores them in a finally block.
 */
package com.lanvebex.enovwebsrvr.ews0infra;

import static org.junit.Assert.*;

import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebException;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDocument;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.utils.DocumentUtilities;
import com.lanvebex.enovwebsrvr.ews0infra.utils.VaultDocInputStream;
import com.lanvebex.enovwebsrvr.ews0infra.utils.VaultDocOutputStream;
import com.lanvebex.enovwebsrvr.ews0infra.utils.VaultUtilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.junit.Test;

/** Jobs 10 to 12: document facts, documents and the vault */
public class DocumentTest
{
	/**
	 * A new token is made for each test method, since JUnit 4 creates a fresh instance per test.
	 */
	private final ENOVILogonToken token = TestHelpers.logon();
	private final byte[] content = "document content".getBytes();

	private ENOVIDataObject storeDocument(String id) throws Exception
	{
		// V_version, V_doc_iter_num and V_last_ci_name feed the extracted file name checked later,
		// and a V_control_code of 1 makes the document system controlled.
		ENOVIDataObject doc = TestHelpers.create(token, "Document", "V_ID", id, "V_version", "A-1", "V_doc_iter_num", "2",
				"V_last_ci_name", "my file.txt", "V_control_code", Integer.valueOf(1), "V506_IsPreferred", Boolean.TRUE,
				"V505_IsLatest", Boolean.TRUE, "V505_IsPrimary", Boolean.TRUE);
		VaultDocOutputStream out = DocumentUtilities.getVaultDocOutputStream(doc, "TestVault", token);
		out.write(content);
		out.close();
		// Once the stream is closed, its file size equals the number of bytes written.
		assertEquals(content.length, out.getFileSize());
		return doc;
	}

	private static byte[] readAll(InputStream in) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1) bytes.write(b);
		in.close();
		return bytes.toByteArray();
	}

	private static byte[] newVaultDocUUID()
	{
		// The random UUID string, as bytes, names a vault document that does not exist yet.
		return UUID.randomUUID().toString().getBytes();
	}

	@Test
	public void documentFacts() throws Exception
	{
		ENOVIDataObject obj = TestHelpers.create(token, "Document", "V_ID", "D1", "V_version", "B", "V_doc_iter_num", "3",
				"V_last_ci_name", "www.example.com/a.txt", "V_format_type", "text/plain", "V_control_code", Integer.valueOf(2),
				"V_IsURL", Boolean.TRUE, "V505_LastModified", new Date(5000L));
		ENOVIDocument doc = (ENOVIDocument) obj.getInterface(ENOVIDocument.class);
		assertEquals("D1", doc.getID());
		assertEquals("B", doc.getRevision());
		assertEquals("3", doc.getIteration());
		assertEquals("text/plain", doc.getFileMimeType());
		assertTrue(doc.isURL());
		assertEquals("http://www.example.com/a.txt", doc.getURL().toString());
		assertEquals(new Date(5000L), doc.getLastModified());
		assertFalse(doc.isSystemControlled());

		obj.setAttrValue("V_last_ci_name", "ftp://host/b.txt");
		assertEquals("ftp://host/b.txt", doc.getURL().toString());
		// The last-modified attribute also accepts a string in the yyyy-MM-dd HH:mm:ss pattern,
		// parsed in the default time zone.
		obj.setAttrValue("V505_LastModified", "2026-01-02 12:04:05");
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-01-02 12:04:05"), doc.getLastModified());
		obj.setAttrValue("V_control_code", Integer.valueOf(1));
		// With a control code of 1 the document is no URL and getURL gives null, even though
		// V_IsURL is still TRUE. The document also becomes system controlled, where the code 2
		// above gave the opposite.
		assertFalse(doc.isURL());
		assertNull(doc.getURL());
		assertTrue(doc.isSystemControlled());
	}

	@Test
	public void findsAndExtractsADocumentByIdAndByUUID() throws Exception
	{
		ENOVIDataObject stored = storeDocument("DOC-1");
		ENOVIDocument byId = DocumentUtilities.getDocumentByID(token, "DOC-1");
		assertEquals("my file.txt", byId.getFilename());
		ENOVIDocument byUUID = DocumentUtilities.getDocumentByUUID(token, stored.getObjectUUID());
		assertEquals("DOC-1", byUUID.getID());
		assertArrayEquals(content, DocumentUtilities.extractFile("DOC-1", token));
		assertArrayEquals(content, DocumentUtilities.extractFileByUUID(stored.getObjectUUID(), token));
		assertArrayEquals(content, readAll(DocumentUtilities.getVaultDocInputStream(stored, token)));

		File folder = Files.createTempDirectory("extract").toFile();
		File file = DocumentUtilities.extractFile("DOC-1", folder.getPath(), token);
		// The file name joins id, revision, iteration and file name with dots. Revision "A-1"
		// becomes "A01" and the space in "my file.txt" becomes '_'.
		assertEquals(new File(folder, "DOC-1.A01.2.my_file.txt"), file);
		assertArrayEquals(content, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void unknownDocumentsGiveNull() throws Exception
	{
		storeDocument("DOC-2");
		// The id lookup is case sensitive, so "doc-2" does not find DOC-2.
		assertNull(DocumentUtilities.getDocumentByID(token, "doc-2"));
		assertNull(DocumentUtilities.getDocumentByUUID(token, "unknown"));
		assertNull(DocumentUtilities.extractFile("doc-2", token));
		assertNull(DocumentUtilities.extractFileByUUID("unknown", token));
		assertNull(DocumentUtilities.extractFile("doc-2", Files.createTempDirectory("extract").toString(), token));
	}

	@Test
	public void extractIntoAFolderReusesAFreshCopyAndReExtractsAStaleOne() throws Exception
	{
		ENOVIDataObject stored = storeDocument("DOC-3");
		File folder = Files.createTempDirectory("extract").toFile();
		File file = DocumentUtilities.extractFile("DOC-3", folder.getPath(), token);
		Files.write(file.toPath(), "local copy".getBytes());

		// The server's last-modified time is set a minute before the local file's time, so the
		// local copy is kept unchanged.
		stored.setAttrValue("V505_LastModified", new Date(file.lastModified() - 60000L));
		assertEquals(file, DocumentUtilities.extractFile("DOC-3", folder.getPath(), token));
		assertEquals("local copy", new String(Files.readAllBytes(file.toPath())));

		// A last-modified time newer than the local file's makes the extraction overwrite the file
		// with the vault content at the same path.
		stored.setAttrValue("V505_LastModified", new Date(file.lastModified() + 60000L));
		assertEquals(file, DocumentUtilities.extractFile("DOC-3", folder.getPath(), token));
		assertArrayEquals(content, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void vaultStreamsFailForWhatTheServerOrTheVaultDoesNotKnow() throws Exception
	{
		ENOVIDataObject part = TestHelpers.create(token, "TestPart");
		try {
			// A TestPart has no ENOVIDocument interface, so the vault stream fails with an
			// ENOVWebException that names it.
			DocumentUtilities.getVaultDocInputStream(part, token);
			fail("a TestPart is no ENOVIDocument");
		}
		catch (ENOVWebException e) {
			assertTrue(e.getMessage().contains("ENOVIDocument"));
		}
		// An object created under another logon is not known to the server of this token.
		ENOVIDataObject elsewhere = TestHelpers.create(TestHelpers.logon(), "Document");
		try {
			DocumentUtilities.getVaultDocOutputStream(elsewhere, "TestVault", token);
			fail("the server of the token does not know the object");
		}
		catch (ENOVWebException e) {
			assertTrue(e.getMessage().contains("Unknown object"));
		}
		try {
			VaultUtilities.getVaultDocInputStream(newVaultDocUUID(), token);
			fail("unknown vault document");
		}
		catch (ENOVWebException e) {
			assertTrue(e.getMessage().contains("Unknown vault document"));
		}
	}

	@Test
	public void vaultNameAndBlockSizeFromTheClassPathOrANamedFile() throws Exception
	{
		// With no system properties set, the vault name and block size come from the class path.
		assertEquals("TestVault", VaultUtilities.getDefaultVaultName());
		assertEquals(4096, VaultUtilities.getVaultBlockSize());
		File folder = Files.createTempDirectory("vaultprops").toFile();
		Files.write(new File(folder, "My.properties").toPath(), ("VaultClient_DefaultAliasName=X\nVaultClient_X_WriteVaultServerName=Other\n"
				+ "VaultClient_X_WriteVaultServerHostName=XXXXXX\nVaultClient_BlockSize=16\n").getBytes());
		System.setProperty("VaultClient_PropertiesFilePath", folder.getPath());
		try {
			System.setProperty("VaultClient_PropertiesFileName", "My.properties");
			// With the named file, the default vault name comes back null while the block size is
			// taken from the file.
			assertNull(VaultUtilities.getDefaultVaultName());
			assertEquals(16, VaultUtilities.getVaultBlockSize());
			System.setProperty("VaultClient_PropertiesFileName", "Missing.properties");
			// A named file that does not exist falls back to the class path block size.
			assertEquals(4096, VaultUtilities.getVaultBlockSize());
		}
		finally {
			// Both properties are cleared so that later tests read the class path values again.
			System.clearProperty("VaultClient_PropertiesFilePath");
			System.clearProperty("VaultClient_PropertiesFileName");
		}
	}

	@Test
	public void bytesFilesAndStreamsToAndFromTheVault() throws Exception
	{
		byte[] uuid = newVaultDocUUID();
		assertNull(VaultUtilities.getFileFromVault(uuid, token));
		// Sending bytes to a new vault UUID reports true, and the same bytes come back.
		assertTrue(VaultUtilities.sendFileContentsToVault(content, uuid, token));
		assertArrayEquals(content, VaultUtilities.getFileFromVault(uuid, token));

		File in = File.createTempFile("vaultin", ".txt");
		Files.write(in.toPath(), "from a file".getBytes());
		// Sending a file under the same UUID replaces the earlier content.
		assertTrue(VaultUtilities.sendFileToVault(in, uuid, token));
		File out = new File(in.getPath() + ".out");
		assertEquals(out.getPath(), VaultUtilities.getFileFromVault(out.getPath(), uuid, token));
		assertEquals("from a file", new String(Files.readAllBytes(out.toPath())));

		VaultDocOutputStream os = VaultUtilities.getVaultDocOutputStream(uuid, token);
		os.write(content, 0, 8);
		os.write('!');
		os.close();
		VaultDocInputStream is = VaultUtilities.getVaultDocInputStream(uuid, token);
		// Eight bytes plus '!' give nine, so the stream replaced the earlier content rather than
		// adding to it.
		assertEquals(9, is.getFileSize());
		byte[] buffer = new byte[20];
		// Twenty bytes are asked for but only the nine stored are returned, and the next read
		// returns -1.
		assertEquals(9, is.read(buffer, 0, 20));
		assertEquals("document!", new String(buffer, 0, 9));
		assertEquals(-1, is.read());
		is.close();
	}
}
