package com.lanvebex.enovwebsrvr.serverstub;

import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVAttributeType;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVBaseDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIType;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for a data object of the ENOVIA server: a view of a StubServer object's attribute
 * values, named by its V_ID; an attribute that holds UUIDs relates it to those objects.
 */
public class StubDataObject extends ENOVBaseDataObject
{
	private final String _uuid;
	private final Hashtable _values;
	private final Hashtable _adHocValues = new Hashtable();

	StubDataObject(String webType, ENOVIType type, ENOVILogonToken token, String uuid, Hashtable values)
	{
		super(webType, type, token);
		_uuid = uuid;
		_values = values;
	}

	public String getObjectName()
	{
		return getWebTypeObjectName((String) _values.get("V_ID"));
	}

	public String getObjectUUID()
	{
		return _uuid;
	}

	public Object getAttrValue(ENOVIAttribute iAttr)
	{
		return _values.get(iAttr.getName());
	}

	public boolean setAttrValue(ENOVIAttribute iAttr, Object iValue)
	{
		if (iValue == null) _values.remove(iAttr.getName());
		else _values.put(iAttr.getName(), iValue);
		return true;
	}

	public Object getAdHocAttrValue(String iExpName, ENOVAttributeType iExpType)
	{
		return _adHocValues.get(iExpName);
	}

	public void setAdHocAttrValue(String iExpName, Object iValue)
	{
		if (iValue == null) _adHocValues.remove(iExpName);
		else _adHocValues.put(iExpName, iValue);
	}

	protected ENOVIDataObject[] getAttributeObjects(String iAttrName, String iAttrTarget)
	{
		Object value = getAttrValue(iAttrName);
		String[] uuids = (value instanceof String[]) ? (String[]) value
				: (value instanceof String) ? new String[] {(String) value} : new String[0];
		Vector objs = new Vector();
		for (int i = 0; i < uuids.length; i++) {
			ENOVIDataObject obj = ((StubLogonToken) _token).getServer().getObject(uuids[i], _token, ENOVTypeMask.READ_MASK);
			if (obj != null) objs.addElement(obj);
		}
		ENOVIDataObject[] result = new ENOVIDataObject[objs.size()];
		objs.copyInto(result);
		return result;
	}
}
