package com.lanvebex.enovwebsrvr.ews0infra.infra;

import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVFactoryHelper;
import com.lanvebex.enovwebsrvr.ews0infra.factory.ENOVTypeFactory;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIType;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIWebTypeMapper;
import com.lanvebex.enovwebsrvr.ews0infra.utils.PropertyManager;
import com.lanvebex.enovwebsrvr.ews0infra.utils.ResourceManager;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 * ENOVBaseDataObject.java
 *
 *
 * Base object implementation
 */
public abstract class ENOVBaseDataObject implements ENOVIDataObject
{
	private static final String TRACE_NAME = "ENOVWebSrvr.EWS0Infra.ENOVBaseDataObject";


	// Object definition
	protected ENOVIType _type;
	protected String _webType;
	protected ENOVILogonToken _token;
	protected ENOVWebType _webTypeDef;
	protected Object _itfImpl;

	/**
	 * Constructor
	 *
	 * @param iWebType - [IN] String - Object type
	 * @param iType - [IN] ENOVIType - Internal type to use for this object
	 * @param iToken - [IN] ENOVILogonToken - User context
	 */
    public ENOVBaseDataObject(String iWebType, ENOVIType iType, ENOVILogonToken iToken)
    {
    	_webType = iWebType;
    	_token = iToken;
    	_type = iType;
    	// Must run after _webType and _type are set, because getObjectType() reads _webType and
    	// falls back to _type.getName() when it is null.
    	_webTypeDef = ENOVWebType.getWebType(getObjectType());
    }

    /**
	 * postCreateInit() method for ENOVIDataObject interface.
	 * -> called after object was created
	 */
	public void postCreateInit()
	{
		// Add to cache if needed
		// Only the read specific objects are cachable
		ENOVTypeMask mask = _type.getMask();
		CacheManager cacheMgr = _token.getCacheManager();
		if ((cacheMgr != null) && (ENOVTypeMask.READ_MASK.equals(mask)))
		{
			// Only objects typed with exactly READ_MASK are added, and the add happens before any
			// remapping of the web type below.
			cacheMgr.add(this, mask);
		}

		// To resolve actual object type
		// Get the web type mapper (if any)
		ENOVIWebTypeMapper typeMapper = _webTypeDef.getWebTypeMapper();
		if (typeMapper != null)
		{
			String computedWebType = typeMapper.computeWebType(this);
			// A null or unchanged computed type leaves the object as constructed.
			if (computedWebType != null && !(computedWebType.equals(_webType)) )
			{
				_webType = computedWebType;

				// First get the type from the type engine
				// because on top of the web type for the associated
				// business type, we can get a modeling type
				// (ex: VPLMCfg VPMReference specific modeling type)
				ENOVIType lType = ENOVTypeFactory.getTypeEngine(_token).getType(_webType, mask);
				if (lType != null)
				{
					_type = lType;
				}

				// Get the new object web type to account for change
				_webTypeDef = ENOVWebType.getWebType(getObjectType());
			}

		}
	}

    /**
	 * getLogonToken() method for ENOVIDataObject interface.
	 *
	 * @return ENOVILogonToken - Context (token) related to object
	 */
	public ENOVILogonToken getLogonToken()
	{
		return _token;
	}

	/**
	 * getWebType() method for ENOVIDataObject interface.
	 *
	 * @return ENOVWebType
	 */
	public ENOVWebType getWebType()
	{
		return _webTypeDef;
	}

    /**
     * getWebTypeObjectName() method
     *   -> return the internal name for object given its web type definition
     * @param iObjName - [IN] String - object name
     * @return String - name resolved by the web type definition
     */
    protected String getWebTypeObjectName(String iObjName)
    {
        return _webTypeDef.getObjectName(_token, iObjName);
    }

