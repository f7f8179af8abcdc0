/*
 * Gives the tests shared fixtures: a logon on a fresh server, object creation through the type
 * engine, and reading an object back by V_ID through the query engine. It also holds static
 * methods and small classes that the test web type definitions name. Tests assert on exactly what
 * those named members return, so changing their results or signatures changes what the web type
 * tests see.
 */
package com.lanvebex.enovwebsrvr.ews0infra;

import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVQueryFactory;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVTypeFactory;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIQuery;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIRelAttachTypes;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIWebTypeMapper;
import com.lanvebex.enovwebsrvr.serverstub.StubLogonToken;
import com.lanvebex.enovwebsrvr.serverstub.StubServer;

import java.util.Collections;
import java.util.Iterator;
import java.util.function.Supplier;

/**
 * Test helpers: objects of the stand-in server, and the classes that the test web types name.
 */
public class TestHelpers
{
	public static StubLogonToken logon()
	{
		return new StubServer().logon("tester");
	}

	/** Creates an object through the type engine and sets its values, given as name, value pairs */
	public static ENOVIDataObject create(ENOVILogonToken token, String type, Object... values) throws Exception
	{
		ENOVIDataObject obj = ENOVTypeFactory.getTypeEngine(token).createInstance(type);
		// The values array alternates name and value, so an odd length fails with
		// ArrayIndexOutOfBoundsException. A name that the object refuses throws
		// IllegalArgumentException carrying that name.
		for (int i = 0; i < values.length; i += 2)
			if (!obj.setAttrValue((String) values[i], values[i + 1])) throw new IllegalArgumentException((String) values[i]);
		return obj;
	}

	/** Reads, through the query engine, the object of a type with a V_ID */
	public static ENOVIDataObject read(ENOVILogonToken token, String type, String id) throws Exception
	{
		ENOVIQuery query = ENOVQueryFactory.getQueryEngine(token);
		query.initialize(type);
		query.addCriteria("V_ID", id);
		// Only the first result is requested; when nothing matches, the empty array becomes null.
		ENOVIDataObject[] found = query.getQueryResults(0, 1);
		return found.length == 0 ? null : found[0];
	}

	// Named by ENOVWebObjectTestPart.properties

	public static String getNameOverride(ENOVILogonToken token, String noun, String name)
	{
		return noun + ":" + name;
	}

	public static String xlatKind(ENOVILogonToken token, String property, String value)
	{
		// The raw value is lower-cased, so BIG translates to kind big.
		return "kind " + value.toLowerCase();
	}

	public static ENOVIDataObject[] owner(ENOVIDataObject obj, ENOVILogonToken token)
	{
		return new ENOVIDataObject[] {obj};
	}

	public static class KindMapper implements ENOVIWebTypeMapper
	{
		public String computeWebType(ENOVIDataObject obj)
		{
			// Only objects whose V_kind is special map to TestSpecialPart; any other value, null
			// included, gives null.
			return "special".equals(obj.getAttrValue("V_kind")) ? "TestSpecialPart" : null;
		}
	}

	public static class AttachTypes implements ENOVIRelAttachTypes
	{
		public String[] getAttachTypes(ENOVIDataObject obj, String relName, String relTypeName)
		{
			// Builds a single entry from the object type, the relationship and the relationship
			// type, for example TestPart:Dynamic:R.
			return new String[] {obj.getObjectType() + ":" + relName + ":" + relTypeName};
		}
	}

	public static class ObjectItf implements Runnable
	{
		public final ENOVIDataObject obj;

		public ObjectItf(ENOVIDataObject obj)
		{
			this.obj = obj;
		}

		public void run()
		{
		}
	}

	public static class IterableImpl extends ObjectItf implements Iterable
	{
		public IterableImpl(ENOVIDataObject obj)
		{
			super(obj);
		}

		public Iterator iterator()
		{
			// Iterates over the wrapped object exactly once.
			return Collections.singleton(obj).iterator();
		}
	}

	public static class SupplierFactory
	{
		public static Object CreateSupplier()
		{
			// Returns a Supplier whose get answers created.
			return (Supplier) () -> "created";
		}
	}
}
