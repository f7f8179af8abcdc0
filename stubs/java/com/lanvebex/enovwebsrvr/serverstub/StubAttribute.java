package com.lanvebex.enovwebsrvr.serverstub;

import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVAttributeType;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.lanvebex.enovwebsrvr.ews0infra.utils.XlatUtilities;

/**
 * Stand-in for an attribute definition of the ENOVIA server: its web id is "name@type",
 * and its external values come from the [name] section of ENOVWebXlats.properties.
 */
public class StubAttribute implements ENOVIAttribute
{
	private final String _id;
	private final String _name;
	private final ENOVAttributeType _type;

	StubAttribute(String typeName, String name, ENOVAttributeType type)
	{
		_id = name + "@" + typeName;
		_name = name;
		_type = type;
	}

	public String getID()
	{
		return _id;
	}

	public String getName()
	{
		return _name;
	}

	public ENOVAttributeType getType()
	{
		return _type;
	}

	public String getExternalValue(String internalValue)
	{
		return XlatUtilities.getExternalValue(_name, internalValue);
	}

	public String[] getExternalValues(String[] internalValues)
	{
		String[] values = new String[internalValues.length];
		for (int i = 0; i < values.length; i++)
			values[i] = getExternalValue(internalValues[i]);
		return values;
	}
}
