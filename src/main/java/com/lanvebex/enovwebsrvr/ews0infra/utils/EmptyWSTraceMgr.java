/*
 * Supplies a shared do-nothing trace manager: every start and lookup returns one WSTrace whose
 * println and printVerbose print nothing, and the end calls do no work.
 */
package com.lanvebex.enovwebsrvr.ews0infra.utils;

/**
 * EmptyWSTraceMgr is the trace manager used while tracing is off: it keeps no call stack
 * and its traces print nothing.
 */
public class EmptyWSTraceMgr extends WSTraceMgr
{
    private static EmptyWSTraceMgr _instance;

    /**
     * Both checks return false whatever the CATTrace state, which silences every print method of
     * WSTrace.
     */
    private final WSTrace _emptyTrace = new WSTrace("", this) {
        public boolean isEnabled() { return false; }
        public boolean isVerbose() { return false; }
    };

    /**
     * Lazily creates the single instance; synchronized so that concurrent first calls cannot build
     * two.
     */
    public static synchronized EmptyWSTraceMgr getInstance()
    {
        if(_instance==null) {
            _instance = new EmptyWSTraceMgr();
        }
        return _instance;
    }

    protected WSTrace _startMethod(String traceName, String methodName)
    {
        return _emptyTrace;
    }

    protected WSTrace _startVerboseMethod(String traceName, String methodName)
    {
        return _emptyTrace;
    }

    protected void _endMethod(String traceName)
    {
    }

    protected void _endVerboseMethod(String traceName)
    {
    }

    protected WSTrace _getTrace()
    {
        return _emptyTrace;
    }

    protected WSTrace _getTrace(String traceName)
    {
        return _emptyTrace;
    }
}
