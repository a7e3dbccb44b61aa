/*
 * Holds the app's content as one shared instance: feed names mapped to URLs, the raw JSON for each
 * feed and the Entity tree built from it. setContext must come first, since it creates the
 * database helper and supplies the context for every cache and asset read. initialise fills each
 * feed from the serialized disk cache or from bundled JSON. runUpdates replaces them with JSON
 * fetched from the feed URLs, and getRootEntity builds and caches each tree on demand. The lookup
 * methods walk these trees by group, id and key, and checkPictureCache maps picture URLs to local
 * files.
 */
package com.tds.AndAppCMS.controllers;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.tds.AndAppCMS.factories.EntityFactory;
import com.tds.AndAppCMS.helpers.DataControllerHelper;
import com.tds.AndAppCMS.models.BaseAndAppModel;
import com.tds.AndAppCMS.models.Entity;
import com.tds.generic.helpers.DataBaseHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class DataController {

	private Context mContext=null;
	private Activity mActivity=null;
	
	Map<String, Map<Long,BaseAndAppModel>> mCachedObjects=null;
	Map<String, String> mFeeds=null;
	/**
	 * Parsed trees per feed name; an entry missing here is rebuilt from mRootEntitiesJSON by
	 * getRootEntity.
	 */
	Map<String, Entity> mRootEntities=null;
	Map<String, JSONObject> mRootEntitiesJSON=null;
	private DataBaseHelper mDBHelper=null;
	private String mUpdateUrl;
	
	private boolean mOfflineCacheEnabled;
	
	public Context getContext() {
		return mContext;
	}

	public void setContext(Context _context) {
		this.mContext = _context;
		if(mDBHelper==null)
			mDBHelper=new DataBaseHelper(mContext,"/data/data/de.dralanex.usedom/databases/");
	}
	
	public void setOffLineCacheEnabled(boolean enabled)
	{
		mOfflineCacheEnabled=enabled;
	}
	
	public Activity getMainActivity() {
		return mActivity;
	}

	public void setMainActivity(Activity _activity) {
		this.mActivity = _activity;
	}

	private static DataController Instance=null;
	
	private DataController()
	{
		mCachedObjects=new HashMap<String, Map<Long,BaseAndAppModel>>();
		mFeeds=new HashMap<String, String>();
		mRootEntities=new HashMap<String, Entity>();
		mRootEntitiesJSON=new HashMap<String, JSONObject>();
	}
	
	public static DataController instance()
	{
		if(Instance==null)
		{
			Instance=new DataController();
		}
		return Instance;
	}
	
	public void addFeed(String _name, String _url)
	{
		mFeeds.put(_name, _url);
	}

	public void writeStringToFile(String aString, String aFileName)
	{
		DataControllerHelper.writeStringToFile(aString, aFileName);
	}
	
	// loads every feed from the offline cache or, failing that, from the assets
	public boolean initialise()
	{
		Set<String> keys = mFeeds.keySet();
		Iterator<String> i = keys.iterator();
		
		while (i.hasNext())
		{
			String sKey = i.next();
			// Each feed has its own cache file named after it, for example city.ser for feed city.
			String sObjectCacheFileName=sKey+".ser";
			
			Entity e=null;
			
			if(mOfflineCacheEnabled)
				e=DataControllerHelper.readEntityFromDisk(sObjectCacheFileName,mContext);
			
			if(e==null)
			{
				JSONObject jObj=DataControllerHelper.readJSONFromAssets(sKey,mContext);
				if(jObj!=null)
				{
					mRootEntitiesJSON.put(sKey, jObj);
					// getRootEntity builds the tree from the JSON just stored and caches it in
					// mRootEntities, so the else branch is needed only for trees read from disk.
					e=this.getRootEntity(sKey);
					if(mOfflineCacheEnabled)
						DataControllerHelper.writeEntityToDisk(sObjectCacheFileName, e,mContext);
				}
			}
			else
			{
				mRootEntities.put(sKey, e);
			}
		}
		
		return true;
	}

	public boolean checkForUpdates()
	{
		return false;
	}
	
	public void runUpdates()
	{
		Set<String> keys = mFeeds.keySet();
		Iterator<String> i = keys.iterator();

		while (i.hasNext()) 
		{
			String sKey = i.next();

			String sObjectCacheFileName=sKey+".ser";
			// The web client is a shared singleton, so its URL must be set right before each call.
			WebServiceClientController.instance().setURL(mFeeds.get(sKey));
			JSONObject jObj=WebServiceClientController.instance().callWebService();
			if(jObj!=null)
			{
				mRootEntitiesJSON.remove(sKey);
				mRootEntitiesJSON.put(sKey,jObj);
				
				// Dropping the old tree makes getRootEntity rebuild it from the new JSON, and the
				// result is written to disk whether or not the offline cache is enabled.
				mRootEntities.remove(sKey);

				Entity e=this.getRootEntity(sKey);
				DataControllerHelper.writeEntityToDisk(sObjectCacheFileName, e,mContext);
			}
		}
	}
	
	public String checkPictureCache(String sData)
	{
		// Only plain http URLs ending in .jpg or .png are mapped; anything else is returned
		// unchanged.
		if(sData.startsWith("http://")&&(sData.endsWith(".jpg")||sData.endsWith(".png")))
		{
			// create local picture path to write to
			// and check if we alreay have the file
			// if yes replace string
			
			String sLocalPath=sData.substring(7);
			String sSuffix=sData.substring(sData.length()-4);
			sLocalPath=sLocalPath.substring(0,sLocalPath.length()-4);
			sLocalPath=sLocalPath.replace(".","_").replace("/", "_");
			sLocalPath=sLocalPath+sSuffix;

			File file=mContext.getFileStreamPath(sLocalPath);
			String overwritten_currenturl=file.getAbsolutePath();

			// use the file on disk, else copy it from the asset cache, else download it
			if(DataControllerHelper.doesFileExist(sLocalPath,mContext))
				sData=overwritten_currenturl;
			else if(DataControllerHelper.copyFromAssetPictureCacheToDataPath(sLocalPath,mContext))
				sData=overwritten_currenturl;
			else if(DataControllerHelper.DownloadFromUrl(sData, sLocalPath,mContext))
				sData=overwritten_currenturl;
		}
		// The local absolute path is returned when the file already exists, was copied from the
		// asset picture cache or was downloaded. Otherwise the original URL is returned.
		return sData;
	}
	
	public Entity getRootEntity(String _root)
	{
		// Names never registered with addFeed give null.
		if(mFeeds.containsKey(_root)==false)
			return null;

		if(!mRootEntities.containsKey(_root))
		{
			// The tree is built lazily with the marker _ROOT_ and kept, so later calls return the
			// same Entity until runUpdates removes it.
			Entity tmp=EntityFactory.entityFromJSON(_root,mRootEntitiesJSON.get(_root),"_ROOT_");
			mRootEntities.put(_root, tmp);
		}
		return mRootEntities.get(_root);
	}
	
	public Object getObjectFromEntityKeyWithTypeAndId(String sRootName, String sType, String sKey, String sID)
	{
		Object o=null;
		
		Entity rootEntity=mRootEntities.get(sRootName);
		Entity category=rootEntity.getChildEntity(sType);
		if(category!=null)
		{
				Entity eWithId=category.getChildEntity(sID);
				if(eWithId!=null)
					o=eWithId.valueForKey(sKey);
		}
		
		return o;
	}
	
	public Entity getEntityWithTypeAndId(String sRootName, String sType, String sID)
	{
		Entity rootEntity=mRootEntities.get(sRootName);
		Entity category=rootEntity.getChildEntity(sType);
		if(category==null)
			return null;
		
		return category.getChildEntity(sID);
	}
	
	/**
	 * Collects only the direct values that are Entities, in the iteration order of the entity's
	 * key set, and skips all other values.
	 */
	public ArrayList<Entity> getChildAllEntitiesOfEntity(Entity _entity)
	{
		Set<String> keys = _entity.getKeys();

		Iterator<String> i = keys.iterator();

		ArrayList<Entity> list=new ArrayList<Entity>();

		while (i.hasNext()) 
		{
			String s=i.next();
			Object o=_entity.valueForKey(s);
				
			if(o instanceof Entity)
			{
				Entity e=(Entity)(o);
				list.add(e);
			}
		}
		return list;
	}
	
	public boolean hasRootEntityThisRootGroup(String sRootName, String sGroup)
	{
		Entity rootEntity=mRootEntities.get(sRootName);
		if(rootEntity==null)
			return false;
		
		Entity child=rootEntity.getChildEntity(sGroup);
		if(child==null)
			return false;
		else
			return true;
	}
	
	public Entity getEntityByGroupAndId(String sRootName, String group, String id)
	{
		Entity rootEntity=mRootEntities.get(sRootName);
		Entity child=rootEntity.getChildEntity(group);
		
		if(child==null)
			return null;
		
		ArrayList<Entity> list=child.GetAllChildEntities();
		if(list==null)
			return null;
		
		for(Entity e:list)
		{
			// Scans the group's children one by one, matching each uid value to the id with
			// equals.
			if(e.valueForKey("uid").equals(id))
				return e;
		}
		return null;
	}
	
	public Entity getChildEntityOfEntityByName(Entity _entity, String childname)
	{
		Object o=_entity.valueForKey(childname);
		if(o==null)
		{
			return null;
		}
		if(o instanceof Entity)
		{
			return (Entity)o;
		}
		return null;
	}
	
	/**
	 * Returns null when the key is absent. A list value yields its Entities directly. String
	 * elements in the list are looked up as uids, in the secondLevelOverwrite group when given and
	 * in groupname otherwise, and ids that are not found are dropped. An Entity value yields its
	 * Entity-valued children, and any other value type yields an empty list.
	 */
	public ArrayList<Entity> getChildEntitiesOfEntityByName(String sRootName, Entity _entity, String groupname, String secondLevelOverwrite)
	{
		Object o=_entity.valueForKey(groupname);
		
		// its not there
		if(o==null)
		{
			return null;
		}
		
		ArrayList<Entity> list=new ArrayList<Entity>();
		
		// list of entities or of ids to look up
		if(o instanceof ArrayList)
		{
			ArrayList<?> oldlist=(ArrayList<?>)o;
			for(Object ent:oldlist)
			{
				Entity addEntity=null;
				
				if(ent instanceof Entity)
					addEntity=(Entity)ent;
				else if(ent instanceof String)
				{
					if(secondLevelOverwrite!=null)
						addEntity=getEntityByGroupAndId(sRootName,secondLevelOverwrite,(String)ent);
					else
						addEntity=getEntityByGroupAndId(sRootName,groupname,(String)ent);
				}
				if(addEntity!=null)
					list.add(addEntity);
			}
		}
		else if(o instanceof Entity)
		{
			Entity e=(Entity)o;
			Set<String> keys = e.getKeys();

			Iterator<String> i = keys.iterator();

			while (i.hasNext()) 
			{
				String s=i.next();
				Object oNode=e.valueForKey(s);
					
				if(oNode instanceof Entity)
				{
					Entity NodeEntity=(Entity)(oNode);
					list.add(NodeEntity);
				}
			}
		}
		
		// An Entity without Entity children is returned as the only element, so a single node
		// still reads as a one-item list.
		if(list.isEmpty()==true && o instanceof Entity)
		{
			list.add((Entity)o);
		}
		
		return list;
	}
	
	public Drawable getDrawable(String sName)
	{
		// Only the http prefix selects a network load, and any other name, https included, is
		// treated as a file path.
		if(sName.startsWith("http://"))
			return DataControllerHelper.loadDrawableFromURL(sName);
		else
		{
			return DataControllerHelper.loadDrawableFromFile(sName);
		}
	}

	public void setUpdateUrl(String mUpdateUrl) {
		this.mUpdateUrl = mUpdateUrl;
	}

	public String getUpdateUrl() {
		return mUpdateUrl;
	}
}
