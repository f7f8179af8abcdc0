package com.lanvebex.enovwebsrvr.ews0infra.infra;

import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVISimpleDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Simple class used to manage XML data in a simplistic way. Great for managing
 * XML Configs of moderate size and complexity. This class is meant to be simple
 * and straightforward rather then a complete great solution for all XML
 * parsing. This class can easily drain memory with large complex XML documents.
 * The nonvalidating parser skims lightly over the document without regard for
 * the integrity of the data. Missing/mismatched end-tags can throw this parser
 * off course.
 * 
 * Tag Name		XML Label
 * Tag			Static pointer to tag
 * Local Tag	Tag after ":"
 */

public class SimpleXmlNode implements ENOVISimpleDataObject {
	protected Hashtable _attributes;  // hashtable of all attributes that
									// belong to this node
	protected Vector _attrorder;  // vector of all attribute names that
							// belong to this node, in insertion order
	protected Vector _children; // list of children
	protected String _tag; // node tag
	protected String _localtag; // node tag (after ":")
	protected String _content; // content within the nodes start and end tags
	protected String _firstContent; //in some cases the first content comes
	                       //BEFORE the first child.
	protected String _fatherXMLNodeContent;
	protected boolean _CDATAcontent = false; //the _content is CDATA, need to wrap _content
	                                       //with <![CDATA[]]> tags
	protected boolean _contentClean = false;  //when _contentClean is true, toString will
	                                      //not transform content to an xml-complient
	                                      //string. This is applied only when _CDATAcontent 
	                                      //is false.
	protected static final String rootNodeTag = "<ROOT>";

	/**
	 * Constructor -- create node with given tags
	 */
	public SimpleXmlNode(String t) {
		// _localtag is the part after the first colon: "soap:Body" gives "Body". A tag with no
		// colon keeps the whole name.
		_tag = t.intern();
		_localtag = t;
		int colonAt = _localtag.indexOf(':') ;
		if(colonAt > -1){
			_localtag = _localtag.substring(colonAt+1);	
		}
		_children = null;
		_attributes = null;

	}

	/**
	 * Constructor
	 */
	public SimpleXmlNode(String t, String c) {
		this(t);
		_content = c;

	}

	/**
	 * Returns null if the file cannot be read or holds no element.
	 */
	public static SimpleXmlNode createNode(File f) {
		SimpleXmlNode node = null;
		try {
			FileReader filereader = new FileReader(f);
			node = createNode(filereader);
			filereader.close();
		} catch (IOException e) {
			WSTraceMgr.printError(e);
		}
		return node;
	}

	public static SimpleXmlNode createNode(Reader rdr) {
		// 1. Read entire doc
		char tbuff[] = null;
		StringBuffer buff = new StringBuffer(500);
		try {
			tbuff = new char[4096];
			int l = -1;
			while ((l = rdr.read(tbuff, 0, 4096)) != -1)
				buff.append(tbuff, 0, l);  //only data read.. do not send the whole buffer
			rdr.close();
		} catch (Exception e) {
			return null;
		}
		// 2. Parse doc into tree
		return createNode(buff.toString());
	}

	/**
	 * Static method which creates a parsed XML tree from an XML string
	 */
	public static SimpleXmlNode createNode(String xmlstring) {
		// The synthetic root's tag "<ROOT>" contains '>', which the parser never puts into a tag
		// name, so no end tag can match it. The root therefore parses to the end of the input, and
		// every top-level element becomes its child.
		SimpleXmlNode root = new SimpleXmlNode(rootNodeTag);
		// create parse data anyway
		root.parse(xmlstring, 0);
		// return child of root
		if (!root.hasChildren())
			return null;
		// get first valid element (skip over meta elements)
		SimpleXmlNode node = (SimpleXmlNode) root._children.firstElement();
		// but skip over ? elements
		while (node != null && node.tagIs("?xml"))
			node = node.getFirstChild();
		// return node
		return node;
	}

