/*
 * Translates tokens through the language entity of the translation feed held by DataController.
 */
package com.tds.AndAppCMS.controllers;

import com.tds.AndAppCMS.models.Entity;

public class TranslationController {
	
	private static TranslationController Instance=null;
	
	public static TranslationController instance()
	{
		if(Instance==null)
		{
			Instance=new TranslationController();
		}
		return Instance;
	}
	
	public String translate(String sToken)
	{
		Entity eTr=DataController.instance().getRootEntity("translation");
		if(eTr!=null)
		{
			Entity eLanguage=(Entity)eTr.valueForKey("language");
			if(eLanguage!=null)
			{
				String sTranslation=eLanguage.valueForKey(sToken, String.class);
				if(sTranslation!=null && sTranslation.length()!=0)
				{
					return sTranslation;
				}
			}
		}
		// Falls back to the token itself when the feed, its language entity or a non-empty entry
		// is missing, so translate("close") then gives close.
		return sToken;
	}

}
