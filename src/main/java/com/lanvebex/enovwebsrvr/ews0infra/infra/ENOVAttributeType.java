/*
 * Defines a fixed set of five attribute value types; the private constructor keeps these constants
 * the only instances, so they can be compared by identity.
 */
package com.lanvebex.enovwebsrvr.ews0infra.infra;

/**
 * ENOVAttributeType gives the native type of an attribute value.
 */
public final class ENOVAttributeType
{
	public static final ENOVAttributeType STRING_TYPE = new ENOVAttributeType("String");
	public static final ENOVAttributeType BOOLEAN_TYPE = new ENOVAttributeType("Boolean");
	public static final ENOVAttributeType DATE_TYPE = new ENOVAttributeType("Date");
	public static final ENOVAttributeType INTEGER_TYPE = new ENOVAttributeType("Integer");
	public static final ENOVAttributeType FLOAT_TYPE = new ENOVAttributeType("Float");

	private final String _name;

	private ENOVAttributeType(String name)
	{
		_name = name;
	}

	/**
	 * Returns the name given at construction, such as "Date" for DATE_TYPE.
	 */
	public String toString()
	{
		return _name;
	}
}
