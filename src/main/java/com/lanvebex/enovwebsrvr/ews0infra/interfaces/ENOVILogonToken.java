package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

import com.lanvebex.enovwebsrvr.ews0infra.infra.CacheManager;
import com.lanvebex.pprdispatcherjclient.pprdjcservices.SessionToken;

import java.util.Locale;

/**
 * ENOVILogonToken represents a user's logon session on the server.
 */
public interface ENOVILogonToken {
	/**
	 * Gets the cache of the session
	 * @return CacheManager, or null when caching is off
	 */
	public CacheManager getCacheManager();
	/**
	 * Gets the locale of the session
	 * @return Locale of the user
	 */
	public Locale getLocale();
	/**
	 * Gets the settings of the server
	 * @return ENOVISettings object
	 */
	public ENOVISettings getSettings();
	/**
	 * Gets the dispatcher session token of the session
	 * @return SessionToken object
	 */
	public SessionToken getSessionToken();
}
