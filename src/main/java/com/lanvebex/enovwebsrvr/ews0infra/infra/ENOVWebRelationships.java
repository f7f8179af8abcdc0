package com.lanvebex.enovwebsrvr.ews0infra.infra;

import com.lanvebex.catjsystem.CATMessageCatalog;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIRelAttachTypes;
import com.lanvebex.enovwebsrvr.ews0infra.utils.PropertyManager;
import com.lanvebex.enovwebsrvr.ews0infra.utils.ResourceManager;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTrace;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * ENOVWebRelationships handles the access to relationship information for each Web-Object type.
 */

public class  ENOVWebRelationships {
  private String _noun;

  private String PROPS_FILE;
  static final private String TRACE_NAME = "ENOVWebSrvr.EWS0Infra.ENOVWebRelationships";

  private Vector _relNames; // holds all the Rel.# names in order
  private Vector _exposedRelNames; // holds all NON HIDDEN Rel.# names in order
  private Hashtable _hiddenRelNames; // holds the Hidden Rel.# names
  private Hashtable _displayTypes;
  private Hashtable _attachRels;
  private Hashtable _attachRelTypes;
  private Hashtable _attachTypes;
  private Hashtable _attachNewTypes;
  private Hashtable _detachRels;
  private Hashtable _table;
  private Hashtable _labels;


  /**
   * Create a ENOVWebRelationships object for the web-object type specified by noun, starting from a copy of the
   * parent's relationship information when a parent is given.
   * 
   * @param noun
   *            specified type.
   * @param parent
   *            relationships of the parent type, or null.
   */

