package com.lanvebex.enovwebsrvr.ews0infra.utils;

import com.lanvebex.catjsystem.CATTrace;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorModifier;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * WSTrace is a named trace of a thread's WSTraceMgr: it prints through the CATTrace of its
 * name, with the manager's indentation, when that trace is active, and prints nothing otherwise.
 * The trace "<name>.Verbose" makes it verbose.
 */
public class WSTrace
{
    protected String _traceName;
    protected WSTraceMgr _traceMgr;
    protected CATTrace _catTrace;
    protected CATTrace _verboseTrace;

    public WSTrace(String traceName, WSTraceMgr traceMgr)
    {
        _traceName = traceName;
        _traceMgr = traceMgr;
        _catTrace = CATMonitorModifier.getTrace(traceName);
        _verboseTrace = CATMonitorModifier.getTrace(traceName + ".Verbose");
    }

    public boolean isEnabled()
    {
        return _catTrace.isActive();
    }

    public boolean isVerbose()
    {
        return _verboseTrace.isActive();
    }

    public void println(String msg)
    {
        if(isEnabled()) {
            _traceMgr.openMethods();
            _catTrace.println(_traceMgr.getIndent() + msg);
        }
    }

    public void printVerbose(String msg)
    {
        if(isVerbose()) {
            println(msg);
        }
    }

    public void printWarning(String msg)
    {
        println("WARNING! " + msg);
    }

    public void printError(String msg)
    {
        println("ERROR! " + msg);
    }

    public void printError(Throwable e)
    {
        if(isEnabled()) {
            StringWriter stack = new StringWriter();
            e.printStackTrace(new PrintWriter(stack));
            printError(stack.toString().trim());
        }
    }

    public void endMethod()
    {
        _traceMgr._endMethod(_traceName);
    }

    public void endVerboseMethod()
    {
        _traceMgr._endVerboseMethod(_traceName);
    }
}
