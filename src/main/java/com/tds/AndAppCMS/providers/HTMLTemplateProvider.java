/*
 * Builds HTMLTemplate objects from app asset files read through AssetHelper. The header and footer
 * come from fixed file names. An entity template's file name is built from the content type, a
 * display-type suffix and an optional field name. A found template is wrapped in start and end
 * HTML comments naming its file, so the rendered page shows where each template begins and ends. A
 * missing or empty asset leaves the template text empty, and callers check for that empty text.
 */
package com.tds.AndAppCMS.providers;

import android.content.Context;
import android.util.Log;

import com.tds.AndAppCMS.helpers.AssetHelper;
import com.tds.AndAppCMS.models.EntityDisplayType;
import com.tds.AndAppCMS.models.HTMLTemplate;

public class HTMLTemplateProvider {
	
	static public HTMLTemplate getHeaderTemplate(Context context) {
		HTMLTemplate template = new HTMLTemplate();
		String sTemplateData = AssetHelper.GetContentAsStringFromAsset("header.html", context);
		template.setHtmlString(sTemplateData);
		return(template);
	}
	
	static public HTMLTemplate getFooterTemplate(Context context) {
		HTMLTemplate template = new HTMLTemplate();
		String sTemplateData = AssetHelper.GetContentAsStringFromAsset("footer.html", context);
		template.setHtmlString(sTemplateData);
		return(template);
	}
	
	static public HTMLTemplate getTemplateForEntityTypeAndDisplayType(Context context, String sContentType, EntityDisplayType type, String sFieldName) {
		HTMLTemplate template = new HTMLTemplate();
		String sTemplateType = GetFileNamePartFromEntityDisplayType(type);
		String sTemplateName =sContentType + "_" + sTemplateType;
		if(sFieldName != null) {
			sTemplateName = sTemplateName + "_" + sFieldName;
		}
		// Example: type "event", Inline, field "places[placeId].name" gives
		// "event_inline_places[placeId].name", then "event_inline_places_placeId_.name" once the
		// brackets are replaced, and "event_inline_places_placeId_name.html" after the dots are
		// dropped.
		sTemplateName = sTemplateName.replace('[', '_').replace(']', '_').replaceAll("\\.", "");
		sTemplateName += ".html";
		
		Log.e("JSON::HTMLTemplateProvider", "trying to load: " + sTemplateName);
		
		template.setTemplateName(sTemplateName);
		String sTemplateData = AssetHelper.GetContentAsStringFromAsset(sTemplateName, context);		
		// Only non-empty text is wrapped, so callers can still test for an empty string to detect
		// a missing template.
		if(sTemplateData.length() != 0) {
			String sTemplateCommentStart = "<!-- starts here: "+sTemplateName+" -->\n";
			String sTemplateCommentEnd = "<!-- ends here: "+sTemplateName+" -->\n";
			sTemplateData = sTemplateCommentStart + sTemplateData + sTemplateCommentEnd;
		} else {
			Log.e("JSON::HTMLTemplateProvider", "no template found with name: " + sTemplateName);
		}
		template.setHtmlString(sTemplateData);		
		return(template);
	}
	
	/**
	 * Standalone, and any value not listed, maps to "standalone".
	 */
	static private String GetFileNamePartFromEntityDisplayType(EntityDisplayType type) {
		return(
			(type.equals(EntityDisplayType.Inline)) ? "inline" : 
			(type.equals(EntityDisplayType.Container)) ? "container" : 
			(type.equals(EntityDisplayType.Root)) ? "root" : 
			(type.equals(EntityDisplayType.Info)) ? "info" : "standalone"
		);
	}


}
