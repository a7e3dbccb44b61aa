/*
 * Renders an entity to a full HTML page by filling asset templates. render loads the template for
 * the entity's _DataType_ and display type. For each %%token%% it renders a child list or resolves
 * a plain or related value. renderListContainer renders each visible child with an inline template
 * and wraps the joined result. substitudeTemplateVarsWithEntity fills one template from one
 * entity. setContainerIfPossible wraps a value in a field- or container-specific template when
 * such a template exists. Every template load passes the context set through setContext. The page
 * is header, then body, then footer.
 */
package com.tds.AndAppCMS.renderer;

import android.content.Context;
import android.util.Log;

import com.tds.AndAppCMS.controllers.DataController;
import com.tds.AndAppCMS.models.Entity;
import com.tds.AndAppCMS.models.EntityDisplayType;
import com.tds.AndAppCMS.models.HTMLTemplate;
import com.tds.AndAppCMS.providers.HTMLTemplateProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EntityHTMLRenderer extends AbstractEntityRenderer {

	public String getCurrentTitleBarTitle() {
		return mCurrentTitleBarTitle;
	}

	public void setCurrentTitleBarTitle(String mCurrentTitleBarTitle) {
		this.mCurrentTitleBarTitle = mCurrentTitleBarTitle;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * _DataType_ of the entity last passed to render; it also selects the body template.
	 */
	String currentRootView;

	/**
	 * Title of the last rendered entity, read back through getCurrentTitleBarTitle.
	 */
	String mCurrentTitleBarTitle;


	Context context;

	/**
	 * Per token: if the entity holds only child entities, all children are rendered as a list. If
	 * the token's key holds a List or an Entity, those named children are rendered. Otherwise a
	 * String value, plain or resolved through a relation token, is wrapped by
	 * setContainerIfPossible with the token as field name. Any other value leaves sData empty.
	 */
	public String render(Entity entity, EntityDisplayType type) {
		this.currentRootView = entity.valueForKey("_DataType_", String.class);

		String sTitleBarText = (String) entity.valueForKey("title");
		setCurrentTitleBarTitle(sTitleBarText);

		HTMLTemplate template = HTMLTemplateProvider
				.getTemplateForEntityTypeAndDisplayType(context, this.currentRootView, type, null);

		// ok lets parse the template

		List<String> tokens = template.getTemplateTokens();
		for (String sToken : tokens) {
			
			if(sToken.equals("mappoints")) {
				Log.v("foo","bar");
			}
			
			// if it is a node list
			// display it with the list container
			String sData = "";

			// isEntityList does not depend on the token, so for a list entity every token renders
			// the full child list with that token's templates.
			if (entity.isEntityList()) {
				sData = renderListContainer(entity, entity.GetAllChildEntities(), sToken);
			} else {
				if (entity.isKeyChildEntityList(sToken)) {
					sData = renderListContainer(entity, entity.GetChildEntities(sToken), sToken);
				} else {
					Object value = getValueforTokenOfEnity(sToken, entity);
					if((value != null) && (value instanceof String)) {						
						sData = setContainerIfPossible(entity, (String)value, entity.valueForKey("_DataType_", String.class), sToken, type);						
					}
				}
			}
			
			// This runs even when sData is empty, so unfilled tokens become HTML comments.
			template.replaceTokenWithData(sToken, sData);

		}

		HTMLTemplate header = HTMLTemplateProvider.getHeaderTemplate(context);
		HTMLTemplate footer = HTMLTemplateProvider.getFooterTemplate(context);

		String html = header.getHtmlString();
		html +=  template.getHtmlString();
		html +=  footer.getHtmlString();

		// The finished page is also saved under the body template's file name.
		DataController.instance().writeStringToFile(html,  template.getTemplateName());

		return (html);
	}

	/**
	 * Returns an empty string when the list is empty, or when every item is hidden or has no
	 * String values. Otherwise the joined items go to setContainerIfPossible with no field name
	 * and a null display type, which selects the Container template of sTypeOfContainerObject.
	 */
	private String renderListContainer(Entity parent, ArrayList<Entity> list, String sTypeOfContainerObject) {

		// Renders every visible entity with its inline template
		// and wraps the joined result in the container template

		String sListOfItems = "";

		String sData = "";
		if (list.isEmpty()) {
			sData = "";
		} else {
			for (Entity e : list) {

				
				String hidden = e.valueForKey("hidden", String.class);
				// Only a hidden value equal to "1" skips the item.
				if(hidden != null && hidden.equals("1")) {
					continue;
				}
					
				
				// Items use the inline template of the container's type, not their own _DataType_.
				// It is reloaded for each item because filling a template rewrites its text.
				HTMLTemplate template = HTMLTemplateProvider
						.getTemplateForEntityTypeAndDisplayType(context, sTypeOfContainerObject, EntityDisplayType.Inline, null);
					
				// True means no token resolved to a String, so the item adds nothing.
				boolean bNoContent = substitudeTemplateVarsWithEntity(template, e, parent, true);
				if (!bNoContent) {
					sListOfItems += template.getHtmlString();
				}
			}

			if (sListOfItems.length() == 0) {
				sData = "";
			} else {
				sData = setContainerIfPossible(parent, sListOfItems, sTypeOfContainerObject, null, null);
			}

		}

		return sData;
	}
	
	// gets value for tokens of type mapPoints or the such.
	private Object getValueforTokenOfEnity(String token, Entity e) {
		Object value = null;
		if(!token.contains("[") && !token.contains("]")) {
			// everything is fine just look up the value
			value = e.valueForKey(token);
		} else {
			// we need to find the related stuff
			// get name of relation
			// get name of id value
			// get name of requested value
			
			Pattern p = Pattern.compile("^([a-zA-Z]*)\\[([a-zA-Z]*)\\]\\.([_a-zA-Z]*)");
	
			Matcher m = p.matcher(token);
			if(m.matches() && m.groupCount() == 3) {
				String rootGroupName = m.group(1);
				String idReferenceField = m.group(2);
				String keyName = m.group(3);
				
				Object oId = e.valueForKey(idReferenceField);
				Entity eToDisplay = null;
				// Only a non-empty String id is looked up; ids of any other type skip the lookup.
				if(oId != null && (oId instanceof String) && !((String)oId).isEmpty()) {
					eToDisplay = DataController.instance().getEntityWithTypeAndId(e.getRootObjectName(), rootGroupName, (String)oId);
				} 
				
				if(eToDisplay == null) {
					// no entity found
					// do nothing.. no id or something went wrong
					value = null;
				} else {
					value = eToDisplay.valueForKey(keyName);
					// XXX: If it is there then it is either a string, a list or an entity
					// if it is a list 
					// then look how many entities 
					if(value instanceof Entity)  {
						Entity entity = (Entity)value;
						if(entity.isEntityList())
							value = renderListContainer(entity, entity.GetAllChildEntities(), keyName );
					} else if(value instanceof ArrayList) {
						// For a list value, the children are fetched again by name and rendered
						// when the first one is an Entity; an empty result becomes an empty
						// string.
						ArrayList<Entity> list = eToDisplay.GetChildEntities(keyName);
						if(!list.isEmpty()) {
							Object o = list.get(0);
							if(o instanceof Entity) {
								value = renderListContainer(eToDisplay, list, keyName);
							}
						} else {
							value = "";
						}
					
					}
										
					
				}
				
				
			} 
			
			
		}
		
		return value;
	}

	/**
	 * Fills every token of template from entity and returns true when no token received a String
	 * value; linktarget does not count as content. With allowContainer set, each String is wrapped
	 * through setContainerIfPossible, which calls back here with false, so wrapping goes only one
	 * level deep.
	 */
	private boolean substitudeTemplateVarsWithEntity(HTMLTemplate template, Entity entity, Entity parent, boolean allowContainer) {
		boolean bItemIsEmpty = true;
		List<String> tokens = template.getTemplateTokens();
		for (String sToken : tokens) {
			if (sToken.equals("linktarget")) {

				// combination of root object name + id of current entity + id field of current entity
				String sTargetPath = "entity://";
						
				String sEntityDataTyp = entity.valueForKey("_DataType_", String.class);
				String sID = entity.valueForKey("uid", String.class);
				// Falls back to id when uid is missing or empty.
				if(sID == null || sID.equals("") ) {
					sID = entity.valueForKey("id", String.class);
				}
				
				boolean targetLinkIsRootGroup = DataController.instance().hasRootEntityThisRootGroup(entity.getRootObjectName(),sEntityDataTyp);
				// a container passes no parent: its entity is linked as a root group's
				if (targetLinkIsRootGroup || parent == null) {
					sTargetPath = sTargetPath + sEntityDataTyp + "[" +  sID + "]";
				} else {
					String sParentUID = parent.valueForKey("uid", String.class);
					String sTargetParentFolder = parent.valueForKey("_DataType_", String.class);
					sTargetPath = sTargetPath + sTargetParentFolder + "[" +  sParentUID + "]" + "/" + sEntityDataTyp + "[" + sID + "]";
				}
				

				template.replaceTokenWithData(sToken, sTargetPath);
			} else {

				
				Object value = getValueforTokenOfEnity(sToken, entity);
				if (value instanceof String) {
					if(allowContainer) {
						String container = setContainerIfPossible(entity, (String)value, entity.valueForKey("_DataType_", String.class), sToken, EntityDisplayType.Inline);
						template.replaceTokenWithData(sToken, container);
					} else {
						template.replaceTokenWithData(sToken, (String)value);
					}
					bItemIsEmpty = false;
				} else {
					// Non-String values, including null, become empty and do not mark the item as
					// having content.
					template.replaceTokenWithData(sToken, "");
				}
			}
		}
		

		
		
		return bItemIsEmpty;
	}

	/**
	 * Wraps sInlineHtml in the template for sEntityTypeName, displayType (Container when null) and
	 * sFieldName. It fills the template's content token with the HTML and its other tokens from
	 * entity. When that template is missing, or has no content token and no other token gets data,
	 * the result is the inline HTML with a comment in front. Null or empty input returns an empty
	 * string.
	 */
	private String setContainerIfPossible(Entity entity, String sInlineHtml, String sEntityTypeName, String sFieldName, EntityDisplayType displayType) {
		String sData = "";
		
		if(sInlineHtml == null) {
			sInlineHtml = "";
		} else if(sInlineHtml.length() == 0) {
			sData = sInlineHtml;
		} else {
			if(displayType == null) {
				displayType = EntityDisplayType.Container;
			}
			
			// lat and lon fields never get a container, whatever the display type.
			if(sFieldName == null || (!sFieldName.equals("lon") && !sFieldName.equals("lat"))) {
				HTMLTemplate container = HTMLTemplateProvider
						.getTemplateForEntityTypeAndDisplayType(context, sEntityTypeName , displayType, sFieldName);
				if(container.getHtmlString().length() == 0) {
					String sComment = "<!-- container: "+container.getTemplateName()+" not found or empty.-->\n";
					sComment += sInlineHtml;
					sData = sComment;
				} else {	
					
					boolean bWasListContainer = false;
					// A content token marks a list container: it is filled first, and the
					// container is kept even when none of its other tokens get data.
					if(container.hasTemplateToken("content")) {
						bWasListContainer = true;
						container.replaceTokenWithData("content", sInlineHtml);
					}
					
					// if the container is empty
					// and not the list container
					boolean bItemIsEmpty = substitudeTemplateVarsWithEntity(container, entity, null, false);				
					if(bItemIsEmpty && !bWasListContainer) {
						String sComment = "<!-- container: "+container.getTemplateName()+" not set cause there was no data to substitude.-->\n";
						sComment += sInlineHtml;
						sData = sComment;
					} else {
						sData = container.getHtmlString();
					}
					
					
					
				}
			} else {
				// coordinates are passed through without a container
				sData = sInlineHtml;
			}

		}
		return(sData);
	}

}