  public ENOVWebRelationships(String noun, ENOVWebRelationships parent) {
    WSTrace trace = WSTraceMgr.startMethod(TRACE_NAME, "ENOVWebRelationships::ENOVWebRelationships");
    try {
      _noun = noun; // used to get labels...
      // Every Rel.* key below is read from this per-type file. A missing Rel.numRels gives zero
      // own entries, so a child type then keeps only what it copied from its parent.
      PROPS_FILE = "ENOVWebObject" + noun;
      int numEntries = PropertyManager.getIntegerValue(PROPS_FILE, "Rel.numRels", 0);

      if (parent == null) {
        _relNames = new Vector(numEntries);
        _table = new Hashtable();
        _displayTypes = new Hashtable();
        _hiddenRelNames = new Hashtable();
        _attachRels = new Hashtable();
        _attachRelTypes = new Hashtable();
        _attachTypes = new Hashtable();
        _attachNewTypes = new Hashtable();
        _detachRels = new Hashtable();
        _labels = new Hashtable();
      } else {
        // Hashtable and Vector clones are shallow. The child can add or replace entries without
        // touching the parent, but the String[] values stay shared with it.
        _relNames = (Vector) parent._relNames.clone();
        _table = (Hashtable) parent._table.clone();
        _displayTypes = (Hashtable) parent._displayTypes.clone();
        _hiddenRelNames = (Hashtable) parent._hiddenRelNames.clone();
        _attachRels = (Hashtable) parent._attachRels.clone();
        _attachRelTypes = (Hashtable) parent._attachRelTypes.clone();
        _attachTypes = (Hashtable) parent._attachTypes.clone();
        _attachNewTypes = (Hashtable) parent._attachNewTypes.clone();
        _detachRels = (Hashtable) parent._detachRels.clone();
        _labels = (Hashtable) parent._labels.clone();
      }

      for (int i = 0; i < numEntries; i++)
      {
        // Indexes run from 0 to numRels-1. An index without a Name is skipped, so gaps in the
        // numbering are allowed.
        String name = PropertyManager.getStringValue(PROPS_FILE, "Rel." + i + ".Name");
        if (name == null)
          continue;

        String displaytype = PropertyManager.getStringValue(PROPS_FILE, "Rel." + i + ".DisplayType");
        if (displaytype != null) {
          _displayTypes.put(name, displaytype);
        }

        String relattr = PropertyManager.getStringValue(PROPS_FILE, "Rel." + i + ".Attribute");

        // An Attribute wins over a handler. A name with neither an Attribute nor both handler keys
        // is left out of _relNames and _table, but it can still get display, attach, detach and
        // label entries below.
        if (relattr != null) {
          _table.put(name, relattr);
          // A name the parent already defined is appended again here, and removeDuplicateNames
          // later keeps the parent's position. Its _table value is still replaced by this type's
          // definition.
          _relNames.addElement(name);
        } else {
          String handlerClass = PropertyManager.getStringValue(PROPS_FILE, "Rel." + i + ".HandlerClass");
          String handlerMethod = PropertyManager.getStringValue(PROPS_FILE, "Rel." + i + ".HandlerMethod");
          if (handlerClass != null && handlerMethod != null) {
            _table.put(name, new String[] {handlerClass, handlerMethod});
            _relNames.addElement(name);
          }
        }

        String attachCmd = PropertyManager.getStringValue(PROPS_FILE, "Rel." + i + ".AttachCommand");
        String attachNewCmd = PropertyManager.getStringValue(PROPS_FILE, "Rel." + i + ".AttachNewCommand");
        // An attach entry exists only when at least one of the two commands is set. The type lists
        // are read only in that case.
        if (attachCmd != null || attachNewCmd != null) {

          // optional atach types...

          String attachTypes = PropertyManager.getStringValue(PROPS_FILE, "Rel." + i + ".AttachTypes");
          // A missing list or "ANY" in any case stores nothing, and the getters then return null,
          // meaning no restriction.
          if (attachTypes != null && !attachTypes.equalsIgnoreCase("ANY")) {
            // Either ',' or ';' separates entries, for example "A,B;C" gives {"A","B","C"}. An
            // empty string gives a zero-length array.
            StringTokenizer st = new StringTokenizer(attachTypes, ",;");
            String[] tmpArray = new String[st.countTokens()];
            int arrayId = 0;
            while (st.hasMoreTokens()) {
              tmpArray[arrayId] = st.nextToken();
              arrayId++;
            }
            _attachTypes.put(name, tmpArray);
          }

          // optional attach new types...
          String attachNewTypes = PropertyManager.getStringValue(PROPS_FILE, "Rel." + i + ".AttachNewTypes");
          if (attachNewTypes != null && !attachNewTypes.equalsIgnoreCase("ANY")) {
            StringTokenizer st = new StringTokenizer(attachNewTypes, ",;");
            String[] tmpArray = new String[st.countTokens()];
            int arrayId = 0;
            while (st.hasMoreTokens()) {
              tmpArray[arrayId] = st.nextToken();
              arrayId++;
            }
            _attachNewTypes.put(name, tmpArray);
          }

          // optional Attach Rellationship types...
          String attachRelTypes = PropertyManager.getStringValue(PROPS_FILE, "Rel." + i + ".AttachRelTypes");
          if (attachRelTypes != null && !attachRelTypes.equalsIgnoreCase("ANY")) {
            StringTokenizer st = new StringTokenizer(attachRelTypes, ",;");
            String[] tmpArray = new String[st.countTokens()];
            int arrayId = 0;
            while (st.hasMoreTokens()) {
              tmpArray[arrayId] = st.nextToken();
              arrayId++;
            }
            _attachRelTypes.put(name, tmpArray);
          }
          // the misspelled "AttachCadinality" key takes precedence over "AttachCardinality"
          String attachCardinality = PropertyManager.getStringValue(PROPS_FILE, "Rel." + i + ".AttachCadinality",
          		PropertyManager.getStringValue(PROPS_FILE, "Rel." + i + ".AttachCardinality",  "MULTI"));

          // Fixed layout read by the getters: [0] attach command, [1] attach-new command, [2]
          // cardinality. Either command may be null.
          String[] tmpArray = new String[3];
          tmpArray[0] = attachCmd;
          tmpArray[1] = attachNewCmd;
          tmpArray[2] = attachCardinality;

          _attachRels.put(name, tmpArray);
        }

        // optional detach types...
        String detachCmd = PropertyManager.getStringValue(PROPS_FILE, "Rel." + i + ".DetachCommand");
        if (detachCmd != null) {
          _detachRels.put(name, detachCmd);
        }

        // Optional label in the form "MyCatalog:MyRelName".

        String labelCat = PropertyManager.getStringValue(PROPS_FILE, "Rel." + i + ".Label", null);
        // Split at the first colon, so "Cat:Rel" gives {"Cat","Rel"}. No colon, or a colon in
        // first position, stores no label and getLabel falls back.
        int colonInd = (labelCat == null) ? -1 : labelCat.indexOf(':');
        if (colonInd > 0) {
          String label[] = new String[2];
          label[0] = labelCat.substring(0, colonInd);
          label[1] = labelCat.substring(colonInd + 1);

          _labels.put(name, label);
        }
      }

      // clean up the Rel.# function results.
      removeDuplicateNames();
      // Reordering runs after duplicate removal so each name is placed once.
      String display = PropertyManager.getStringValue(PROPS_FILE, "Rel.display");
      if (display != null) {
        _relNames = orderNames(display);
      }
      // The clone is taken after ordering so exposed names keep the display order.
      _exposedRelNames = (Vector) _relNames.clone();

      // Identify the hidden relationships of this object, then compute the exposed ones.
      // Here, hiddenRels take precedence over exposedRels.

      computeHiddenRels();
      // Must run after computeHiddenRels, which fills the table this step reads.
      computeExposedRels();

      trace.println("_relNames  = " + _relNames);
      trace.println("_hiddenRelNames  = " + _hiddenRelNames);
      trace.println("_exposedRelNames  = " + _exposedRelNames);
      trace.println("_table = " + _table);
    } finally {
      trace.endMethod();
    }
  }