    /**
     * valueToString() method for loading an attribute value for display purpose
     *
     * @param iValue - value to format
     * @return String - formatted value, or null for a null value
     */
	protected String valueToString(Object iValue)
    {
        String attr = null;

        if (iValue instanceof java.util.Date)
        {
            // Dates show only the date part, in MEDIUM style for the token's locale. Any time of
            // day is dropped.
            attr = DateFormat.getDateInstance(DateFormat.MEDIUM, _token.getLocale()).format((Date)iValue);
        }
        else if (iValue instanceof String[])
        {
        	String[] strs = (String[])iValue;

        	StringBuffer buf = new StringBuffer();
        	// Elements are joined with a comma and no space: {"A","B","C"} gives "A,B,C", and an
        	// empty array gives "".
        	if (strs.length > 0) buf.append(strs[0]);

        	for (int i = 1; i < strs.length; i++)
        	{
        		buf.append("," + strs[i]);
        	}
        	attr = buf.toString();
        }
        else if (iValue != null)
            attr = iValue.toString();

        // Null input gives null.
        return attr;
    }

    /**
     * getObjectRelationships() method.
     *
     * @return ENOVWebRelationships - relationships defined for this object
     */
    protected ENOVWebRelationships getObjectRelationships()
    {
    	ENOVWebRelationships rels = null;
    	// Tests _webType, not _webTypeDef. With no web type set, this returns null.
    	if(_webType != null)
    	{
    		rels = _webTypeDef.getRels();
    	}
    	return rels;
    }

    /**
     * getRelatedObjects() method.
     *   Provides access to related objects based on relationship definition
     *
     * @param iRelationships - rels defined on object
     * @param iRelName - name of relationship
     * @return Related object list
     */
    protected ENOVIDataObject[] getRelatedObjects(ENOVWebRelationships iRelationships, String iRelName)
    {
    	ENOVIDataObject relatedDataObjects[] = null;

    	if(iRelationships.isValid(iRelName))
    	{
    		if (iRelationships.isMethod(iRelName))
    		{
    	    	// get related object using invoking the handler method
    	    	Object result = invokeRelHandlerMethod(iRelationships.getHandlerClass(iRelName), iRelationships.getHandlerMethod(iRelName));
        		// A null result or one of any other type leaves relatedDataObjects null.
        		if (result instanceof ENOVIDataObject[])
        		{
        			relatedDataObjects = (ENOVIDataObject[])result;
        		}

    		}
    		else
    		{
    			// get value of related objects from the attribute key
    			String attrName = iRelationships.getRelAttribute(iRelName);
    			String target = iRelationships.getDisplayType(iRelName);
    			relatedDataObjects = getAttributeObjects(attrName, target);
    		}
    	}
    	else
    	{
        	WSTraceMgr.printError("ENOVBaseDataObject: Invalid relationship name "+iRelName+" for object type "+getObjectName());
        	// An unknown relationship name yields an empty array, not null.
        	relatedDataObjects = new ENOVIDataObject[0];
    	}

    	return relatedDataObjects;
    }

    /**
     * invokeRelHandlerMethod() method.
     *    method to invoke the handler object
     *
     * @param iClassName - Class name for instance
     * @param iMethodName - Class method name
     * @return Object - Object to use
     */
    protected Object invokeRelHandlerMethod(String iClassName, String iMethodName)
    {
    	Object result = null;
    	try
    	{
        	// Handler methods must be public and take exactly (ENOVIDataObject, ENOVILogonToken).
        	// This object and its token are the arguments.
        	Class paramTypes[] = new Class[] {ENOVIDataObject.class, ENOVILogonToken.class};
        	Object paramVals[] = new Object[] {this, _token};
	    	Class callerClass = Class.forName(iClassName);
	    	Method handlerMethod = callerClass.getMethod(iMethodName, paramTypes);
	    	Object instance = null;
	    	if (!(Modifier.isStatic(handlerMethod.getModifiers())))
	    	{
	    		// Instance methods need a public no-argument constructor, and a fresh handler
	    		// instance is created on every call.
	    		instance = callerClass.newInstance();
	    	}
	    	result = handlerMethod.invoke(instance, paramVals);
    	}
    	catch (Exception ex)
    	{
    		// Any lookup, instantiation or invocation failure is only printed and yields null,
    		// which callers end up treating as no related objects.
    		ex.printStackTrace();
    	}
    	return result;
    }