	/**
	 * Static method which creates a parsed XML tree from compressed XML data
	 * (4-byte original size followed by raw deflate data)
	 */
	public static SimpleXmlNode createNode(byte[] zipdata) {
		SimpleXmlNode node = null;
		try {//undo any compression	
			int origsize = 0;
			// The first four bytes hold the uncompressed length, big-endian, as written by
			// toZipBytes. Each byte is masked because Java bytes are signed: (byte)0xE8 is -24 and
			// must count as 232. Length 1000 arrives as 00 00 03 E8.
			origsize += ((zipdata[0] << 24) & 0xFF000000);
			origsize += ((zipdata[1] << 16) & 0x00FF0000);
			origsize += ((zipdata[2] << 8) & 0x0000FF00);
			origsize += ((zipdata[3]) & 0x000000FF);
			WSTraceMgr.println("ZipBytes:undo:Compressed size " + (zipdata.length - 4) + " orig size " + origsize);
			//undo any compression
			byte delzip[] = new byte[origsize];
			// Passing true here matches the Deflater built with true in toZipBytes, so no zlib
			// header or checksum is expected. The two flags must stay in step.
			Inflater decompresser = new Inflater(true);
			decompresser.setInput(zipdata, 4, zipdata.length - 4);
			// A single inflate call fills a buffer sized exactly from the header, so the header
			// must state the real uncompressed length.
			decompresser.inflate(delzip);
			decompresser.end();
			// The charset must match the UTF-8 encoding used in toZipBytes.
			String xmlstring = new String(delzip, "UTF-8");			
			WSTraceMgr.println("Creating node from xml data string:");
			WSTraceMgr.println(xmlstring);
			node = SimpleXmlNode.createNode(xmlstring);
		} catch (Exception e) {
			// Any failure, including input shorter than four bytes, leaves node null.
			e.printStackTrace();		
		}		
		return node;
	}

	/**
	 * Adds the given node as the last child of this node. A null node is not
	 * added. Returns the given node.
	 */
	public SimpleXmlNode addNode(SimpleXmlNode newnode) {
		if (newnode != null) {
			if (_children == null)
				_children = new Vector();
			// add new node the the vector and return
			_children.addElement(newnode);
		}
		return newnode;
	}

	public void addNodeAtBegin(SimpleXmlNode newNode) {
		if (_children == null)
			_children = new Vector();
		// insert new node at the front of the vector
		_children.insertElementAt(newNode, 0);
	}

	/**
	 * does attribute get equal attrval
	 */
	public boolean attrIs(String attrname, String attrval) {
		String val = getAttr(attrname, null);
		// True when both are null, which means the attribute is absent and null was asked for.
		return ((val != null && attrval != null) ? val.equals(attrval)
				: val == attrval);
	}

	/**
	 * get the value of a specific attribute in the tag
	 */
	public String getAttr(String key, String defVal) {
		String out = null;
		if (_attributes != null)
			out = (String) _attributes.get(key);
		if (out == null)
			out = defVal;
		return out;
	}

	/**
	 * Gets the attribute value of an attribute with a specific value. If
	 * attribute is not found return then supplied value (attrval).
	 * 
	 * @param tag
	 *            The xml tag of interest
	 * @param attrname
	 *            The name of the attribute whos value is needed
	 * @param attrval
	 *            the value of the attribute to match
	 * 
	 */
	public String getAttrFromAnother(String tag, String attrname,
			String attrval, String attrret) {
		String out = attrval;
		boolean match = false; // a matching node has been located
		if (_children != null) {
			for (int i = 0; i < _children.size() && !match; i++) {
				SimpleXmlNode child = (SimpleXmlNode) _children.elementAt(i);
				// A null tag matches every child.
				if (tag != null ? !child.tagIs(tag) : false)
					continue;
				String a = child.getAttr(attrname, null);
				if (a != null && a.equals(attrval)) {
					// Only the first matching child is used. If it lacks attrret, attrval comes
					// back.
					out = child.getAttr(attrret, attrval);
					match = true;
				}
			}
		}
		return out;
	}

	/**
	 * Returns an enumeration of all attributes keys in this tag
	 */
	public Enumeration getAttributeNames() {
		if (_attributes == null)
			return new Vector().elements();
		// setAttr always creates _attrorder together with _attributes, so this is non-null here.
		return _attrorder.elements();
	}

