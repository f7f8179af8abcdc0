package com.lanvebex.enovwebsrvr.serverstub;

import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVBaseTypeObject;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIType;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Stand-in for a type of the ENOVIA server: its name (also its web type name), the mask it
 * was read with, and its attribute definitions.
 */
public class StubType extends ENOVBaseTypeObject implements ENOVIType
{
	private final ENOVTypeMask _mask;
	private final Vector _attributes;

	StubType(String name, ENOVTypeMask mask, Vector attributes)
	{
		_webTypeName = name;
		_mask = mask;
		_attributes = attributes;
	}

	public String getName()
	{
		return _webTypeName;
	}

	public ENOVTypeMask getMask()
	{
		return _mask;
	}

	public Enumeration getAttributes()
	{
		return _attributes.elements();
	}
}
