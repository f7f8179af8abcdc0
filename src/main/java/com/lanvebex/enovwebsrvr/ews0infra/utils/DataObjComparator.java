/*
 * Orders ENOVIDataObject instances by the value of one attribute, through the CATIComparator
 * contract. The constructor uses the attribute's type to pick one of the private sort*AttrComp
 * methods by reflection and keeps it, with a locale collator, for the life of the comparator. Each
 * compare call passes both objects to that stored method, and the method reads the attribute from
 * each and compares the values. In the typed comparisons a missing value sorts before a present
 * one.
 */
package com.lanvebex.enovwebsrvr.ews0infra.utils;

import com.lanvebex.catjsystem.CATIComparator;
import com.lanvebex.enovwebsrvr.ews0infra.infra.ENOVAttributeType;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIAttribute;
import com.lanvebex.enovwebsrvr.ews0infra.interfaces.ENOVIDataObject;

import java.util.Date;
import java.util.Locale;

class DataObjComparator implements CATIComparator
{
    protected ENOVIAttribute _attr;
    /**
     * Set once in the constructor and never null afterwards, because the constructor throws when
     * the lookup fails.
     */
    protected java.lang.reflect.Method _compareMethod;
    protected java.text.Collator _collator;
    
    public DataObjComparator ( ENOVIAttribute attr, Locale locale)
    {
        _attr = attr;
        // Must run before any compare call; a type with no dedicated method still gets the string
        // comparison rather than null.
        _compareMethod = getCompareMethod (attr.getType());
        if (_compareMethod == null)
            throw new RuntimeException ("Failed to get a comparison method");
        _collator = java.text.Collator.getInstance(locale);
        // SECONDARY strength makes the collator ignore case-only (tertiary) differences while
        // still ranking accent differences.
        _collator.setStrength(java.text.Collator.SECONDARY);
    }

    public int compare(Object o1, Object o2)
    {
        // Pairs where either element is not an ENOVIDataObject compare as equal (0) instead of
        // failing.
        if (o1 instanceof ENOVIDataObject && o2 instanceof ENOVIDataObject)
        {
            ENOVIDataObject v1 = (ENOVIDataObject)o1;
            ENOVIDataObject v2 = (ENOVIDataObject)o2;
    
            Object [] parms = {v1, v2};
            Integer ret = null;
            try {
                // The target methods take two ENOVIDataObject parameters, matching the parameter
                // types used in getCompareMethod.
                ret = (Integer)_compareMethod.invoke (this, parms);
            } catch (Exception e) {
                WSTraceMgr.printError(e);
            }
            // Any exception from the invoke is logged and the pair is treated as equal, so one bad
            // value does not abort a sort.
            int retValue = 0;
            if ( ret != null)
                retValue = ret.intValue();
            return retValue;
        }
        return 0;
    }
    /**
     * Looks up the comparison method matching the attribute type; unknown types are compared as strings
     * @param type Attribute type
     * @return Method to invoke, or null if the lookup failed
     */
    private java.lang.reflect.Method getCompareMethod ( ENOVAttributeType type)
    {
        java.lang.reflect.Method method = null;
        try {
            Class t = this.getClass();
            Class [] parms = { ENOVIDataObject.class, ENOVIDataObject.class };
            if ( type.equals (ENOVAttributeType.STRING_TYPE) ) {
                method = t.getDeclaredMethod ("sortStrAttrComp", parms);
            } else if ( type.equals (ENOVAttributeType.BOOLEAN_TYPE) ) {
                method = t.getDeclaredMethod ("sortBoolAttrComp", parms);
            } else if ( type.equals (ENOVAttributeType.DATE_TYPE) ) {
                method = t.getDeclaredMethod ("sortDateAttrComp", parms);
                
            } else if ( type.equals (ENOVAttributeType.INTEGER_TYPE) ) {
                method = t.getDeclaredMethod ("sortIntAttrComp", parms);
            } else if ( type.equals (ENOVAttributeType.FLOAT_TYPE) ) {
                method = t.getDeclaredMethod ("sortFloatAttrComp", parms);
            } else {
                // Attribute types outside the five listed fall back to collator string ordering.
                method = t.getDeclaredMethod ("sortStrAttrComp", parms);
            }
        } catch (Exception e) {
            WSTraceMgr.printError(e);
        }
        return method;      
    }

