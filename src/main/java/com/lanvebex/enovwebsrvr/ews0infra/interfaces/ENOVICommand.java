package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

/**
 * ENOVICommand runs a named server command on an object.
 */
public interface ENOVICommand {
	/**
	 * Sets the name of the command to run
	 * @param name Command name
	 */
	public void setCommandName(String name);
	/**
	 * Adds a parameter of the command
	 * @param name Parameter name
	 * @param value Parameter value
	 */
	public void addParameter(String name, Object value);
	/**
	 * Sets the object the command runs on
	 * @param uuid UUID of the object
	 */
	public void setObject(String uuid);
	/**
	 * Runs the command
	 * @return true if it succeeded else false
	 */
	public boolean execute();
	/**
	 * Gets the messages of the last run
	 * @return Array of messages
	 */
	public String[] getMessages();
	/**
	 * Gets a result of the last run
	 * @param name Result name
	 * @return Object containing the value, or null
	 */
	public Object getResultValue(String name);
}