	/**
	 * Returns an Enumeration of all the values ot the specified attribute for
	 * each child of this node that has the specified tag (null for any tag). If
	 * a child does not have the specified attribute then it is ignored.
	 */
	public Enumeration getAttrValues(String tag, String attr) {
		Vector out = new Vector();
		if (_children != null) {
			WSTraceMgr.println("children  = "
					+ _children.size());
			for (int i = 0; i < _children.size(); i++) {
				SimpleXmlNode child = (SimpleXmlNode) _children.elementAt(i);
				if (tag == null || child.tagIs(tag)) {
					String a = child.getAttr(attr, null);
					if (a != null)
						out.addElement(a);
				}
			}
		}
		return out.elements();
	}
	
	public boolean getCDATAcontent(){
		return _CDATAcontent;
	}

	/**
	 * Get child node by tag, for simplicity we assume we will find only 1
	 * instance of this tag child under this node
	 * 
	 * @param tag
	 *            The xml tag of interest
	 */
	public SimpleXmlNode getChildNode(String tag) {
		WSTraceMgr.println("Tag = "
				+ tag);
		if (_children != null) {
			WSTraceMgr.println("children  = "
					+ _children.size());
			for (int ii = 0; ii < _children.size(); ii++) {
				SimpleXmlNode c = (SimpleXmlNode) _children.elementAt(ii);
				if (c.tagIs(tag))// return the first instance of a node with our
								// tag as a child
				{
					return c;
				}
			}// end for ii
			return null;
		}
		return null;
	}

	/**
	 * Returns an Enumeration Object for iterating over the children node of
	 * this node.
	 */
	public Enumeration getChildren() {
		if (_children == null)
			return new Vector().elements();
		return _children.elements();
	}

	/**
	 * Counts all nodes that are children of this node that match "tag" (null
	 * for any tag).
	 */
	public int getChildCount(String tag) {
		int out = 0;
		if (_children != null) {
			if (tag != null) {
				for (int i = 0; i < _children.size(); i++) {
					SimpleXmlNode child = (SimpleXmlNode) _children.elementAt(i);
					if (child.tagIs(tag))
						out++;
				}
			} else {
				out = _children.size();
			}
		}
		return out;
	}

	/**
	 * Counts all nodes that are children of this node that match "tag" (null
	 * for any tag) and whos attribute "attrname" is "attrval" (null symbolizes
	 * any "attrval")
	 */
	public int getChildCount(String tag, String attrname, String attrval) {
		int out = 0;
		if (_children != null) {
			for (int i = 0; i < _children.size(); i++) {
				SimpleXmlNode child = (SimpleXmlNode) _children.elementAt(i);
				if (tag != null ? !child.tagIs(tag) : false)
					continue;
				String a = child.getAttr(attrname, null);
				if (a != null && (attrval != null ? a.equals(attrval) : true))
					out++;
			}
		}
		return out;
	}

	/**
	 * Fills and returns a new Vector with the children of this node for a
	 * specific tag. Use a null tag to receive all children.
	 */
	public Vector getChildren(String tag) {
		Vector out = new Vector();
		if (_children != null) {
			// A null tag copies the vector. With an empty vector the loop finds nothing, so the
			// result is empty.
			if (tag == null && _children.size() > 0)
				out = (Vector) _children.clone();
			else {
				for (int i = 0; i < _children.size(); i++) {
					SimpleXmlNode child = (SimpleXmlNode) _children.elementAt(i);
					if (child.tagIs(tag))
						out.addElement(child);
				}
			}
		}
		return out;
	}

	/**
	 * Fills and returns a new Vector with the children of this node for a
	 * specific attribute.
	 */
	public Vector getChildren(String tag, String attrname, String attrval) {
		Vector out = new Vector();
		if (_children != null) {
			for (int i = 0; i < _children.size(); i++) {
				SimpleXmlNode child = (SimpleXmlNode) _children.elementAt(i);
				if (tag != null ? !child.tagIs(tag) : false)
					continue;
				String a = child.getAttr(attrname, null);
				if (a != null && (attrval != null ? a.equals(attrval) : true))
					out.addElement(child);
			}
		}
		return out;
	}