  public Vector getRelNames() {
    return (_relNames);
  }

  public Vector getExposedRelNames() {
    return (_exposedRelNames);
  }

  public String getDisplayType(String relName) {
    return (String) _displayTypes.get(relName);
  }

  public boolean isValid(String relName) {
    if ((_table.get(relName)) == null) {
      return (false);
    } else {
      return (true);
    }
  }

  public boolean isMethod(String relName) {
    // True only for handler entries. Unknown names and attribute entries give false.
    if (!((_table.get(relName)) instanceof String[])) {
      return (false);
    } else {
      return (true);
    }
  }

  public String getHandlerClass(String relName) {
    // Call only when isMethod is true. An attribute entry raises ClassCastException, and an
    // unknown name raises NullPointerException.
    return ((String[]) _table.get(relName))[0];
  }

  public String getHandlerMethod(String relName) {
    return ((String[]) _table.get(relName))[1];
  }

  public String getRelAttribute(String relName) {
    // Call only when isMethod is false. A handler entry raises ClassCastException.
    return (String) _table.get(relName);
  }

  /**
   * It will create an internal Hashtable of hidden relationships.
   */
  protected void computeHiddenRels() {
    Enumeration e = _relNames.elements();
    while (e.hasMoreElements()) {
      String relName = (String) e.nextElement();
      // Key "Rel.<name>". HIDE hides the name, and EXPOSE undoes a hide inherited from the parent.
      // Any other value leaves the inherited state unchanged.
      String checkVal = PropertyManager.getStringValue(PROPS_FILE, "Rel." + relName);
      if (checkVal != null) {
        if (checkVal.equalsIgnoreCase("EXPOSE")) {
          _hiddenRelNames.remove(relName);
        }
        if (checkVal.equalsIgnoreCase("HIDE")) {
          _hiddenRelNames.put(relName, relName);
        }
      }
    }
  }

  /**
   * Populating _exposedRelNames, the earlier clone of _relNames.
   */
  protected void computeExposedRels() {
    Enumeration e = _relNames.elements();
    while (e.hasMoreElements()) {
      String relName = (String) e.nextElement();
      // if exists in hiddenRel 
      if (null != _hiddenRelNames.get(relName)) {
        _exposedRelNames.removeElement(relName);
      }
    }
  }

