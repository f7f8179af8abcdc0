package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVTypeMask;

import java.util.Enumeration;

/**
 * ENOVIType represents a server type and its attribute definitions.
 */
public interface ENOVIType {
	/**
	 * Gets the type name
	 * @return String containing the type name
	 */
	public String getName();
	/**
	 * Gets the mask the type was read with
	 * @return ENOVTypeMask object
	 */
	public ENOVTypeMask getMask();
	/**
	 * Gets the attribute definitions
	 * @return Enumeration of ENOVIAttribute objects
	 */
	public Enumeration getAttributes();
	/**
	 * Gets an attribute definition by web id or by name
	 * @param name Web id (contains '@') or name of the attribute
	 * @return ENOVIAttribute, or null if not found
	 */
	public ENOVIAttribute getAttribute(String name);
}
