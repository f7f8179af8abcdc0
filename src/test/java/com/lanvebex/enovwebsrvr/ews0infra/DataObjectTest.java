/*
 * Tests the engine factories, the stub logon token and the data objects they yield, with one JUnit
 * test per behavior. Objects are built by TestHelpers.create from alternating name and value
 * arguments and read back by TestHelpers.read. The assertions pin down how attributes turn into
 * strings, how relationships, aliases and interfaces are found, and how the session cache serves
 * related objects and UUID resolution. Several tests turn caching off partway through to contrast
 * cached results with fresh ones.
 */
package com.lanvebex.enovwebsrvr.ews0infra;

import static org.junit.Assert.*;

import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVDataResolutionFactory;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVQueryFactory;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVTypeFactory;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVAttributeType;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVBaseDataResolutionObject;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVTypeMask;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataResolutionObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIType;
import com.lanvebex.enovwebsrvr.serverstub.StubCommand;
import com.lanvebex.enovwebsrvr.serverstub.StubLogonToken;
import com.lanvebex.enovwebsrvr.serverstub.StubQuery;
import com.lanvebex.enovwebsrvr.serverstub.StubTypeModel;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.function.Supplier;

import org.junit.Test;

/** Jobs 6 to 9 and 17: data objects, type attributes, logon token, UUID resolution, engine factories */
public class DataObjectTest
{
	/**
	 * JUnit 4 builds a new instance for each test method, so each test gets its own token, and
	 * locale or caching changes stay within that test.
	 */
	private final StubLogonToken token = TestHelpers.logon();

	@Test
	public void factoriesMakeTheNamedEnginesAndTheDefaultResolution()
	{
		// createEngine has no default for these three keys, so these checks pass only when
		// ENOVWebFactories.properties on the test class path names the stub classes under
		// TypeEngine, QueryEngine and CommandEngine.
		assertTrue(ENOVTypeFactory.getTypeEngine(token) instanceof StubTypeModel);
		assertTrue(ENOVQueryFactory.getQueryEngine(token) instanceof StubQuery);
		assertTrue(ENOVCommandFactory.getCommandEngine(token) instanceof StubCommand);
		// The exact class is compared rather than using instanceof, so a subclass returned here
		// would fail.
		assertEquals(ENOVBaseDataResolutionObject.class, ENOVDataResolutionFactory.getDataResolutionEngine(token).getClass());
	}

	@Test
	public void logonTokenLocaleSettingsAndCache()
	{
		// A new token starts with the JVM's default locale.
		assertEquals(Locale.getDefault(), token.getLocale());
		token.setLocale(Locale.FRANCE);
		// The stub keeps FRANCE after a null is set, so a null locale is ignored rather than
		// stored.
		token.setLocale(null);
		assertEquals(Locale.FRANCE, token.getLocale());
		assertEquals(1, token.getSettings().getFiles("/pprregistry/types/ENOVIA", "properties").length);
		// While caching is on, each call returns the same CacheManager, so cached entries persist
		// for the token's life; once caching is off, null comes back.
		assertSame(token.getCacheManager(), token.getCacheManager());
		token.setCachingEnabled(false);
		assertNull(token.getCacheManager());
	}

	@Test
	public void typeAttributesByWebIdOrByMappedName()
	{
		ENOVIType type = ENOVTypeFactory.getTypeEngine(token).getType("TestPart", ENOVTypeMask.READ_MASK);
		// An id containing '@' names the attribute and its type, while "Name" and "Code" are other
		// names that resolve to V_ID and V_kind.
		assertEquals("V_status", type.getAttribute("V_status@TestPart").getName());
		assertEquals("V_ID", type.getAttribute("Name").getName());
		assertEquals("V_kind", type.getAttribute("Code").getName());
		assertEquals("V_count", type.getAttribute("V_count").getName());
		assertEquals(ENOVAttributeType.INTEGER_TYPE, type.getAttribute("V_count").getType());
		// A web id that names another type gives null, even though V_count exists on TestPart.
		assertNull(type.getAttribute("V_count@Other"));
		assertNull(type.getAttribute("Nope"));
	}

