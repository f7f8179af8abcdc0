package com.lanvebex.enovwebsrvr.ews0infra.infra;

import com.lanvebex.catjsystem.CATMessageCatalog;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATUtilities;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIWebTypeMapper;
import com.lanvebex.enovwebsrvr.ews0infra.utils.PropertyManager;
import com.lanvebex.enovwebsrvr.ews0infra.utils.ResourceManager;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

/**
* ENOVWebType contains support for Web "types" such as Part.
**/

public class ENOVWebType {
   static private Hashtable _WebTypes = new Hashtable();
   private Hashtable _attrMappings;
   private Hashtable _xlatMappings;
   private Vector    _spptdInterfaces;
   private Hashtable _itfImpls;
   private Hashtable _cmds;
   private String    _noun;
   private String    _parent;
   private ENOVWebType _parentWebType;
   private boolean   _disableDynType;
   private boolean   _disableEV5Catlet;
   private boolean   _descendantsInList;
   private boolean   _supportsCreate;
   private String    _propertyHandler;
   private String    _interface;
   private ENOVIWebTypeMapper _webTypeMapper;
   private String    _nameOverride;
   private ENOVWebRelationships _rels;
   private boolean   _namingOverride;
   private Method    _namingMethod;
   private String    _labelPropFile;
   private String    _labelPropName;
   private String    _icon;
   private String[] _createTypes;

   
   /**
    * Protected constructor; reads the type definition from the
    * ENOVWebObject properties of the noun, starting from the parent's values.
    */
    
