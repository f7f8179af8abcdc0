package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVAttributeType;

/**
 * ENOVIAttribute represents the definition of an attribute of a type.
 */
public interface ENOVIAttribute {
	/**
	 * Gets the web id of the attribute
	 * @return String containing the id, with a '@'
	 */
	public String getID();
	/**
	 * Gets the attribute name
	 * @return String containing the name
	 */
	public String getName();
	/**
	 * Gets the native type of the attribute values
	 * @return ENOVAttributeType object
	 */
	public ENOVAttributeType getType();
	/**
	 * Gets the external (displayed) value of an internal value
	 * @param internalValue Internal value
	 * @return the external value, or the very same String when there is none
	 */
	public String getExternalValue(String internalValue);
	/**
	 * Gets the external values of internal values
	 * @param internalValues Internal values
	 * @return Array of the external values
	 */
	public String[] getExternalValues(String[] internalValues);
}