    /**
     * getAttributeObjects() method.
     *    get the attribute target object, as it's naturaly exposed by the indicated attribute
     *
     * @param iAttrName - Attribute name
     * @param iAttrTarget - targeted object display name type
     * @return ENOVIDataObject[] - array of related objects
     */
    abstract protected ENOVIDataObject[] getAttributeObjects(String iAttrName, String iAttrTarget);


	/**
	 * getItfImplClass() method.
	 * Access the implementation class for a given interface
	 *
     * @param iItfName - Interface name
     * @return String - class name to use
	 */
	protected String getItfImplClass(String iItfName)
	{
		// Get the related class name
		// First look into the web type definition
		String lClass = null;

		if (_webTypeDef != null)
		{
			lClass = _webTypeDef.getItfImplClass(iItfName);
		}
		if (lClass == null)
		{
			// Otherwise look into properties using the child class name
			// Get the child class name
	        String className = getClass().getName();
	        // lastIndexOf returns -1 for a class in the default package, so the whole name is
	        // kept.
	        String childClassName = className.substring(className.lastIndexOf(".") + 1);

	        // Fallback lookup keyed by the subclass's simple name. For a subclass com.x.PartObject
	        // and interface com.y.IPart, the property file is "PartObjectItfs" and the key is
	        // "Itf.com.y.IPart.Impl", since getInterface(Class) passes the fully qualified
	        // interface name.
	        lClass = PropertyManager.getStringValue(childClassName+"Itfs", "Itf."+iItfName+".Impl");
	    }
	    return lClass;
	}

	// Abstract methods to implement
    public abstract String getObjectName();
    public abstract String getObjectUUID();
	public abstract Object getAttrValue(ENOVIAttribute iAttr);
	public abstract void setAdHocAttrValue(String iExpName, Object iValue);
	public abstract Object getAdHocAttrValue(String iExpName, ENOVAttributeType iExpType);
	public abstract boolean setAttrValue(ENOVIAttribute iAttr, Object iValue);

	/*
	 * *****************************************************************************************************
	 *
	 * Overwritten from ENOVIDataObject
	 *
	 * *****************************************************************************************************
	 */

    /**
     * getObjectType() method of ENOVIDataObject interface
     *   -> return the web type name for object
     * @return String
     */
    public String getObjectType()
    {
    	String typeName = null;
    	// With no web type set, the internal type name stands in as the object type.
    	if(_webType != null)
    	{
    		typeName = _webType;
    	}
    	else
    	{
    		ENOVIType type = getType();
    		typeName = type.getName();
    	}
    	return typeName;
    }

    /**
     * getType() method of ENOVIDataObject interface
     *   -> return the internal typing of the current object
     */
    public ENOVIType getType()
    {
        return _type;
    }

    /**
     * getInterface() method of ENOVIDataObject interface
     *   -> return an instance of the interface implementation for the current object
     *      retrieved from the web type definition
     * @return Object
     */
    public Object getInterface()
    {
    	WSTrace trc = WSTraceMgr.startMethod(TRACE_NAME,"ENOVBaseDataObject::getInterface");

        try
        {
        	// Return the instance if already created
        	if (_itfImpl != null)
        	{
        		return _itfImpl;
        	}

        	// Create an instance of the interface implementation class
        	String className = _webTypeDef.getInterface();
        	trc.println("className = " + className);

        	if (className != null)
        	{
        		// Get the default (interface) constructor for the class
        		Class paramTypes[] = new Class[] {ENOVIDataObject.class};
        		Constructor constr = ENOVFactoryHelper.getFactoryConstructor(className, paramTypes);
        		trc.println("constr = " + constr);

    	        if (constr != null)
    	        {
                	Object paramVals[] = new Object[] {this};
    	        	_itfImpl = ENOVFactoryHelper.invokeObjectConstructor(constr, paramVals);

    	        	trc.println("_itfImpl = " + _itfImpl);

    	        	return _itfImpl;
    	        }
        	}
        }
        finally
        {
            trc.endMethod();
        }
        return null;
    }


