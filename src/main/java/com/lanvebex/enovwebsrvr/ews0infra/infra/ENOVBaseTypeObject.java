/*
 * Finds an attribute of a typed object by web id or by name, indexing the attributes that
 * subclasses supply through getAttributes. A name containing '@' is looked up as an id; any other
 * name is first passed through the mapping of the web type resolved from _webTypeName. Both
 * indexes and the web type are built on first need and kept in fields.
 */
package com.lanvebex.enovwebsrvr.ews0infra.infra;

import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;

import java.util.Enumeration;
import java.util.Hashtable;

public abstract class ENOVBaseTypeObject {
    protected String _webTypeName = null;
    protected ENOVWebType _webTypeDef = null;
    protected Hashtable attrIds = null;
    protected Hashtable attrNames = null;
    public abstract Enumeration getAttributes();

    public String getWebTypeName() {
        return _webTypeName;
    }

    public ENOVIAttribute getAttribute(String name) {
        ENOVIAttribute res = null;
        if (name.indexOf('@') > -1) { // this is a webid, so we search by webid
            // Built once, so attributes that getAttributes returns later are not seen.
            if (attrIds == null) {
                attrIds = new Hashtable();
                Enumeration attrs = getAttributes();
                while (attrs.hasMoreElements()) {
                    ENOVIAttribute attr = (ENOVIAttribute) attrs.nextElement();
                    attrIds.put(attr.getID(), attr);
                }
            }

            res = (ENOVIAttribute) attrIds.get(name);
        } else {
            if (_webTypeDef == null && _webTypeName != null) {
                _webTypeDef = ENOVWebType.getWebType(_webTypeName);
            }
            if (_webTypeDef != null) name = _webTypeDef.getAttrMapping(name,
                    name);

            if (attrNames == null) {
                attrNames = new Hashtable();
                Enumeration attrs = getAttributes();
                while (attrs.hasMoreElements()) {
                    ENOVIAttribute attr = (ENOVIAttribute) attrs.nextElement();
                    // When several attributes share a name, the first one enumerated is kept.
                    if (attrNames.get(attr.getName()) == null) {
                        attrNames.put(attr.getName(), attr);
                    }
                }
            }
            res = (ENOVIAttribute) attrNames.get(name);
        }

        return res;
    }

    public String getQueryDriver() {
        return null;
    }
}
