package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

/**
 * objects implementing this interface hold ENOVI dataobjects and provide methods to return specific objects
 */
public interface ENOVIDataObjectContainer {
	/**
	 * Gets internal ENOVIDataObject associated with 'this'
	 * @return ENOVIDataObject object
	 */
	public ENOVIDataObject getInternalDataObject();
}
