/*
 * Tests web type definitions: inheritance from a parent type, attribute and translation mappings,
 * interfaces and their implementing classes, commands, create lists, isA, value translation,
 * labels and icons. It also covers each type's relationships with their attach, detach, label and
 * search settings. TestPart, its parent TestBase and Document are looked up by name and shared by
 * all tests. Several answers come from the TestHelpers classes and methods that the definitions
 * name.
 */
package com.lanvebex.enovwebsrvr.ews0infra;

import static org.junit.Assert.*;

import com.lanvebex.catjsystem.CATEnv;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebRelationships;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebType;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;

import org.junit.Test;

/** Jobs 3 and 4: web types and their relationships */
public class WebTypeTest
{
	private static final ENOVWebType PART = ENOVWebType.getWebType("TestPart");
	private static final ENOVWebType BASE = ENOVWebType.getWebType("TestBase");
	private static final CATSession SESSION = new CATSession("en_US", new CATEnv());

	@Test
	public void readsADefinitionInheritedFromTheParent()
	{
		// A second lookup by the same name returns the same instance.
		assertSame(PART, ENOVWebType.getWebType("TestPart"));
		assertEquals("TestBase", PART.getParent());
		assertEquals("V_ID", PART.getAttrMapping("Name"));
		assertEquals("V_kind", PART.getAttrMapping("Code"));
		// The child overrides Code with V_kind, while the parent keeps V_status.
		assertEquals("V_status", BASE.getAttrMapping("Code"));
		assertEquals("ENOVWebTestCatalog", PART.getXlatMapping("V_status@TestPart"));
		assertEquals(TestHelpers.ObjectItf.class.getName(), PART.getInterface());
		assertTrue(PART.supportsInterface("java.lang.Runnable"));
		assertTrue(PART.supportsInterface("java.lang.Iterable"));
		assertFalse(BASE.supportsInterface("java.lang.Iterable"));
		assertEquals(TestHelpers.ObjectItf.class.getName(), PART.getItfImplClass("java.lang.Runnable"));
		// Both interfaces are supported by TestPart, but only Runnable has an implementing class,
		// ObjectItf, so Iterable answers null.
		assertNull(PART.getItfImplClass("java.lang.Iterable"));
		assertTrue(PART.getWebTypeMapper() instanceof TestHelpers.KindMapper);
		assertEquals(TestHelpers.class.getName(), PART.getNameOverrideClass());
		// The override method prefixes the noun, so P1 becomes TestPart:P1; TestBase has no
		// override and keeps P1.
		assertEquals("TestPart:P1", PART.getObjectName(null, "P1"));
		assertEquals("P1", BASE.getObjectName(null, "P1"));
	}

	@Test
	public void commandsInheritAndNoneDropsTheParents()
	{
		assertEquals("BaseCreate", PART.getCreateCommand());
		// A delete command set to none in the child drops the parent's BaseDelete, so null comes
		// back.
		assertNull(PART.getDeleteCommand());
		assertEquals("BaseDelete", BASE.getDeleteCommand());
		assertEquals("PartTransition", PART.getChangeStatusCommand());
		assertNull(PART.getTransferCommand());
		assertEquals(new HashSet(Arrays.asList("lcacreate", "lcatransition")), new HashSet(Collections.list(PART.getCommandUsages())));
		// A type with no usages gives null, not an empty enumeration.
		assertNull(ENOVWebType.getWebType("Document").getCommandUsages());
	}

	@Test
	public void createTypesAndIsA()
	{
		assertArrayEquals(new String[] {"TestPart", "TestSpecialPart"}, PART.getCreateTypeList());
		assertArrayEquals(new String[] {"TestBase"}, BASE.getCreateTypeList());
		assertTrue(PART.isA("TestPart"));
		// A fresh String shows that isA compares names by value, not by identity.
		assertTrue(PART.isA(new String("TestBase")));
		assertTrue(PART.isA("Generic"));
		assertFalse(BASE.isA("TestPart"));
	}

	@Test
	public void translatesValuesFromALabelsFileOrAClassMethod() throws Exception
	{
		ENOVILogonToken token = TestHelpers.logon();
		// V_status is translated through a labels catalog: FROZEN is listed there, but OTHER is
		// not and falls back to the default d.
		assertEquals("Frozen", PART.getXlatValue(token, "V_status@TestPart", "FROZEN", "d"));
		assertEquals("d", PART.getXlatValue(token, "V_status@TestPart", "OTHER", "d"));
		// V_kind goes through TestHelpers.xlatKind, and V_ID has no translation, so the default
		// comes back.
		assertEquals("kind big", PART.getXlatValue(token, "V_kind@TestPart", "BIG", "d"));
		assertEquals("d", PART.getXlatValue(token, "V_ID@TestPart", "X", "d"));
	}

