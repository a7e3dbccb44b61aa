/*
 * Serializable key/value record kept in a lazily created HashMap. toString shows the value stored
 * under the key chosen through setToStringKey, or null when that key or its value is missing.
 */
package com.tds.generic.models;

import com.tds.generic.helpers.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

public class BaseModel implements Serializable {
	
	private static final long serialVersionUID = -5974331003630499399L;
   
	// Attribute:
    private HashMap<String, Object>  m_values = null;
    private String toStringKey = null;
    
    public BaseModel() {
        super();
    }
    
    public String getToStringKey() {
		return toStringKey;
	}

	public void setToStringKey(String toStringKey) {
		this.toStringKey = toStringKey;
	}

    public synchronized <T> T valueForKey( String key, Class<T> objectType ){
        
    	if( key == null || key.length() == 0 || m_values == null ) {     
    		return null;
        }
        
        // Throws ClassCastException when the stored value is not of objectType. A null key, an
        // empty key or an empty record gives null.
        return objectType.cast(m_values.get(key));
    }

    public Set<String> getKeys(){
    	return m_values.keySet();
    }
    
    public Object valueForKey( String key ){
        return this.valueForKey( key, Object.class );    
    }

    /**
     * Writes are refused and return false for a null or empty key, a null value, or the exact
     * string "null". For example, setValueForKey("name", "null") stores nothing. Otherwise the
     * value replaces any earlier one under that key.
     */
    public synchronized Boolean setValueForKey( String key, Object value )
    {
        if ( key == null )
        {
            return false;
        }
        
        if ( key.length() == 0 )
        {
            return false;
        }
        
        if ( value == null )
        {
            return false;
        }
        
        if ( value instanceof String && value.equals("null") )
        {
            return false;
        }
        
        if ( m_values == null )
        {
            m_values = new HashMap<String, Object>();
        }
        
        m_values.put(key, value);
        
        return true;
    }
    
    @Override
	public String toString() {
		String retVal = null;
		
		String keyForStringRepresentation = this.getToStringKey();
		
		if (!StringUtils.isEmptyString( keyForStringRepresentation )) {
			Object value = this.valueForKey( keyForStringRepresentation );
			if (value != null) {
				// With toStringKey "title" and the value "Harbour" stored under it, toString gives
				// "Harbour".
				retVal = value.toString();
			}
		}
		
		return retVal;
	}
    
}