	/** returns the content */
	public String getContent() {
		return _content;
	}

	/**
	 * Fetches the first child of this node. Returns null if there are no
	 * children.
	 */
	public SimpleXmlNode getFirstChild() {
		if(_children != null && _children.size() >= 1){
			try{
			return (SimpleXmlNode) _children.firstElement();
			}catch(Exception e){
				return null;
			}
		}else{
			return null;
		}
	}

	/** returns content upto the start tag of its first child (if any). */
	public String getFirstContent() {
		return _firstContent;
	}

	/**
	 * Fetches the last child of this node. Returns null if there are no
	 * children.
	 */
	public SimpleXmlNode getLastChild() {
		if(_children != null && _children.size() >= 1){
			try{
				return (SimpleXmlNode) _children.lastElement();
			}catch(Exception e){
				return null;
			}
		}else{
			return null;
		}
	}

	public String getLocalTag(){
		return _localtag;
	}
	/** returns the tag string (static data) */
	public String getTag() {
		return _tag;
	}

	/**
	 * returns boolean for if this node has any attributes
	 */
	public boolean hasAttributes() {
		return _attributes != null && _attributes.size() > 0;
	}

	/**
	 * returns boolean for if this node has xml child nodes under it!
	 */
	public boolean hasChildren() {
		return _children != null && _children.size() > 0;
	}

