package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

/**
 * Interface recommended for objects that may have a Master/Version 
 * relationship in order to provide you with an easy way to access attributes which may be used for security information
 */
public interface ENOVIMasterVersionObject {
	/**
	 * Checks if the specified object is not null and can be assumed to be valid
	 * @param obj ENOVIDataObject instance to test against
	 * @return true if the object can be treated as valid else false
	 */
	public boolean isObjectOK (ENOVIDataObject obj);
	/**
	 * Gets masterUUID associated with this object if any
	 * @param obj ENOVIDataObject object to check
	 * @return String containing UUID if object exists and there is a UUID else null
	 */
	public String getMasterUUID (ENOVIDataObject obj);
	/**
	 * Gets uuid of version object if associated, else null
	 * @param obj ENOVIDataObject object to check
	 * @return String containing UUID if object exists and there is a UUID else null
	 */
	public String getVersionUUID (ENOVIDataObject obj);
	/**
	 * Gets User part lock owner associated with master object; returns null if 
	 * there is no master object or lock owner not defined
	 * @param obj ENOVIDataObject containing data about a PLM object
	 * @return String containing User name
	 */
	public String getMasterLockOwner (ENOVIDataObject obj);
	/**
	 * Gets master object owner
	 * @param obj ENOVIDataObject containing data about a PLM object
	 * @return String containing User name
	 */
	public String getMasterOwner (ENOVIDataObject obj);
	/**
	 * Gets version object owner; this will return null if object does NOT have a 
	 * master object or if owner attribute is not defined
	 * @param obj ENOVIDataObject containing data about a PLM object
	 * @return String containing User name
	 */
	public String getVersionLockOwner (ENOVIDataObject obj);
	/**
	 * Gets version object owner
	 * @param obj ENOVIDataObject containing data about a PLM object
	 * @return String containing User name
	 */
	public String getVersionOwner (ENOVIDataObject obj);
	   /**
	    * This replicates the way for using the object.  This is useful because the owner of the entire object is ultimately affected
	    * by the security contexts defines for an implementation.  If your implementation does not use security contexts, there is
	    * still benefit in the code for a standard way to extract the information you need about any object.
	    * @param obj Data object
	 	* @return String containing the logical lock owner
	    */
	   public String getObjectLockOwner (ENOVIDataObject obj);
	   /**
	    * This replicates the way for using the object.  This is useful because the owner of the entire object is ultimately affected
	    * by the security contexts defines for an implementation.  If your implementation does not use security contexts, there is
	    * still benefit in the code for a standard way to extract the information you need about any object.
	    * @param obj Data object
	    * @return String containing the logical owner
	    */
	   public String getObjectOwner (ENOVIDataObject obj);
}
