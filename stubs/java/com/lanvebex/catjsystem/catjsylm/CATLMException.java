package com.lanvebex.catjsystem.catjsylm;

/**
 * Stand-in for the licence failure of com.lanvebex.catjsystem (the maker's licence server).
 */
public class CATLMException extends Exception
{
	public CATLMException(String message)
	{
		super(message);
	}
}