   protected ENOVWebType(String noun) {
      // The noun is interned so that internedIsA can compare type names with == instead of equals.
      _noun = noun.intern();
      _parentWebType = null;
      _parent = PropertyManager.getStringValue("ENOVWebObject" + noun
                                                     ,"Parent");
      if (_parent != null) {
         //set parent values to defaults in case we may need to override
         _parent = _parent.intern();
         // This builds the parent first, so the parent chain must end. A type is registered only
         // after its constructor returns, so a Parent cycle would recurse until the stack
         // overflows.
         _parentWebType = getWebType(_parent);
         // Every setting starts from the parent's value. The properties below replace a value only
         // when they are present.
         _disableDynType = _parentWebType._disableDynType;
         _disableEV5Catlet = _parentWebType._disableEV5Catlet;
         _descendantsInList = _parentWebType._descendantsInList;
         _supportsCreate = _parentWebType._supportsCreate;
         _propertyHandler = _parentWebType._propertyHandler;
         _interface = _parentWebType._interface;
         _webTypeMapper = _parentWebType._webTypeMapper;
         // The parent's tables are cloned so that additions and removals made for this noun never
         // change the parent's own mappings. The parent's attribute, translation and interface
         // tables are never null here, because its own constructor created them.
         _attrMappings = (Hashtable)_parentWebType._attrMappings.clone();
         _xlatMappings = (Hashtable)_parentWebType._xlatMappings.clone();
         _spptdInterfaces = (Vector)_parentWebType._spptdInterfaces.clone();
         // The interface implementations and the commands may still be null in the parent, so they
         // are cloned only when present.
         _itfImpls = (Hashtable)((_parentWebType._itfImpls == null) ?
                     null : _parentWebType._itfImpls.clone());
         _cmds = (Hashtable)((_parentWebType._cmds == null) ? 
                 null : _parentWebType._cmds.clone());
      }
      
      String webType = "ENOVWebObject" + noun;
      // get and apply any default changes to class attribute values 
      String disableDynTypeProp = PropertyManager.getStringValue(webType,
                                                             "DisableDynType");
      if (disableDynTypeProp != null) {
         // Boolean.valueOf is true only for "true" in any case. Any other value that is present,
         // even a misspelled one, sets false and overrides the inherited true.
         _disableDynType = Boolean.valueOf(disableDynTypeProp).booleanValue();
      }
      String disableEV5CatletProp = PropertyManager.getStringValue(webType,
                                                           "DisableEV5Catlet");
      if (disableEV5CatletProp != null) {
         _disableEV5Catlet = Boolean.valueOf(disableEV5CatletProp).booleanValue();
      }
      
      String descInListProp = PropertyManager.getStringValue(webType,
                                                           "DescendantsInList");
      if (descInListProp != null) {
         _descendantsInList = Boolean.valueOf(descInListProp).booleanValue();
      }
      
      String supCreateProp = PropertyManager.getStringValue(webType,
                                                           "SupportsCreate");
      if (supCreateProp != null) {
         _supportsCreate = Boolean.valueOf(supCreateProp).booleanValue();
      }
      
      String pHandlerProp = PropertyManager.getStringValue(webType,
                                                           "PropertyHandler");
      if (pHandlerProp != null) {
         _propertyHandler = pHandlerProp.intern();
      }
      
      String interfaceProp = PropertyManager.getStringValue(webType,
                                                           "Interface");
      if (interfaceProp != null) {
         _interface = interfaceProp.intern();
      }
      
      String webTypeMapProp = PropertyManager.getStringValue(webType,
                                                      "WebTypeMapper");
      if (webTypeMapProp != null) {
         // createTypeMapper returns null on failure. A mapper class that is set but cannot be
         // created therefore replaces the inherited mapper with null.
         _webTypeMapper = createTypeMapper(webTypeMapProp);
      }
      
      // The name override class and its method are never copied from the parent. Each noun must
      // declare its own.
      _nameOverride = PropertyManager.getStringValue(webType,
                                                           "NameOverrideClass");
      if (_nameOverride != null) {
         _nameOverride = _nameOverride.intern();
         Method namingMethod = null;
         try
         {
            // getMethod finds only public methods. getObjectName calls this method with a null
            // target, so it must be static and take (ENOVILogonToken, String, String).
            namingMethod = Class.forName(_nameOverride).getMethod(
                                "getNameOverride",
                                ENOVILogonToken.class, String.class, String.class);

         }
         catch (ClassNotFoundException e)
         {
             WSTraceMgr.printError("ENOVWebType --> Could not locate class: " +
                                    _nameOverride);
         }
         catch (NoSuchMethodException e)
         {
             WSTraceMgr.printError("ENOVWebType --> Could not locate static method: getNameOverride");
         }
         
         // If the lookup fails, _nameOverride keeps the class name but no naming method is set,
         // and getObjectName returns the display name unchanged.
         if (namingMethod != null) {
            _namingOverride = true;
            _namingMethod = namingMethod;
         }
      }
      
      if (_attrMappings == null) {
         _attrMappings = new Hashtable();
      }
      // get any attribute mappings
      Enumeration aProps = PropertyManager.getPropertyNames(webType);
      while (aProps.hasMoreElements()) {
         String aPropName = (String)aProps.nextElement();
         // "Attr." is 5 characters, so the entry "Attr.Title" is stored under "Title". A later
         // value for the same key replaces the inherited one.
         if (aPropName.startsWith("Attr.")) {
            //override
            String printAttr = aPropName.substring(5);
            String mappedAttr = PropertyManager.getStringValue(webType
                                                              ,aPropName);
            _attrMappings.put(printAttr, mappedAttr);
         }
      }
      
      if (_xlatMappings == null) {
         _xlatMappings = new Hashtable();
      }
      // get any xlation mappings
      Enumeration xProps = PropertyManager.getPropertyNames(webType);
      while (xProps.hasMoreElements()) {
         String xPropName = (String)xProps.nextElement();
         // "Xlat." is also 5 characters, so "Xlat.Status" is stored under "Status".
         if (xPropName.startsWith("Xlat.")) {
            //override
            String printAttr = xPropName.substring(5);
            String mappedAttr = PropertyManager.getStringValue(webType
                                                              ,xPropName);
            _xlatMappings.put(printAttr, mappedAttr);
         }
      }
      
      //load relationships for this type
      ENOVWebRelationships parentRel = _parentWebType == null ?
                                       null : _parentWebType.getRels();

      // The relationships are chained to the parent's, which already exist because the parent was
      // built first.
      _rels = new ENOVWebRelationships(noun, parentRel);

      // get any other supported interfaces
      int numItfs = PropertyManager.getIntegerValue(webType,
                                                    "SupportedInterfaces.numItfs",
                                                     0);
      // This is reached only for a root type, since a parent always supplies a vector. For
      // example, numItfs 3 gives capacity 10 and numItfs 8 gives capacity 16.
      if (_spptdInterfaces == null) {
         // Initialize the vector to roughly twice the current size.
         // We don't want it less than 10.
         _spptdInterfaces = new Vector(Math.max(numItfs * 2, 10));
      }
      
      // Indexes run from 0 to numItfs-1. A missing "Interface.N.Class" is skipped, so gaps are
      // allowed.
      for (int cnt = 0; cnt < numItfs; cnt++) {
         String itfClass = PropertyManager.getStringValue(webType,
                                                          "Interface." + cnt +
                                                          ".Class");
         if (itfClass == null) {
            continue;
         }
         else {
            // An interface that is already listed, from the parent or an earlier index, keeps its
            // position and is not added twice.
            int idx = _spptdInterfaces.indexOf(itfClass);
            if (idx == -1) { 
               _spptdInterfaces.addElement(itfClass);
            } else {
               _spptdInterfaces.setElementAt(itfClass,idx);
            }
            String itfImpl = PropertyManager.getStringValue(webType,
                                                            "Interface." + cnt +
                                                            ".Impl");
            
            // For the same interface, a later Impl replaces the earlier or inherited one.
            if (itfImpl != null) {
               if(_itfImpls == null) {
                  _itfImpls = new Hashtable();
               }
               _itfImpls.put(itfClass, itfImpl);
            }
         }
      }
      
      int numCmds = PropertyManager.getIntegerValue(webType,
                                                    "Commands.numCmds",
                                                     0);
      // If numCmds is above 0, _cmds is never null inside the loop below. With no commands and
      // none inherited, it stays null.
      if ((_cmds == null) && (numCmds > 0)) {
         _cmds = new Hashtable(Math.max(numCmds * 2, 20));
      }
      
      for (int cnt = 0; cnt < numCmds; cnt++) {
         String cmdName = PropertyManager.getStringValue(webType,
                                                   "Command." + cnt + ".Name");
         String cmdUsage = PropertyManager.getStringValue(webType,
                                                  "Command." + cnt + ".Usage");
              
         // Entries with a missing Name or Usage are ignored.
         if (cmdName != null && cmdUsage != null) {
            // The name "none", in any case, removes a usage inherited from the parent instead of
            // adding one.
            if (!"none".equalsIgnoreCase(cmdName))       
               _cmds.put(cmdUsage, cmdName);
            else //it is being dynamically turned off. Get rid of parent value
               _cmds.remove(cmdUsage);
         }
      }
      
      // get needed attribute value descriptor values
      _labelPropFile = "ENOVWebLabels" + _noun;
      _labelPropName = "Name";
      // The default label is the property "Name" in the file "ENOVWebLabels" + noun.
      String labelProp = PropertyManager.getStringValue(webType,
                                                         "Label"
                                                        ,null);
      
      // label is given as "<file>:<name>"
      int colonIdx = labelProp == null ? -1 : labelProp.indexOf(':');
      // colonIdx must be above 0, so a value with no colon or a leading colon keeps the defaults.
      // For example, "MyLabels:Title" gives the file "MyLabels" and the name "Title".
      if (colonIdx > 0) {
         _labelPropFile = labelProp.substring(0, colonIdx);
         _labelPropName = labelProp.substring(colonIdx + 1);
      }
      
      // CreateTypes is not inherited. Without it, getCreateTypeList falls back to the noun alone.
      String createTypeProp = PropertyManager.getStringValue(webType, "CreateTypes");
      if (createTypeProp != null)
         _createTypes = toArray(createTypeProp);
   }
   
    
   /**
    * Factory method that handles system object creation and registry.
    * @param noun the noun that identifies the object to the caller
    * @return the corresponding ENOVWebType object
    */
   static public ENOVWebType getWebType(String noun) {
      // Each noun has one shared instance, created on first request and reused afterwards.
      ENOVWebType retval =(ENOVWebType)_WebTypes.get(noun);
      
      if (retval == null) {
         retval = new ENOVWebType(noun);
         _WebTypes.put(noun, retval);
      }
      
      return retval;
   }

