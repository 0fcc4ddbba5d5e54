/*
 * Checks the thumbnails' memory cache. subClear drops every entry but the keys it is given, and
 * neither subClear nor eviction recycles the removed bitmap, so a view still holding it can draw
 * it.
 */
package com.cysanix.card.youtube.picasso;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LruCachePicassoTest {

    private Bitmap thumbnail() {
        // A 10 × 10 ARGB_8888 bitmap takes 400 bytes.
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }

    /** The thumbnails' memory cache: subClear keeps the names it is given, and a bitmap that leaves the cache can still be drawn. */
    @Test
    public void subClearKeepsTheSkippedNamesAndRemovedBitmapsStayDrawable() {
        LruCachePicasso cache = new LruCachePicasso(RuntimeEnvironment.getApplication(), 1000);
        Bitmap shown = thumbnail();
        cache.set("a\n", shown);
        cache.set("b\n", thumbnail());
        cache.subClear(Arrays.asList("b\n"));
        assertNull(cache.get("a\n"));
        assertNotNull(cache.get("b\n"));
        assertFalse(shown.isRecycled());

        // Reading b here makes it the most recently used entry, yet adding c and then d still
        // pushes it out under the 1000 limit.
        Bitmap evicted = cache.get("b\n");
        cache.set("c\n", thumbnail());
        cache.set("d\n", thumbnail());
        assertNull(cache.get("b\n"));
        assertFalse(evicted.isRecycled());
    }
}