    /**
     * getInterface() method of ENOVIDataObject interface
     *   -> return an instance of the requested interface for the current object
     * @param iInterface - [IN] Class - specific interface requested
     * @return Object
     */
    public Object getInterface(Class iInterface)
    {
    	WSTrace trc = WSTraceMgr.startMethod(TRACE_NAME,"ENOVBaseDataObject::getInterface(iInterface)");

        try
        {
        	trc.println("Current object type is "+getObjectType()+", object modeling class is "+getClass().getName());

        	// Unlike getInterface(), a new implementation instance is created on every call.
        	Object itfImpl = null;
            String itfName = iInterface.getName();

        	boolean isSupported = _webTypeDef.supportsInterface(itfName);
        	if (isSupported)
        	{
        		// Get the implementation class associated to the interface
        		String itfImplClass = getItfImplClass(itfName);
        		if (itfImplClass != null)
        		{
            		// Get the interface constructor for the class
            		Object itfImplInstance = null;
            		Class paramTypes[] = new Class[] {ENOVIDataObject.class};
            		Constructor constr = ENOVFactoryHelper.getFactoryConstructor(itfImplClass, paramTypes);

        	        if (constr != null)
        	        {
        	        	// Invoke the constructor to create a new instance
        	        	Object paramVals[] = new Object[] {this};
        	        	itfImplInstance = ENOVFactoryHelper.invokeObjectConstructor(constr, paramVals);
        	        }
        	        else
        	        {
        	        	// Try with the createXXX method
        	        	String simpleIfName = itfName.substring(itfName.lastIndexOf(".") + 1);
        	        	// Fallback factory: for interface com.y.IPart the method looked up is
        	        	// "CreateIPart" with no parameters, invoked without a target object.
        	        	Method create = ENOVFactoryHelper.getClassMethod(itfImplClass, "Create"+simpleIfName, new Class[] {});
        	        	if (create != null)
        	        	{
        	        		itfImplInstance = ENOVFactoryHelper.invokeObjectMethod(create, null, new Object[] {});
        	        	}
        	        }

        	        if (itfImplInstance == null)
        	        {
        	        	// Something went wrong
        	        	trc.println("Cannot create instance of implementation class "+itfImplClass+" for interface "+iInterface.getName());
        	        	itfImpl = null;
        	        }
        	        else
        	        {
        	        	// Ensure that instance implements the interface
            			if (iInterface.isInstance(itfImplInstance))
            			{
            				itfImpl = itfImplInstance;
            				trc.println("Implementation class " + itfImpl.getClass().getName() + " created to support interface " + itfName);
            			}
            			else
            			{
            				itfImpl = null;
            				trc.println("Implementation class " + itfImplInstance.getClass().getName() + " does not support interface " + itfName);
            			}
        	        }
        		}
        		else
        		{
        			itfImpl = null;
        			trc.println("No Implementation class for supported interface " + itfName);
        		}
        	}
        	else
        	{
        		itfImpl = null;
        		trc.println("Current object type  " + getObjectType() + " does not support interface " + itfName);
        	}
        	return itfImpl;
        }
        finally
        {
            trc.endMethod();
        }
    }


	/*
	 * *****************************************************************************************************
	 *
	 * Overwritten from ENOVWebObject
	 *
	 * *****************************************************************************************************
	 */

    /**
     * getAttributes() method for ENOVWebObject interface.
     *   Access the attribute definitions of the object type
     *
     * @return Enumeration - of attributes exposed by the object
     */
    public Enumeration getAttributes()
    {
        Enumeration attrDefs = null;

        ENOVIType type = getType();
        if (type != null)
        {
        	attrDefs = type.getAttributes();
        }
        return attrDefs;
    }

    /**
     * getAttribute() method for ENOVWebObject interface.
     *   Access a specificed attribute definition by name
     *
     * @param attrName - Attribute name
     * @return ENOVIAttribute - Attribute definition for the object
     */
    public ENOVIAttribute getAttribute(String attrName)
    {
    	ENOVIAttribute lAttrDef = null;

    	ENOVIType type = getType();
        if (type != null)
        {
        	lAttrDef = type.getAttribute(attrName);
        }
        return lAttrDef;
    }