   /**
    * Transform the supplied list into a string array
    * @param list list of string values separated by ';'
    * @return string array with values represented in the supplied list
    */
   private static String[] toArray(String list) {
      // StringTokenizer drops empty tokens and does not trim, so "A;;B;" gives {"A", "B"}.
      StringTokenizer tok = new StringTokenizer(list,";");
      Vector vector = new Vector(20);
      while (tok.hasMoreElements()) {
         vector.addElement(tok.nextToken());
      }
      String[] array = new String[vector.size()];
      vector.copyInto(array);
      return array;
   }
   
   public String getNoun() {
      return _noun;
   }
   
   public String getParent() {
      return _parent;
   }
   
   public boolean getDisableDynType() {
      return _disableDynType;
   }
   
   public boolean getDisableEV5Catlet() {
      return _disableEV5Catlet;
   }
   
   public boolean getDescendantsInList() {
      return _descendantsInList;
   }
   
   public boolean getSupportsCreate() {
      return _supportsCreate;
   }
   
   public String getPropertyHandler() {
      return _propertyHandler;
   }
   
   public String getInterface() {
      return _interface;
   }
   
   public Vector getSpptdInterfaces() {
      return _spptdInterfaces;
   }
   
   public boolean supportsInterface(String interfaceClass) {
      // The interface class name must match exactly.
      return _spptdInterfaces.indexOf(interfaceClass) > -1;
   }
   
