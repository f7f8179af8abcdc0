/*
 * Checks the web type mapper in both directions through the registry reached from the logon token.
 * One direction maps a web type to its modeler, server type and driver; the other maps a server
 * type back to its web types. The mapper keeps its maps in static fields, so each test empties
 * them first to see what a first call builds.
 */
package com.lanvebex.enovwebsrvr.ews0infra;

import static org.junit.Assert.*;

import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebTypeMapper;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;

/** Job 5: type mapping, from the registry of the logon token's settings */
public class TypeMapperTest
{
	private final ENOVILogonToken token = TestHelpers.logon();

	@Before
	public void forgetTheMaps() throws Exception
	{
		// Clears the three static maps by reflection; without this, maps built by an earlier test
		// would hide how a first call fills them, and renaming those fields breaks this setup.
		for (String name : new String[] {"_typeMap", "_servertypeMap", "_driverMap"}) {
			Field field = ENOVWebTypeMapper.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
	}

	@Test
	public void mapsWebTypesAndServerTypesBothWays()
	{
		assertTrue(ENOVWebTypeMapper.isRegisteredWebType("ENOVTestPart", token));
		assertFalse(ENOVWebTypeMapper.isRegisteredWebType("ENOVNone", token));
		assertEquals("TestModeler", ENOVWebTypeMapper.getModelerName("ENOVTestPart", token));
		assertEquals("Part", ENOVWebTypeMapper.getRealTypeName("ENOVTestPart", token));
		assertNull(ENOVWebTypeMapper.getRealTypeName("ENOVNone", token));
		assertEquals("ENOVTestPart", ENOVWebTypeMapper.getWebTypeName("TestModeler", "Part", token));
		assertEquals("ENOVTestDoc", ENOVWebTypeMapper.getWebTypeName("Generic", "Doc", token));
		assertEquals("VPM", ENOVWebTypeMapper.getDriverName("ENOVTestDrawing", token));
		// A web type that names no driver falls back to DEFAULT_DRIVER_NAME.
		assertEquals(ENOVWebTypeMapper.DEFAULT_DRIVER_NAME, ENOVWebTypeMapper.getDriverName("ENOVTestPart", token));
	}

	@Test
	public void listsTheWebTypesOfAServerTypeWhenCalledFirst()
	{
		assertEquals(new HashSet(Arrays.asList("ENOVTestDrawing", "ENOVTestSheet")),
				new HashSet(Arrays.asList(ENOVWebTypeMapper.getWebTypes("Drawing", token))));
		assertArrayEquals(new String[] {"ENOVTestDoc"}, ENOVWebTypeMapper.getWebTypes("Doc", token));
		// An unknown server type gives null rather than an empty array.
		assertNull(ENOVWebTypeMapper.getWebTypes("None", token));
	}

	@Test
	public void listsThePrimeWebTypesWhenCalledFirst()
	{
		assertEquals(new HashSet(Arrays.asList("ENOVTestPart", "ENOVTestDrawing", "ENOVTestSheet")),
				new HashSet(ENOVWebTypeMapper.getWebTypes(token)));
	}
}