    /**
     * getAttrString() method for ENOVWebObject interface.
     * Access an attribute value as a string format
     *
     * @param iAttrID - Attribute name
     * @return String
     */
    public String getAttrString(String iAttrID)
    {
    	String lResult = null;
    	String[] lRes = getAttrStrings(iAttrID);
        if (lRes != null && lRes.length >= 1)
        {
	    	if (lRes.length > 1)
	    	{
	    		// Several values are joined into one comma-separated string, e.g. {"A","B"} gives
	    		// "A,B". An empty array gives null, as for a missing attribute.
	    		lResult = valueToString(lRes);
	    	}
	    	else
	    	{
	    		lResult = lRes[0];
	    	}
        }
        return lResult;
    }

    /**
     * getAttrString() method for ENOVWebObject interface.
     * Access an attribute value as a string
     *
     * @param iAttrDef - Attibute definition
     * @return String
     */
    public String getAttrString(ENOVIAttribute iAttrDef)
    {
    	String lResult = null;
    	String[] lRes = getAttrStrings(iAttrDef);
        if (lRes != null && lRes.length >= 1)
        {
	    	if (lRes.length > 1)
	    	{
	    		// Same joining rule as the name-based overload.
	    		lResult = valueToString(lRes);
	    	}
	    	else
	    	{
	    		lResult = lRes[0];
	    	}
        }
        return lResult;
    }

    /**
     * getAttrStrings() method for ENOVWebObject interface.
     * Access an attribute value as a string list
     *
     * @param iAttrID - Attribute name
     * @return String[] - Values
     */
    public String[] getAttrStrings(String iAttrID)
    {
        String[] values = null;
        ENOVIAttribute theAttr = getAttribute(iAttrID);
        if (theAttr != null)
        {
	        values = getAttrStrings(theAttr);
        }
        return values;
    }


    /**
     * getAttrStrings() method for ENOVWebObject interface.
     * Access an attribute value as a string list
     *
     * @param iAttrDef - ENOVWebObj Attdribute definition
     * @return String[] - Values in array of one string or multiple (if multi-valued)
     */
    public String[] getAttrStrings(ENOVIAttribute iAttrDef)
    {
    	WSTrace trc = WSTraceMgr.startVerboseMethod(TRACE_NAME, "ENOVBaseDataObject::getAttrStrings");

        try
        {
	        Object value = getAttrValue(iAttrDef);
	        trc.printVerbose(iAttrDef.getID() + " internal value : " + value);

	    	String[] result = null;
	    	String internalString = "";

	    	// Multi-valued attributes are converted as a whole by the attribute definition. A null
	    	// value returns null, not an empty array.
	    	if (value instanceof String[])
	    	{
	        	result = iAttrDef.getExternalValues((String[])value);
	    	}
	    	else if(value != null)
	    	{
	    		// Single values
	    		result = new String[1];
	            if ((value instanceof String) || (value instanceof Boolean))
	            {
	            	internalString = value.toString();
	            	if (value instanceof Boolean)
	            	{
	            		// Booleans are looked up as "TRUE" or "FALSE", since Boolean.toString()
	            		// gives lowercase.
	            		internalString = internalString.toUpperCase();
	            	}
	            	trc.printVerbose("internalString = " + internalString);

	            	String externalString = iAttrDef.getExternalValue(internalString);
	            	trc.printVerbose("externalString = " + externalString);
	        		// This is an identity test, not equals(). Only when getExternalValue hands
	        		// back the very same String instance is the value treated as unmapped and sent
	        		// on to the web type translation. An equal but distinct String counts as a
	        		// mapped value.
	        		if (externalString != internalString)
	        		{
	        			result[0] = externalString;
	        		}
	        		else
	        		{
	        			// get possible translation given target web type and attribute
	        			// if attribute translation fails, then try with default token
	        			String trans = getWebType().getXlatValue(getLogonToken(), iAttrDef.getID(), internalString, internalString);
	        			result[0] = trans;
	        		}
	            }
	            else if (value instanceof byte[])
	            {
	            	// Byte arrays carry no encoding, assume UTF-8
	            	String val = "";
	            	try
	    	        {
		            	String encoding = "utf-8";
			            // Byte values are decoded as UTF-8. If decoding throws, the value becomes
			            // an empty string rather than failing the call.
			            val = new String((byte[])value, encoding);
	    	        }
	    	        catch (Exception e)
	    	        {
			            val = "";
	    	        }
	            	result[0] = val;
	            }
	            else
	            {
	        		result[0] = valueToString(value);
	            }
	            trc.printVerbose(iAttrDef.getID() + " external value : " + result[0]);
	    	}
	    	return result;
        }
        finally
        {
            trc.endVerboseMethod();
        }
    }

