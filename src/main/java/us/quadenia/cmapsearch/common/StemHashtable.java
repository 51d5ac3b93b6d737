/*
 * Stores values in a Hashtable whose String keys are replaced by their stem from the LangUtils
 * stemmer on put, get and containsKey, so words sharing a stem share one entry. getNoTransformKey
 * looks a key up exactly as given, so it only matches a key that is already a stem.
 */
package us.quadenia.cmapsearch.common;

import java.util.Hashtable;

import us.quadenia.text.LangUtils;

public class StemHashtable extends Hashtable {


    private LangUtils
            _langUtils;


    // CONSTRUCTION
    public StemHashtable(LangUtils langUtils) {
        _langUtils = langUtils;
    }



    // METHODS
    public Object put(Object key, Object obj) {
        return super.put(convertKey(key), obj);
    }



    public Object get(Object key) {
        return super.get(convertKey(key));
    }



    public boolean containsKey(Object key) {
        return super.containsKey(convertKey(key));
    }



    public Object getNoTransformKey(String key) {
        return super.get(key);
    }



    /**
     * Non-String keys pass through unchanged, so they are stored and found as plain Hashtable
     * keys.
     */
    public Object convertKey(Object key) {
        if(key instanceof String) {
            return _langUtils.getStemmer().getStem( (String)key );
        } else {
            return key;
        }
    }

} // end StemHashtable class
