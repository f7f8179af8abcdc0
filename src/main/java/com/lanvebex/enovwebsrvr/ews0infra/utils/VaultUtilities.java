/*
 * Moves document content between a vault service and local files or byte arrays, and reads vault
 * client settings from a properties file. Each transfer builds a server token provider from the
 * caller's logon token, opens a vault session through getVaultSession, binds the document by UUID
 * with bindDocument, reads or writes it, then ends the session before releasing the server token.
 * The MU_VAULT flag, fixed when the class loads, chooses both how sessions are created and which
 * bindDocument overload is called. extractFile adds a local file cache on top, reusing a
 * previously extracted file when it is at least as new as the vault copy.
 */
package com.lanvebex.enovwebsrvr.ews0infra.utils;

import com.lanvebex.enovaultclientjava.vdk0vaultclient.ENOVIVaultDocument;
import com.lanvebex.enovaultclientjava.vdk0vaultclient.ENOVIVaultError;
import com.lanvebex.enovaultclientjava.vdk0vaultclient.ENOVIVaultSession;
import com.lanvebex.enovaultclientjava.vdk0vaultclient.ENOVIVaultSessionFactory;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebException;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDocument;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.pprdispatcherjclient.pprdjcservices.ServerToken;
import com.lanvebex.pprdispatcherjclient.pprdjcservices.ServerTokenProvider;
import com.lanvebex.pprdispatcherjclient.pprdjcservices.SessionToken;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

/**
 * Holds no instance state; the only state shared between calls is the flag read once at class
 * load.
 */
public class VaultUtilities {

	/**
	 * Role prefixes that getVaultSessionOld puts in front of session ids, so master and non-master
	 * sessions to the same server get different ids.
	 */
	private final static String VAULT_MASTER_ID = "VAULT_MASTER";
	private final static String VAULT_SLAVE_ID = "VAULT_SLAVE";

	private final static String TRACE_NAME = "ENOVWebSrvr.EWS0Infra.VaultUtilities";
	
	/**
	 * Boolean.getBoolean is true only when the system property WFL_MultiUserVault equals "true",
	 * ignoring case; it is read once at class load, so setting the property later has no effect.
	 */
	private static boolean	MU_VAULT = Boolean.getBoolean("WFL_MultiUserVault");

	public VaultUtilities()
	{
	}
	
	
	
    public static String getDefaultVaultName() {
        
        String prefix = "VaultClient";        
        String aliasName = null;  
        String vaultName = null;
        String vaultHost = null;
        WSTrace wsTrace = WSTraceMgr.startMethod(TRACE_NAME,"VaultUtilities::getDefaultVaultName"); 
       
        try { 
            Properties vaultProperties = getVaultProperties();                      
            // The alias selects which keys are read: for alias A the lookups are
            // VaultClient_A_WriteVaultServerName and VaultClient_A_WriteVaultServerHostName. If
            // the alias key is missing the keys contain the text null and find nothing unless such
            // keys exist.
            aliasName = vaultProperties.getProperty(prefix + "_DefaultAliasName");  
            String aliasPrefix = prefix + "_" + aliasName + "_";
            vaultName = vaultProperties.getProperty(aliasPrefix + "WriteVaultServerName");
            wsTrace.println("vaultName " + vaultName);
            vaultHost = vaultProperties.getProperty(aliasPrefix + "WriteVaultServerHostName");
            wsTrace.println("vaultHost " + vaultHost);                  
            // A host of exactly XXXXXX makes the method report no default vault, returning null
            // even when a server name was configured.
            if ("XXXXXX".equals(vaultHost)) {
                vaultName = null; 
            }
        } finally {
            wsTrace.endMethod();
        }
        return vaultName;
    }  
    
	public static int getVaultBlockSize() {
		// Default of 1048576 bytes; a configured value such as 65536 replaces it, while a
		// non-numeric value throws NumberFormatException, which is printed and leaves the default
		// in place.
		int blockSize = 1024*1024;
		try {
			Properties properties = getVaultProperties();  
			String value = properties.getProperty("VaultClient_BlockSize");
			if (null != value) {
				blockSize = Integer.parseInt(value);
			}
		}
		catch(Exception e) {
		    e.printStackTrace(System.out);
		}
		return blockSize;
	}
    
