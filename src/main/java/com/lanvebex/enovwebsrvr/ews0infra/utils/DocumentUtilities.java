package com.lanvebex.enovwebsrvr.ews0infra.utils;

import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVCommandFactory;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVDataResolutionFactory;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVQueryFactory;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebException;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVICommand;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDocument;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIQuery;

import java.io.File;

/**
 * Static helpers that look up a document by ID or UUID and open vault streams for it. The lookups
 * and extractions return null on a miss, while the vault stream methods throw ENOVWebException.
 */
public class DocumentUtilities
{
	/**
	 * Trace category shared by every method of this class.
	 */
	private static final String			TRACE_NAME		= "ENOVWebSrvr.EWS0Infra.DocumentUtilities";
	
	/***************************************************************************
	 * @param iDocID
	 * @param logonToken
	 * @return the file content, or null if the document is not found or not system controlled
	 ***************************************************************************/
	public static byte [] extractFile (final String iDocID,	final ENOVILogonToken logonToken)
	{
		final ENOVIDocument document = getDocumentByID (logonToken, iDocID);

		// Documents that are not system controlled give null, the same as a document that is not
		// found, so callers cannot tell the two apart.
		if (document != null && document.isSystemControlled())
			return (VaultUtilities.extractFile (document, logonToken));
		else
			return null;
	}
	
	/***************************************************************************
	 * @param iUUID
	 * @return the file content, or null if the document is not found or not system controlled
	 ***************************************************************************/
	public static byte [] extractFileByUUID (final String iUUID, final ENOVILogonToken logonToken)
	{
		final ENOVIDocument document = getDocumentByUUID (logonToken, iUUID);
		
		if (document != null && document.isSystemControlled())
			return (VaultUtilities.extractFile (document, logonToken));
		else
			return null;
	}
	
	/**************************************************************************
	 * DocumentId is Value of attribute V_Id for document 
	 * @param iDocID
	 * @param attribute
	 * @param logonToken
	 * @return the extracted file, or null if the document is not found or not system controlled
	 */
	public static File extractFile (final String iDocID, final String attribute, final ENOVILogonToken logonToken)
	{
		final ENOVIDocument document = getDocumentByID (logonToken, iDocID);
		
		if (document != null && document.isSystemControlled())
			return (VaultUtilities.extractFile (document, attribute, logonToken));
		else
			return null;
	}
	
