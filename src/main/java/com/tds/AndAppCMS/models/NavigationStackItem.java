/*
 * Plain holder pairing an entity with the display type it is shown in.
 */
package com.tds.AndAppCMS.models;

public class NavigationStackItem
{
	Entity entity;
	EntityDisplayType displayType;
	
	public EntityDisplayType getDisplayType() {
		return displayType;
	}
	public void setDisplayType(EntityDisplayType displayType) {
		this.displayType = displayType;
	}
	public Entity getEntity() {
		return entity;
	}
	public void setEntity(Entity entity) {
		this.entity = entity;
	}


}
