package com.htc.wifidisplay.engine.service.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.htc.lib0.htcdebugflag.HtcWrapHtcDebugFlag;

import java.util.LinkedHashMap;
import java.util.Map;

// Simple LRU cache; evicted entries are also removed from shared preferences.
class LruCache<K, V> extends LinkedHashMap<K, V> {
	private final Context ctx;
	private final int maxEntries;
	private static String LOG_TAG = "LruCache";
	
	/**
	 * Initial capacity is maxEntries + 1 because the map briefly holds one entry over the limit
	 * before eviction. With load factor 1.0 that size fits without a rehash. The final true
	 * selects access order, so reads also refresh an entry and eviction removes the least recently
	 * used one.
	 */
	public LruCache(final int maxEntries, final Context ctx) {
		// Often it's not a good idea to set loadfactor to 1. In this case it's fine.  
        super(maxEntries + 1, 1.0f, true); 
        this.maxEntries = maxEntries;
        this.ctx = ctx;
	}
	
	/**
	 * Runs after every insertion. Once size exceeds maxEntries, returning true evicts the eldest
	 * entry, so the map never keeps more than maxEntries entries.
	 */
	@Override
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		// Callback from the parent class to check if we should remove the
		// oldest entry
		final boolean isRemove = super.size() > maxEntries;
        if(isRemove) {
        	if(HtcWrapHtcDebugFlag.Htc_DEBUG_flag ||
        	   com.htc.wifidisplay.engine.service.utils.HtcWrapSystemProperties.getInt("Allplay.debugflag", 0) == 1){
	        	Log.d(LOG_TAG, " eldest key = " + eldest.getKey() + ", value = " + eldest.getValue());
        	}
        	
        	// Also remove the item from shared preferences
        	final SharedPreferences pref = ctx.getSharedPreferences(AllPlayUtils.PREF_NAME, Context.MODE_PRIVATE);
        	
        	// Even when the preference file cannot be opened, the entry is still evicted from the
        	// map.
        	if(pref == null) {
        		return isRemove;
        	}
        	
			final SharedPreferences.Editor editor = pref.edit();
			
			if(editor == null) {
				return isRemove;
			}
			
			// Keys must be Strings; any other key type throws ClassCastException here, during the
			// put that caused the eviction.
			editor.remove((String)eldest.getKey());
			// apply() writes asynchronously, so the preference entry may outlive the map entry
			// briefly.
			editor.apply();
        }
        return isRemove;
	}
}