   public String getItfImplClass(String interfaceClass) {
      if (_itfImpls == null) {
         return null;
      }
      
      // A null name is rejected here because Hashtable.get throws on a null key.
      if (interfaceClass == null) {
         return null;
      }
      
      return (String)_itfImpls.get(interfaceClass);
   }
   
   public ENOVIWebTypeMapper getWebTypeMapper() {
      return _webTypeMapper;
   }
   
   private static ENOVIWebTypeMapper createTypeMapper(String className) {
      try {
         Class tmClass = Class.forName(className);
         Object tmObject = tmClass.newInstance();
         if (tmObject instanceof ENOVIWebTypeMapper) {
            return (ENOVIWebTypeMapper)tmObject;
         }
      }
      catch (Exception e) {
         WSTraceMgr.printError(e);
      }
      WSTraceMgr.printError("Failed to create \"ENOVIWebTypeMapper\" implementation from class: " + className);
      return null;
   }
   
   public String getAttrMapping(String propertyName) {
      return (String)_attrMappings.get(propertyName);
   }
   
   public String getAttrMapping(String propertyName, String defaultValue) {
      String value = getAttrMapping(propertyName);
      return value != null ? value : defaultValue;
   }
   
   public String getXlatMapping(String propertyName) {
      return (String)_xlatMappings.get(propertyName);
   }
   
   public String getXlatValue(ENOVILogonToken token, 
                              String propertyName, 
                              String subPropertyName, 
                              String defaultValue) {   
                              
      // The token must be non-null, since its locale is read before any mapping is checked.
      Locale     locale = token.getLocale();
      
      String     key  = getXlatMapping(propertyName);
      String     value = null;
      String     methodName = null;
      String     className = null;
      
      // An empty or missing mapping returns defaultValue.
      if ((key != null) && (key.length() > 0)){   
         // We have some mapping for this attribute. However, it may be a method call
         // or just a subset of the properties available from a Locale..
         // Get the class and method name and invoke it with the token in case of method
         
         if (key.indexOf(".") != -1) {
            Object argList[] = {token, propertyName, subPropertyName};
            // The key is split at its last dot into class and method, so "a.b.Util.xlat" calls the
            // static method xlat of a.b.Util with (token, propertyName, subPropertyName).
            int lastDelim = key.lastIndexOf(".");
            className = key.substring(0, lastDelim);
            methodName = key.substring(lastDelim + 1);
            Method xlatMethod = null;
            try {
               xlatMethod = Class.forName(className).getMethod(
                      methodName,
                      ENOVILogonToken.class, String.class, String.class);
               try {
                  // Any lookup or invocation failure is logged and leaves value null, so
                  // defaultValue is returned.
                  value = (String)xlatMethod.invoke(null, argList);
               }
               catch (IllegalAccessException e) {
                  WSTraceMgr.printError("ENOVWebType --> IllegalAccess to Method/Class!");
               }
               catch (InvocationTargetException e) {
                  WSTraceMgr.printError("ENOVWebType --> Exception Occurred invoking method");
               }
            }
            catch (NoSuchMethodException e) {
               WSTraceMgr.printError("ENOVWebType --> Exception occured using Class.getMehtod");
            }
            catch (ClassNotFoundException e) {
               WSTraceMgr.printError("ENOVWebType --> Exception occured using Class.forName");
            }
         } else {
          // A key without a dot names a resource file. The lookup key is built from both names,
          // for example "Xlat.Status.Open".
          value = ResourceManager.getStringValue(locale, key,
                                          "Xlat." + propertyName + "." + subPropertyName,
                                          defaultValue);
         }
      } 
     
      return (value != null) ? value : defaultValue;
   }
   
   
   