    /**
     * getAttrValue() method for ENOVWebObject interface.
     * Access an attribute value as an object
     *
     * @param iAttrID - Attribute name
     * @return Object
     */
    public Object getAttrValue(String iAttrID)
    {
    	WSTrace trc = WSTraceMgr.startVerboseMethod(TRACE_NAME, "ENOVBaseDataObject::getAttrValue");

        try
        {
        	trc.printVerbose("- iAttrID = [" + iAttrID + "]");
        	Object lValue = null;

        	// Get the attr by name
        	ENOVIAttribute lAttrDef = getAttribute(iAttrID);

        	if ( lAttrDef != null )
        	{
        		// Get the related value
        		lValue = getAttrValue(lAttrDef);
        	}
        	else
        	{
        		trc.println("ERROR! Failed to get attribute def by id: "+iAttrID);
        		lValue = null;
        	}

        	return lValue;
        }
        finally
        {
            trc.endVerboseMethod();
        }
    }

    /**
     * getAdHocAttrString() method.
     * Access an ad hoc attribute value as a string
     *
     * @param iExpName - Ad hoc attribute name
     * @return String - value, or null if none
     */
    public String getAdHocAttrString(String iExpName)
    {
    	Object value = getAdHocAttrValue(iExpName, ENOVAttributeType.STRING_TYPE);
    	String result = null;
    	if (value != null)
    	{
    		// The value is requested as STRING_TYPE, but any non-null result is still passed
    		// through String.valueOf.
    		result = String.valueOf(value);
    	}
    	return result;
    }

    /**
     * setAttrValue() method for ENOVWebObject interface.
     * Set an attribute value by attribute name
     *
     * iAttrID - name of the attribute
     * @return boolean - true is value could be set
     */
    public boolean setAttrValue(String iAttrID, Object iAttrValue)
    {
    	WSTrace trc = WSTraceMgr.startMethod(TRACE_NAME, "ENOVBaseDataObject::setAttrValue");

        try
        {
        	boolean result = false;

        	// Get the attr by name
        	ENOVIAttribute lAttrDef = getAttribute(iAttrID);

        	if ( lAttrDef != null )
        	{
        		// Set the related value
        		result = setAttrValue(lAttrDef, iAttrValue);
        	}
        	else
        	{
        		trc.println("ERROR! Failed to get attribute def by id: "+iAttrID);
        		// An unknown attribute name is reported as not set rather than thrown.
        		result = false;
        	}


        	return result;
        }
        finally
        {
            trc.endMethod();
        }
    }

    /**
     * getRelationshipNames() method for ENOVWebObject interface.
     * Return the set of exposed relationship names
     *
     * @return Enumeration
     */
    public Enumeration getRelationshipNames()
    {
    	WSTrace trc = WSTraceMgr.startMethod(TRACE_NAME, "ENOVBaseDataObject::getRelationshipNames");

        try
        {
    	    Enumeration relNames = null;
    	    ENOVWebRelationships rels = getObjectRelationships();
    	    if (rels != null)
    	    {
    	    	relNames = rels.getExposedRelNames().elements();
    	    }
    	    if (relNames == null)
    	    {
    	    	// Return an empty enumeration
    	    	Vector empty = new Vector(0);
    	    	// Callers always get an enumeration, empty when the type defines no relationships.
    	    	relNames = empty.elements();
    	    }
    	    return relNames;
        }
        finally
        {
            trc.endMethod();
        }
    }

