/*
 * Checks property lookup in class-path files named without their extension, covering string and
 * integer reads with defaults, key listing, unknown files and direct reading of a file on disk.
 */
package com.lanvebex.enovwebsrvr.ews0infra;

import static org.junit.Assert.*;

import com.lanvebex.enovwebsrvr.ews0infra.utils.PropertyManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Properties;

import org.junit.Test;

/** Job 2: configuration */
public class PropertyManagerTest
{
	private static final String FILE = "ENOVWebObjectTestPart";

	@Test
	public void readsCachedClassPathProperties()
	{
		assertEquals("TestBase", PropertyManager.getStringValue(FILE, "Parent"));
		assertEquals("dflt", PropertyManager.getStringValue(FILE, "Missing", "dflt"));
		assertEquals(5, PropertyManager.getIntegerValue(FILE, "Rel.numRels", 0));
		// Parent holds the text TestBase, which is not a number, so the default 7 comes back.
		assertEquals(7, PropertyManager.getIntegerValue(FILE, "Parent", 7));
		assertTrue(Collections.list(PropertyManager.getPropertyNames(FILE)).contains("Rel.display"));
		// Both spellings return the very same Properties object, so loading is cached and the
		// .properties suffix is treated alike with or without it.
		assertSame(PropertyManager.loadProperties(FILE), PropertyManager.loadProperties(FILE + ".properties"));
	}

	@Test
	public void missingFilesGiveNothing()
	{
		assertNull(PropertyManager.getStringValue("NoSuchFile", "Parent"));
		assertFalse(PropertyManager.getPropertyNames("NoSuchFile").hasMoreElements());
		assertTrue(PropertyManager.getProperties(new File("no/such.properties")).isEmpty());
	}

	@Test
	public void readsAPropertiesFile() throws Exception
	{
		File file = File.createTempFile("props", ".properties");
		// The spaces around the equals sign in b = two are dropped by standard Properties loading,
		// so the value reads two.
		Files.write(file.toPath(), "a=1\nb = two\n".getBytes("UTF-8"));
		Properties props = PropertyManager.getProperties(file);
		assertEquals("1", props.getProperty("a"));
		assertEquals("two", props.getProperty("b"));
	}
}
