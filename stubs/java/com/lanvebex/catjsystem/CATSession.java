package com.lanvebex.catjsystem;

/**
 * Stand-in for the CATIA session of com.lanvebex.catjsystem (the maker's host program, which
 * can't be had): a locale name and an environment of named values.
 */
public class CATSession
{
	private final String _locale;
	private final CATEnv _env;

	/**
	 * @param locale Locale name, such as "fr_FR"
	 * @param env Environment of the session
	 */
	public CATSession(String locale, CATEnv env)
	{
		_locale = locale;
		_env = env;
	}

	public String getLocale()
	{
		return _locale;
	}

	public CATEnv getEnv()
	{
		return _env;
	}
}