	@Test
	public void labelAndIconForASession() throws Exception
	{
		assertEquals("Part label", PART.getLabel(SESSION));
		assertEquals("Base label", BASE.getLabel(SESSION));
		// With no label defined, Document's label is its own name.
		assertEquals("Document", ENOVWebType.getWebType("Document").getLabel(SESSION));

		File install = Files.createTempDirectory("install").toFile();
		File icon = new File(install, "resources/graphic/icons/small/I_ENOVIA_TestBase.gif");
		icon.getParentFile().mkdirs();
		icon.createNewFile();
		CATEnv env = new CATEnv();
		// The install path list starts with a missing folder, so the icon is found under the
		// second entry. The path returned starts below resources/graphic.
		env.put("CATInstallPath", "/no/such/folder" + File.pathSeparator + install.getPath());
		CATSession session = new CATSession("en_US", env);
		// TestPart has no icon file of its own and gets the TestBase icon from its parent.
		assertEquals("icons/small/I_ENOVIA_TestBase.gif", PART.getIcon(session));
		// Document has no icon file, so Shortcut.gif is the fallback.
		assertEquals("Shortcut.gif", ENOVWebType.getWebType("Document").getIcon(session));
	}

	@Test
	public void relationshipsAreOrderedDedupedAndHidden()
	{
		ENOVWebRelationships rels = PART.getRels();
		assertEquals(Arrays.asList("Docs", "Owner", "Children", "Hidden", "Dynamic"), rels.getRelNames());
		// Hidden stays in the full list but is left out of the exposed one.
		assertEquals(Arrays.asList("Docs", "Owner", "Children", "Dynamic"), rels.getExposedRelNames());
		assertEquals(Collections.emptyList(), BASE.getRels().getExposedRelNames());
		assertTrue(rels.isValid("Owner"));
		assertFalse(rels.isValid("Nope"));
		assertTrue(rels.isMethod("Owner"));
		// Owner is served by TestHelpers.owner as a handler method, while Children has no method.
		assertFalse(rels.isMethod("Children"));
		assertEquals(TestHelpers.class.getName(), rels.getHandlerClass("Owner"));
		assertEquals("owner", rels.getHandlerMethod("Owner"));
		assertEquals("V_child", rels.getRelAttribute("Docs"));
		assertEquals("Document", rels.getDisplayType("Docs"));
		assertEquals("TestPart", rels.getDisplayType("Children"));
	}

	@Test
	public void attachAndDetachCommandsTypesAndCardinality() throws Exception
	{
		ENOVWebRelationships rels = PART.getRels();
		assertEquals(2, rels.getNumAttachRelationships());
		assertEquals(new HashSet(Arrays.asList("Docs", "Dynamic")), new HashSet(Arrays.asList(rels.getAttachRelationships())));
		assertEquals("AttachDoc", rels.getAttachServerCommand("Docs"));
		assertNull(rels.getAttachNewServerCommand("Docs"));
		assertEquals("NewDyn", rels.getAttachNewServerCommand("Dynamic"));
		assertFalse(rels.getAttachCardinality("Docs"));
		assertTrue(rels.getAttachCardinality("Dynamic"));
		assertArrayEquals(new String[] {"Document", "TestPart"}, rels.getAttachTypes(null, "Docs", "R"));
		assertNull(rels.getAttachRelTypes("Docs"));
		ENOVIDataObject obj = TestHelpers.create(TestHelpers.logon(), "TestPart");
		// Without an object, the Docs types come from the definition; with an object, Dynamic asks
		// TestHelpers.AttachTypes.
		assertArrayEquals(new String[] {"TestPart:Dynamic:R"}, rels.getAttachTypes(obj, "Dynamic", "R"));
		assertArrayEquals(new String[] {"TestPart:Dynamic:R"}, rels.getAttachNewTypes(obj, "Dynamic", "R"));
		assertArrayEquals(new String[] {"Docs"}, rels.getDetachRelationships());
		assertEquals("DetachDoc", rels.getDetachServerCommand("Docs"));
		assertNull(BASE.getRels().getAttachRelationships());
	}

	@Test
	public void labelsComeFromTheCatalogTheTypeTheParentOrTheName()
	{
		ENOVWebRelationships rels = PART.getRels();
		// Labels come from a catalog, the type or the parent, and otherwise from the relationship
		// name itself, as Hidden shows.
		assertEquals("Documents", rels.getLabel(SESSION, "Docs"));
		assertEquals("Owned by", rels.getLabel(SESSION, "Owner"));
		assertEquals("Sub-parts", rels.getLabel(SESSION, "Children"));
		assertEquals("Hidden", rels.getLabel(SESSION, "Hidden"));
		assertEquals("Attach documents", rels.getMethodSpecificLabel(SESSION, "Docs", "Attach", "d"));
		assertEquals("Attach sub-parts", rels.getMethodSpecificLabel(SESSION, "Children", "Attach", "d"));
		assertEquals("d", rels.getMethodSpecificLabel(SESSION, "Owner", "Attach", "d"));
	}

	@Test
	public void advancedSearchObjectsAndRelations()
	{
		assertArrayEquals(new String[] {"Document", "TestBase"}, PART.getRels().getSearchableRelatedObjects());
		assertArrayEquals(new String[] {"Docs"}, PART.getRels().getSearchableRelations());
	}
}
