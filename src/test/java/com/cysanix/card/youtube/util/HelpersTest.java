/*
 * Robolectric tests that pin the visible behaviour of the card's helpers: the two-page guide
 * adapter, launcher detection and store intents, market choice from an assets/store.txt file, and
 * the relative-time and capped-number strings. Each test builds what it needs from the Robolectric
 * application, and withStoreFile is the only shared helper; it gives a context whose assets carry
 * a chosen store.txt.
 */
package com.cysanix.card.youtube.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cysanix.card.youtube.R;
import com.cysanix.card.youtube.adapter.YoutubeOnGuideAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void guideAdapterBuildsItsTwoPages() {
        // setup() runs the activity through create, start and resume, so the adapter gets a live
        // context to inflate its pages with.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        YoutubeOnGuideAdapter adapter = new YoutubeOnGuideAdapter(activity);
        assertEquals(2, adapter.getCount());
        // instantiateItem returns Object, so each page is cast to View before its text is looked
        // up by the id used on that page.
        TextView first = ((android.view.View) adapter.instantiateItem(pager, 0)).findViewById(R.id.youtube_guide_description_2);
        assertEquals("Pull the list down to refresh it.", first.getText().toString());
        TextView second = ((android.view.View) adapter.instantiateItem(pager, 1)).findViewById(R.id.youtube_guide_2_description_2);
        assertTrue(second.getText().toString().startsWith("Sign in to see your favorites"));
        // Two children after the two calls shows that instantiateItem adds each page to the pager
        // it is given, rather than only returning it.
        assertEquals(2, pager.getChildCount());
    }

    @Test
    public void cardStoreFindsStartsAndSellsTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        CardStoreUtil store = new CardStoreUtil(app);
        // Before installPackage the shadow package manager knows no such package, so this first
        // check must be false.
        assertFalse(store.isLauncherInstalled());
        PackageInfo launcher = new PackageInfo();
        launcher.packageName = CardStoreUtil.LAUNCHER_PACKAGE;
        launcher.versionCode = 55;
        shadowOf(app.getPackageManager()).installPackage(launcher);
        assertTrue(store.isLauncherInstalled());
        // Nothing is registered as the home activity, so being installed does not make the
        // launcher the default.
        assertFalse(store.isLauncherDefault());

        store.executeLauncher();
        // getNextStartedActivity takes the oldest intent the application started that has not been
        // read yet, so each check reads the intent from the call just before it.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CardStoreUtil.LAUNCHER_PACKAGE, started.getPackage());
        assertTrue(started.hasCategory(Intent.CATEGORY_HOME));

        store.showLauncherStore();
        assertEquals("market://details?id=" + CardStoreUtil.LAUNCHER_PACKAGE, shadowOf(app).getNextStartedActivity().getDataString());
        // The plain application context is expected to give Google Play, the same answer the
        // store-file test expects for contents other than the T store value.
        assertEquals(MarketType.GOOGLE_PLAY, MarketType.getCurrentMarket(app));
    }

    /** A context whose assets hold store.txt with the given text, as a T store build ships it. */
    private Context withStoreFile(String text) throws Exception {
        // The temp zip copies an APK layout, with the file under assets/, so an AssetManager
        // pointed at it serves store.txt from its root.
        File apk = File.createTempFile("store", ".zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/store.txt"));
            zip.write(text.getBytes("UTF-8"));
        }
        // The AssetManager constructor and addAssetPath are hidden from the public SDK, so they
        // are reached through reflection.
        AssetManager assets = AssetManager.class.getConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        // Only getAssets is overridden, and every other call goes to the Robolectric application.
        return new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }

    @Test
    public void marketFollowsTheStoreFile() throws Exception {
        // The expected results set the rule: "1\n" picks T store, so a trailing newline is
        // allowed, while a leading space or another number such as -3 leaves Google Play.
        assertEquals(MarketType.TSTORE, MarketType.getCurrentMarket(withStoreFile("1\n")));
        assertEquals(MarketType.GOOGLE_PLAY, MarketType.getCurrentMarket(withStoreFile(" 1")));
        assertEquals(MarketType.GOOGLE_PLAY, MarketType.getCurrentMarket(withStoreFile("-3")));
    }

    @Test
    public void commonUtilLabelsTimesAndCapsNumbers() {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // Thirty seconds is expected to read "1 m ago", with a space, so any age under a minute
        // shows as one minute.
        assertEquals("1 m ago", YoutubeCommonUtil.timeCalc(now - 30 * 1000L, app));
        // One second short of an hour gives 59m, so minutes are rounded down. The next line
        // likewise expects 90 minutes to show as 1h.
        assertEquals("59m ago", YoutubeCommonUtil.timeCalc(now - YoutubeCommonUtil.HOUR + 1000L, app));
        assertEquals("1h ago", YoutubeCommonUtil.timeCalc(now - 90 * YoutubeCommonUtil.MINUTE, app));
        assertEquals("2d ago", YoutubeCommonUtil.timeCalc(now - 2L * YoutubeCommonUtil.DAY, app));
        // Expected caps: numberFormat stops at 9,999, numberLongFormat at 99,999 and
        // numberLongFormat6 at 999,999, while smaller values only get grouping commas.
        assertEquals("1,234", YoutubeCommonUtil.numberFormat(1234));
        assertEquals("9,999", YoutubeCommonUtil.numberFormat(12345));
        assertEquals("99,999", YoutubeCommonUtil.numberLongFormat(123456));
        assertEquals("999,999", YoutubeCommonUtil.numberLongFormat6(1234567));
    }
}