	/**
	 * main parse method. This method is recursive and branches a new parse for
	 * any new child tags found. Child parses end when the matching end parse
	 * tag is found. Comments and xml directives are skipped. This parser stops
	 * parsing when pointing after the "...>" end tag.
	 */
	private int parse(String xmlstring, int at) {
		char chardata[] = new char[xmlstring.length()];
		xmlstring.getChars(0, chardata.length, chardata, 0);
		return parse(chardata, at);
	}
	private int parse(char chardata[], int at) {
		// nodecontent stays true while only whitespace has been seen. Whitespace-only text is
		// never stored.
		boolean nodecontent = true; // is the content empty so far? Eat
									// whitespaces, til we find actual data
		int cb = _tag.length(); // length of the tag we are searching
		char c;
		StringBuffer elebuff = null;
		int cl = chardata.length; // char data len
		elebuff = new StringBuffer(256);
		while (at < cl) {
			// 1. Collect content until the next '<'
			c = chardata[at];
			if (c != '<') {
				if (nodecontent ? !Character.isWhitespace(c) : true)
					nodecontent = false;
				elebuff.append(c);
				at++;
				continue;
			}
			int tagAt = at + 1; // first char after '<'
			// 2. Test to see if the this is an end tag
			int charsLeft = (cl - tagAt);
			if (chardata[tagAt] == '/') {
				// tagEnd is where '>' must sit for "</tag>". For tag "a" with '<' at 10, the name
				// starts at 12 and tagEnd is 13.
				int tagEnd = tagAt + 1 + cb;
				if (tagEnd < cl) {
					if ((chardata[tagEnd] == '>')
							&& (_tag.equals(new String(chardata, tagAt + 1, cb)))) // we
																		// found
																		// our
																		// end!
					{
						// last content is assumed to be this one
						if (!nodecontent) {
							String newcontent = elebuff.toString().trim();
							if (hasChildren()) {
								SimpleXmlNode lastChild = this.getLastChild();
								lastChild.setFatherNodeContent(newcontent);
							} else {
								this.setContent(fromXmlFormattedString(newcontent));
							}

						}
						// return new pointer location, just past the end tag
						return tagEnd + 1;
					} else {
						// Only the '<' of a foreign end tag is skipped. The rest of it is
						// collected as text.
						at++;
						continue;
					}
				} else {
					// not enough data left for our end tag; keep scanning
					at++;
					continue;
				}
			} else if (charsLeft >= 11
					&& "!--".equals(new String(chardata, tagAt, 3))) {// omit comments
				for (at = at + 3 + 1; at < (cl - 3); at++) {
					if ((chardata[at] == '-' && chardata[at + 1] == '-' && chardata[at + 2] == '>')) {
						at += 3;
						break;
					}
				}
				continue;
			} else if (chardata[tagAt] == '?') {// omit xml directives
				for (at = at + 2; at < (cl - 1); at++) {
					if ((chardata[at] == '?' && chardata[at + 1] == '>')) {
						at += 2;
						break;
					}
				}
				continue;
			} else if (chardata[tagAt] == '!'
					&& charsLeft >= 11
					&& "![CDATA[".equals(new String(chardata, tagAt, 8))) {
				// <![CDATA[..]]>
				for (at = at + 8 + 1; at < (cl - 3); at++) {
					if ((chardata[at] == ']' && chardata[at + 1] == ']' && chardata[at + 2] == '>')) {
						at += 3;
						break;
					} else {
						elebuff.append(chardata[at]);
					} // everything up to "]]>" is taken as is
				}
				// set the content to cdata, notify 
				setContent(elebuff.toString());
				setCDATAcontent(true);
				elebuff.setLength(0);
				nodecontent = true;
				// reset content
				continue;
			}
			// 3. found new start tag... abort old entry and make new child with
			// parameters of xml node
			else {
				// we found a NEW start tag, store the buffer and clear it for
				// the rest of the node
				if (!nodecontent) {
					// Text ending at a new start tag goes to the previous sibling as father
					// content, or, before any child, to first content.
					String newcontent = elebuff.toString().trim();
					if (hasChildren()) {
						SimpleXmlNode lastChild = this.getLastChild();
						lastChild.setFatherNodeContent(newcontent);
					} else {
						// At this point, the new content is before any child,
						// that child will come now. This is an "Odd" case to
						// treat.as content should go outside the children, even
						// if it appears before any child.
						this.setFirstContent(newcontent);
					}
				}
				elebuff.setLength(0);
				nodecontent = true;
				// skip whitespace before the tag name, then read the tag name
				int tl = tagAt;
				int tlc = tl;
				while (chardata[tlc] <= ' ')
					tlc++;
				tl = tlc;
				while (tlc < cl) {
					if (chardata[tlc] == '/' || chardata[tlc] == '>'
							|| (chardata[tlc] <= ' '))
						break;
					tlc++;
				}
				// The tag name runs up to '/', '>' or whitespace, so "<a/>" yields tag "a".
				SimpleXmlNode newchild = new SimpleXmlNode(new String(
						chardata, tl, tlc - tl));
				// now scan all attributess
				while (tlc < cl && (chardata[tlc] != '>')) {
					// move past whitespace
					while (chardata[tlc] <= ' ')
						tlc++;
					// For "/>" tlc is left on '>', so at becomes one past it and the check below
					// sees the self-closing form.
					if ((chardata[tlc] == '/')
							&& (chardata[tlc + 1] == '>')) {
						tlc++;
						break;
					}
					if (chardata[tlc] == '>')
						break;
					tl = tlc;
					// The key stops at '=' or whitespace. The value runs from the first quote to
					// the next quote of the same kind, so either quote may appear inside the
					// other.
					while (chardata[tlc] > ' ' && chardata[tlc] != '=')
						tlc++;
					String key = new String(chardata, tl, tlc - tl);
					// find next "
					while (chardata[tlc] != '"' && chardata[tlc] != '\'')
						tlc++;
					char linequote = (chardata[tlc]);
					tl = (tlc + 1);
					tlc = tl;
					while (chardata[tlc] != linequote)
						tlc++;
					String val = new String(chardata, tl, tlc - tl);
					// &quot; is replaced before the other entities. That way "&amp;quot;" decodes
					// to the literal "&quot;" rather than to a quote.
					newchild.setAttr(key, fromXmlFormattedString(val.replace("&quot;", "\"")));
					tlc++;
					// now point past the "quote
				}
				at = (tlc + 1);
				this.addNode(newchild);
				// call a subparse of child
				// if it isnt a single tag <.../>
				if (!(chardata[at - 1] == '>' && chardata[at - 2] == '/'))
					at = newchild.parse(chardata, at);
			}
		}// end while more at"
		// Only the synthetic root is expected to run out of data. Any other node reaching here
		// never found its own end tag.
		if (!this.tagIs(rootNodeTag))
			WSTraceMgr.printError("SimpleXmlNode.parse: reached data of data before end tag, start tag="
					+ _tag);
		// When the data runs out, whatever text is still buffered replaces _content as it stands:
		// untrimmed and not decoded.
		_content = elebuff.toString();
		return at;
	}

