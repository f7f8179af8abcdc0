/*
 * Tests the per-thread method tracer. Output appears only when tracing is enabled and the trace
 * name is switched on in an options file loaded through CATMonitorModifier.initTraces. Nested
 * methods indent by one colon per level, verbose output needs a Name.Verbose trace, and errors go
 * to the LCATraceMgr trace. Each test captures System.out in a buffer. The last test runs main in
 * a child JVM to show that debug system properties switch traces on.
 */
package com.lanvebex.enovwebsrvr.ews0infra.utils;

import static org.junit.Assert.*;

import com.lanvebex.catjsystem.catjsymonitor.CATMonitorModifier;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Job 14: tracing, when enabled, per thread, through the traces that the options file names */
public class TraceTest
{
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream savedOut;

	@Before
	public void captureOutput()
	{
		savedOut = System.out;
		System.setOut(new PrintStream(out, true));
		WSTraceMgr.setEnabled(true);
	}

	@After
	public void restore()
	{
		System.setOut(savedOut);
		// Switching tracing off and resetting traces with null keeps one test's settings from
		// reaching the next.
		WSTraceMgr.setEnabled(false);
		CATMonitorModifier.initTraces(null);
	}

	private static void nameTraces(String... names) throws Exception
	{
		File options = File.createTempFile("traces", ".properties");
		// Writes each name as name=ON on its own line, so T and T.Verbose give T=ON and
		// T.Verbose=ON.
		Files.write(options.toPath(), (String.join("=ON\n", names) + "=ON\n").getBytes());
		CATMonitorModifier.initTraces(options.getPath());
	}

	private String output()
	{
		// Line ends are normalised so the expected strings can use \n on every platform.
		return out.toString().replace(System.lineSeparator(), "\n");
	}

	@Test
	public void methodsEnterAndExitWithIndentation() throws Exception
	{
		// These calls come before any trace is named, so they print nothing.
		WSTraceMgr.startMethod("A", "outer");
		WSTraceMgr.startMethod("B", "inner");
		WSTraceMgr.endMethod("B");
		WSTraceMgr.endMethod("A");
		nameTraces("T");
		WSTrace outer = WSTraceMgr.startMethod("T", "outer");
		outer.println("x");
		// The Quiet trace is not named, so it prints nothing but still counts as a level; that is
		// why inner is indented by two colons.
		WSTrace quiet = WSTraceMgr.startMethod("Quiet", "quiet");
		quiet.println("not printed");
		WSTrace inner = WSTraceMgr.startMethod("T", "inner");
		inner.printWarning("w");
		inner.printError("e");
		inner.endMethod();
		quiet.endMethod();
		outer.endMethod();
		assertEquals("[T] outer {\n[T] : x\n[T] : : inner {\n[T] : : : WARNING! w\n[T] : : : ERROR! e\n[T] : : }\n[T] }\n", output());
	}

	@Test
	public void disabledTracingPrintsNothing() throws Exception
	{
		nameTraces("T", "LCATraceMgr");
		WSTraceMgr.setEnabled(false);
		WSTraceMgr.startMethod("T", "m").println("x");
		WSTraceMgr.printError("e");
		WSTraceMgr.endMethod("T");
		assertFalse(WSTraceMgr.isEnabled());
		assertEquals("", output());
	}

	@Test
	public void verboseMethodsNeedTheVerboseTrace() throws Exception
	{
		nameTraces("T");
		// Without T.Verbose, the verbose method prints nothing, even though T is on.
		WSTrace trace = WSTraceMgr.startVerboseMethod("T", "m");
		trace.printVerbose("v");
		trace.endVerboseMethod();
		assertEquals("", output());
		nameTraces("T", "T.Verbose");
		trace = WSTraceMgr.startVerboseMethod("T", "m");
		trace.printVerbose("v");
		trace.endVerboseMethod();
		assertEquals("[T] m {\n[T] : v\n[T] }\n", output());
	}

	@Test
	public void errorsGoToTheManagersTraceAndEachThreadHasItsOwn() throws Exception
	{
		// LCATraceMgr is not named yet, so this error is not printed.
		WSTraceMgr.printError(new IllegalStateException("quiet"));
		nameTraces("T", "LCATraceMgr");
		WSTrace trace = WSTraceMgr.startMethod("T", "main");
		// The other thread's method starts with no indentation, so each thread keeps its own
		// nesting depth.
		Thread other = new Thread(() -> WSTraceMgr.startMethod("T", "other").endMethod());
		other.start();
		other.join();
		WSTraceMgr.printError(new IllegalStateException("bad"));
		trace.endMethod();
		String text = output();
		assertFalse(text.contains("quiet"));
		assertTrue(text.contains("[T] other {\n[T] }\n"));
		assertTrue(text.contains("[LCATraceMgr] : ERROR! java.lang.IllegalStateException: bad\n"));
	}

	@Test
	public void debugWithDebugAllLcanavTurnsOnTheTracesOfTheOptionsFile() throws Exception
	{
		// Runs main in a fresh JVM with debug and debug_all_lcanav set and stderr merged into
		// stdout. Only the VaultUtilities trace is expected, so Not.Named stays silent.
		Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Ddebug=true", "-Ddebug_all_lcanav=true",
				"-cp", System.getProperty("java.class.path"), TraceTest.class.getName()).redirectErrorStream(true).start();
		String text;
		try (InputStream in = child.getInputStream()) {
			text = new String(readAll(in));
		}
		assertEquals(0, child.waitFor());
		assertEquals("[ENOVWebSrvr.EWS0Infra.VaultUtilities] m {\n[ENOVWebSrvr.EWS0Infra.VaultUtilities] }\n",
				text.replace(System.lineSeparator(), "\n"));
	}

	private static byte[] readAll(InputStream in) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Copies chunks until read returns -1 at the end of the stream.
		for (int n; (n = in.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
		return bytes.toByteArray();
	}

	/** Run by debugWithDebugAllLcanavTurnsOnTheTracesOfTheOptionsFile in a JVM of its own */
	public static void main(String[] args)
	{
		WSTraceMgr.startMethod("ENOVWebSrvr.EWS0Infra.VaultUtilities", "m").endMethod();
		WSTraceMgr.startMethod("Not.Named", "n").endMethod();
	}
}
