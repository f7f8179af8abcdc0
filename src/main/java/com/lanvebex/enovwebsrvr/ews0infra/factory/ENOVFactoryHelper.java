package com.lanvebex.enovwebsrvr.ews0infra.factory;

import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.utils.PropertyManager;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * ENOVFactoryHelper finds and invokes, by reflection, the constructors and methods
 * of the classes that the factories and the data objects name.
 */
public class ENOVFactoryHelper
{
	private static final String FACTORIES_FILE = "ENOVWebFactories";

	/**
	 * Gets the public constructor of a class
	 * @param className Fully qualified class name
	 * @param paramTypes Parameter types of the constructor
	 * @return Constructor, or null when the class or the constructor is not there
	 */
	public static Constructor getFactoryConstructor(String className, Class[] paramTypes)
	{
		try {
			return Class.forName(className).getConstructor(paramTypes);
		}
		catch (Exception e) {
			WSTraceMgr.println("No constructor for " + className + ": " + e);
			return null;
		}
	}

	/**
	 * Creates an object through a constructor
	 * @param constr Constructor to invoke
	 * @param args Constructor arguments
	 * @return the new object, or null when the constructor failed
	 */
	public static Object invokeObjectConstructor(Constructor constr, Object[] args)
	{
		try {
			return constr.newInstance(args);
		}
		catch (Exception e) {
			WSTraceMgr.printError(e);
			return null;
		}
	}

	/**
	 * Gets a public method of a class
	 * @param className Fully qualified class name
	 * @param methodName Method name
	 * @param paramTypes Parameter types of the method
	 * @return Method, or null when the class or the method is not there
	 */
	public static Method getClassMethod(String className, String methodName, Class[] paramTypes)
	{
		try {
			return Class.forName(className).getMethod(methodName, paramTypes);
		}
		catch (Exception e) {
			WSTraceMgr.println("No method " + methodName + " for " + className + ": " + e);
			return null;
		}
	}

	/**
	 * Invokes a method
	 * @param method Method to invoke
	 * @param instance Object to invoke it on, null for a static method
	 * @param args Method arguments
	 * @return the method's result, or null when the method failed
	 */
	public static Object invokeObjectMethod(Method method, Object instance, Object[] args)
	{
		try {
			return method.invoke(instance, args);
		}
		catch (Exception e) {
			WSTraceMgr.printError(e);
			return null;
		}
	}

	/**
	 * Creates the engine that ENOVWebFactories.properties names under a key
	 * @param engineKey Key of the engine class name
	 * @param defaultClass Class used when the key is not set, or null
	 * @param token Logon token handed to the engine's constructor
	 * @return the engine, or null when none could be created
	 */
	static Object createEngine(String engineKey, String defaultClass, ENOVILogonToken token)
	{
		String className = PropertyManager.getStringValue(FACTORIES_FILE, engineKey, defaultClass);
		if (className == null) {
			WSTraceMgr.printError("No " + engineKey + " in " + FACTORIES_FILE + ".properties");
			return null;
		}
		Constructor constr = getFactoryConstructor(className, new Class[] {ENOVILogonToken.class});
		return (constr == null) ? null : invokeObjectConstructor(constr, new Object[] {token});
	}
}