  /*
   * remove all but the first occurance of duplicates in a Vector
   */
  private void removeDuplicateNames() {
    // default all list elements to zero meaning don't find
    Hashtable matchTally = new Hashtable();
    Enumeration na1 = _relNames.elements();
    while (na1.hasMoreElements()) {
      // Seed every distinct name with a count of 0.
      matchTally.put(na1.nextElement(), new Integer(0));
    }

    int i = 0;
    while (i < _relNames.size()) {
      // The count is read before the increment, so only the first occurrence sees 0. For example
      // [A,B,A,C,B] becomes [A,B,C].
      Integer count = (Integer) matchTally.get(_relNames.elementAt(i));
      matchTally.put(_relNames.elementAt(i), new Integer(count.intValue() + 1));
      if (count.intValue() > 0) {
        _relNames.removeElementAt(i);
        // the vector shifted up, so stay on the same index
      } else
        i++;
    }
  }

  /*
   * order the names based in constructor
   */
  private Vector orderNames(String constructor) {
    Vector names = new Vector();
    Hashtable orderedNA = new Hashtable();
    Vector orderRList = new Vector();
    Vector nulls = new Vector();
    boolean matchFlag = false;

    // Only ',' separates names and tokens are not trimmed, so "A, B" will not match "B".
    StringTokenizer mst = new StringTokenizer(constructor, ",");
    while (mst.hasMoreTokens()) {
      names.addElement(mst.nextToken());
    }
    // loop over the listNames, find find the index in the names vector
    for (int i = 0; i < _relNames.size(); i++) {
      matchFlag = false;
      for (int j = 0; j < names.size(); j++) {
        if (_relNames.elementAt(i).equals(names.elementAt(j))) {
          // The key is the position in the display list. Display names that are not defined
          // relationships are dropped.
          orderedNA.put(new Integer(j), _relNames.elementAt(i));
          matchFlag = true;
        }
      }
      if (!matchFlag) {
        nulls.addElement(_relNames.elementAt(i));
      }
    }

    // loop over the orderNA and push into new vector
    for (int i = 0; i < names.size(); i++) {
      String tmpstr = (String) orderedNA.get(new Integer(i));
      if (tmpstr != null) {
        orderRList.addElement(tmpstr);
      }

    }
    // add in the null list values
    for (int i = 0; i < nulls.size(); i++) {
      // Names missing from the display list follow in their existing order. For example [A,B,C]
      // with "C,A" gives [C,A,B].
      orderRList.addElement(nulls.elementAt(i));
    } // end for null's
    return (orderRList);
  } // end orderNames method

  /**
   * Get the number of special relationships used by the AttachObjects method.
   * 
   * @returns the number of relationships used by the AttachObjects method.
   */
  public int getNumAttachRelationships() {
    return (_attachRels.size());
  }

  /**
   * Get a list of special relationships used by the AttachObjects method.
   * 
   * @returns a list of relationships used by AttachObjects.
   */
  public String[] getAttachRelationships() {
    String[] relNames = null;
    // Returns null rather than an empty array when there are none. Order follows Hashtable key
    // enumeration, not the configuration order.
    if (_attachRels.size() > 0) {
      relNames = new String[_attachRels.size()];
      Enumeration rels = _attachRels.keys();
      int i = 0;
      while (rels.hasMoreElements()) {
        relNames[i] = (String) rels.nextElement();
        i++;
      }
    }
    return (relNames);
  }

  /**
   * getAttachServerCommand
   */
  public String getAttachServerCommand(String relName) {
    if (relName == null)
      return (null);
    String[] tmpArray = (String[]) _attachRels.get(relName);
    if (tmpArray != null && tmpArray.length >= 1) {
      return (tmpArray[0]);
    }
    return (null);
  }

  /**
   * getAttachNewServerCommand
   */
  public String getAttachNewServerCommand(String relName) {
    if (relName == null)
      return (null);
    String[] tmpArray = (String[]) _attachRels.get(relName);
    if (tmpArray != null && tmpArray.length >= 2) {
      return (tmpArray[1]);
    }
    return (null);
  }