	/**
	 * Uses the file named by VaultClient_PropertiesFileName inside the folder
	 * VaultClient_PropertiesFilePath only when both system properties are set and both folder and
	 * file exist; every other case falls back to VaultClient.properties through
	 * PropertyManager.loadProperties. Any exception gives an empty Properties, so callers see null
	 * for every key instead of a failure.
	 */
	private static Properties getVaultProperties() {
		Properties result;
		try {
			final String fileName = System.getProperty("VaultClient_PropertiesFileName");
			final String filePath = System.getProperty("VaultClient_PropertiesFilePath");
			if (null != fileName  &&  null != filePath) {
				WSTraceMgr.println("VaultClient_PropertiesFileName: " + fileName);
				WSTraceMgr.println("VaultClient_PropertiesFilePath: " + filePath);
				final File folder = new File(filePath);
				if (folder.exists()) {
					final File file = new File(folder, fileName);
					if (file.exists())
						result = PropertyManager.getProperties(file);
					else {
						WSTraceMgr.printError("File does not exist: " + file);
						result = PropertyManager.loadProperties("VaultClient.properties");
					}
				}
				else {
					WSTraceMgr.printError("Directory does not exist: " + folder);
					result = PropertyManager.loadProperties("VaultClient.properties");
				}
			}
			else
				result = PropertyManager.loadProperties("VaultClient.properties");
		}
		catch(Exception e) {
			result = new Properties();
			WSTraceMgr.printError(e);
		}
		return result;
	}
    
    
    
    /**
     * Copies the bound document into filePath and returns that path, or null when the provider,
     * session, binding or copy fails; errors are logged, never thrown. Reads open the session as
     * transaction master.
     */
    public static String getFileFromVault(String filePath, byte[] vaultDocUUID, ENOVILogonToken logonToken)
    {
        String vaultFilePath = null;
        ENOVIVaultSession session = null;
        // createSTP returns null when the provider cannot be built; that null is passed on, and
        // only the finally block checks for it.
        ServerTokenProvider stp = createSTP(logonToken);
        
        try {
            session = getVaultSession(true, stp);
            if (session != null) {
               ENOVIVaultDocument vdoc = bindDocument(session, vaultDocUUID, stp);
                if ( vdoc != null) {
                    vdoc.openRead();
                    vdoc.copyToLocalFile(filePath, false);
                    vdoc.close();
                    vaultFilePath = filePath;
                 } else
                    WSTraceMgr.printError("Vault document is null");   
           } else
                WSTraceMgr.printError("Vault Session is null");
        } catch ( Exception e ) {
            WSTraceMgr.printError(e);
        } finally {
            // The session is ended before the server token it was obtained with is released; both
            // steps run even after a failure, and releaseVaultSession accepts a null session.
            releaseVaultSession(session);
            if (stp != null)
            	stp.releaseServerToken();
        }               
        return vaultFilePath;
    } // end method getFileFromVault
    

    
    /**
     * Reads the whole document into one array sized from getSize, so the full content is held in
     * memory; returns null on any failure.
     */
    public static byte[] getFileFromVault(byte[] vaultDocUUID,
                                          ENOVILogonToken logonToken)
    {
        byte[] data = null;
        
        ENOVIVaultSession session = null;
        ServerTokenProvider stp = createSTP(logonToken);
        
        try {
          session = getVaultSession(true, stp);
          if (session != null) {
            ENOVIVaultDocument vdoc = bindDocument(session, vaultDocUUID, stp);
            if ( vdoc != null) {
              byte[] buffer = new byte[vdoc.getSize()];
              vdoc.openRead();
              vdoc.read(buffer);
              vdoc.close();
              // data is assigned only after close returns, so an exception in openRead, read or
              // close leaves the result null.
              data = buffer;
            } else
              WSTraceMgr.printError("Vault document is null");
          } else
            WSTraceMgr.printError("Vault Session is null");
        } catch ( Exception e ) {
          WSTraceMgr.printError(e);
        } finally {
          releaseVaultSession(session);
          if (stp != null)
        	  stp.releaseServerToken();
        }
        return data;
    } // end method getFileFromVault
    
    
    
