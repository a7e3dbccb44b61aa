/*
 * Base model whose id is a long stored under the key "id" in the inherited key-value store;
 * equality depends on that id alone.
 */
package com.tds.AndAppCMS.models;

import com.tds.generic.models.BaseModel;

public class BaseAndAppModel extends BaseModel {

	private static final long serialVersionUID = 6649539679906587127L;

	public BaseAndAppModel() {
		super();
	}

	public long getId() {
		return valueForKey("id", Long.class);
	}

	public void setId(long id) {
		setValueForKey("id", id);
	}
	
	@Override
	public boolean equals(Object o) {
		
		boolean isEqual = false;
		
		// Null or any object that is not a BaseAndAppModel is never equal.
		if(o instanceof BaseAndAppModel) {
			BaseAndAppModel other = BaseAndAppModel.class.cast(o);
			if(other.getId() == this.getId())
				isEqual = true;
		}
		
		return isEqual;
	}
	
}
