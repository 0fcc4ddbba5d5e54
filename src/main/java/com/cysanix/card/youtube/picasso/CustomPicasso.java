/*
 * Lazily builds one Picasso instance whose memory cache is an LruCachePicasso, and exposes
 * clearing and lookup operations on that cache and on the on-disk picasso-cache directory. The
 * first call to with() fixes the context: the constructor's context if it is non-null, otherwise
 * the argument. Until with() has run there is no cache, so clear and subClear do nothing and the
 * has checks return false.
 */
package com.cysanix.card.youtube.picasso;

import android.content.Context;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class CustomPicasso {

	private static final String PICASSO_CACHE = "picasso-cache";

	private LruCachePicasso mCache;
	private Picasso mPicasso;

	private Context mContext;

	private int mMaxSize;

	public CustomPicasso(Context context, int maxSize) {
		mContext = context;
		mMaxSize = maxSize;
	}

	/**
	 * Later calls ignore the context argument and return the same instance built on the first
	 * call.
	 */
	public Picasso with(Context context) {
		if (mPicasso == null) {
			Picasso.Builder builder;
			if (mContext == null) {
				mCache = new LruCachePicasso(context, mMaxSize);
				builder = new Picasso.Builder(context);
				builder.memoryCache(mCache);
			} else {
				mCache = new LruCachePicasso(mContext, mMaxSize);
				builder = new Picasso.Builder(mContext);
				builder.memoryCache(mCache);
			}
			mPicasso = builder.build();
		}
		return mPicasso;
	}

	public void clear() {
		if (mCache != null) {
			mCache.clear();
		}
	}

	/**
	 * Works only with the constructor's context, and deletes only the entries inside the
	 * directory, keeping the directory itself.
	 */
	public void clearDiskCache() {
		if (mContext != null) {
			final File cacheDir = new File(mContext.getApplicationContext().getCacheDir(), PICASSO_CACHE);
			if (cacheDir.exists() && cacheDir.isDirectory()) {
				final String[] children = cacheDir.list();
				if (children == null)
					return;
				for (String child : children) {
					final File f = new File(cacheDir.getAbsolutePath(), child);
					if (f.exists())
						f.delete();
				}
			}
		}
	}

	public void subClear(List<String> skipNames) {
		if (mCache != null)
			mCache.subClear(skipNames);
	}

	// Picasso memory cache keys start with the request key followed by a newline
	public boolean hasBitmap(String key) {
		return (mCache != null) ? mCache.has(key + "\n") : false;
	}

	/**
	 * For key "abc" at 100x50 the prefix searched is "abc\nresize:100x50\ncenterCrop\n".
	 */
	public boolean hasCenterCropBitmap(String key, int width, int height) {
		return (mCache != null) ? mCache.has(key + "\n" + "resize:" + width + "x" + height + "\n" + "centerCrop" + "\n") : false;
	}
}
