/*
 * Exercises the licence helpers in two ways: a check that builds everything from a session, and a
 * check that builds a licence manager from an install path list, opens a context for a
 * comma-separated product list, checks one product against that context and then closes it. Every
 * check is expected to answer false. A null manager must give a null context and a false check
 * instead of failing.
 */
package com.lanvebex.enovwebsrvr.ews0infra;

import static org.junit.Assert.*;

import com.lanvebex.catjsystem.CATEnv;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsylm.CATLM;
import com.lanvebex.catjsystem.catjsylm.CATLMContext;
import com.lanvebex.enovwebsrvr.ews0infra.utils.ProductLicenseUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Job 13: licences, behind the licence server stand-in that always refuses */
public class ProductLicenseTest
{
	@Test
	public void checksAnswerFalseBehindTheRefusingServer() throws Exception
	{
		assertFalse(ProductLicenseUtils.checkProductLicense("MyProduct.prd", new CATSession("en_US", new CATEnv())));

		File install = Files.createTempDirectory("install").toFile();
		new File(install, "code/productIC").mkdirs();
		// The path list joins a missing folder and the temporary install with the platform path
		// separator, so the lookup meets one missing entry before the install that holds
		// code/productIC.
		CATLM lm = ProductLicenseUtils.requestLicenseManager("/no/such/folder" + File.pathSeparator + install.getPath());
		assertNotNull(lm);
		CATLMContext context = ProductLicenseUtils.requestLicenseContext(lm, "A.prd,B.prd");
		assertNotNull(context);
		assertFalse(ProductLicenseUtils.checkProductLicense("A.prd", lm, context));
		ProductLicenseUtils.closeLicenseContext(lm, context);
	}

	@Test
	public void noLicenceManagerGivesNoContextAndNoProduct()
	{
		assertNull(ProductLicenseUtils.requestLicenseContext(null, "A.prd"));
		assertFalse(ProductLicenseUtils.checkProductLicense("A.prd", null, null));
	}
}
