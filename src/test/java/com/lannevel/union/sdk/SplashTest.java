/*
 * Tests splash loading: SplashChainLoader walking a slot's waterfall from the adx stub once adx
 * has failed, its loadSdk call that tries one named source, and SplashSingleLoader's fixed
 * fallback between tt and gdt. Each test calls start() to initialise from the TestSupport
 * settings. It then runs idle() so posted answers arrive before the recording listener and the
 * kept reports are checked.
 */
package com.lannevel.union.sdk;

import static com.lannevel.union.sdk.TestSupport.idle;
import static com.lannevel.union.sdk.TestSupport.reports;
import static com.lannevel.union.sdk.TestSupport.slot;
import static com.lannevel.union.sdk.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.ad.SplashAd;
import com.lannevel.union.sdk.loader.SplashChainLoader;
import com.lannevel.union.sdk.loader.SplashSingleLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import noah.sdk.NoahSplashAd;

/** The splash waterfall, its direct load, and the single fallback. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private final TestSupport.Events app = new TestSupport.Events();

    private String source() {
        return ((SplashAd) app.ad).source;
    }

    @Test
    public void waterfallGoesPastAFailingEntryToTheNextSourceWithItsAppId() {
        start();
        // Slot 6's waterfall is gdt (pos 1) then noah (pos 2); failing adx is expected to lead to
        // gdt, which fails, and then to noah.
        new SplashChainLoader(slot(6, 0, 1), AdTool.getAdTool().getAdxManager().getWfList(6), app, 3000).onSdkFailed("adx");
        idle();
        assertEquals(1, app.count("load"));
        // The noah ad gets its app id from the apps map (noah -> n-app) and its unit from the
        // waterfall entry's si (n6).
        NoahSplashAd ad = (NoahSplashAd) ((SplashAd) app.ad).ad;
        assertEquals("n-app", ad.appId);
        assertEquals("n6", ad.unitId);
        assertEquals(1, reports("error|6|gdt").size());

        TestSupport.Events used = new TestSupport.Events();
        // Slot 4's waterfall holds only gdt, so after it fails nothing is left and one error is
        // delivered.
        new SplashChainLoader(slot(4, 0, 1), AdTool.getAdTool().getAdxManager().getWfList(4), used, 3000).onSdkFailed("adx");
        idle();
        assertEquals(1, used.count("error"));
    }

    @Test
    public void loadSdkTriesOneSourceWithNoFallThrough() {
        start();
        List<AdSetting.Data.As.Wf.So> wf = AdTool.getAdTool().getAdxManager().getWfList(6);
        // ks is not in slot 6's waterfall, so the source delivered here comes from the argument,
        // not from the list.
        new SplashChainLoader(slot(6, 0, 1), wf, app, 3000).loadSdk("__sdk__ks", "");
        idle();
        assertEquals("ks", source());

        TestSupport.Events failed = new TestSupport.Events();
        // A failing gdt load ends in an error with no fall-through to noah, though noah sits in
        // the same waterfall.
        new SplashChainLoader(slot(6, 0, 1), wf, failed, 3000).loadSdk("__sdk__gdt", "");
        idle();
        assertEquals(1, failed.count("error"));
        assertEquals(0, failed.count("load"));
        // Both loaders were given this one list; its size staying at 2 shows that neither removed
        // entries from it.
        assertEquals(2, wf.size());
    }

    @Test
    public void singleLoaderFailsTtOverToGdtOnceAndAnythingElseOverToTt() {
        start();
        SplashSingleLoader loader = new SplashSingleLoader(slot(3, 0, 1), app, 3000);
        loader.onSdkFailed("tt");
        // Exhausted already before the looper runs: a tt failure moves to gdt once, and that
        // switch is decided at once.
        assertTrue(loader.isExhausted());
        idle();
        // gdt then fails too, with one report for slot 3, and nothing further is tried, so the app
        // gets one error and no load.
        assertEquals(1, reports("error|3|gdt").size());
        assertEquals(1, app.count("error"));
        assertEquals(0, app.count("load"));

        TestSupport.Events other = new TestSupport.Events();
        new SplashSingleLoader(slot(1, 0, 1), other, 3000).onSdkFailed("gdt");
        idle();
        // A failure of any other source, here gdt, falls over to tt.
        assertEquals("tt", ((SplashAd) other.ad).source);
    }
}
