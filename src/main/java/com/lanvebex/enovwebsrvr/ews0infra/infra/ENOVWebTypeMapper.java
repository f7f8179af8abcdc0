package com.lanvebex.enovwebsrvr.ews0infra.infra;

import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVILogonToken;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVISettings;
import com.lanvebex.enovwebsrvr.ews0infra.utils.PropertyManager;
import com.lanvebex.enovwebsrvr.ews0infra.utils.WSTraceMgr;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

/**
 * Manages the mapping between Web type names and server (modeler) type names.
 * The mappings are read from the "properties" files of the
 * /pprregistry/types/ENOVIA registry, in entries of the form
 * "ENOVPart=Catia565.Part" (or the inverted form), while entries starting
 * with "Driver." give the driver used for a Web type.
 */

public class ENOVWebTypeMapper {
   
   /**
    * These tables are filled lazily by init on the first call. Every public method is
    * synchronized, so init runs under the class lock.
    */
   private static Hashtable _typeMap;
   private static Hashtable _servertypeMap;
   private static Hashtable _driverMap;

   public static final String DEFAULT_DRIVER_NAME = "LCA";
      
   private static void init(ENOVILogonToken token) {
      ENOVISettings settings = token.getSettings();
      // With no settings, nothing is loaded and the tables stay null, so the next call tries init
      // again.
      if (settings == null)
         return;
      _typeMap = new Hashtable(100);
      _servertypeMap = new Hashtable(100);
      _driverMap = new Hashtable(10);
      Hashtable props = new Hashtable(100);
      
      //scan files
      File files[] = settings.getFiles("/pprregistry/types/ENOVIA", "properties");
      for (int i = 0; i < files.length; i++) {
         Properties p = PropertyManager.getProperties(files[i]);
         Enumeration e = p.keys();
         while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            String value = p.getProperty(key);
            // "Driver.ENOVPart=X" maps the Web type ENOVPart to the driver X.
            if (key.startsWith("Driver.")) {
               // its for specifying driver mapping
               _driverMap.put(key.substring("Driver.".length()), value);
            } else {               
               // Save normal type mappings (i.e. Part, Drawing..etc.) 
               // in typemap table and mapping of server type to Web type in
               // servertypemap table
               _typeMap.put(key, value);// for lookups from Web type to real type
               int separatorPosition = value.indexOf('.');
               // The value needs a dot after its first character. For example,
               // "ENOVPart=Catia565.Part" lists ENOVPart under the server type "Part" and records
               // the reverse "Catia565.Part" -> "ENOVPart".
               if (separatorPosition > 0) {
                  // ENOVPart=Generic.Part style
                  props.put(value, key);// for systematically adding mising Generic reverse mappings
                  // we expect the format "ENOVPart=Catia565.Part", therefore we need to 
                  // pick up the server type and enter it in the servertypemap entry.
                  String serverType = value.substring(separatorPosition + 1);
                  Vector vec = (Vector)_servertypeMap.get(serverType);
                  if (vec == null) {
                      vec = new Vector();
                      _servertypeMap.put(serverType, vec);
                  }
                  
                  if (!vec.contains(key))
                     vec.addElement(key);
               } else {
                  WSTraceMgr.println("ENOVIA Inverse type mapping " + key + "=" + value);
                  // Generic=ENOVPart style
                  // we expect the inverted format, we look for our "Generic"     
                  // therefore we need to pick up the complete server type.
                  String serverType = key.substring(key.indexOf('.') + 1);
                  Vector vec = (Vector) _servertypeMap.get(serverType);
                  if (vec == null) {
                     vec = new Vector();
                     _servertypeMap.put(serverType, vec);
                  }

                  if (!vec.contains(value)) 
                     vec.addElement(value);
               }
            }
         }
      }
   