    /**
     * Both public senders pass their payload to sendDataToVault, which picks the write call from
     * the runtime type of the payload.
     */
    public static boolean sendFileToVault(File file, byte[] vaultDocUUID, ENOVILogonToken logonToken) {
    	return sendDataToVault(file, vaultDocUUID, logonToken);
    }
    
    
    public static boolean sendFileContentsToVault(byte[] data, byte[] vaultDocUUID, ENOVILogonToken logonToken) {
    	return sendDataToVault(data, vaultDocUUID, logonToken);
    }
    
    
    /**
     * Replaces the vault document's content from a byte array or a local file and returns true
     * once the document is closed; any exception leaves the result false. Unlike the readers it
     * opens a non-master session.
     */
    private static boolean sendDataToVault(Object data, byte[] vaultDocUUID, ENOVILogonToken logonToken) 
    {
        final String meth = "VaultUtilities::sendDataToVault";
        WSTrace wsTrace = WSTraceMgr.startMethod(TRACE_NAME, meth);
    	ENOVIVaultSession session = null;
        ServerTokenProvider stp = null;
    	boolean success = false;

    	try {
            stp = createSTP(logonToken);
    		session = getVaultSession(stp);

    		if (session != null) {

    			ENOVIVaultDocument vdoc = bindDocument(session, vaultDocUUID, stp);
    			if ( vdoc != null ) {   				
    				// The document is opened before the payload type is examined, so it is opened
    				// and closed even when data is neither byte[] nor File.
    				vdoc.openWrite(0, true);
                    if (data instanceof byte[]) {
                    	wsTrace.println("writing byte[]");
                        vdoc.write(((byte[])data));
                    } 
                    else if (data instanceof File) {
                    	File f = (File)data;
                    	wsTrace.println("writing data from file: " + f);
                        vdoc.copyFromLocalFile(f.getAbsolutePath(), false);
                    }
    				vdoc.close();
    				wsTrace.println("data successfully sent to vault"); 
    				// Set only after close returns, so a failure in write, copyFromLocalFile or
    				// close reports false.
    				success = true;
    			}
    			else {
    				WSTraceMgr.printError("ERROR! Vault document is null");
    			}				

    		} 
    		else {
    			// couldn't get the session
    			WSTraceMgr.printError("ERROR! Vault session is null..."); 

    		}
    	}
    	catch (Exception e) {
    		WSTraceMgr.printError(e);
    	}
    	finally {
    		releaseVaultSession(session);
            if (stp != null)
            	stp.releaseServerToken();
            wsTrace.endMethod();
    	}				

    	return success;
    } // end method sendDataToVault
    

    /**
     * Returns the document content as bytes, or null when the document has no vault UUID or the
     * download fails.
     */
    public static byte[] extractFile(ENOVIDocument doc, ENOVILogonToken logonToken)
    {
		final String meth = "VaultUtilities::extractFile";
		WSTrace wsTrace = WSTraceMgr.startMethod(TRACE_NAME, meth);
			
        byte[] data = null;
        try {
            byte[] vaultDocUUID = doc.getVaultDocUUID();   
            // Concatenating a byte array prints its type and identity hash, not its contents.
            wsTrace.println("V_VaultDoc = " + vaultDocUUID);
            if (vaultDocUUID != null ) {
                data = getFileFromVault(vaultDocUUID, logonToken);
            }
        } finally {
            wsTrace.endMethod();
        }
        return data;
    } // end method extractFile
    
    /**
     * Returns a local copy under pathToSave named by getExtractFilename, reusing an existing copy
     * when it is current and otherwise downloading a fresh one through extractDocFile.
     */
    public static File extractFile(ENOVIDocument doc, String pathToSave, ENOVILogonToken logonToken)
    {
		final String meth = "VaultUtilities::extractFile";
		WSTrace wsTrace = WSTraceMgr.startMethod(TRACE_NAME, meth);

		File fullPath = null; 
		File newFile;
		try {
			String extractFilename = getExtractFilename(doc);

			newFile = new File(pathToSave,extractFilename);
			String strPath = newFile.getAbsolutePath();
			
			wsTrace.println("newFile = " + newFile);
		    wsTrace.println("newFile.exists() = " + newFile.exists()); 
		    if (newFile.exists()) {
		          wsTrace.println("The last modified date on the file " + strPath + " as a long is " + newFile.lastModified());
		          Date vaultLastModifiedDate = doc.getLastModified();
		          wsTrace.println("doc.getLastModified() = " + vaultLastModifiedDate);
		          if (vaultLastModifiedDate != null) {
		              wsTrace.println("The last modified date in Date form for the file from the vault is " + vaultLastModifiedDate.toString());
		              wsTrace.println("The last modified date in long form for the file from the vault is " + vaultLastModifiedDate.getTime());
		              // The local copy is kept when the vault time is not newer: vault 1000 ms
		              // against local 2000 ms returns the existing file, vault 3000 ms deletes it
		              // and falls through to a new download. With no vault date the file is
		              // neither reused nor deleted here.
		              if (vaultLastModifiedDate.getTime() <= newFile.lastModified()) {
		                wsTrace.println("There is no need to extract the file from vault");
		                
		                return newFile;
		              } else {
		                wsTrace.println("File must be re-extracted.  Erasing current copy.");
		                newFile.delete();
		              }
		            }
		    }
		    
		    byte[] vaultDocUUID = doc.getVaultDocUUID();   
	        wsTrace.println("V_VaultDoc = " + vaultDocUUID); 
			// Without a UUID there is nothing to fetch, so null is returned, including when a
			// stale copy was just deleted.
			if (vaultDocUUID == null) 
			      fullPath = null;
	        else {
	    		long startTime = System.currentTimeMillis();
	    		fullPath = extractDocFile(pathToSave, extractFilename, vaultDocUUID, logonToken);
	    		long endTime = System.currentTimeMillis();
	    		wsTrace.println("extracting document " + extractFilename + " consumed " + (endTime - startTime) + " milliseconds.");
	        }
		} finally {
			wsTrace.endMethod();
		}
        return fullPath;
    } // end method extractFile
    