	/**
	 * Removes a node that is a child of this node -- this method uses object
	 * equality rather than tag equality to remove the child
	 */
	public void removeNode(SimpleXmlNode p) {
		if (_children == null)
			return;
		_children.removeElement(p);
	}

	public SimpleXmlNode setAttr(String key, int val) {
		setAttr(key, String.valueOf(val));
		return this;
	}

	public SimpleXmlNode setAttr(String key, String val) {
		if (val == null)
			return this;
		// Keys are interned like tags.
		key = key.intern();
		if (_attributes == null)
			_attributes = new Hashtable();
		if (_attrorder == null)
			_attrorder = new Vector();
		// Order is recorded only the first time a key is set, so resetting a value keeps its
		// position. A null value is ignored and does not remove an existing attribute.
		if (_attributes.get(key) == null)
			_attrorder.addElement(key);
		_attributes.put(key, val);
		return this;
	}

	public void setCDATAcontent( boolean newValue ){
		_CDATAcontent = newValue;
     }  
	public void setContent(String newc) {
		_content = newc;
		// With no &, < or > present, escaping would change nothing, so toString writes such
		// content unchanged.
		_contentClean = ((_content.indexOf('&') == -1) && (_content.indexOf('<') == -1) && (_content.indexOf('>') == -1));
	}

	public void setFatherNodeContent(String newc) {
		_fatherXMLNodeContent = newc;
	}

	/**set the firstContent */
	public void setFirstContent(String newc) {
		_firstContent = newc;
	}

	public boolean tagIs(String cmp) {
		// A null argument matches only a node whose tag is null.
		return ((_tag != null && cmp != null) ? _tag.equals(cmp) : _tag == cmp);
	}

	public String toString() {
		return toString(true, false, "");
	}

