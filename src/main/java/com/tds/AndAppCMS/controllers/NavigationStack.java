/*
 * Keeps navigation items in last-in, first-out order, with the end of the list as the top.
 */
package com.tds.AndAppCMS.controllers;

import com.tds.AndAppCMS.models.NavigationStackItem;

import java.util.ArrayList;

public class NavigationStack
{
    ArrayList<NavigationStackItem> stack=null;
    
    public NavigationStack()
    {
        stack=new ArrayList<NavigationStackItem>();
    }
    
    public void pushItem(NavigationStackItem aItem)
    {
    	stack.add(aItem);
    }
    
    public NavigationStackItem currentItem()
    {
        // Peeks without removing, and an empty stack gives null, as popItem does.
        if( stack.size() == 0) return null;
        else
        {
            NavigationStackItem aItem = stack.get(stack.size()-1);
    		return aItem;
        }
    }
    
    public NavigationStackItem popItem()
    {
    	if( stack.size() == 0) return null;
        
    	// The item is read before it is removed so that it can be returned.
    	NavigationStackItem aItem = stack.get(stack.size()-1);
    	stack.remove(stack.size()-1);
        return aItem;
    }
    
}