      public String getObjectName(ENOVILogonToken token, String displayName)
      {
         String name = displayName;
         if (_namingMethod != null)
         {
             try
             {
                Object argList[] = {token, _noun, displayName};
                // If the override method returns null, this returns null rather than the display
                // name. If the invocation fails, the display name is kept.
                name = (String)_namingMethod.invoke(null, argList);
             }
             catch (IllegalAccessException e)
             {
                 WSTraceMgr.printError("ENOVWebType --> IllegalAccess to Method/Class!");
             }
             catch (InvocationTargetException e)
             {
                WSTraceMgr.printError("ENOVWebType --> Exception Occurred invoking method");
             }
          }
          return name;
      }
      
      public String getNameOverrideClass() {
         return _nameOverride;
      }
   
      public ENOVWebRelationships getRels() {
         return _rels;
      }
      
      /**
       * The following gets the name of the small icon for this type. This name is
       * relative to the CATInstallPath/resources/graphic path where the images reside.
       * The name is built from the object noun. If that file is not found, it
       * will check the parent for the icon and so on until it is considered
       * a generic case and the CATIA icon:Shortcut.gif will be used.
       */      
      public String getIcon(CATSession session) {
         // The icon is resolved again on every call, and the field is overwritten each time.
         _icon = "icons/small/I_ENOVIA_" + _noun + ".gif"; 
         String searchString = "/resources/graphic/" + _icon;
         String path = CATUtilities.searchFile( session.getEnv().getValue("CATInstallPath", null), searchString );
         if (path == null)
         {
            // If no file exists for this noun, the parent's icon is used, and that search repeats
            // up the chain. The root falls back to Shortcut.gif.
            if (_parentWebType != null) //check if it exists
               _icon = _parentWebType.getIcon(session);
            else
               _icon = "Shortcut.gif";
         }
   
         return _icon;
      }
   
      public String getLabel(CATSession session) {
         return ResourceManager.getStringValue(CATMessageCatalog.getLocale(session.getLocale()),
                                                _labelPropFile,
                                                _labelPropName,
                                                _noun);
      }
   
      /**
       * Get the enumeration of command usages associated with this type
       * @return get commands associated with this type
       */
      public Enumeration getCommandUsages() {
         // This returns null, not an empty enumeration, when the type has no commands.
         return _cmds == null ? null : _cmds.keys();
      }
      /**
       * Get the name of command used based on the supplied usage.
       * @param usageType usage 
       * @return name of command associated with the supplied usage
       */
      public String getCommandName(String usageType) {
         String name = null;
          
         if (_cmds != null) {
            if(usageType != null) {
                name = (String)_cmds.get(usageType);
            }
         }
         return name;     
      }
      
      /**
       * Create command usage is a special command type. It represents the command
       * type that can dynamically create an object of this type in the target
       * repository.
       */
      public String getCreateCommand() {
         return getCommandName("lcacreate");
      }
       
      public String[] getCreateTypeList() {
          // The default single-entry list is built once and cached. Callers receive the stored
          // array itself, not a copy.
          if (_createTypes == null) {
             _createTypes = new String[1];
             _createTypes[0] = _noun;
          }
         return _createTypes;   
      }
      
      /**
       * Delete command usage is a special command type. It represents the command
       * type that can dynamically delete an object of this type in the target
       * repository.
       */
      public String getDeleteCommand() {
         return getCommandName("lcadelete");
      }
      /**
       * Change Status command usage is a special command type. It represents the
       * command type that can dynamically change the status of an object of this 
       * type in the target repository.
       */
       public String getChangeStatusCommand() {
         return getCommandName("lcatransition");
      }
      /**
       * Ownership/Organization command usage is a special command type. It 
       * represents the command type that can dynamically change the ownership
       * and organization of an object of this type in the target repository.
       */
       public String getTransferCommand() {
         return getCommandName("lcatransfer");
      }
      
      /**
       * Determine if the type is of specified type.
       * @param typeName type name
       * @return  true if the type is a of the supplied typename otherwise false
       */
      public boolean isA(String typeName) {
         // typeName must be non-null.
         return internedIsA(typeName.intern());
      }

      /**
       * The check walks up the parent chain. The root of every chain also answers true for
       * "Generic", so every type isA "Generic".
       */
      protected boolean internedIsA(String internedTypeName) {
         return (internedTypeName == _noun) ||
               (_parentWebType == null ? 
                   internedTypeName == "Generic" : //marks the end of chain in the type hierarchy
                  _parentWebType.internedIsA(internedTypeName));
      }
}