	public String toString(boolean children, boolean pretty, String indent) {
		StringBuffer out = new StringBuffer();
		out.append(indent + "<" + getTag());
		// append attributes
		Enumeration e = this.getAttributeNames();
		while (e.hasMoreElements()) {
			String key = (String) e.nextElement();
			String val = getAttr(key, null);
			// Attribute values are escaped for &, < and >, then quotes become &quot;. This mirrors
			// the decoding in parse.
			out.append(" " + key + "=\"" + toXmlFormattedString(val).replace("\"", "&quot;") + "\"");
		}
		boolean hasChildren = children ? hasChildren() : false;
		
		
		if (hasChildren) {
			out.append(">");
			// we have a content for this node, but this line already has the
			// start tag
			// of first content. In this case pretty formating does not make
			// much sense,
			// pretty is set to false.
			if (_firstContent != null) {
				out.append(_firstContent);
				// Once first content is written inline, pretty output is switched off for this
				// node and all its descendants.
				pretty = false;
			}
			String nl = pretty ? "\n" : "";
			// indent itself is extended here, so the two characters are removed again before the
			// end tag.
			String nindent = pretty ? indent += "  " : "";
			Enumeration ei = getChildren();
			for (; ei.hasMoreElements();) {
				SimpleXmlNode child = (SimpleXmlNode) ei.nextElement();
				out.append(nl + child.toString(children, pretty, nindent));
				String fatherContent = child._fatherXMLNodeContent;
				if (fatherContent != null)
					out.append(fatherContent);
			}
			// fix indent for the proper end tag indent
			indent = pretty ? indent.substring(0, indent.length() - 2) : "";
			// close this tag
			out.append(nl + indent + "</" + getTag() + ">");
		} else if (_content!=null) {
			//1. Append the content start tag.
			out.append(">");
			// CDATA content is written without escaping, wrapped in a CDATA section.
			if(_CDATAcontent){ //just put it in.. as is.
				out.append("<![CDATA["+_content+"]]>"); 
			}else if(_contentClean){  //just put it in.. as is.
				out.append(_content);
			} else{ //content is dirty, it has and "<" ">" or "&" characters.				
				out.append(toXmlFormattedString(_content));
			}
			//2. Append end tag
			out.append("</" + getTag() + ">");
		} else {
			// in case there was no content, this is an empty source tag
			out.append("/>");
		}
		return out.toString();
	}
	/** Convert a string with xml chars ("<",">","&") to the xml format equivalent. */
	public String toXmlFormattedString( String inpp){
		StringBuffer outpp = new StringBuffer(inpp.length());
		char chr[] = inpp.toCharArray();
		for( int cp=0; cp<chr.length; cp++){
			if(chr[cp]=='&'){
				outpp.append("&amp;");
			}else if(chr[cp]=='<'){
				outpp.append("&lt;");
			}else if(chr[cp]=='>'){
				outpp.append("&gt;");
			}else{
				outpp.append(chr[cp]);
			}
		}
		
		
		return outpp.toString();
		
		
	}
	/** Convert a string from this XML format (in which characters like "<" are formated as &lt;) to a String Obj. with regular characters*/
	public String fromXmlFormattedString( String inpp){
		StringBuffer outpp = new StringBuffer(inpp.length());
		char chr[] = inpp.toCharArray();
		//&amp; <&lt;
		for( int cp=0; cp<chr.length; cp++){
			if(chr[cp]=='&'){
				int spaceLeft = chr.length-cp;
				if( spaceLeft>4  && chr[cp+1]=='a' && chr[cp+2]=='m' && chr[cp+3]=='p' && chr[cp+4]==';'){
					cp+=4;
					outpp.append('&');
				} else if( spaceLeft>3  && chr[cp+1]=='g' && chr[cp+2]=='t' && chr[cp+3]==';'){
					cp+=3;
					outpp.append('>');
				}else if( spaceLeft>3  && chr[cp+1]=='l' && chr[cp+2]=='t' && chr[cp+3]==';'){
					cp+=3;
					outpp.append('<');
				} else {//valid & char
					outpp.append(chr[cp]);
				}
			} else{
				outpp.append(chr[cp]);
			}
		}
		return outpp.toString();
	}
	/** 
	 * returns this node as a zipped byte array
	 */
	public byte[] toZipBytes(){
		byte[] output = null; 
		try{
			byte[] bdata = toString().getBytes("UTF-8");			
			// Deflate runs once into a buffer 2000 bytes larger than the input, and only zipsize
			// bytes are copied out.
			byte[] zipdata = new byte[bdata.length+2000];
			// Raw deflate with no zlib wrapper, to pair with Inflater(true) in createNode(byte[]).
			Deflater compresser = new Deflater(Deflater.BEST_COMPRESSION,true);
			compresser.setInput(bdata);
			compresser.finish();
			int zipsize = compresser.deflate(zipdata);
			compresser.end();
			int origsize = bdata.length;
			WSTraceMgr.println("ZipBytes:Compressed size " + zipsize + " orig size " + origsize);
			//now format new byte array with origssize first 4 bytes
			output = new byte[zipsize+4];			
			// Big-endian length header, read back by createNode(byte[]).
			output[0] =(byte)((origsize>>24)&0x000000FF);
			output[1] =(byte)((origsize>>16)&0x000000FF);
			output[2] =(byte)((origsize>>8)&0x000000FF);
			output[3] =(byte)((origsize>>0)&0x000000FF);
			System.arraycopy(zipdata, 0, output, 4, zipsize);			
		}catch(Exception e){
		}
		return output;				
	}

	public String getObjectType() {
		// The object type is the tag without its prefix.
		return getLocalTag();
	}

	public Object getAttrValue(String attributeName) {
		return getAttr(attributeName, null);
	}

	public boolean setAttrValue(String attributeName, Object attrVal) {
		// attrVal must not be null. A Date is stored as epoch milliseconds: the epoch itself gives
		// "0".
		if (!(attrVal instanceof Date)) {
			setAttr(attributeName, attrVal.toString());
		} else {
			Date dDateVal = (Date) attrVal;
			setAttr(attributeName, String.valueOf(dDateVal.getTime()));
		}
		return true;
	}

}
