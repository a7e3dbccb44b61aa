/*
 * A key-value model node in a content tree. Child lookups are delegated to the DataController
 * singleton. mRootObjectName scopes named-child lookups and related-entity lookups to one root
 * object, so it should be set before GetChildEntities is used. The other methods classify the
 * entity's values so a renderer can tell nested entity lists from plain fields.
 */
package com.tds.AndAppCMS.models;

import com.tds.AndAppCMS.controllers.DataController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Entity extends BaseAndAppModel {

	private static final long serialVersionUID = -711532205060703001L;
	private String mRootObjectName;
	
	public Entity() {
		super();
	}
	
	public ArrayList<Entity> GetAllChildEntities() {
		return DataController.instance().getChildAllEntitiesOfEntity(this);
	}
	
	public ArrayList<Entity> GetChildEntities(String groupname) {
		return DataController.instance().getChildEntitiesOfEntityByName(mRootObjectName, this, groupname, null);
	}
	
	public Entity getChildEntity(String childname) {
		return DataController.instance().getChildEntityOfEntityByName(this, childname);
	}
	
	/**
	 * The _DataType_ key is ignored; an entity with no other keys still counts as a list, because
	 * nothing makes the loop return false.
	 */
	public boolean isEntityList() {	
        Set<String> keys = this.getKeys();
        for(String s : keys) {
        	if(s.equals("_DataType_")) {
        		continue;
        	}
        	Object o =  this.valueForKey(s);
        	if(!(o instanceof Entity)) {
        		return false;
        	}
        }        
        return true;
	}
	
	/**
	 * A missing key yields false, since null matches neither type.
	 */
	public boolean isKeyChildEntityList(String key) {
		Object value = this.valueForKey(key);
		return (value instanceof List || value instanceof Entity);
	}

	public String getJSON() {
		return null;
	}

	public void setJSON(String sJson) {
	}

	public String getRootObjectName() {
		return mRootObjectName;
	}

	public void setRootObjectName(String mRootObjectName) {
		this.mRootObjectName = mRootObjectName;
	}


	
}
