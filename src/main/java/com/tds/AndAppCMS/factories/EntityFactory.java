package com.tds.AndAppCMS.factories;

import com.tds.AndAppCMS.controllers.DataController;
import com.tds.AndAppCMS.models.Entity;
import com.tds.generic.helpers.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EntityFactory {
	/**
	 * Builds an Entity from a JSON object and records sName under "_DataType_". Nested objects
	 * become child entities, bracketed strings become lists, and other values go through the
	 * picture cache.
	 */
	public static Entity entityFromJSON(String rootObjectName, JSONObject jObj, String sName) {
		Entity item = new Entity();

		item.setRootObjectName(rootObjectName);
		item.setValueForKey("_DataType_", sName);

		JSONArray nameArray = jObj.names();

		// an empty object has no names
		if (nameArray == null)
			return item;

		for (int i = 0; i < nameArray.length(); i++) {
			String currentName = nameArray.optString(i);

			JSONObject jSubObj = jObj.optJSONObject(currentName);

			// see if it is a js or a string
			if (jSubObj!=null) {
				// This is most likely the answer:
				// "1":{"a":"1"}
				//
				// Now we have a special case for the childs of a set.
				// therefore we prefix:
				
				String sTypeToSet;
				// A numeric key such as "1" marks a member of a set, so the child takes the
				// parent's type name rather than "1".
				if (StringUtils.isIntNumber(currentName))
					sTypeToSet = sName;					
				else
					sTypeToSet = currentName;
				
				Entity subObj = entityFromJSON(rootObjectName, jSubObj,sTypeToSet);

				item.setValueForKey(currentName, subObj);
			} else {
				// Arrays and numbers arrive here as text, so the JSON array [1,2] is read as the
				// string "[1,2]".
				String sData = jObj.optString(currentName);

				// see if this is a list
				if (isItemList(sData) == true) {
					// Strips the brackets and splits on commas with no trimming or unquoting.
					// "[3,7]" gives "3" and "7", and "[]" gives one empty string.
					sData = sData.substring(1, sData.length() - 1);

					String[] ids = sData.split(",");
					
					ArrayList<String> wordList = new ArrayList<String>(ids.length);
					for (String s: ids)
					{
					    wordList.add(s);
					}
					
					item.setValueForKey(currentName, wordList);
				} else {
					String sStringData = DataController.instance().checkPictureCache(
							jObj.optString(currentName));
					item.setValueForKey(currentName, sStringData);
				}

			}
		}

		return item;
	}

	private static boolean isItemList(String item) {
		return (item.startsWith("[") == true) && (item.endsWith("]") == true);
	}

}
