package com.lanvebex.enovwebsrvr.ews0infra.infra;

import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import java.util.Hashtable;

/**
 * CacheManager keeps, for one logon session, the data objects read by UUID and
 * the related objects found for an object through a relationship.
 */
public class CacheManager
{
	private Hashtable _objects = new Hashtable();        // UUID -> ENOVIDataObject
	private Hashtable _relatedObjects = new Hashtable(); // UUID + relationship name -> ENOVIDataObject[]

	public CacheManager()
	{
	}

	/**
	 * Adds an object to the cache
	 * @param obj Object to keep
	 * @param mask Mask of the object's type
	 */
	public void add(ENOVIDataObject obj, ENOVTypeMask mask)
	{
		String uuid = obj.getObjectUUID();
		if (uuid != null) _objects.put(uuid, obj);
	}

	/**
	 * Gets a cached object
	 * @param uuid UUID of the object
	 * @param mask Mask its type must have, null for any
	 * @return the object, or null when it is not cached
	 */
	public ENOVIDataObject get(String uuid, ENOVTypeMask mask)
	{
		ENOVIDataObject obj = (uuid == null) ? null : (ENOVIDataObject) _objects.get(uuid);
		if (obj != null && mask != null && !mask.equals(obj.getType().getMask())) obj = null;
		return obj;
	}

	/**
	 * Gets the cached related objects of an object
	 * @param obj Object
	 * @param relName Relationship name
	 * @return the related objects, or null when they are not cached
	 */
	public ENOVIDataObject[] getRelatedObjects(ENOVIDataObject obj, String relName)
	{
		String uuid = obj.getObjectUUID();
		return (uuid == null) ? null : (ENOVIDataObject[]) _relatedObjects.get(uuid + "/" + relName);
	}

	/**
	 * Adds the related objects of an object to the cache
	 * @param obj Object
	 * @param relObjs Objects related to it
	 * @param relName Relationship name
	 */
	public void addRelatedObjects(ENOVIDataObject obj, ENOVIDataObject[] relObjs, String relName)
	{
		String uuid = obj.getObjectUUID();
		if (uuid != null && relObjs != null) _relatedObjects.put(uuid + "/" + relName, relObjs);
	}
}
