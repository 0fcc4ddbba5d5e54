/*
 * Implements Picasso's Cache on top of an Android LruCache that measures each entry by its
 * bitmap's byte count, so the limit and size() are in bytes. The limit is set once in the
 * constructor from the device memory class and the caller's maxSize. Beyond the interface, it adds
 * a key-prefix lookup and a clear that keeps named keys, both working on a snapshot of the current
 * keys.
 */
package com.cysanix.card.youtube.picasso;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.squareup.picasso.Cache;

import java.util.List;
import java.util.Set;

public class LruCachePicasso implements Cache{

	/**
	 * Byte budget of the LruCache, also reported by maxSize().
	 */
	final int cacheSize;
	
	private LruCache<String, Bitmap> mMemoryCache;
	
	public LruCachePicasso(Context context, int maxSize) {
		cacheSize = calculateMemoryCacheSize(context, maxSize);
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize){
			
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
			
			@Override
			protected void entryRemoved(boolean evicted, String key,
					Bitmap oldValue, Bitmap newValue) {
				// A removed bitmap is not recycled: one evicted or cleared here may still be shown
				// by an ImageView, which could then no longer draw it.
				super.entryRemoved(evicted, key, oldValue, newValue);
			}
		};
	}
	
	int calculateMemoryCacheSize(Context context, int maxsize){
		ActivityManager am =  (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		int memoryClass = am.getMemoryClass();
		// With a memory class of 64 MB this is 67108864 / 7 = 9586980 bytes; a maxsize of 8388608
		// would then win as the smaller value.
		final int size = 1024 * 1024 * memoryClass / 7;
		return Math.min(size, maxsize);
	}
	
	@Override
	public void clear() {
		if(mMemoryCache != null){
			mMemoryCache.evictAll();
		}
	}
	
	/**
	 * Removes each key that does not exactly equal some entry in skipNames, so an empty list
	 * clears everything. Iterating a snapshot lets entries be removed without disturbing the loop.
	 */
	public void subClear( List<String> skipNames) {
		if(mMemoryCache != null){
			Set<String> set = mMemoryCache.snapshot().keySet();
			Object[] obj = set.toArray();
			
			for( int i=0;i<obj.length;i++){
				int j=0;
				while( j<skipNames.size() && !skipNames.get(j).equals(obj[i])){
					j++;
				}
				if( j==skipNames.size())
					mMemoryCache.remove(obj[i].toString());
			}
			
		}
	}
	

	@Override
	public Bitmap get(String key) {
		return (mMemoryCache != null) ? mMemoryCache.get(key) : null;
	}
	
	// true if any cached key starts with the given prefix
	public boolean has(String key) {
		if(mMemoryCache != null){
			// Linear scan over a snapshot of all keys, so cost grows with the number of cached
			// bitmaps.
			Set<String> set = mMemoryCache.snapshot().keySet();
			Object[] obj = set.toArray();
			
			for( int i=0;i<obj.length;i++){
				if( obj[i].toString().startsWith(key))
					return true;
			}
			
		}
		return false;
	}

	@Override
	public int maxSize() {
		return cacheSize;
		
	}

	@Override
	public void set(String key, Bitmap bitmap) {
		// If the key is already cached, the existing bitmap is kept and the new one is dropped.
		if (get(key) == null) {
			mMemoryCache.put(key, bitmap);
		} 
	}

	@Override
	public int size() {
		// Total bytes of cached bitmaps, because sizeOf returns each bitmap's byte count; -1 only
		// when no LruCache exists.
		return (mMemoryCache != null) ? mMemoryCache.size() : -1;
	}
	
	

}
