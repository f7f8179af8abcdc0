/*
 * Resolves UUIDs to data objects only through the cache manager held by the logon token passed at
 * construction. Every public lookup, single or batch, goes through getObjects; getObject wraps it
 * for one id, and the overloads without a mask pass ENOVTypeMask.READ_MASK.
 */
package com.lanvebex.enovwebsrvr.ews0infra.infra;

import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataResolutionObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

public class ENOVBaseDataResolutionObject implements ENOVIDataResolutionObject {
	protected ENOVILogonToken _token = null;

	public ENOVBaseDataResolutionObject(ENOVILogonToken token) {
		super();
		_token = token;
	}

	protected ENOVIDataObject getObject(String uuid, ENOVTypeMask tmask) {
		ENOVIDataObject[] resObjs = this.getObjects(new String[] { uuid }, tmask);
		// The one-slot result yields null when there is no cache manager or the cache found
		// nothing.
		return (resObjs != null && resObjs.length > 0) ? resObjs[0] : null;
	}

	protected ENOVIDataObject[] getObjects(String[] uuids, ENOVTypeMask tmask) {
		// Slots line up with uuids by index and stay null when no cache manager exists.
		ENOVIDataObject[] resObjs = new ENOVIDataObject[uuids.length];
		CacheManager cm = _token.getCacheManager();
		if (cm != null) { // no cache, no retrieval

			for (int i=0; i<resObjs.length; i++) {
				if (cm != null) {
					resObjs[i] = cm.get(uuids[i], tmask);
				}
			}
		}
		return resObjs;
	}

	public ENOVIDataObject getObjectFromUUID(String uuid) {
		return getObject(uuid, ENOVTypeMask.READ_MASK);
	}

	public ENOVIDataObject getObjectFromUUID(String uuid, ENOVTypeMask tmask) {
		return getObject(uuid, tmask);
	}

	public ENOVIDataObject[] getObjectsFromUUIDs(String[] uuids) {
		return getObjects(uuids, ENOVTypeMask.READ_MASK);
	}

	public ENOVIDataObject[] getObjectsFromUUIDs(String[] uuids, ENOVTypeMask tmask) {
		return getObjects(uuids, tmask);
	}
}
