package com.lanvebex.catjsystem;

import com.lanvebex.catjsystem.catjsylm.CATLM;
import com.lanvebex.catjsystem.catjsylm.CATLMContext;

/**
 * Stand-in for the licence server of a CATSession (com.lanvebex.catjsystem, the maker's):
 * its licence manager always refuses.
 */
public class CATLicenseServer
{
	public static CATLM getLM(CATSession session)
	{
		CATLM lm = new CATLM(session.getEnv().getValue("CATInstallPath", ""));
		lm.initialize();
		return lm;
	}

	public static CATLMContext getContext(CATSession session)
	{
		return getLM(session).openContext();
	}
}
