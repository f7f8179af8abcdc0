package com.lanvebex.enovwebsrvr.serverstub;

import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVTypeFactory;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDocument;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.utils.DocumentUtilities;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * The README's example: stores a file as a Document of the stand-in server, writes it to
 * the vault, finds it again by id and by UUID and extracts it into a folder.
 * Usage: DocumentExample file [folder]
 */
public class DocumentExample
{
	public static void main(String[] args) throws Exception
	{
		File input = new File(args[0]);
		File folder = (args.length > 1) ? new File(args[1]) : Files.createTempDirectory("ews0extract").toFile();
		folder.mkdirs();
		String id = "DOC-" + input.getName();

		ENOVILogonToken token = new StubServer().logon("example");
		ENOVIDataObject doc = ENOVTypeFactory.getTypeEngine(token).createInstance("Document");
		doc.setAttrValue("V_ID", id);
		doc.setAttrValue("V_version", "A");
		doc.setAttrValue("V_doc_iter_num", "1");
		doc.setAttrValue("V_last_ci_name", input.getName());
		doc.setAttrValue("V_control_code", Integer.valueOf(1));
		doc.setAttrValue("V506_IsPreferred", Boolean.TRUE);
		doc.setAttrValue("V505_IsLatest", Boolean.TRUE);
		doc.setAttrValue("V505_IsPrimary", Boolean.TRUE);

		try (OutputStream out = DocumentUtilities.getVaultDocOutputStream(doc, "ExampleVault", token)) {
			out.write(Files.readAllBytes(input.toPath()));
		}
		ENOVIDocument byId = DocumentUtilities.getDocumentByID(token, id);
		ENOVIDocument byUUID = DocumentUtilities.getDocumentByUUID(token, doc.getObjectUUID());
		File extracted = DocumentUtilities.extractFile(id, folder.getPath(), token);

		System.out.println("input:     " + input + " (" + input.length() + " bytes)");
		System.out.println("by id:     " + byId.getID() + " " + byId.getRevision() + "." + byId.getIteration() + " " + byId.getFilename());
		System.out.println("by UUID:   " + byUUID.getID() + " (" + doc.getObjectUUID() + ")");
		System.out.println("extracted: " + extracted + " (" + extracted.length() + " bytes)");
	}
}
