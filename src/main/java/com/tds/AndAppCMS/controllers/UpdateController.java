/*
 * Asks an update URL whether content has changed, by fetching JSON through the shared web service
 * client and reading two flags from it.
 */
package com.tds.AndAppCMS.controllers;

import com.tds.AndAppCMS.factories.EntityFactory;
import com.tds.AndAppCMS.models.Entity;

import org.json.JSONObject;

public class UpdateController {
	
	private static UpdateController Instance=null;
	private String mCurrentUpdateURL;
	
	public static UpdateController instance()
	{
		if(Instance==null)
		{
			Instance=new UpdateController();
		}
		return Instance;
	}
	
	public boolean checkForUpdate(String url)
	{
		mCurrentUpdateURL=url;
		
		// This overwrites the URL that DataController.runUpdates also sets on the same client
		// instance.
		WebServiceClientController.instance().setURL(mCurrentUpdateURL);
		JSONObject jObj=WebServiceClientController.instance().callWebService();
		if(jObj!=null)
		{
			Entity update=EntityFactory.entityFromJSON("update", jObj, "_ROOT_");
			if(update!=null)
			{
				String sCityChanged=update.valueForKey("citychanged", String.class);
				String sHotelChanged=update.valueForKey("hotelchanged", String.class);
				// Only the string 1 counts as changed, so a missing flag, any other value or a
				// failed fetch gives false.
				if(sCityChanged!=null && sCityChanged.equals("1"))
				{
					return true;
				}
				else if(sHotelChanged!=null && sHotelChanged.equals("1"))
				{
					return true;
				}
			}
		}
		return false;
	}	
}
