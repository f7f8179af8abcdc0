package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

/**
 * ENOVISimpleDataObject is a typed set of named values.
 */
public interface ENOVISimpleDataObject {
	/**
	 * Gets object type
	 * @return String containing object type
	 */
	public String getObjectType();
	/**
	 * Gets the value of an attribute
	 * @param attributeName Attribute name
	 * @return Object containing the value, or null
	 */
	public Object getAttrValue(String attributeName);
	/**
	 * Sets the value of an attribute
	 * @param attributeName Attribute name
	 * @param attrVal Value
	 * @return boolean true if set
	 */
	public boolean setAttrValue(String attributeName, Object attrVal);
}