    /**
     * getRelationshipType() method for ENOVWebObject interface.
     * Access specific web type of type associated to relationship
     *
     * @param iRelName - Relationship name
     * @return ENOVIType - object type of related objects
     */
    public ENOVIType getRelationshipType(String iRelName)
    {
    	ENOVIType relType = null;

    	// Get the relationship web type
    	String relWebType = getRelationshipWebType(iRelName);
    	if ( relWebType != null )
    	{
    		// Get the type engine
    		relType = ENOVTypeFactory.getTypeEngine(_token).getType(relWebType, ENOVTypeMask.READ_MASK);
    	}

    	return relType;
    }

    /**
     * getRelationshipWebType() method for ENOVWebObject interface.
     * Access specific web type of type associated to relationship
     *
     * @param iRelName - Relationship name
     * @return String - object type of related objects
     */
    public String getRelationshipWebType(String iRelName)
    {
    	String relType = null;
    	ENOVWebRelationships rels = getObjectRelationships();
    	if (rels != null)
    	{
    		relType = rels.getDisplayType(iRelName);
    	}
    	return relType;
    }

    /**
     * getRelationshipAlias() method for ENOVWebObject interface.
     *   Return the alias for given relationship name
     *
     * @param iRelName - relationship name
     * @return String - alias to use for display
     */
    public String getRelationshipAlias(String iRelName)
    {
    	String type = getObjectType();
    	String alias = null;

    	// Labels come from the bundle "ENOVWebLabels" plus the type name, under key
    	// "Relationship." plus the relationship name, walking up parent web types. For a type Part
    	// with parent Item, ENOVWebLabelsPart is tried before ENOVWebLabelsItem. The walk stops
    	// when a label is found or a type has no parent.
    	while (alias == null && type != null)
    	{
    		// First search Web type used to create object
			alias = ResourceManager.getStringValue(_token.getLocale(), "ENOVWebLabels"+type , "Relationship."+iRelName, null);

			// Loop to parent web type until found
			if (alias == null)
			{
				ENOVWebType webType = ENOVWebType.getWebType(type);
				type = webType.getParent();
			}
    	}
    	// With no label anywhere in the chain, the raw relationship name is shown.
    	if (alias == null)  alias = iRelName;
    	return alias;
    }

    /**
     * getRelatedObjects() method for ENOVWebObject interface.
     * Provides access to related objects based on relationship name
     *
     * @param iRelName - Relationship name to evaluate
     * @return ENOVIDataObject[] - Array of related objects
     */
    public ENOVIDataObject[] getRelatedObjects(String iRelName)
    {
    	WSTrace trc = WSTraceMgr.startMethod(TRACE_NAME, "ENOVBaseDataObject::getRelatedObjects");

        try
        {
        	trc.println("iRelName = "+iRelName);
        	ENOVIDataObject relatedDataObjects[] = null;
        	CacheManager cacheMgr = _token.getCacheManager();

        	// get related objects
        	if (cacheMgr != null)
        	{
        		// check if related objects are available in the cache
        		relatedDataObjects = cacheMgr.getRelatedObjects(this, iRelName);
        		// -1 in the trace marks a cache miss, as distinct from zero cached objects.
        		int num = relatedDataObjects != null ? relatedDataObjects.length : -1;
        		trc.println("num related objects = "+num);
        	}
        	// A null from the cache means a miss. An empty array is a valid cached answer and is
        	// returned without recomputing.
        	if (relatedDataObjects == null)
        	{
        		// Not found in cache - execute the normal code path
            	ENOVWebRelationships relationships = getObjectRelationships();
            	relatedDataObjects = getRelatedObjects(relationships, iRelName);

            	// add them to the cache
            	if(relatedDataObjects == null)
            	{
            		// A missing result is normalised to an empty array, so this method never
            		// returns null, and that empty array is what gets cached.
            		relatedDataObjects = new ENOVIDataObject[0];
            	}
            	int num = relatedDataObjects.length;
        		trc.println("num related objects = "+num);
            	if ((relatedDataObjects != null) && (cacheMgr != null))
            	{
            		trc.println("adding to cache");
            		cacheMgr.addRelatedObjects(this, relatedDataObjects, iRelName);
            	}
        	}
        	return relatedDataObjects;
        }
        finally
        {
            trc.endMethod();
        }
    }
}
