/*
 * Holds the per-logon state that every token kind shares: a locale, a settings object and an
 * optional cache manager. Subclasses supply the session, server and credential lookups. The locale
 * starts as the JVM default, and the cache manager is built lazily the first time it is requested.
 */
package com.lanvebex.enovwebsrvr.ews0infra.infra;

import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVISettings;
import com.lanvebex.pprdispatcherjclient.pprdjcservices.SessionToken;

import java.util.Locale;

public abstract class ENOVBaseLogonToken implements ENOVILogonToken {

	private Locale locale = null;

	protected ENOVISettings _settings = null;
	protected boolean cacheEnabled = true;
	protected CacheManager cacheManager = null;

	public ENOVBaseLogonToken() {
		super();
		locale = Locale.getDefault();
	}

	public void setSettings(ENOVISettings settings) {
		_settings = settings;
	}

	public ENOVISettings getSettings() {
		return _settings;
	}

	public void setCachingEnabled(boolean enabled) {
		cacheEnabled = enabled;
	}

	public CacheManager getCacheManager() {
		// Returns null whenever caching is off, even if a manager was already built; that instance
		// is kept and handed back again once caching is re-enabled.
		if (!cacheEnabled) return null;

		if (cacheManager == null) cacheManager = createCacheManager();
		return cacheManager;
	}

	/**
	 * Subclasses may override this to supply their own manager; it runs at most once per token,
	 * while the field stays non-null.
	 */
	protected CacheManager createCacheManager() {
		return new CacheManager();
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale l) {
		// A null locale is ignored, so getLocale never returns null.
		if (l != null) locale = l;
	}

	public abstract void invalidate();

	public abstract SessionToken getSessionToken();

	public abstract String getLogonRole();

	public abstract String getLogonProject();

	public abstract String getLogonOrg();

	public abstract String getLogonContext();

	public abstract int getServerPort();

	public abstract String getServerHost();

	public abstract String getEncryptedPassword();

	public abstract String getUserId();
}
