package com.lanvebex.enovwebsrvr.ews0infra.utils;

import com.lanvebex.catjsystem.CATLicenseServer;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsylm.CATLM;
import com.lanvebex.catjsystem.catjsylm.CATLMContext;
import com.lanvebex.catjsystem.catjsylm.CATLMException;

import java.io.File;
import java.util.StringTokenizer;

public class ProductLicenseUtils
{
	private static final String	TRACE_NAME				= "ENOVWebSrvr.EWS0Infra.ProductLicenseUtils";
	

	/*********************************************************************************
	 * Check if a product is available with the current CATSession
	 * 
	 * @param iProductName - Product name
	 * @param iSession - CATSession
	 * 
	 * @return true if product available, false otherwise
	 **********************************************************************************/
	public static final boolean checkProductLicense (final String iProductName, final CATSession iSession)
	{
		return checkProductLicense (iProductName, CATLicenseServer.getLM (iSession), CATLicenseServer.getContext (iSession));
	}
	
	/*********************************************************************************
	 * Check if a product is available with the CATLM and CATLMContext
	 * 
	 * @param iProductName - Product name
	 * @param iLicenseServer - CATLM
	 * @param iLMcontext - CATLMContext
	 * 
	 * @return true if product available, false otherwise
	 **********************************************************************************/
	public static final boolean checkProductLicense (final String iProductName, final CATLM iLicenseServer, final CATLMContext iLMcontext)
	{
		boolean result = false;
		if (iLicenseServer != null)
			// An InternalDS.prd license also grants the product
			result = iLicenseServer.isProductAuthorized (iLMcontext, iProductName) || iLicenseServer.isProductAuthorized (iLMcontext, "InternalDS.prd");
		
		WSTraceMgr.println("Product " + iProductName + " license check returns " + result);
		return result;
	}
	
	/*********************************************************************************
	 * Close licence context by calling the CATLM methods release() and closeContext().
	 * 
	 * @param iLicenseAuthority - CATLM
	 * @param iLicenseContext - CATLMContext
	 **********************************************************************************/
	public static final void closeLicenseContext (final CATLM iLicenseAuthority, final CATLMContext iLicenseContext)
	{
		try
		{
			if ((iLicenseAuthority != null) && (iLicenseContext != null))
			{
				iLicenseAuthority.release (iLicenseContext);
				iLicenseAuthority.closeContext (iLicenseContext);
			}
		}
		catch (final Throwable iEx)
		{
			iEx.printStackTrace ();
		}
	}
	
	/*********************************************************************************
	 * Request licences by calling the CATLM.request() CATIA method.
	 * 
	 * @param iLicenseAuthority - CATLM
	 * @param iProductsList - String representing the products list in the 'PRODUCT01,PRODUCT02,PRODUCT03' format
	 * 
	 * @return CATLMContext
	 **********************************************************************************/
	public static final CATLMContext requestLicenseContext (final CATLM iLicenseAuthority, final String iProductsList)
	{
		CATLMContext licenseContext = null;
		
		if (iLicenseAuthority != null)
		{
			licenseContext = iLicenseAuthority.openContext();
			final StringTokenizer tokenizer = new StringTokenizer (iProductsList, ",\t");
			while (tokenizer.hasMoreElements())
			{
				final String product = tokenizer.nextToken();
				try
				{
					iLicenseAuthority.request (licenseContext, product, false, null);
				}
				catch (CATLMException e)
				{
					WSTraceMgr.println("Product " + product + " license requested but not available");
				}
			}
		}
		
		return licenseContext;
	}
	
	/*********************************************************************************
	 * Create and initialize a CATLM using the code/productIC directories found
	 * under the entries of the given path list.
	 * 
	 * @param iCATIAClassPath - Path to search in
	 * 
	 * @return CATLM, or null if it could not be initialized
	 **********************************************************************************/
	public static final CATLM requestLicenseManager(final String iCATIAClassPath)
	{
		CATLM licenseAuthority = null;
		String classPath = new String();

		StringTokenizer tokenizer = new StringTokenizer(iCATIAClassPath, File.pathSeparator);
		StringBuffer strBuffer = new StringBuffer();

		while (tokenizer.hasMoreElements())
		{
			File currentPath = new File(tokenizer.nextToken());
			File javaPath = new File(currentPath, "code");
			File keyPath = new File(javaPath, "productIC");

			if ((keyPath.exists()) && (keyPath.isDirectory()))
			{
				if (strBuffer.length() > 0)
				{
					strBuffer.append(File.pathSeparator);
				}
				strBuffer.append(keyPath.toString());
			}
		}

		classPath = strBuffer.toString();

		try
		{
			licenseAuthority = new CATLM(classPath);
			licenseAuthority.initialize();
		}
		catch (UnsatisfiedLinkError e)
		{
			e.printStackTrace();
			licenseAuthority = null;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			licenseAuthority = null;
		}
		
		return licenseAuthority;
	}
	
}
