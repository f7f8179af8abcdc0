/*
 * Tracks nested method-entry traces with one manager per thread, held in a static table keyed by
 * thread name and created on first use. The static methods look up the calling thread's manager,
 * or the EmptyWSTraceMgr instance when tracing is off, and forward to its instance methods. Each
 * manager caches named WSTrace objects and keeps two stacks: one for methods whose opening brace
 * was printed, one for methods started while their trace was off. startMethod and endMethod calls
 * must pair up, and once both stacks are empty the thread's manager is dropped from the table.
 */
package com.lanvebex.enovwebsrvr.ews0infra.utils;

import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorModifier;
import com.lanvebex.enovaultclientjava.vdk0vaultclient.VaultSession;
import com.lanvebex.enovaultclientjava.vdk0vaultclient.VaultTrace;
import com.lanvebex.portalbase.plblight.LightTrace;

import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.Stack;

public class WSTraceMgr
{
    private static boolean _enabled = true;
    /**
     * Maps a thread name to that thread's WSTraceMgr, and _endMethod removes the entry when both
     * of the thread's stacks empty.
     */
    private static Hashtable _traceMgrTable = new Hashtable();
    private static final String TAB0 = "";
    private static final String TAB1 = ": ";
    private static final String TAB2 = ": : ";
    private static final String TAB3 = ": : : ";
    private static final String TAB4 = ": : : : ";
    private static final String TAB5 = ": : : : : ";

    private WSTrace _dfltTrace;
    private Hashtable _traceTable;
    /**
     * _callStack holds the methods whose opening brace was printed, and its depth sets the
     * indentation. _unopenedStack holds the methods started while their trace was off, which wait
     * for openMethods or a matching end.
     */
    private Stack _callStack = new Stack();
    private Stack _unopenedStack = new Stack();

    static {
		// By default, tracing is active if the java property "debug" is enabled.
        setEnabled(Boolean.getBoolean("debug"));

		// Activate all traces if property debug_all_lca is on
        if(Boolean.getBoolean("debug_all_lca")) {
            LightTrace.activateAllTraces(true);
        }

		// Activate all navigation traces if property debug_all_lcanav is on
		String traceConfigPath = null;
        // The config file is looked up on the classpath and passed on as an absolute path. If it
        // isn't found, or this property is off, initTraces gets null.
        if(Boolean.getBoolean("debug_all_lcanav")) {
			String traceConfigFile = "ENOVWebTraceOptions.properties";
			try {
				URL url = WSTrace.class.getClassLoader().getResource(traceConfigFile);
				if(url!=null) {
					// Get the fully qualified path to the trace configuration properties file
					File configFile = new File(url.getFile());
					traceConfigPath = configFile.getAbsolutePath();
				}
			}
			catch(Exception e) {
				// Eat exceptions - we will catch this below if traceConfigPath is null
				e.printStackTrace(System.out);
			}
			if(traceConfigPath==null) {
				System.out.println("ERROR! Failed to find trace config file: " + traceConfigFile);
	        }
        }
        CATMonitorModifier.initTraces(traceConfigPath);
    }


    public static boolean isEnabled()
    {
        return _enabled;
    }

	/**
	 * _enabled is set before the setting is pushed to the other trace systems, so it holds even if
	 * that step throws. Such errors are printed, not rethrown.
	 */
	public static void setEnabled(boolean enable)
    {
        _enabled = enable;
		// Propagate the setting to the other trace mechanisms
		try {
			LightTrace.setDebugActive(enable);
			System.getProperties().put("debug", String.valueOf(enable));
			VaultTrace.set(enable);
			VaultSession.initProperty("VaultClient_Trace");
			String option = enable ? "ON" : "OFF";
			((Hashtable)VaultSession._Properties).put("VaultClient_Trace", option);
		}
		catch(Exception e) {
			e.printStackTrace(System.out);
		}
    }

	public static WSTrace getTrace(String traceName) {
	    return getWSTraceMgr()._getTrace(traceName);
    }

	public static WSTrace getTrace() {
	    return getWSTraceMgr()._getTrace();
    }

	public static WSTrace startMethod(String traceName, String methodName)
    {
        return getWSTraceMgr()._startMethod(traceName, methodName);
    }

	public static WSTrace startVerboseMethod(String traceName, String methodName)
    {
        return getWSTraceMgr()._startVerboseMethod(traceName, methodName);
    }

    public static void endMethod(String traceName)
    {
        getWSTraceMgr()._endMethod(traceName);
    }

    public static void endVerboseMethod(String traceName)
    {
        getWSTraceMgr()._endVerboseMethod(traceName);
    }

    /**
     * When tracing is off, no per-thread entry is created or used.
     */
    private static WSTraceMgr getWSTraceMgr()
    {
        if(!isEnabled()) {
            return EmptyWSTraceMgr.getInstance();
        }

        String thrdName = Thread.currentThread().getName();
        WSTraceMgr wsTraceMgr = (WSTraceMgr)_traceMgrTable.get(thrdName);
        if(wsTraceMgr==null) {
            wsTraceMgr = new WSTraceMgr();
            _traceMgrTable.put(thrdName, wsTraceMgr);
		}
        return wsTraceMgr;
    }

