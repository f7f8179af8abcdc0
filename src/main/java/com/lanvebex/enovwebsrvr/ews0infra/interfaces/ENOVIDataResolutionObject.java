package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVTypeMask;

/**
 *  Objects should support this interface in order to allow calls to get given UUIDs, which are used per V6 to identify objects. 
 *
 *  This may be used in many functional implementations that do not require session information to retrieve the object
 */
public interface ENOVIDataResolutionObject {
	/**
	 * Gets the object for the UUID
	 * @param uuid String object containing a UUID
	 * @return ENOVIDataObjecty representing the UUID if a single match found else null
	 */
	public ENOVIDataObject getObjectFromUUID (String uuid);
	/**
	 * Gets a an object given a uuid
	 * @param uuid String containing a V6 uuid
	 * @param optionalType Optional type to maintain consistency in values returned. Null if no type
	 * @return ENOVIDataObject object associated with the UUID
	 */
	public ENOVIDataObject getObjectFromUUID (String uuid, ENOVTypeMask optionalType);
	/**
	 * Gets a list of objects, each corresponding to a UUID in the list.
	 * @param uuids Array of strings containing valid V6 uuids
	 * @return Array of ENOVIDataObject objects;  if no match, a null object returned
	 */
	public ENOVIDataObject [] getObjectsFromUUIDs (String[] uuids);
	/**
	 * Gets a list of objects corresponding to the list of UUIDs.
	 * @param uuids Array of strings containing valid uuids
	 * @param optionalType Optional type to apply consistently to all UUIDs
	 * @return Array of ENOVIDataObject objects, each corresponding to a valid UUID. No match results in null object
	 */
	public ENOVIDataObject [] getObjectsFromUUIDs (String[] uuids, ENOVTypeMask optionalType);
}
