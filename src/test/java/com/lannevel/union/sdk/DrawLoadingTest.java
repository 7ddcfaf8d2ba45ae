/*
 * Checks how draw-video ads are loaded. The cases are adx filling first, a waterfall stepping past
 * failing entries, an exhausted waterfall, one direct source, and reuse of an ad kept after a
 * show. Each test calls start(), runs pending work with idle(), then inspects the Events recorder
 * and the reports held by AdTool.
 */
package com.lannevel.union.sdk;

import static com.lannevel.union.sdk.TestSupport.idle;
import static com.lannevel.union.sdk.TestSupport.reports;
import static com.lannevel.union.sdk.TestSupport.slot;
import static com.lannevel.union.sdk.TestSupport.start;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.loader.DrawChainLoader;
import com.lannevel.union.sdk.manager.DrawVideoAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Draw-video loading through DrawVideoAdManager, the waterfall and the direct load. */
@RunWith(RobolectricTestRunner.class)
public class DrawLoadingTest {

    /**
     * JUnit builds a new test instance for each method, so every test starts with an empty
     * recorder.
     */
    private final TestSupport.Events app = new TestSupport.Events();

    @Test
    public void adxFillsFirst() {
        start();
        DrawVideoAdManager.getInstance().loadDrawVideoAd(slot(7, 0, 2), app);
        idle();
        // Slot 7 yields two ads from adx, and the second one carries index 1 at the end of its id.
        assertEquals(2, app.drawAds.size());
        assertEquals("adx", app.drawAds.get(0).getSource());
        assertEquals("adx7-1", app.drawAds.get(1).getId());
    }

    @Test
    public void waterfallGoesPastAFailingEntryAndKeepsThatEntrysCpmAndSort() {
        start();
        DrawVideoAdManager.getInstance().loadDrawVideoAd(slot(3, 0, 1), app);
        idle();
        assertEquals(1, app.count("load"));
        UnionDrawVideoAd ad = app.drawAds.get(0);
        // The tt ad keeps the cpm 8.5 and wf sort 2 of the waterfall entry that filled it. Its
        // title and 15 s duration come from the self-render feed ad, and two error reports were
        // sent on the way.
        assertEquals("tt", ad.getSource());
        assertEquals("8.5", ad.getCpm());
        assertEquals("2", ad.getWfSort());
        assertEquals("t3 广告 0", ad.getTitle());
        assertEquals(15.0, ad.getVideoDuration(), 0.0);
        assertEquals(2, reports("error").size());
        // The shared waterfall list still holds its three entries, so stepping through it removes
        // none.
        assertEquals(3, AdTool.getAdTool().getAdxManager().getWfList(3).size());
    }

    @Test
    public void exhaustedWaterfallGivesOneError() {
        start();
        DrawVideoAdManager.getInstance().loadDrawVideoAd(slot(4, 0, 1), app);
        idle();
        // Once slot 4's waterfall is used up, the app sees exactly one error and no load.
        assertEquals(1, app.count("error"));
        assertEquals(0, app.count("load"));
    }

    @Test
    public void loadSdkTriesOneSourceWithNoFallThrough() {
        start();
        List<AdSetting.Data.As.Wf.So> wf = AdTool.getAdTool().getAdxManager().getWfList(3);
        DrawChainLoader loader = new DrawChainLoader(slot(3, 0, 1), wf, app);
        // Only gdt is tried on slot 3. Its failure is final, and the list passed in keeps all
        // three entries.
        loader.loadSdk("__sdk__gdt", "");
        idle();
        assertEquals(1, app.count("error"));
        assertEquals(0, app.count("load"));
        assertEquals(3, wf.size());
    }

    @Test
    public void adPreloadedOnShowIsHandedOutByTheNextLoadUnlessExpired() throws InterruptedException {
        Activity activity = start();
        UnionAdSlot slot = slot(3, 0, 1);
        DrawVideoAdManager.getInstance().loadDrawVideoAd(slot, app);
        idle();
        UnionDrawVideoAd shown = app.drawAds.get(0);
        shown.setInteractionListener(app);
        activity.setContentView(shown.getDrawView());
        idle();
        int requests = AdTool.getAdTool().getReports().size();

        TestSupport.Events next = new TestSupport.Events();
        DrawVideoAdManager.getInstance().loadDrawVideoAd(slot, next);
        // The kept ad arrives before any idle() and without a new report, so the load was served
        // from the kept ad rather than a new request.
        assertEquals(1, next.count("load"));
        assertEquals("tt", next.drawAds.get(0).getSource());
        assertEquals(requests, AdTool.getAdTool().getReports().size());

        // Slot 5's waterfall gives a 1 ms valid time: its kept ad has expired by the next load.
        UnionAdSlot shortLived = slot(5, 0, 1);
        DrawVideoAdManager.getInstance().preloadDrawAdWf(shortLived);
        idle();
        Thread.sleep(5);
        TestSupport.Events late = new TestSupport.Events();
        DrawVideoAdManager.getInstance().loadDrawVideoAd(shortLived, late);
        // No load before idle() shows the expired ad was not handed out. The fresh request then
        // fills and leaves one report matching error|5|adx.
        assertEquals(0, late.count("load"));
        idle();
        assertEquals(1, late.count("load"));
        assertEquals(1, reports("error|5|adx").size());
    }
}
