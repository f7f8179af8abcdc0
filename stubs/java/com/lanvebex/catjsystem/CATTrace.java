package com.lanvebex.catjsystem;

/**
 * Stand-in for a named trace of com.lanvebex.catjsystem (the maker's): prints its lines on the
 * standard output while it is active, that is while the trace options file names it.
 */
public class CATTrace
{
	private final String _name;
	private boolean _named;

	public CATTrace(String name, boolean named)
	{
		_name = name;
		_named = named;
	}

	public void setNamed(boolean named)
	{
		_named = named;
	}

	public boolean isActive()
	{
		return _named;
	}

	public void println(String msg)
	{
		if (isActive()) System.out.println("[" + _name + "] " + msg);
	}
}
