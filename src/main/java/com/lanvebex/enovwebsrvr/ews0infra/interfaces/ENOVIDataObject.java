package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVAttributeType;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebType;

import java.util.Enumeration;

/**
 *
 *  ENOVIDataObject is the base interface assigned to ALL return types. As this interface does not have a public or private constructor, the
 *  implementing class does have that constructor and the identity of the implementing class is immaterial to the user.
 */
public interface ENOVIDataObject {
	/**
	 * Returns the logon token that reresents the current session
	 * @return ENOVILogonToken object registered on this server / thread combination
	 */
	public ENOVILogonToken getLogonToken();
	/**
	 * Returns the UUID associated on vault with this object
	 * @return String UUID object
	 */
	public String getObjectUUID ();
	/**
	 * Gets object type
	 * @return String containing object type
	 */
	public String getObjectType ();
	/**
	 * Gets ENOVWebType corresponding to the object
	 * @return ENOVWebType object representing the object
	 */
	public ENOVWebType getWebType ();
	/**
	 * Gets ENOVIType representing the object
	 * @return ENOVIType object representing the object
	 */
	public ENOVIType getType () ;
	/**
	 * Gets object name
	 * @return String representing the object name
	 */
	public String getObjectName ();
	/**
	 * Gets the interface provided by this object as an object, which should be cast into the interface type
	 * to be useful
	 * @return Object containing the interface or null if not implemented
	 */
	public Object getInterface () ;
	/**
	 * Gets all attributes for this object
	 * @return Enumeration containing ENOVIAttribute objects
	 */
	public Enumeration getAttributes ();
	/**
	 * Gets a selected ENOVIAttribute based on name. Returns null if no matching attribute not found.
	 * @param attrName Name of the attribute (valid name)
	 * @return ENOVIAttribute attribute representing attribute
	 */
	public ENOVIAttribute getAttribute (String attrName) ;
	/**
	 * Gets value of attribute as String
	 * @param attrName Name of the attribute (valid name)
	 * @return String representing attribute value if found else null or empty string
	 */
	public String getAttrString (String attrName);
	/**
	 * Gets value of attribute as string
	 * @param attr ENOVIAttribute object representing an attribute
	 * @return String representing attribute value
	 */
	public String getAttrString (ENOVIAttribute attr);
	/**
	 * Gets the values of a multi-value attribute as strings
	 * @param attrName Name of the attribute (valid name)
	 * @return Array of strings containing the value.
	 */
	public String[] getAttrStrings (String attrName) ;
	/**
	 * Gets the values of a multi-value attribute as strings
	 * @param attr ENOVIAttribute representing an attribute
	 * @return Array of strings containing the value.
	 */
	public String[] getAttrStrings (ENOVIAttribute attr) ;
	/**
	 * Gets the value of an attribute as its native type
	 * @param attrName Name of the attribute (valid name)
	 * @return Object containing the value in its native java type.
	 */
	public Object getAttrValue (String attrName) ;
	/**
	 * Gets the value of an attribute as its native type as an object
	 * @param attr ENOVIAttribute representing an attribute
	 * @return Object containing the value in its native java type.
	 */
	public Object getAttrValue (ENOVIAttribute attr) ;
	/**
	 * Gets the value of an ad-hoc attribute as its native type. Attributes of this type can be created by the user
	 * @param attributeName Name of attribute
	 * @param type ENOVAttributeType representing the type
	 * @return Object containing the value
	 */
	public Object getAdHocAttrValue ( String attributeName, ENOVAttributeType type);
    /**
     * Gets a string representation of the specified adhoc attribute 'attributeName' from the FlexRecord associated  with this object
     * @param attributeName Attribute name
     * @return String representation of the adhoc attribute
     */
	public String getAdHocAttrString(String attributeName);	
	
	/**
	 * Sets the value of an attribute. If the value is different from what is in the database, it will be updated
	 * The value can be a Float, Integer, String, Date or Boolean for obvious types. We do not support setting values for Arrays and such.
	 * @param attrName String representing attribute name
	 * @param value Object containing type corresponding to that of the attribute
	 * @return boolean true of successful. false if not found
	 */
	public boolean setAttrValue (String attrName, Object value);
	/**
	 * Sets the value of an adhoc attribute. If the value is different from what is in the database, it will be updated
	 * The value can be a Float, Integer, String, Date or Boolean for obvious types. We do not support setting values for Arrays and such.
	 * @param attributeName Name of attribute
	 * @param value Object containing type corresponding to that of the attribute
	 */
	public void setAdHocAttrValue (String attributeName, Object value);
	/**
     * Gets names of all relationships known for this object; these names can be used to retrieve related objects
     * @return Enumeration containing keys to relationships
     */
	public Enumeration getRelationshipNames();
	/**
	 * Gets ENOVIType of those objects related though the specified relationship
	 * @param relationshipName String representing a relationship
	 * @return ENOVIType of all related objects
	 */
	public ENOVIType getRelationshipType (String relationshipName);
	/**
	 * Returns ENOVWebType name of all related objects through the specified relationship
	 * @param relationshipName String representing the relationship name
	 * @return String containing the ENOVWebType name common to target objects in this relationship
	 */
	public String getRelationshipWebType(String relationshipName);
	/**
	 * Returns alias of the relationship
	 * @param relationshipName Name of relationship - required in case multiple relationships of the same name are defined for the same object
	 * @return String containing alias if found or empty string
	 */
	public String getRelationshipAlias (String relationshipName);
	/**
	 * Gets an array of ENOVIDataObject objects representing related objects
	 * @param relationshipName Name of the relationship 
	 * @return Array of ENOVIDataObject related to this one through the specified relationship
	 */
	public ENOVIDataObject[] getRelatedObjects (String relationshipName);
	/**
	 * Gets the object implementing the provided interface.
	 * @param providedInterface Class representing an interface
	 * @return Object implementing the interface
	 */
	public Object getInterface(Class providedInterface);
}
