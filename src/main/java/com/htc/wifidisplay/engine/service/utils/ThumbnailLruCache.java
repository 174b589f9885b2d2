package com.htc.wifidisplay.engine.service.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

// Simple LRU cache for thumbnails; evicted entries are also removed from
// shared preferences.
class ThumbnailLruCache<K, V> extends LinkedHashMap<K, V> {
	private final Context ctx;
	private final int maxEntries;
	private static String LOG_TAG = "ThumbnailLruCache";
	
	/**
	 * Sized to maxEntries + 1 with load factor 1.0 so the over-limit entry fits before eviction
	 * without a rehash. Access order makes reads count as use.
	 */
	public ThumbnailLruCache(final int maxEntries, final Context ctx) {
		// Often it's not a good idea to set loadfactor to 1. In this case it's fine.  
        super(maxEntries + 1, 1.0f, true); 
        this.maxEntries = maxEntries;
        this.ctx = ctx;
	}
	
	/**
	 * Evicts once size exceeds maxEntries and removes the same key from the thumbnail preference
	 * file. Unlike LruCache, this logs every eviction unconditionally.
	 */
	@Override
	protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
		// Callback from the parent class to check if we should remove the
		// oldest entry
		final boolean isRemove = super.size() > maxEntries; 
        if(isRemove) {
        	Log.d(LOG_TAG, " eldest key = " + eldest.getKey() + ", value = " + eldest.getValue());
        	
        	// Also remove the item from shared preferences
        	final SharedPreferences pref = ctx.getSharedPreferences(AllPlayUtils.TB_PREF_NAME, Context.MODE_PRIVATE);
        	
        	if(pref == null) {
        		return isRemove;
        	}
        	
			final SharedPreferences.Editor editor = pref.edit();
			
			if(editor == null) {
				return isRemove;
			}
			
			// Keys must be Strings or this cast throws during the triggering put.
			editor.remove((String)eldest.getKey());
			editor.apply();
        }
        return isRemove;
	}
}
