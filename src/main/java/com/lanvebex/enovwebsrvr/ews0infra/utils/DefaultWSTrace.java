package com.lanvebex.enovwebsrvr.ews0infra.utils;

/**
 * DefaultWSTrace is the unnamed trace of a WSTraceMgr, behind WSTraceMgr.println,
 * printWarning and printError: it prints through the manager's own CATTrace, "LCATraceMgr".
 */
public class DefaultWSTrace extends WSTrace
{
    public DefaultWSTrace(WSTraceMgr traceMgr)
    {
        super("LCATraceMgr", traceMgr);
    }
}