	@Test
	public void valuesAsStrings() throws Exception
	{
		// The locale is set first because the date check below formats with the token's locale,
		// not the JVM's.
		token.setLocale(Locale.GERMANY);
		Date date = new Date(1700000000000L);
		ENOVIDataObject obj = TestHelpers.create(token, "TestPart", "Name", "P1", "V_status", "RELEASED",
				"V_kind", "BIG", "V_flag", Boolean.TRUE, "V_date", date, "V_count", Integer.valueOf(5),
				"V_tags", new String[] {"a", "IN_WORK"}, "V_blob", "h\u00e9llo".getBytes("UTF-8"));
		// Ten attributes are enumerated although only eight values are given, so getAttributes
		// lists more than the attributes that were set.
		assertEquals(10, Collections.list(obj.getAttributes()).size());
		assertEquals("P1", obj.getAttrString("V_ID"));
		// The object name joins the type and V_ID with a colon; V_ID was set through its other
		// name, "Name".
		assertEquals("TestPart:P1", obj.getObjectName());
		// The internal value RELEASED comes back as Released, so getAttrString returns the
		// translated external value, including when the attribute is reached through the name
		// "Code".
		assertEquals("Released", obj.getAttrString("V_status"));
		assertEquals("kind big", obj.getAttrString("Code"));
		assertEquals("TRUE", obj.getAttrString("V_flag"));
		assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.GERMANY).format(date), obj.getAttrString("V_date"));
		assertEquals("5", obj.getAttrString("V_count"));
		// Each value of a multi-valued attribute is translated on its own, and a value with no
		// translation, such as "a", is kept as is. The single-string form joins the values with a
		// comma and no space.
		assertArrayEquals(new String[] {"a", "In work"}, obj.getAttrStrings("V_tags"));
		assertEquals("a,In work", obj.getAttrString("V_tags"));
		// A byte array value is read back as UTF-8 text.
		assertEquals("h\u00e9llo", obj.getAttrString("V_blob"));
		// An attribute that is defined but unset gives null, and so does an unknown name.
		assertNull(obj.getAttrString("V_weight"));
		assertNull(obj.getAttrString("Nope"));
		obj.setAttrValue("V_status", "FROZEN");
		assertEquals("Frozen", obj.getAttrString("V_status"));
		// Setting an unknown attribute reports false and stores nothing.
		assertFalse(obj.setAttrValue("Nope", "x"));
		assertNull(obj.getAttrValue("Nope"));
		// An ad hoc attribute sits outside the type's definitions, and its Integer value is turned
		// into a string.
		obj.setAdHocAttrValue("note", Integer.valueOf(3));
		assertEquals("3", obj.getAdHocAttrString("note"));
		assertNull(obj.getAdHocAttrString("other"));
	}

	@Test
	public void relationshipsNamesTypesAndAliases() throws Exception
	{
		ENOVIDataObject obj = TestHelpers.create(token, "TestPart");
		// The relationship names are enumerated in this fixed order.
		assertEquals(Arrays.asList("Docs", "Owner", "Children", "Dynamic"), Collections.list(obj.getRelationshipNames()));
		assertEquals("Document", obj.getRelationshipWebType("Docs"));
		assertEquals("Document", obj.getRelationshipType("Docs").getName());
		assertNull(obj.getRelationshipType("Hidden"));
		// An alias comes from configuration, and an unknown relationship name is returned
		// unchanged as its own alias.
		assertEquals("Owned by", obj.getRelationshipAlias("Owner"));
		assertEquals("Sub-parts", obj.getRelationshipAlias("Children"));
		assertEquals("Nope", obj.getRelationshipAlias("Nope"));
	}

	@Test
	public void relatedObjectsThroughAnAttributeOrAHandlerAreCached() throws Exception
	{
		ENOVIDataObject child = TestHelpers.create(token, "TestPart", "V_ID", "C1");
		ENOVIDataObject other = TestHelpers.create(token, "TestPart", "V_ID", "C2");
		// V_child holds UUIDs, and the unknown one is dropped, which is why only one related
		// object results.
		ENOVIDataObject obj = TestHelpers.create(token, "TestPart", "V_child", new String[] {child.getObjectUUID(), "unknown"});
		ENOVIDataObject[] related = obj.getRelatedObjects("Children");
		assertEquals(1, related.length);
		assertEquals("C1", related[0].getAttrString("V_ID"));
		assertArrayEquals(new ENOVIDataObject[] {obj}, obj.getRelatedObjects("Owner"));
		// An unknown relationship gives an empty array rather than null.
		assertEquals(0, obj.getRelatedObjects("Nope").length);

		obj.setAttrValue("V_child", other.getObjectUUID());
		// The same array instance comes back after V_child changes, because setAttrValue leaves
		// the entry cached under the UUID and relationship name in place.
		assertSame(related, obj.getRelatedObjects("Children"));
		token.setCachingEnabled(false);
		// With caching off, the relationship is evaluated again and now finds C2.
		assertEquals("C2", obj.getRelatedObjects("Children")[0].getAttrString("V_ID"));
	}

	@Test
	public void interfacesByConstructorCreateMethodItfsPropertiesOrNone() throws Exception
	{
		ENOVIDataObject obj = TestHelpers.create(token, "TestPart");
		// With no class given, the interface wraps obj, and the second call returns the very same
		// instance, so it is kept.
		Object itf = obj.getInterface();
		assertSame(obj, ((TestHelpers.ObjectItf) itf).obj);
		assertSame(itf, obj.getInterface());
		// The test name lists the ways an interface is found: by constructor, by create method,
		// through the itfs properties, or not at all. Each class asked for here takes a different
		// way, and the last three classes have none, so they give null.
		assertSame(obj, ((TestHelpers.ObjectItf) obj.getInterface(Runnable.class)).obj);
		assertEquals("created", ((Supplier) obj.getInterface(Supplier.class)).get());
		Iterator it = ((Iterable) obj.getInterface(Iterable.class)).iterator();
		assertSame(obj, it.next());
		assertNull(obj.getInterface(Comparable.class));
		assertNull(obj.getInterface(AutoCloseable.class));
		assertNull(obj.getInterface(java.io.Closeable.class));
	}

	@Test
	public void readObjectsAreCachedAndResolvedByUUID() throws Exception
	{
		ENOVIDataObject written = TestHelpers.create(token, "TestPart", "V_ID", "R1");
		ENOVIDataResolutionObject resolver = ENOVDataResolutionFactory.getDataResolutionEngine(token);
		// The written object is not found, because the resolver looks only in the cache and
		// creating an object does not cache it.
		assertNull(resolver.getObjectFromUUID(written.getObjectUUID()));
		ENOVIDataObject read = TestHelpers.read(token, "TestPart", "R1");
		// Reading the object caches it, and the resolver then returns that read instance for the
		// shared UUID.
		assertSame(read, resolver.getObjectFromUUID(written.getObjectUUID()));
		assertSame(read, resolver.getObjectFromUUID(written.getObjectUUID(), null));
		// CacheManager.get compares the requested mask with the mask the cached type was read
		// with, so WRITE_MASK misses and null means any mask.
		assertNull(resolver.getObjectFromUUID(written.getObjectUUID(), ENOVTypeMask.WRITE_MASK));
		// The result keeps each position of the input array, with null for an unknown UUID.
		assertArrayEquals(new ENOVIDataObject[] {read, null}, resolver.getObjectsFromUUIDs(new String[] {read.getObjectUUID(), "unknown"}));
		token.setCachingEnabled(false);
		// With caching off, even an object that was read resolves to null.
		assertArrayEquals(new ENOVIDataObject[] {null}, resolver.getObjectsFromUUIDs(new String[] {read.getObjectUUID()}));
	}

	@Test
	public void aWebTypeMapperChangesTheWebTypeAfterCreation() throws Exception
	{
		// A V_kind of "special" lets the web type mapper replace TestPart when the object is read,
		// and the type name and web type noun follow while the mask stays READ_MASK.
		TestHelpers.create(token, "TestPart", "V_ID", "S1", "V_kind", "special");
		ENOVIDataObject read = TestHelpers.read(token, "TestPart", "S1");
		assertEquals("TestSpecialPart", read.getObjectType());
		assertEquals("TestSpecialPart", read.getType().getName());
		assertEquals(ENOVTypeMask.READ_MASK, read.getType().getMask());
		assertEquals("TestSpecialPart", read.getWebType().getNoun());
	}
}
