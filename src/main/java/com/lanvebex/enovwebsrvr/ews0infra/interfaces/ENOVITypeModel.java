package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVTypeMask;

public interface ENOVITypeModel {
	/**
	 * Gets ENOVIType object representing the type if the specified name is valid;
	 * else returns null; if the mask is specified, it will be used by the implementing
	 * class to determine how to get the type
	 * @param typeName String containing a valid PLM type name
	 * @param typeMask BysSubclass mask to use
	 * @return ENOVIType representing the type if valid else null
	 */
	public ENOVIType getType (String typeName, ENOVTypeMask typeMask);
	/**
	 * Creates a new object using the typeName; it is created but not persisted. 
	 * Object must conform to ENOVIDataObject. 
	 * @param typeName String containing PLM type name
	 * @return ENOVIDataObject object created or null if fails
	 */
	public ENOVIDataObject createInstance (String typeName);
}