	/*********************************************************************************
	 * Retrieve the document object using the document ID.
	 * 
	 * @param logonToken - Logon token
	 * @param iDocID - Document ID
	 * 
	 * @return a java object that supports the {@link ENOVIDocument}
	 **********************************************************************************/
	public static ENOVIDocument getDocumentByID (ENOVILogonToken logonToken, String iDocID)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "DocumentUtilities::getDocumentByID");
		ENOVIDocument document = null;
		
		int numFound = 0;
		try
		{
			ENOVIDataObject [] results = null;
			ENOVIQuery query;
			// Setting up and running the query holds the logon token's monitor, so callers sharing
			// one token cannot interleave criteria on the query engine.
			synchronized (logonToken)
			{
				trace.println("Query for DocID = " + iDocID);
				query = ENOVQueryFactory.getQueryEngine(logonToken);
				query.initialize ("Document");
				// The ID must match exactly, and only the preferred, latest and primary version
				// qualifies.
				query.setCaseSensitive (true);
				query.addCriteria ("V_ID", iDocID);
				query.addCriteria ("V506_IsPreferred", "TRUE");
				query.addCriteria ("V505_IsLatest", "TRUE");
				query.addCriteria ("V505_IsPrimary", "TRUE");
	
				results = query.getQueryResults ( 0, 1);
				// A null result array is counted as zero matches.
				numFound = (results == null) ? 0 : results.length;
				trace.println ("Query for DocID '" + iDocID + "' num results = " + numFound);
			}
			
			if (numFound <= 0)
			{
				trace.printError("Failed to get document: " + iDocID);
				return document;
			}
			
			// Only the first row is used; this runs after the token lock is released.
			ENOVIDataObject doc = results[0];
			Object obj = doc.getInterface(ENOVIDocument.class);
			
			if (obj instanceof ENOVIDocument)
				document = (ENOVIDocument) obj;
			else
			{
				trace.printError("object does not support ENOVIDocument interface: " + obj);
				return null;
			}
		}
		catch (ENOVWebException ex)
		{
			WSTraceMgr.printError(ex);
			return null;
		}
		finally
		{
			trace.endMethod();
		}
		
		return document;
	}
	
	/*********************************************************************************
	 * Retrieve the document object using UUID.
	 * 
	 * @param logonToken - Logon token
	 * @param iUUID - Document UUID
	 * 
	 * @return a java object that supports the {@link ENOVIDocument}
	 **********************************************************************************/
	public static ENOVIDocument getDocumentByUUID (ENOVILogonToken logonToken, String iUUID)
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "DocumentUtilities::getDocumentByUUID");
		ENOVIDocument document = null;
		try
		{
			ENOVIDataObject dataObject = ENOVDataResolutionFactory.getDataResolutionEngine(logonToken).getObjectFromUUID(iUUID);
			// A UUID that resolves to nothing is logged and gives null.
			if (dataObject == null)
			{
				trace.printError ("Failed To Retrieve Object From UUID! ");
				return document;
			}
			Object obj = dataObject.getInterface (ENOVIDocument.class);
			
			if (obj instanceof ENOVIDocument)
				document = (ENOVIDocument) obj;
			else
			{
				trace.println("object does not support ENOVIDocument interface: " + obj);
				return null;
			}
		}
		finally
		{
			trace.endMethod();
		}
		
		return document;
	}
	
	/*********************************************************************************
	 * Start the transaction on Vault by calling the CATIA command and return an OutputStream.
	 * This method should be used by the caller only when the Vault document needs to be modified.
	 * 
	 * @param iDataObject - ENOVIDataObject
	 * @param iVaultName - Vault name
	 * @param logonToken - Logon token
	 * 
	 * @return VaultDocOutputStream
	 * 
	 * @throws ENOVWebException - Error
	 **********************************************************************************/
	public static VaultDocOutputStream getVaultDocOutputStream (
			ENOVIDataObject iDataObject,
			String iVaultName,
			ENOVILogonToken logonToken)
		throws ENOVWebException
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "DocumentUtilities::getVaultDocOutputStream");
		try
		{
			// The transaction must start first, because the bytes it returns are what the output
			// stream is built from.
			byte[] result = startVaultTransaction(iDataObject, iVaultName, logonToken);
			return VaultUtilities.getVaultDocOutputStream(result, logonToken);
		}
		finally
		{
			trace.endMethod();
		}
	}
	
    /**
     * This method invokes the DocumentStartVaultCmd CATIA command and returns the result which is a byte[].
     * @param iDataObject - ENOVIDataObject
     * @param iVaultName - Vault name
     * 
     * @return the result byte[]
     */
	private static byte[] startVaultTransaction(
			ENOVIDataObject iDataObject,
			String iVaultName,
			ENOVILogonToken logonToken)
		throws ENOVWebException
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "DocumentUtilities::startVaultTransaction");
		try
		{
			trace.println("iVaultName = " + iVaultName);
			// A null vault name fails with an unchecked NullPointerException, not
			// ENOVWebException, before any command is created.
			if (iVaultName == null)
			{
				final String errStr = "Vault name cannot be null";
				trace.printError (errStr);
				throw new NullPointerException (errStr);
			}
			final ENOVICommand cmd = ENOVCommandFactory.getCommandEngine(logonToken);
			cmd.setCommandName ("DocumentStartVaultCmd");
			cmd.addParameter ("V_VaultName", iVaultName);
			// The command targets the object by its UUID.
			cmd.setObject (iDataObject.getObjectUUID());
			boolean cmdOk = cmd.execute();
			trace.println("start vault transaction ok = " + cmdOk);
			if (!cmdOk)
			{
				String [] errs = cmd.getMessages();
				
				// Makes sure the thrown exception always carries at least one message.
				if (errs == null || errs.length == 0)
					errs = new String [] {"DocumentStartVaultCmd failed - no further messages"};
				throw new ENOVWebException (errs);
			}
			// A result of any other type makes this cast throw ClassCastException.
			final byte[] bytes = (byte[]) cmd.getResultValue ("V_VaultDoc");
			// An empty array is rejected the same way as a missing one.
			if (bytes == null || bytes.length == 0)
			{
				final String errStr = "V_VaultDoc not returned from start vault transaction command";
				trace.printError (errStr);
				throw new ENOVWebException (new String [] {errStr});
			}
			return bytes;
		}
		finally
		{
			trace.endMethod();
		}
	}
	
	
	public static VaultDocInputStream getVaultDocInputStream (
		final ENOVIDataObject	 			dataObject,
		final ENOVILogonToken	 			logonToken)
			throws ENOVWebException
	{
		WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "DocumentUtilities::getVaultDocInputStream");

		try
		{
			final Object obj = dataObject.getInterface();
			// Only documents have a vault document. Any other object is an error, not null.
			if (obj instanceof ENOVIDocument)
			{
				final byte [] vaultDocUUID = ((ENOVIDocument) obj).getVaultDocUUID();
				trace.println ("vaultDocUUID = " + vaultDocUUID);
				// Only null is rejected here; an empty array is passed on to VaultUtilities.
				if (vaultDocUUID == null)
				{
					final String errStr = "Failed to get vault document uuid";
					trace.println (errStr);
					throw new ENOVWebException (new String [] {errStr});
				}
				return VaultUtilities.getVaultDocInputStream (vaultDocUUID, logonToken);
			}
			else
			{
				String errStr = "object does not support ENOVIDocument interface: " + dataObject;
				trace.printError (errStr);
				throw new ENOVWebException (new String [] {errStr});
			}
		}
		finally 
		{
			trace.endMethod();
		}		
	}
	
}
