package com.lanvebex.enovwebsrvr.serverstub;

import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebException;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIQuery;

import java.util.Vector;

/**
 * Stand-in for the query engine of the ENOVIA server: finds the server's objects of the
 * queried web type (or a descendant) whose attribute strings equal every criteria, case
 * sensitive or not. Members that the library does not call are not supported.
 */
public class StubQuery implements ENOVIQuery
{
	private final ENOVILogonToken _token;
	private String _queryType;
	private boolean _caseSensitive;
	private Vector _criteria = new Vector(); // String[] {attribute name, value}
	private ENOVIDataObject[] _results;

	public StubQuery(ENOVILogonToken token)
	{
		_token = token;
	}

	public boolean initialize(String queryType)
	{
		_queryType = queryType;
		_criteria.removeAllElements();
		_results = null;
		return true;
	}

	public void setCaseSensitive(boolean caseSensitive)
	{
		_caseSensitive = caseSensitive;
	}

	public boolean addCriteria(String attrName, String criteria)
	{
		_criteria.addElement(new String[] {attrName, criteria});
		_results = null;
		return true;
	}

	public int runQuery() throws ENOVWebException
	{
		if (_queryType == null) throw new ENOVWebException(new String[] {"Query not initialized"});
		StubServer server = ((StubLogonToken) _token).getServer();
		String[] uuids = server.getUUIDs();
		Vector found = new Vector();
		for (int i = 0; i < uuids.length; i++) {
			if (!ENOVWebType.getWebType(server.getTypeName(uuids[i])).isA(_queryType)) continue;
			StubDataObject obj = server.makeObject(uuids[i], _token, ENOVTypeMask.READ_MASK);
			if (matches(obj)) {
				obj.postCreateInit();
				found.addElement(obj);
			}
		}
		_results = new ENOVIDataObject[found.size()];
		found.copyInto(_results);
		return _results.length;
	}

	private boolean matches(ENOVIDataObject obj)
	{
		for (int i = 0; i < _criteria.size(); i++) {
			String[] criteria = (String[]) _criteria.elementAt(i);
			String value = obj.getAttrString(criteria[0]);
			if (value == null || !(_caseSensitive ? value.equals(criteria[1]) : value.equalsIgnoreCase(criteria[1])))
				return false;
		}
		return true;
	}

	public ENOVIDataObject[] getQueryResults(int skip, int limit) throws ENOVWebException
	{
		if (_results == null) runQuery();
		int start = Math.min(Math.max(skip, 0), _results.length);
		int count = Math.min(Math.max(limit, 0), _results.length - start);
		ENOVIDataObject[] page = new ENOVIDataObject[count];
		System.arraycopy(_results, start, page, 0, count);
		return page;
	}

	public ENOVIDataObject[] getQueryResults() throws ENOVWebException
	{
		return getQueryResults(0, Integer.MAX_VALUE);
	}

	public void setGetAllVersions(boolean getAllVersions)
	{
		throw new UnsupportedOperationException("setGetAllVersions");
	}

	public boolean addCriteria(ENOVIAttribute attr, String criteria)
	{
		throw new UnsupportedOperationException("addCriteria(ENOVIAttribute, String)");
	}

	public boolean addCriteria(String attrName, String criteria, int caseSensitive)
	{
		throw new UnsupportedOperationException("addCriteria(String, String, int)");
	}

	public boolean addCriteria(ENOVIAttribute attr, String criteria, int caseSensitive)
	{
		throw new UnsupportedOperationException("addCriteria(ENOVIAttribute, String, int)");
	}

	public boolean addCriteria(ENOVIAttribute attr, String criteria, String operation, int caseSensitive)
	{
		throw new UnsupportedOperationException("addCriteria(ENOVIAttribute, String, String, int)");
	}

	public boolean setOrderBy(String attrName, boolean bAsc)
	{
		throw new UnsupportedOperationException("setOrderBy");
	}

	public boolean setOrderBy(ENOVIAttribute attr, boolean bAsc)
	{
		throw new UnsupportedOperationException("setOrderBy");
	}

	public String getQueryXml()
	{
		throw new UnsupportedOperationException("getQueryXml");
	}
}