    public static void println(String msg)
    {
        getTrace().println(msg);
    }

    public static void printWarning(String msg)
    {
        getTrace().printWarning(msg);
    }

    public static void printError(String msg)
    {
        getTrace().printError(msg);
    }

    public static void printError(Throwable e)
    {
        getTrace().printError(e);
    }

    // Following methods should only be called by specific instances of this class

    protected WSTraceMgr()
    {
        _traceTable = new Hashtable();
    }

    protected int getStackSize()
    {
        return _callStack.size();
    }

    /**
     * A trace that is off still records the method on the unopened stack, so every start needs a
     * matching end to keep both stacks in step.
     */
    protected WSTrace _startMethod(String traceName, String methodName)
    {
        WSTrace wsTrace = _getTrace(traceName);
        if(wsTrace.isEnabled()) {
            wsTrace.println(methodName+" {");
            _callStack.push(methodName);
        }
        else {
            _unopenedStack.push(methodName);
        }
        return wsTrace;
    }

    /**
     * The opening brace is printed only when the trace is both enabled and verbose. Otherwise the
     * method counts as unopened.
     */
    protected WSTrace _startVerboseMethod(String traceName, String methodName)
    {
        WSTrace wsTrace = _getTrace(traceName);
        if(wsTrace.isVerbose() && wsTrace.isEnabled()) {
            wsTrace.printVerbose(methodName+" {");
            _callStack.push(methodName);
        }
        else {
            _unopenedStack.push(methodName);
        }
        return wsTrace;
    }

    protected void _endMethod(String traceName)
    {
        _endMethod(traceName, false);
    }

    protected void _endVerboseMethod(String traceName)
    {
        _endMethod(traceName, true);
    }

    /**
     * Unopened methods are popped first, and no brace is printed for them. Otherwise the closing
     * brace goes to the verbose output or the normal output. If the trace is now off, it goes to
     * the LCATraceMgr trace at the indentation left after the pop. When both stacks are empty the
     * thread's manager is removed, which discards its cached traces.
     */
    private void _endMethod(String traceName, boolean verbose)
    {
        if(!_unopenedStack.empty()) {
            _unopenedStack.pop();
        }
        else if(!_callStack.empty()) {
            _callStack.pop();
            WSTrace wsTrace = _getTrace(traceName);
            if(verbose && wsTrace.isEnabled() && wsTrace.isVerbose()) {
                wsTrace.printVerbose("}");
            }
            else if(wsTrace.isEnabled()) {
                wsTrace.println("}");
            }
            else {
                CATTrace lcaTraceMgr = CATMonitorModifier.getTrace("LCATraceMgr");
                lcaTraceMgr.println(getIndent()+"}");
            }
        }
        else {
            System.out.println("ERROR! call stack is empty for trace: " + traceName);
        }

        if(_callStack.size()==0 && _unopenedStack.empty()) {
            String thrdName = Thread.currentThread().getName();
            _traceMgrTable.remove(thrdName);
        }
    }

    /**
     * Created once per manager and shared by the static println and print methods.
     */
    protected WSTrace _getTrace()
    {
        if(_dfltTrace==null) {
            _dfltTrace = new DefaultWSTrace(this);
        }
        return _dfltTrace;
    }

    protected WSTrace _getTrace(String traceName)
    {
        WSTrace wsTrace = (WSTrace)_traceTable.get(traceName);
        if(wsTrace==null) {
            wsTrace = new WSTrace(traceName, this);
            _traceTable.put(traceName, wsTrace);
        }
        return wsTrace;
    }

    protected String getIndent()
    {
        return getIndent(_callStack.size());
    }

    /**
     * Levels 1 to 5 use the fixed strings, and zero or negative levels get TAB0. Deeper levels add
     * one TAB1 per extra level, so level 7 gives TAB5 plus two TAB1: ": : : : : : : ".
     */
    private static String getIndent(int level)
    {
        String retString;

        if(level<=0) {
            retString = TAB0;
        }
        else if(level==1) {
            retString = TAB1;
        }
        else if(level==2) {
            retString = TAB2;
        }
        else if(level==3) {
            retString = TAB3;
        }
        else if(level==4) {
            retString = TAB4;
        }
        else if(level==5) {
            retString = TAB5;
        }
        else {
            StringBuffer buf = new StringBuffer(level*TAB1.length());
            buf.append(TAB5);
            for(int i=0; i<level-5; i++) {
                buf.append(TAB1);
            }
            retString = buf.toString();
        }

        return retString;
    }

    /**
     * Prints an opening brace for each pending method through the LCATraceMgr trace, oldest first.
     * Each method then moves onto _callStack, so the indentation grows one level per method. The
     * pending stack is cleared at the end.
     */
    protected void openMethods()
    {
		int size = _unopenedStack.size();
        if (size > 0) {
            CATTrace lcaTraceMgr = CATMonitorModifier.getTrace("LCATraceMgr");
            for(int i=0; i<size; i++) {
				String methodName = (String)_unopenedStack.elementAt(i);
                lcaTraceMgr.println(getIndent() + methodName + " {");
                _callStack.push(methodName);
            }
            _unopenedStack.removeAllElements();
        }
    }

}
