package com.lanvebex.catjsystem.catjsymonitor;

import com.lanvebex.catjsystem.CATTrace;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Stand-in for the trace monitor of com.lanvebex.catjsystem (the maker's): gives the named
 * traces; a trace is active when the trace options file (a properties file whose keys are
 * trace names) names it.
 */
public class CATMonitorModifier
{
	private static Hashtable _traces = new Hashtable();
	private static Properties _options = new Properties();

	public static synchronized void initTraces(String optionsFile)
	{
		_options = new Properties();
		if (optionsFile != null) {
			try (InputStream in = new FileInputStream(optionsFile)) {
				_options.load(in);
			}
			catch (IOException e) {
				System.out.println("ERROR! Failed to read trace options file: " + optionsFile);
			}
		}
		Enumeration names = _traces.keys();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			((CATTrace) _traces.get(name)).setNamed(_options.containsKey(name));
		}
	}

	public static synchronized CATTrace getTrace(String name)
	{
		CATTrace trace = (CATTrace) _traces.get(name);
		if (trace == null) {
			trace = new CATTrace(name, _options.containsKey(name));
			_traces.put(name, trace);
		}
		return trace;
	}
}
