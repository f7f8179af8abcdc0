package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebException;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * This interface defines the interface implemented by comp0infra  in order to provide authentication services.
 */
public interface ENOVIAuthentication 
{
    /**
     * Attempt to authenticate the user specified to the vault corresponding to the server as specified by the parameters.
     * Users / passwords are defined in the comp0infra config file and there is a default user defined. A null userName, null
     * password or empty userName, empty password indicate that default authentication should be used.
     * A server name must always be specified (vaults are defined differently in different implementations but there is always a
     * logon point.
     * @param userName User name
     * @param password Password
     * @param serverName Server name
     * @return ENOVILogonToken representing the logon, or null in case of failure
     */
    public ENOVILogonToken simpleAuthenticate ( String userName, String password, String serverName ) ;
    
    /**
     * Attempt to authenticate the user specified to the vault corresponding to the server as specified by the parameters.
     * Users / passwords are defined in the comp0infra config file and there is a default user defined. A null user, null
     * password or empty user, empty password indicate that default authentication should be used.
     * A server must always be specified (vaults are defined differently in different implementations but there is always a
     * logon point.
     * @param userName User name
     * @param password Password
     * @param serverName Server name
     * @param role An optional role to be assigned to the session
     * @return ENOVILogonToken representing the logon, or null in case of failure
     */
    public ENOVILogonToken simpleAuthenticate ( String userName, String password, String serverName, String role ) ;
    
    /**
     * Attempt to authenticate the user specified to the vault corresponding to the server as specified by the parameters.
     * Users / passwords are defined in the comp0infra config file and there is a default user defined. A null user, null
     * password or empty user, empty password indicate that default authentication should be used.
     * A server must always be specified (vaults are defined differently in different implementations but there is always a
     * logon point. The locale indicates what the client locale is, which implementations should use to set their locales (if relevant).
     * In using the server infrastructure via a client interface, the locale should be set identical to that of the user's device.
     * @param userName User name
     * @param password Password
     * @param serverName Server name
     * @param role An optional role to be assigned to the session
     * @param locale A locale representing the end user's locale
     * @return ENOVILogonToken representing the logon, or null in case of failure
     */
    public ENOVILogonToken simpleAuthenticate ( String userName, String password, String serverName, String role, Locale locale) ;
    /**
     * Create a logon token based on the auth type and parameters specified in the hashtable
     * @param parms Contains parameters necessary for an environment to authenticate the user
     * @return ENOVILogonToken object representing the new login
     */
    public ENOVILogonToken createToken (Hashtable parms) ;
    /**
     * Create a new token based on the auth type and parameters specified in the hashtable
     * @param parms Generic parameters
     * @param clientLocale Locale on the client side
     * @return ENOVILogonToken representing the created token
     */
    public ENOVILogonToken createToken (Hashtable parms, Locale clientLocale) ;
    /**
     * Authenticates a user based on the LoginAdapter classes that have been defined; this method is called
     * in all requests where it is necessary to carry a logon token, for each new request.  It also honors transaction
     * type and vault definitions for a specific implementation. It is able to handle anonymous logon, where vault is 2phase and transaction type is NOT 2 phase.
     *
     * @param userName User name
     * @param password Password
     * @param vault  The vault
     * @exception ENOVWebException Thrown on error authenticating user
     * @return ENOVILogonToken object that represents valid login pointing to a valid vault or error returned from vault
     */
    public ENOVILogonToken authenticateUser (String userName, String password, String vault, Locale clientLocale) throws ENOVWebException ;
    /**
     * Returns a list of the role-project combinations that are valid for this logon token. In addition, a vector of roles that can be selected
     * are provided
     * @param credentials Logon token (should be valid, not checked)
     * @param roleList Vector of valid roles
     * @param proList Vector of valid projects
     */
    public void getRoleAndProjectList ( ENOVILogonToken credentials, Vector roleList, Vector proList) ;
    /**
     * Set the user role and project to that specified, for the credentials specified
     * @param role Valid role
     * @param project Valid project
     * @param vaultCredentials Vault credentials
     * @exception ENOVWebException Thrown on error setting role
     */
    public void setUserRoleAndProject (String role, String project, ENOVILogonToken vaultCredentials) throws ENOVWebException ;
    /**
     * Set the user role based on that specified, for the credentials specified
     * @param role Role
     * @param vaultCredentials Vault credentials
     * @exception ENOVWebException Thrown on error setting role
     */
    public void setUserRole (String role, ENOVILogonToken vaultCredentials) throws ENOVWebException ;
}
