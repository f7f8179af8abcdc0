package com.lanvebex.enovwebsrvr.serverstub;

import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVAttributeType;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIType;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVITypeModel;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;

import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Stand-in for the type engine of the ENOVIA server: the types are read from every
 * ENOVServerTypes.properties on the class path, in entries "Type=attr:Kind,attr:Kind"
 * (kinds String, Boolean, Date, Integer, Float). New objects are made with WRITE_MASK.
 */
public class StubTypeModel implements ENOVITypeModel
{
	private static Properties _typeDefs;

	private final ENOVILogonToken _token;

	public StubTypeModel(ENOVILogonToken token)
	{
		_token = token;
	}

	private static synchronized Properties getTypeDefs()
	{
		if (_typeDefs == null) {
			_typeDefs = new Properties();
			try {
				Enumeration urls = StubTypeModel.class.getClassLoader().getResources("ENOVServerTypes.properties");
				while (urls.hasMoreElements()) {
					try (InputStream in = ((URL) urls.nextElement()).openStream()) {
						_typeDefs.load(in);
					}
				}
			}
			catch (Exception e) {
				WSTraceMgr.printError(e);
			}
		}
		return _typeDefs;
	}

	public ENOVIType getType(String typeName, ENOVTypeMask typeMask)
	{
		String def = getTypeDefs().getProperty(typeName);
		if (def == null) return null;
		Vector attributes = new Vector();
		StringTokenizer tok = new StringTokenizer(def, ",");
		while (tok.hasMoreTokens()) {
			String attr = tok.nextToken().trim();
			int colon = attr.indexOf(':');
			String kind = attr.substring(colon + 1);
			ENOVAttributeType type = "Boolean".equals(kind) ? ENOVAttributeType.BOOLEAN_TYPE
					: "Date".equals(kind) ? ENOVAttributeType.DATE_TYPE
					: "Integer".equals(kind) ? ENOVAttributeType.INTEGER_TYPE
					: "Float".equals(kind) ? ENOVAttributeType.FLOAT_TYPE : ENOVAttributeType.STRING_TYPE;
			attributes.addElement(new StubAttribute(typeName, attr.substring(0, colon), type));
		}
		return new StubType(typeName, typeMask, attributes);
	}

	public ENOVIDataObject createInstance(String typeName)
	{
		if (getTypeDefs().getProperty(typeName) == null) return null;
		StubServer server = ((StubLogonToken) _token).getServer();
		return server.getObject(server.newObject(typeName), _token, ENOVTypeMask.WRITE_MASK);
	}
}