    /**
     * Builds the cache name as id.revision.iteration.filename. For id A1, revision -A, iteration 3
     * and file name my report.pdf the result is A1.0A.3.my_report.pdf. A missing id or file name
     * gives a timestamp name ending in .blob, which never matches an earlier copy, so such
     * documents are downloaded on every call.
     */
    private static String getExtractFilename(ENOVIDocument doc) {
        
    	final String meth = "VaultUtilities::getExtractFilename";
		WSTrace wsTrace = WSTraceMgr.startMethod(TRACE_NAME, meth);
	      
		try {
	    	String V_id = doc.getID();
	    	wsTrace.println("V_ID = " + V_id);
	    	if (V_id == null) {
	    		return String.valueOf(System.currentTimeMillis()) + ".blob";
	    	}
	    	
	    	String V_version = doc.getRevision();
	    	wsTrace.println("V_version = " + V_version);
	    	if (V_version != null)
	    		V_version = V_version.replace('-', '0');
	    	else
	    		V_version = "";
	    	
	    	String V_doc_iter_num = doc.getIteration();
	    	wsTrace.println("V_doc_iter_num = " + V_doc_iter_num);
	    	if (V_doc_iter_num == null)
	    		V_doc_iter_num = "";
	    	
	    	String V_last_ci_name = doc.getFilename();
	    	wsTrace.println("V_last_ci_name = " + V_last_ci_name);
	    	if (V_last_ci_name == null) {
	    		return String.valueOf(System.currentTimeMillis()) + ".blob";
	    	}
	    	
	        // the cache name is built from
	        // 'id + version + iteration + file name'
	    	final String extractFileName = V_id + "." + V_version + "." +
	    	V_doc_iter_num + "." +
	    	V_last_ci_name;
	    	// Spaces, colons and both kinds of slash become underscores, so the name stays a
	    	// single path element under pathToSave.
	    	String tmpCache = extractFileName.replace(' ', '_').replace(':', '_')
	    			.replace('/', '_').replace('\\', '_');
	    	wsTrace.println("Extract File Name :" + tmpCache); 
	    	
	    	return tmpCache;
		} finally {
			wsTrace.endMethod();
		}
    }
    
