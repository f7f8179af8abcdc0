package com.lanvebex.portalbase.plblight;

/**
 * Stand-in for the trace switches of com.lanvebex.portalbase (the maker's portal base).
 */
public class LightTrace
{
	private static boolean _allTraces;
	private static boolean _debugActive;

	public static void activateAllTraces(boolean active)
	{
		_allTraces = active;
	}

	public static void setDebugActive(boolean active)
	{
		_debugActive = active;
	}
}
