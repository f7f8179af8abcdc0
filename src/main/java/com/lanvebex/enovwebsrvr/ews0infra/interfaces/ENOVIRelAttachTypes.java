package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

/**
 * Implemented by the class that a relationship's "AttachTypes" property names, to compute
 * the types that can be attached.
 */
public interface ENOVIRelAttachTypes {
	/**
	 * Gets the types that can be attached to an object through a relationship
	 * @param obj Data object
	 * @param relName Relationship name
	 * @param relTypeName Relationship type name
	 * @return Array of type names
	 */
	public String[] getAttachTypes(ENOVIDataObject obj, String relName, String relTypeName);
}