    /**
     * Downloads under a temporary name doc<millis> first and then renames it to extractFileName,
     * so an unfinished download never sits under the cache name. Returns the final file, the
     * temporary file when renaming failed and no target file exists, or null when the download
     * failed.
     */
    private static File extractDocFile(String pathToSave, String extractFileName,
            byte[] vaultDocUUID, ENOVILogonToken logonToken)
    {
        final String meth = "VaultUtilities::extractDocFile";
        WSTrace wsTrace = WSTraceMgr.startMethod(TRACE_NAME, meth);
        
        File oldFile = null;
        try {
			String tmp = "doc" + System.currentTimeMillis();
	        File tmpFile = new File(pathToSave,tmp);
	        String filePath = tmpFile.getAbsolutePath();
	        String vaultFilePath = null;
	        wsTrace.println("Extract to filePath = " + filePath); 
		    // Downloads that share the same logon token object run one at a time; calls with
		    // different token objects are not serialized.
		    synchronized(logonToken) {
		        vaultFilePath = getFileFromVault(filePath, vaultDocUUID, logonToken);
		    }
		
		    if (vaultFilePath != null) {
		        oldFile = tmpFile;
		        File newFile = new File(pathToSave, extractFileName);
		        // File.renameTo behaves differently across platforms and can fail when the target
		        // already exists; that case keeps the existing file and removes the temporary one.
		        if (!oldFile.renameTo(newFile)) { //rename to save name
		          // couldn't rename to the filename. A file with the 
		          // filename may already exist...if so, delete the 
		          // temporary file and keep the existing one,
		          // otherwise keep the temporary file
		          
		          if (newFile.isFile()) {
		            tmpFile.delete();
		            oldFile = newFile;
		          }
		        } else {
		          oldFile = newFile;
		        }
		        vaultFilePath = oldFile.getAbsolutePath();
		        wsTrace.println("Cached file path = " + vaultFilePath); 
		    } else {
		        oldFile = null;
		        wsTrace.println("Failed to get file from vault"); 
		    }
        } finally {
		    wsTrace.endMethod();
        }
	    return oldFile;
    } // end method extractDocFile
    
     /**
     * Convenience method for getting a vault session that is not
     * the transaction master.
     */
    static ENOVIVaultSession getVaultSession(ServerTokenProvider stp)
    {
    	return getVaultSession(false, stp);
    }
    
    
    /**
     * Gets a vault session either in the multi-user way or in the
     * server token based way, depending on the WFL_MultiUserVault setting
     */
    static ENOVIVaultSession getVaultSession(boolean iIsTransactionMaster, ServerTokenProvider stp)
    {
		// The same flag also selects the bindDocument overload, so a session and the documents
		// bound through it always use the same mode.
		return MU_VAULT ? getVaultSessionNew(iIsTransactionMaster, stp) : getVaultSessionOld(iIsTransactionMaster, stp);
    }
    
    /**
     * Gets a vault session using the host, port and server id of the
     * server token supplied by the passed in server token provider
     */
    private static ENOVIVaultSession getVaultSessionOld(boolean iIsTransactionMaster, ServerTokenProvider stp)
    {
        WSTrace wsTrace = WSTraceMgr.startMethod(TRACE_NAME,"VaultUtilities::getVaultSessionOld");       
        try {                                                                                                                                                                                                  

            wsTrace.println("iIsTransactionMaster = [" + iIsTransactionMaster + "]");  
        
            // A null provider throws here; the exception is caught below and the method returns
            // null.
            ServerToken st = stp.getServerToken();
            if (st == null) {
            	wsTrace.printError("Failed to get server token");
            	return null;
            }
            	
            String strHost = st.getHost();
            wsTrace.println("serverHost = [" + strHost + "]");  
            
            int port = st.getPort();    
            wsTrace.println("serverPort = [" + port + "]");     

            String sServerMarker = st.getServerId();
            wsTrace.println("serverMarker = [" + sServerMarker + "]");                         
            
            // Joins role prefix, server id, host and port: server id S1 on host h, port 1234, as
            // master gives VAULT_MASTERS1:h:1234.
            String sID; 
            if(iIsTransactionMaster)
            	sID = VAULT_MASTER_ID + sServerMarker + ":" + strHost + ":" + port;
            else
            	sID = VAULT_SLAVE_ID + sServerMarker + ":" + strHost + ":" + port;
   
            return ENOVIVaultSessionFactory.getVaultSession(sID,
                                                            sServerMarker, 
                                                            strHost, 
                                                            port, 
                                                            iIsTransactionMaster);
        } catch (Exception e) {
            wsTrace.printError(e);
        } finally {
            wsTrace.endMethod();
        }
        return null;       
    }
   
    /**
     * Gets a vault session in the multi-user way, passing the server
     * token provider to the session factory
     */
    private static ENOVIVaultSession getVaultSessionNew(boolean iIsTransactionMaster, ServerTokenProvider stp)
    {
    	ENOVIVaultSession vaultSession = null;

		WSTrace wsTrace = WSTraceMgr.startMethod(TRACE_NAME, "VaultUtilities::getVaultSessionNew");
		try {
			// Here the provider itself goes to the factory instead of its host, port and server
			// id; any exception is logged and gives null.
			vaultSession = ENOVIVaultSessionFactory.getVaultSession(stp, iIsTransactionMaster);
		} catch (Exception e) {
			wsTrace.printError(e);
		} finally {
			wsTrace.endMethod();
		}

		return vaultSession;
    }

    
    /**
     * Convenience method to release a vault session
     */
    static void releaseVaultSession(ENOVIVaultSession session)
    {
        WSTrace wsTrace = WSTraceMgr.startMethod(TRACE_NAME,"VaultUtilities::releaseVaultSession");    
        try {                                                                                                                                                                                                  
            // A null session, left by a failed getVaultSession call, is skipped, so callers can
            // release unconditionally in finally; errors while ending a session are logged, not
            // thrown.
            if ( session != null )
                ENOVIVaultSessionFactory.endVaultSession(session);
        } catch (Exception e) {
            wsTrace.printError(e);
        } finally {
            wsTrace.endMethod();
        }
    }
	
