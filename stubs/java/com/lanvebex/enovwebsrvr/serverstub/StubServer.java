package com.lanvebex.enovwebsrvr.serverstub;

import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVTypeFactory;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import java.util.Hashtable;
import java.util.UUID;
import java.util.Vector;

/**
 * Stand-in for the ENOVIA server that uses the library (a host that can't be had): logs users on
 * and keeps its objects in memory, each a type name and the attribute values that the caller sets.
 * Every object it hands out is made with the type engine's type, then postCreateInit().
 */
public class StubServer
{
	private Hashtable _types = new Hashtable();  // UUID -> type name
	private Hashtable _values = new Hashtable(); // UUID -> Hashtable of attribute values
	private Vector _uuids = new Vector();        // UUIDs in creation order
	private int _sessions;

	/**
	 * Logs a user on
	 * @param user User id
	 * @return the logon token of the new session
	 */
	public synchronized StubLogonToken logon(String user)
	{
		return new StubLogonToken(this, user, "session" + (++_sessions));
	}

	synchronized String newObject(String typeName)
	{
		String uuid = UUID.randomUUID().toString();
		_types.put(uuid, typeName);
		_values.put(uuid, new Hashtable());
		_uuids.addElement(uuid);
		return uuid;
	}

	synchronized Hashtable getValues(String uuid)
	{
		return (uuid == null) ? null : (Hashtable) _values.get(uuid);
	}

	synchronized String getTypeName(String uuid)
	{
		return (String) _types.get(uuid);
	}

	synchronized String[] getUUIDs()
	{
		String[] uuids = new String[_uuids.size()];
		_uuids.copyInto(uuids);
		return uuids;
	}

	/** Makes the data object of a stored object, before its postCreateInit(); null for an unknown UUID */
	StubDataObject makeObject(String uuid, ENOVILogonToken token, ENOVTypeMask mask)
	{
		String typeName = getTypeName(uuid);
		if (typeName == null) return null;
		return new StubDataObject(typeName, ENOVTypeFactory.getTypeEngine(token).getType(typeName, mask),
				token, uuid, getValues(uuid));
	}

	/** Hands out a stored object; null for an unknown UUID */
	ENOVIDataObject getObject(String uuid, ENOVILogonToken token, ENOVTypeMask mask)
	{
		StubDataObject obj = makeObject(uuid, token, mask);
		if (obj != null) obj.postCreateInit();
		return obj;
	}
}