      // Add mapping for additional Generic types
      Enumeration e = props.keys();
      while (e.hasMoreElements()) {
         String key = (String) e.nextElement();// typically "Generic.Part"
         String value = (String) props.get(key);// typically "ENOVPart"
         if (!_typeMap.containsKey(key)) {
            _typeMap.put(key, value);// for lookups from Web type to server type
         }
      }      
      props.clear();
   }

   /**
    * Determines if the supplied Web type is registered in the type mapping.
    */
   public static synchronized boolean isRegisteredWebType(String webTypeSymbol,
                                      ENOVILogonToken token) {
      if(_typeMap == null) {
         init(token);
      }
   
      String realTypeName = (String)_typeMap.get(webTypeSymbol);
      return realTypeName != null;
   }

   /**
    * Given a web type symbol, this function will return the modeler name.
    * e.g. ENOVDrawing mapped to Catia565.Drawing gives Catia565
    */
   public static synchronized String getModelerName(String webTypeSymbol,
                                       ENOVILogonToken token) {
      if(_typeMap == null) {
         init(token);
      }

      String realTypeName = (String)_typeMap.get(webTypeSymbol);
      int position = realTypeName != null ? realTypeName.indexOf('.') : -1;
      // The result is null both for an unmapped symbol and for a value without a dot. For example,
      // an inverted key whose value is "ENOVPart" gives null.
      if(position == -1) {
         return null;
      }

      // "Catia565.Drawing" gives "Catia565".
      return realTypeName.substring(0, position);// modeler name
   }

   /**
    * Given a web type symbol, this function will return the server type name.
    * e.g. ENOVDrawing mapped to Catia565.Drawing gives Drawing
    */
   public static synchronized String getRealTypeName(String webTypeSymbol,
                                        ENOVILogonToken token) {
      if(_typeMap == null) {
         init(token);
      }

      String realTypeName = (String)_typeMap.get(webTypeSymbol);
      int position = realTypeName != null ? realTypeName.indexOf('.') : -1;
      if(position == -1) {
         return null;
      }

      // "Catia565.Drawing" gives "Drawing".
      return realTypeName.substring(position + 1);// type name
   }

   /**
    * Get the name of Driver that will process the web type operation in
    * the external system or repository. If there is no specific driver
    * defined, we assume the default driver is LCA
    */
   public static synchronized String getDriverName(String webTypeSymbol, ENOVILogonToken token)
   {
      // The check is on _driverMap, but init sets all three tables together.
      if(_driverMap == null)
      {
         init(token);
      }

      String driverName = (String)_driverMap.get(webTypeSymbol);
      if (driverName == null)
         return DEFAULT_DRIVER_NAME;
      return driverName;
   }

   /**
    * Get the corresponding Web type name for the specified Modeler and type name.
    */
   public static synchronized String getWebTypeName(String moduleName,
                                       String typeName,
                                       ENOVILogonToken token) {
      if (_typeMap == null) {
         init(token);
      }

      String mappedName = moduleName + "." + typeName;
      // This relies on the reverse entries, either written in the files or added at the end of
      // init.
      String webName = (String)_typeMap.get(mappedName);// ENOVPart

      return webName;
   }

   /**
    * Get the list of webtypes supported for a specific servertype
    */
   public static synchronized String[] getWebTypes(String serverType, ENOVILogonToken token) {
      if (_typeMap == null) init(token);
      String[] wtypes = null;
      // This returns null, not an empty array, for an unknown server type.
      Vector vec = (Vector)_servertypeMap.get(serverType);
      if (vec != null) {
         wtypes = new String[vec.size()];
         vec.copyInto(wtypes);
      }
      return wtypes;
   }

   /**
    * Returns a vector containing web types supported based on the server 
    * registrations. Note that only the prime web types will be returned.
    * @param token ENOVILogonToken instance that identifies the current client 
    * session
    * @return vector containing strings of webtypes registered.
    */
   public static synchronized Vector getWebTypes(ENOVILogonToken token) {
      if (_typeMap == null) init(token);
      
      // Only the forward entries, whose keys have no dot, are kept. Each forward mapping usually
      // has a reverse entry, so half the size is enough. A new vector is built on every call.
      Vector wtypes = new Vector(_typeMap.size()/2);
      
      Enumeration wte = _typeMap.keys();
      while (wte.hasMoreElements()) {
         String key = (String)wte.nextElement();
         if (key.indexOf('.') == -1) {
            // typically "ENOVPart" etc.
            wtypes.addElement(key);
         }
      }
      return wtypes;
   }

}
