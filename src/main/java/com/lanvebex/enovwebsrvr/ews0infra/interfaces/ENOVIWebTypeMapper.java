package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

/**
 * Implemented by the class that a web type's "WebTypeMapper" property names, to compute
 * the actual web type of an object.
 */
public interface ENOVIWebTypeMapper {
	/**
	 * Computes the web type of an object
	 * @param obj Data object
	 * @return String containing the web type name, or null to keep the current one
	 */
	public String computeWebType(ENOVIDataObject obj);
}
