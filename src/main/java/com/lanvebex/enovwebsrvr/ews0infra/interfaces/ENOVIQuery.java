package com.lanvebex.enovwebsrvr.ews0infra.interfaces;

import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVWebException;

/**
 * Interface implemented by query objects. The one implemented by the server will be
 * able to interpret pig latin provided by PLMent
 */
public interface ENOVIQuery {
	//operations
	public static final String OPERATOR_EQ			=	"EQ";
	public static final String OPERATOR_NEQ			=	"NEQ";
	public static final String OPERATOR_LT			=	"LT";
	public static final String OPERATOR_LTE			=	"LTE";
	public static final String OPERATOR_GT			=	"GT";
	public static final String OPERATOR_GTE			=	"GTE";
	public static final String OPERATOR_LIKE		=	"LIKE";
	public static final String OPERATOR_BETWEEN		=	"BETWEEN";
	public static final String OPERATOR_IN			=	"IN";
	public static final String OPERATOR_NOT_IN		=	"NIN";

	//Query related methods
	/**
	 * Initializes or re-initializes a query data structures
	 * @param queryType Type of query  
	 * @return boolean true if initialized ok, else false
	 */
	public boolean initialize (String queryType);
	/**
	 * Sets case sensitivity of query criteria
	 * @param caseSensitive  true if case sensitive Query criteria should be applied else false
	 */
	public void setCaseSensitive (boolean caseSensitive);
	/**
	 * Sets flag to get all versions
	 * @param getAllVersions true to get all versions (extremely time consuming) else false
	 */
	public void setGetAllVersions (boolean getAllVersions);
	/**
	 * Adds a criteria to the query by attribute name
	 * @param attrName String representing the name of the attribute
	 * @param criteria String representing the criteria to match
	 * @return boolean true if added successfully else false
	 */
	public boolean addCriteria (String attrName, String criteria);
	/**
	 * Adds a criteria to the query by an attr object
	 * @param attr ENOVIAttribute object referring to attr object
	 * @param criteria String representing the criteria to match
	 * @return boolean true if added successfully else false
	 */
	public boolean addCriteria (ENOVIAttribute attr, String criteria) ;
	/**
	 * Adds a criteria to the query by attribute name
	 * @param attrName String representing the name of the attribute
	 * @param criteria String representing the criteria to match
	 * @param caseSensitive int flag representing case sensitivity of query
	 * @return boolean true if added successfully else false
	 */
	public boolean addCriteria (String attrName, String criteria, int caseSensitive);
	/**
	 * Adds a criteria to the query by an attr object
	 * @param attr ENOVIAttribute object referring to attr object
	 * @param criteria String representing the criteria to match
	 * @param caseSensitive int flag representing case sensitivity of query
     * @return boolean true if added successfully else false
     */
    public boolean addCriteria (ENOVIAttribute attr, String criteria, int caseSensitive);
	
		/**
	 * Adds a criteria to the query by an attr object. This particular method allows for support for the LIKE operator
	 * @param attr ENOVIAttribute object referring to attr object
	 * @param criteria String representing the criteria to match
	 * @param operation operation
	 * @param caseSensitive indicates if value should be case sensitive
	 */
	public boolean addCriteria (ENOVIAttribute attr, String criteria, String operation, int caseSensitive);
	/**
	 * Sets the attribute that will be used for sorting. If interleaved results are required, these
	 * will not be queried until iteration is started.
	 * @param attrName Attribute name
	 * @param bAsc boolean indicating if ascending order is required
	 * @return boolean true if added ordering criteria added else false
	 */
	public boolean setOrderBy (String attrName, boolean bAsc);
	/**
	 * Sets the attribute that will be used for sorting. If interleaved results are required, these
	 * will not be queried until iteration is started.
	 * @param attr ENOVIAttribute object to be used for query ordering
	 * @param bAsc boolean indicating if ascending order is required
	 * @return boolean true if added
	 */
	public boolean setOrderBy (ENOVIAttribute attr, boolean bAsc);	
	/**
	 * Runs the query that has been defined so far
	 * @return int representing count of elements matching query
	 * @exception ENOVWebException Thrown on error while running query
	 */
	public int runQuery () throws ENOVWebException ;
	/**
	 * Gets query results as an array of ENOVIDataObj interfaces. The implementing class
	 * should be able to know what kind of object to return.
	 * @param skip Starting offset
	 * @param limit Quantity of objects to return
	 * @return Array of the interfacce ENOVIDataObj.
	 * @exception ENOVWebException Thrown on error while getting query results
	 */
	public ENOVIDataObject [] getQueryResults (int skip, int limit) throws ENOVWebException;
    /**
     * Gets all query results as an array of ENOVIDataObj interfaces. The implementing class
     * should be able to know what kind of object to return.
     * @return Array of ENOVIDataObj objects. In some cases may hold objects implementing other object interfaces.
     * @exception ENOVWebException Thrown on error while getting query results
     */
    public ENOVIDataObject [] getQueryResults () throws ENOVWebException;
	/**
	 * Gets the XML for the current qquery
	 * @return String containing query marked up as XML
	 */
	public String getQueryXml () ;
}