    private int sortBoolAttrComp ( ENOVIDataObject o1, ENOVIDataObject o2)
    {
        Object val1 = o1.getAttrValue(_attr);
        Object val2 = o2.getAttrValue (_attr);
        
        // A missing value counts as false, and a non-Boolean value is parsed from its text, so a
        // value of "TRUE" reads as true. The result orders false before true: (true, false) gives
        // 1, and (false, true) gives -1.
        Boolean b1 = val1 == null ? Boolean.FALSE : ( val1 instanceof Boolean ? (Boolean)val1 : Boolean.valueOf(val1.toString()));
        Boolean b2 = val2 == null ? Boolean.FALSE : ( val2 instanceof Boolean ? (Boolean)val2 : Boolean.valueOf(val2.toString()));
        
        int retVal = 0;
        if (b1.booleanValue())
            retVal = b2.booleanValue() ? 0 : 1;
        else
            retVal = b2.booleanValue() ? -1 : 0;
        
        return retVal;
    }

    private int sortDateAttrComp ( ENOVIDataObject o1, ENOVIDataObject o2)
    {
        Object val1 = o1.getAttrValue(_attr);
        Object val2 = o2.getAttrValue (_attr);
        
        int retVal = 0;
        // When only one value is null, the null side sorts first, so (null, value) gives -1 and
        // (value, null) gives 1.
        if (val1 != null && val2 != null)
        {
            // A non-Date value must be text holding epoch milliseconds. For example, "86400000"
            // becomes one day after the epoch. Text that fails to parse throws, and compare turns
            // that into 0.
            Date d1 = val1 instanceof Date ? (Date)val1 : new Date (Long.parseLong (val1.toString()));
            Date d2 = val2 instanceof Date ? (Date)val2 : new Date (Long.parseLong (val2.toString()));
            
            if (d1.after (d2))
                retVal = 1;
            else if (d1.before(d2))
                retVal = -1;
        } else if (val2 != null)
            retVal = -1;
        else if (val1 != null)
            retVal = 1;
        return retVal;
    }

    private int sortFloatAttrComp ( ENOVIDataObject o1, ENOVIDataObject o2)
    {
        Object val1 = o1.getAttrValue(_attr);
        Object val2 = o2.getAttrValue (_attr);
        
        int retVal = 0;
        if (val1 != null && val2 != null)
        {
            // A non-Float value is parsed from its text, so a value of "2.5" compares as 2.5.
            // Nulls follow the same rule as in the date comparison.
            Float f1 =  val1 instanceof Float ? (Float)val1 : Float.valueOf(val1.toString());
            Float f2 =  val2 instanceof Float ? (Float)val2 : Float.valueOf(val2.toString());
            
            if (f1 > f2)
                retVal = 1;
            else if (f1 < f2)
                retVal = -1;
        } else if (val2 != null)
            retVal = -1;
        else if (val1 != null)
            retVal = 1;
        
        return retVal;
    }

    private int sortIntAttrComp ( ENOVIDataObject o1, ENOVIDataObject o2)
    {
        Object val1 = o1.getAttrValue(_attr);
        Object val2 = o2.getAttrValue (_attr);
        
        int retVal = 0;
        if (val1 != null && val2 != null)
        {
            // A non-Integer value must be decimal integer text, such as "42". Text that fails to
            // parse throws, and compare logs it and returns 0.
            Integer i1 =  val1 instanceof Integer ? (Integer)val1 : Integer.valueOf(val1.toString());
            Integer i2 =  val2 instanceof Integer ? (Integer)val2 : Integer.valueOf(val2.toString());
            
            if (i1.intValue() > i2.intValue())
                retVal = 1;
            else if (i1.intValue() < i2.intValue())
                retVal = -1;
        } else if (val2 != null)
            retVal = -1;
        else if (val1 != null)
            retVal = 1;
        
        return retVal;
    }

    private int sortStrAttrComp ( ENOVIDataObject o1, ENOVIDataObject o2)
    {
        String v1 = o1.getAttrString(_attr);
        String v2 = o2.getAttrString (_attr);
        
        // A null is treated as an empty string, so missing values collate together with empty
        // values.
        if (v1 == null)
            v1 = "";
        if (v2 == null)
            v2 = "";
        
        return _collator.compare (v1, v2);
    }
}