  public boolean getAttachCardinality(String relName){
    if (relName == null)
      return false;
    String[] tmpArray = (String[]) _attachRels.get(relName);
    if (tmpArray != null && tmpArray.length >= 3) {
      // Only "MULTI" in any case gives true. Any other configured value means false.
      return (tmpArray[2].equalsIgnoreCase("MULTI"));
    }
    return false;
  }
  
  /**
   * getAttachTypes
   */
  public String[] getAttachTypes(ENOVIDataObject obj, String relName, String relTypeName) {
    if (relName == null)
      return (null);
    String tmpArray[] = (String[]) _attachTypes.get(relName);
    // A single entry with a '.' after its first character is taken as the name of a class
    // implementing ENOVIRelAttachTypes. Otherwise the stored array itself is returned.
    if (tmpArray != null && tmpArray.length == 1 && tmpArray[0].indexOf('.') > 0) {
      String className = tmpArray[0];
      tmpArray = null;
      try {
        // A new instance is made on each call through the no-argument constructor.
        ENOVIRelAttachTypes c = (ENOVIRelAttachTypes) Class.forName(className).newInstance();
        tmpArray = c.getAttachTypes(obj, relName, relTypeName);
      } // end try block
      catch (Exception ex) {
        // Any failure to load, create, cast or call the class prints the trace, and the method
        // returns null.
        ex.printStackTrace();
      } // end catch exception
    }
    return tmpArray;
  }
  
  
  
  /**
   * Returns the stored array as configured, without resolving a class name.
   */
  public String[] _internalGetAttachTypes(String relName) {
    return ((String[]) _attachTypes.get(relName));
  }


  /**
   * getAttachNewTypes
   */
  public String[] getAttachNewTypes(ENOVIDataObject obj, String relName, String relTypeName) {
    if (relName == null)
      return (null);
    String tmpArray[] = (String[]) _attachNewTypes.get(relName);
    if (tmpArray != null && tmpArray.length == 1 && tmpArray[0].indexOf('.') > 0) {
      String attachNewTypesName = tmpArray[0];
      tmpArray = null;
      try {
        ENOVIRelAttachTypes c = (ENOVIRelAttachTypes) Class.forName(attachNewTypesName).newInstance();
        tmpArray = c.getAttachTypes(obj, relName, relTypeName);
      } // end try block
      catch (Exception ex) {
        ex.printStackTrace();
      } // end catch exception
    }
    return tmpArray;
  }
  public String[] _internalGetAttachNewTypes(String relName) {
    return ((String[]) _attachNewTypes.get(relName));
  }


  /**
   * getAttachRelTypes
   */
  public String[] getAttachRelTypes(String relName) {
    if (relName == null)
      return (null);
    return ((String[]) _attachRelTypes.get(relName));
  }

  /**
   * Get the number of special relationships used by the DetachObjects method.
   */
  public int getNumDetachRelationships() {
    return (_detachRels.size());
  }

  /**
   * Get a list of special relationships used by the DetachObjects method.
   * 
   * @returns a list of relationships used by DetachObjects.
   */
  public String[] getDetachRelationships() {
    String[] relNames = null;
    // Same null-when-empty and enumeration-order rules as getAttachRelationships.
    if (_detachRels.size() > 0) {
      relNames = new String[_detachRels.size()];
      Enumeration rels = _detachRels.keys();
      int i = 0;
      while (rels.hasMoreElements()) {
        relNames[i] = (String) rels.nextElement();
        i++;
      }
    }
    return (relNames);
  }

  public String getDetachServerCommand(String relName) {
    if (relName == null)
      return (null);
    return ((String) _detachRels.get(relName));
  }

  /**
   * @param csess
   *            the CATSession
   * @param relName
   *            the relName
   * @return String for the relationship Rel.# in the object properties file.
   */

