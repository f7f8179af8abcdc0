package com.lanvebex.enovwebsrvr.ews0infra.infra;

/**
 * ENOVTypeMask tells for what use a type, and the objects made with it, are read.
 * Only the read specific objects are cachable.
 */
public final class ENOVTypeMask
{
	public static final ENOVTypeMask READ_MASK = new ENOVTypeMask("Read");
	public static final ENOVTypeMask WRITE_MASK = new ENOVTypeMask("Write");

	private final String _name;

	private ENOVTypeMask(String name)
	{
		_name = name;
	}

	public String toString()
	{
		return _name;
	}
}
