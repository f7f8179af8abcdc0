/*
 * Wraps a data object and exposes a document's identity, file name, MIME type, modification time,
 * and URL or system-controlled status by reading named attributes from it. Both isURL and
 * isSystemControlled interpret the V_control_code attribute, and getURL builds on isURL plus the
 * file name. Each non-trivial getter starts a trace and ends it in a finally block, so the trace
 * closes even when an attribute read throws.
 */
package com.lanvebex.enovwebsrvr.ews0infra.infra;

import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDocument;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;

import java.net.URL;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class ENOVDocument implements ENOVIDocument {

	private static final String TRACE_NAME = "ENOVWebSrvr.EWS0Infra.ENOVDocument";

	/**
	 * Set once by the constructor; every getter dereferences it, so a null data object makes them
	 * throw NullPointerException.
	 */
	protected ENOVIDataObject docObj = null;

	public ENOVDocument(ENOVIDataObject ido) {
		docObj = ido;
	}

	public String getID() {
		return docObj.getAttrString("V_ID");
	}

	public String getRevision() {
		return docObj.getAttrString("V_version");
	}

	public String getIteration() {
		return docObj.getAttrString("V_doc_iter_num");
	}

	public boolean isURL() {
		WSTrace tracer = WSTraceMgr.startMethod(TRACE_NAME, "ENOVDocument::isURL");
		boolean ret = false;
		try {
			// isURL is true when v_control_code = 2 or -99 && v_IsURL = true
			Object oCtrlCode = docObj.getAttrValue("V_control_code");
			tracer.println("V_control_code = [" + oCtrlCode + "]");

			// -99 is the fallback when the code is missing or is not an Integer, so an unset code
			// is treated like code 2 and still consults V_IsURL.
			int ctrl_code = -99;
			if (oCtrlCode instanceof Integer) // Should always be an int
			{
				ctrl_code = ((Integer) oCtrlCode).intValue();
			}
			tracer.println("ctrl_code = [" + ctrl_code + "]");

			if (ctrl_code == 2 || ctrl_code == -99) {
				// Retrieve the boolean property
				Object oIsURL = docObj.getAttrValue("V_IsURL");
				tracer.println("V_IsURL = " + oIsURL);

				// Should always be boolean
				if (oIsURL instanceof Boolean) {
					// A missing or non-Boolean V_IsURL leaves the result false.
					ret = ((Boolean) oIsURL).booleanValue();
				}
			}

			tracer.println("isURL = " + ret);
		} finally {
			tracer.endMethod();
		}
		return ret;
	}

	public URL getURL() {
		WSTrace tracer = WSTraceMgr.startMethod(TRACE_NAME, "ENOVDocument::getURL");
		URL ret = null;
		try {
			// Check if it is a url, if so, get URL and return it
			if (isURL()) {
				// For URL documents, the address is stored in the file name attribute.
				String urlStr = getFilename();
				tracer.println("urlStr = [" + urlStr + "]");
				if (urlStr != null) {
					urlStr = urlStr.trim();
					if (urlStr.length() != 0) {
						try {
							ret = new URL(urlStr);
						} catch (Exception e) {
							tracer.printWarning("Invalid URL: [" + urlStr + "]");
							// Try to add a protocol in case there is none
							urlStr = "http://" + urlStr;
							try {
								ret = new URL(urlStr);
							} catch (Exception e2) {
								tracer.printWarning("Invalid URL: [" + urlStr + "]");
								ret = null;
							}
						}
					}
				}
			}
		} finally {
			tracer.endMethod();
		}
		return ret;
	}

	public String getFilename() {
		return docObj.getAttrString("V_last_ci_name");
	}

	public String getFileMimeType() {
		WSTrace tracer = WSTraceMgr.startMethod(TRACE_NAME, "ENOVDocument::getFileMimeType");
		String ret = null;
		try {
			String mime = docObj.getAttrString("V_format_type");
			tracer.println("V_format_type = [" + mime + "]");
			ret = mime;
		} finally {
			tracer.endMethod();
		}
		return ret;
	}

	public abstract byte[] getVaultDocUUID();

	public Date getLastModified() {
		WSTrace tracer = WSTraceMgr
				.startMethod(TRACE_NAME, "ENOVDocument::getLastModified");
		Date ret = null;
		try {
			Object value = docObj.getAttrValue("V505_LastModified");
			tracer.println("value = " + value);
			// The attribute may already hold a Date; otherwise its string form is parsed.
			if (value instanceof Date)
				ret = (Date) value;
			else {

				String longDateStr = docObj.getAttrString("V505_LastModified");
				tracer.println("V505_LastModified = [" + longDateStr + "]");
				if (longDateStr != null) {
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					// The ParsePosition overload returns null instead of throwing when the text
					// does not match yyyy-MM-dd HH:mm:ss, and it ignores any characters after a
					// match; the JVM default time zone applies.
					Date longDate = dateFormat.parse(longDateStr, new ParsePosition(0));
					tracer.println("longDate = [" + longDate + "]");
					ret = longDate;
				}
			}
		} finally {
			tracer.endMethod();
		}
		return ret;
	}

	public boolean isSystemControlled() {
		WSTrace tracer = WSTraceMgr.startMethod(TRACE_NAME, "ENOVDocument::isSystemControlled");
		boolean ret = false;
		try {
			// isSystemControlled is true when v_control_code == 1
			Object oCtrlCode = docObj.getAttrValue("V_control_code");
			tracer.println("V_control_code = [" + oCtrlCode + "]");

			// Unlike isURL, the fallback here is -1, so a missing or non-Integer code means the
			// document is not system-controlled.
			int ctrl_code = -1;
			if (oCtrlCode instanceof Integer) // Should always be an int
			{
				ctrl_code = ((Integer) oCtrlCode).intValue();
			}
			tracer.println("ctrl_code = [" + ctrl_code + "]");

			ret = (ctrl_code == 1);
			tracer.println("isSystemControlled() = " + ret);
		} finally {
			tracer.endMethod();
		}
		return ret;
	}

}