  public String getLabel(CATSession csess, String relName) {
    String label = null;
    Locale locale;
    if (relName != null) {
      String[] label_Attrs = (String[]) _labels.get(relName);
      // csess must be non-null whenever relName is.
      locale = CATMessageCatalog.getLocale(csess.getLocale());
      if (label_Attrs != null) {
        // A configured "Catalog:Key" label takes precedence over the per-type label catalog.
        label = ResourceManager.getStringValue(locale, label_Attrs[0], label_Attrs[1], null);
      } else {
        label = ResourceManager.getStringValue(locale, "ENOVWebLabels" + _noun, "Relationship." + relName, null);
      }
      if (label == null) {
        // fall back to the label defined for the parent web type
        String parNoun = ENOVWebType.getWebType(_noun).getParent(); // null if no parents
        if (parNoun != null) {
          // The parent's getLabel never returns null for a non-null relName, so the parent chain
          // settles the label before the relName fallback.
          label = ENOVWebType.getWebType(parNoun).getRels().getLabel(csess, relName);
        }
      }
      if (label == null) {
        label = relName;
      }
    }
    return (label);
  }

  /**
   * getMethodSpecificLabel
   */
  public String getMethodSpecificLabel(CATSession csess, String relName, String methName, String defaultLabel) {
    String label = null;
    Locale locale;
    if (relName != null && methName != null) { 
      String[] label_Attrs = (String[]) _labels.get(relName);
      locale = CATMessageCatalog.getLocale(csess.getLocale());
      // Property name, for example "Relationship.Parts.Edit.Title". It is looked up in the label
      // catalog, then the per-type catalog, then the parent types.
      String propName = "Relationship." + relName + "." + methName + ".Title";
      if (label_Attrs != null) {
        label = ResourceManager.getStringValue(locale, label_Attrs[0], propName, null);
      }
      if (label == null)
        label = ResourceManager.getStringValue(locale, "ENOVWebLabels" + _noun, propName, null);

      if (label == null) {
        String parNoun = ENOVWebType.getWebType(_noun).getParent(); // null if no
        // parents
        if (parNoun != null) {
          // defaultLabel is passed down, so the furthest ancestor returns it when no level defines
          // a title.
          label = ENOVWebType.getWebType(parNoun).getRels().getMethodSpecificLabel(csess, relName, methName, defaultLabel);
        }
      }
    } // end if all input parameters are not null.
    if (label == null) {
      // Also reached when relName or methName is null.
      label = defaultLabel;
    }
    return label;
  } // end getMethodSpecificLabel
  
  /**
   * getSearchableRelatedObjects
   *
   * The following will extract the information provided in the props
   * file for related objects and the object will show up in the advanced
   * search page for Related Objects dropdown.
   */
  public String[] getSearchableRelatedObjects() {

    Vector objects = new Vector();
    String[] advRELObjs = null;
    String objName = null;
    int numPropsToExtract = PropertyManager.getIntegerValue(PROPS_FILE, "AdvSrch.NumEntries", 0);
    // Missing AdvSrch.<i>.Obj entries are skipped. The result is empty, never null, when none
    // exist.
    for (int i = 0; i < numPropsToExtract; i++) {
      objName = PropertyManager.getStringValue(PROPS_FILE, "AdvSrch." + i + ".Obj");
      if (objName != null) {
        objects.addElement(objName);
      }
    }
    advRELObjs = new String[objects.size()];
    objects.copyInto(advRELObjs);
    return advRELObjs;
  }

  /**
   * getSearchableRelations
   *
   * The following will extract the information provided in the props
   * file for related objects and the relations will show up in the
   * advanced search page under associated relationship search criteria.
   */
  public String[] getSearchableRelations() {
    Vector objects = new Vector();
    String[] advRELRels = null;
    String relName = null;
    
    int numPropsToExtract = PropertyManager.getIntegerValue(PROPS_FILE, "AdvSrch.NumEntries", 0);
    for (int i = 0; i < numPropsToExtract; i++) {
      // The same indexes as getSearchableRelatedObjects are read, but skipped entries can leave
      // the two arrays misaligned.
      relName = PropertyManager.getStringValue(PROPS_FILE, "AdvSrch." + i + ".Rel");
      if (relName != null) {
        objects.addElement(relName);
      }
    }
    advRELRels = new String[objects.size()];
    objects.copyInto(advRELRels);
    return advRELRels;
  }
}
