/*
 * Tests the small XML tree. It parses from a string, a file, a reader or zipped bytes, and
 * comparing toString output across every route shows that they all build the same tree. It then
 * covers child and attribute lookups, text unescaping and CDATA, child edits, plain and indented
 * printing, and attribute escaping that survives a round trip.
 */
package com.lanvebex.enovwebsrvr.ews0infra;

import static org.junit.Assert.*;

import com.lanvebex.enovwebsrvr.ews0infra.infra.SimpleXmlNode;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Date;

import org.junit.Test;

/** Job 1: the XML tree */
public class SimpleXmlNodeTest
{
	private static final String XML = "<?xml version=\"1.0\"?>\n<!-- header comment -->\n"
			+ "<ns:Root version=\"1\">\n  <Item id=\"a\" kind=\"x\"/>\n  <Item id=\"b\" kind=\"y\">B &amp; C &lt;1&gt;</Item>\n"
			+ "  <!-- a comment -->\n  <Note><![CDATA[<raw> & stuff]]></Note>\n</ns:Root>\n";

	@Test
	public void parsesAndLooksUpChildrenAndAttributes() throws Exception
	{
		SimpleXmlNode root = SimpleXmlNode.createNode(XML);
		assertEquals("ns:Root", root.getTag());
		assertEquals("1", root.getAttr("version", null));
		// With no tag filter the count is three, the two Items and the Note, so the comment inside
		// the root is not a child.
		assertEquals(3, root.getChildCount(null));
		assertEquals(2, root.getChildCount("Item"));
		assertEquals(1, root.getChildCount("Item", "kind", "y"));
		assertEquals(2, root.getChildren("Item", "kind", null).size());
		assertEquals("y", root.getAttrFromAnother("Item", "id", "b", "kind"));
		// When no child has id zz, the looked-up value zz itself comes back instead of null.
		assertEquals("zz", root.getAttrFromAnother("Item", "id", "zz", "kind"));
		assertEquals(java.util.Arrays.asList("a", "b"), Collections.list(root.getAttrValues("Item", "id")));
		assertEquals("Note", root.getChildNode("Note").getTag());
		assertNull(root.getChildNode("Missing"));

		File file = File.createTempFile("xml", ".xml");
		Files.write(file.toPath(), XML.getBytes("UTF-8"));
		assertEquals(root.toString(), SimpleXmlNode.createNode(file).toString());
		assertEquals(root.toString(), SimpleXmlNode.createNode(new StringReader(XML)).toString());
		// Zipping with toZipBytes and parsing the bytes again must rebuild an identical tree.
		assertEquals(root.toString(), SimpleXmlNode.createNode(root.toZipBytes()).toString());
	}

	@Test
	public void keepsCdataDropsCommentsAndEscapesContent()
	{
		SimpleXmlNode root = SimpleXmlNode.createNode(XML);
		SimpleXmlNode note = root.getChildNode("Note");
		assertTrue(note.getCDATAcontent());
		assertEquals("<raw> & stuff", note.getContent());
		SimpleXmlNode b = (SimpleXmlNode) root.getChildren("Item", "id", "b").firstElement();
		assertEquals("B & C <1>", b.getContent());
		// The printed form drops the prolog and comments and puts no whitespace between elements.
		// It escapes text content again and writes the Note body back as CDATA.
		assertEquals("<ns:Root version=\"1\"><Item id=\"a\" kind=\"x\"/><Item id=\"b\" kind=\"y\">B &amp; C &lt;1&gt;</Item>"
				+ "<Note><![CDATA[<raw> & stuff]]></Note></ns:Root>", root.toString());
	}

	@Test
	public void editsAndPrintsPlainAndPretty()
	{
		SimpleXmlNode root = SimpleXmlNode.createNode("<Root><Item id=\"a\"/><Item id=\"b\">text</Item></Root>");
		root.removeNode(root.getFirstChild());
		root.addNode(new SimpleXmlNode("Tail")).setAttr("n", 3);
		root.addNodeAtBegin(new SimpleXmlNode("Head", "h"));
		assertEquals("<Root><Head>h</Head><Item id=\"b\">text</Item><Tail n=\"3\"/></Root>", root.toString());
		// With both flags true, each child goes on its own line, indented two spaces deeper than
		// its parent.
		assertEquals("<Root>\n  <Head>h</Head>\n  <Item id=\"b\">text</Item>\n  <Tail n=\"3\"/>\n</Root>",
				root.toString(true, true, ""));
		// With both flags false only the bare root is printed, without its children.
		assertEquals("<Root/>", root.toString(false, false, ""));
	}

	@Test
	public void attributeValuesComeBackAsTheyWereSet()
	{
		SimpleXmlNode node = new SimpleXmlNode("Vault").setAttr("q", "say \"hi\" & <b>").setAttr("path", "C:\\vault\\")
				.setAttr("t", "a\tb\nc").setAttr("last", "x");
		// In attributes only the ampersand, angle brackets and double quote are escaped.
		// Backslashes, tabs and newlines are written as they are, and parsing must keep them
		// intact.
		assertEquals("<Vault q=\"say &quot;hi&quot; &amp; &lt;b&gt;\" path=\"C:\\vault\\\" t=\"a\tb\nc\" last=\"x\"/>", node.toString());
		SimpleXmlNode back = SimpleXmlNode.createNode(node.toString());
		assertEquals(node.toString(), back.toString());
		assertEquals("say \"hi\" & <b>", back.getAttr("q", null));
		assertEquals("C:\\vault\\", back.getAttr("path", null));
		assertEquals("a\tb\nc", back.getAttr("t", null));
	}

	@Test
	public void isASimpleDataObjectOfItsLocalTag()
	{
		SimpleXmlNode node = new SimpleXmlNode("ns:Part");
		// The object type keeps only the part of the tag after the ns: prefix.
		assertEquals("Part", node.getObjectType());
		node.setAttrValue("when", new Date(1234L));
		node.setAttrValue("count", Integer.valueOf(5));
		// A Date is stored as its millisecond time, so Date(1234) reads back as 1234.
		assertEquals("1234", node.getAttrValue("when"));
		assertEquals("5", node.getAttrValue("count"));
	}
}
