/*
 * Checks translation of values by section, where unknown values come back as the very same object.
 * It also checks the comparator that orders data objects on one attribute by that attribute's
 * type, with nulls first.
 */
package com.lanvebex.enovwebsrvr.ews0infra.utils;

import static org.junit.Assert.*;

import com.lanvebex.enovwebsrvr.ews0infra.TestHelpers;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import java.util.Date;
import java.util.Locale;

import org.junit.Test;

/** Jobs 15 and 16: translations and the sorting rule */
public class XlatAndSortTest
{
	private final ENOVILogonToken token = TestHelpers.logon();

	@Test
	public void translatesBySectionAndPassesUnknownValuesThrough()
	{
		assertEquals("Released", XlatUtilities.getExternalValue("V_status", "RELEASED"));
		assertEquals("In work", XlatUtilities.getExternalValue("V_tags", "IN_WORK"));
		String unknown = new String("IN_WORK");
		// assertSame on a fresh String proves that the input object itself is returned, not an
		// equal copy.
		assertSame(unknown, XlatUtilities.getExternalValue("V_status", unknown));
		assertSame(unknown, XlatUtilities.getExternalValue("Empty", unknown));
		assertSame(unknown, XlatUtilities.getExternalValue("NoSection", unknown));
	}

	private int compare(String attr, Object value1, Object value2) throws Exception
	{
		ENOVIDataObject o1 = TestHelpers.create(token, "TestPart", attr, value1);
		ENOVIDataObject o2 = TestHelpers.create(token, "TestPart", attr, value2);
		// Builds two TestPart objects that differ only in attr and reduces the comparison to -1, 0
		// or 1.
		return Integer.signum(new DataObjComparator(o1.getAttribute(attr), Locale.ENGLISH).compare(o1, o2));
	}

	@Test
	public void comparesOnOneAttributeByItsTypeWithNullsFirst() throws Exception
	{
		assertEquals(-1, compare("V_ID", "apple", "Banana"));
		// Text ignores case here: a equals A, and apple sorts before Banana.
		assertEquals(0, compare("V_ID", "a", "A"));
		assertEquals(-1, compare("V_ID", null, "a"));
		assertEquals(-1, compare("V_flag", Boolean.FALSE, Boolean.TRUE));
		// A null boolean compares equal to FALSE instead of sorting first.
		assertEquals(0, compare("V_flag", null, Boolean.FALSE));
		assertEquals(1, compare("V_flag", "true", null));
		assertEquals(-1, compare("V_date", new Date(1000L), "2000"));
		assertEquals(-1, compare("V_date", null, new Date(0L)));
		assertEquals(1, compare("V_date", new Date(0L), null));
		// Counts compare as numbers, so 9 comes before the text 10, although as strings it would
		// come after.
		assertEquals(-1, compare("V_count", Integer.valueOf(9), "10"));
		assertEquals(-1, compare("V_count", null, Integer.valueOf(0)));
		assertEquals(0, compare("V_count", null, null));
		assertEquals(1, compare("V_weight", Float.valueOf(10f), "2.5"));
		assertEquals(-1, compare("V_weight", null, Float.valueOf(0f)));
		// Arguments that are not data objects compare as 0.
		assertEquals(0, new DataObjComparator(TestHelpers.create(token, "TestPart").getAttribute("V_ID"), Locale.ENGLISH).compare("a", "b"));
	}
}