    /**
     * Builds the provider by class name through its SessionToken constructor, so no compile-time
     * reference to that class is needed. Any failure, including a missing class or a null
     * logonToken, is logged and yields null.
     */
    static ServerTokenProvider createSTP(ENOVILogonToken logonToken)
    {
    	ServerTokenProvider result = null;
    	try {
			final Class<?> clas = Class.forName("com.lanvebex.vpm.infrastructure.EnoviaServerTokenProvider");
			final Constructor<?> ctor = clas.getDeclaredConstructor(SessionToken.class);
			result = (ServerTokenProvider)ctor.newInstance(logonToken.getSessionToken());
    	}
    	catch(Exception e) {
    		WSTraceMgr.printError(e);
    	}
    	return result;
	}
	
    // errors while binding are logged and yield null
	static ENOVIVaultDocument bindDocument(ENOVIVaultSession session, byte[] vaultDocUUID, ServerTokenProvider stp)
	{
		ENOVIVaultDocument result = null;
		try {
			// Errors as well as exceptions are caught. In multi-user mode the provider is passed
			// along with the UUID; otherwise only the UUID is used.
			result = MU_VAULT ? session.bindDocument(vaultDocUUID, stp) : session.bindDocument(vaultDocUUID);
		}
		catch(Throwable t) {
			WSTraceMgr.printError(t);
		}
		return result;
	}
	
  	// ***************************************************************************
	// *********** Gets a VaultDocOutputStream to a Vault Document *****************
	// ***************************************************************************
	public static VaultDocOutputStream getVaultDocOutputStream(byte[] vaultDocUUID, ENOVILogonToken logonToken)
					throws ENOVWebException
	{
		WSTrace wsTrace = WSTraceMgr.startMethod(TRACE_NAME, "VaultUtilities::getVaultDocOutputStream");
		try {
			// init runs before the stream is returned; if it throws ENOVWebException the exception
			// reaches the caller and no stream is handed out.
			final VaultDocOutputStream result = new VaultDocOutputStream(vaultDocUUID, logonToken);
			result.init();
			return result;
		}
		finally {
			wsTrace.endMethod();
		}
	}
	
	// ***************************************************************************
	// ********** Gets a VaultDocInputStream from a Vault Document *****************
	// ***************************************************************************
	public static VaultDocInputStream getVaultDocInputStream(byte[] vaultDocUUID, ENOVILogonToken logonToken)
				throws ENOVWebException
	{
		WSTrace wsTrace = WSTraceMgr.startMethod(TRACE_NAME, "VaultUtilities::getVaultDocInputStream");
		try {
			// As with the output stream, init must succeed before the caller receives the stream.
			final VaultDocInputStream result = new VaultDocInputStream(vaultDocUUID, logonToken);
			result.init();
			return result;
		}
		finally {
			wsTrace.endMethod();
		}
	}



    /**
     * Flattens the error stack into strings, using toString for entries without a message. A null
     * or empty stack gives the one-element array No messages, so callers never receive an empty
     * array.
     */
    static String[] extractMessages(ENOVIVaultError vae)
    {
      Vector msgs = new Vector(10);
      Enumeration enumer = vae.getStack();
      while (enumer != null && enumer.hasMoreElements()) {
        // Every stack element is cast to ENOVIVaultError; any other element type throws
        // ClassCastException.
        ENOVIVaultError e = (ENOVIVaultError)enumer.nextElement();
        String msg = e.getMessage();
        if (msg == null)
          msg = e.toString();
        msgs.addElement(msg);
      }
      if (msgs.size() == 0) {
        msgs.addElement("No messages");
      }
      String[] messages = new String[msgs.size()];
      msgs.copyInto(messages);
      return messages;
    } // end method extractMessages
	
} // end class VaultUtilities
