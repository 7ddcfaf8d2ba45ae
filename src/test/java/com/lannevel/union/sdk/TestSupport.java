/*
 * Shared helpers for the Robolectric tests: start() initialises the library with a fixed settings
 * JSON and brings up an activity, slot() builds ad slots, and idle() and idleFor() run the main
 * looper. reports() filters the reports kept by the adx AdTool, and Events turns every listener
 * callback into a string. The settings give each slot id fixed units, waterfall entries and adx
 * ads, plus backup lists for gdt and tt, and they mark op as unsupported, so tests choose
 * behaviour by slot id. Tests call idle() before reading reports or events so that callbacks
 * posted to the main looper have run.
 */
package com.lannevel.union.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.lannevel.adx.sdk.AdTool;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shared set-up: the library's init with a settings JSON, an activity, the looper, recording listeners. */
public final class TestSupport {
    // Slot 1: adx ad; 2: tt express; 3: no adx, waterfall gdt (no unit) -> tt -> ks; 4: waterfall gdt (no unit) only;
    // 5: waterfall with a 1 ms valid time; 6: splash waterfall gdt (no unit) -> noah; 7: adx ad, never shown.
    static final String SETTINGS = "{\"data\":{"
            + "\"apps\":{\"gdt\":\"g-app\",\"tt\":\"t-app\",\"ks\":\"k-app\",\"noah\":\"n-app\",\"op\":\"o-app\"},"
            + "\"backup\":{\"gdt\":[\"__sdk__gdt\",\"__sdk__ks\",\"__sdk__tt\"],\"tt\":[\"__sdk__tt\"]},"
            + "\"notSupport\":[\"__sdk__op\"],"
            + "\"as\":["
            + "{\"id\":1,\"units\":{\"gdt\":\"g1\",\"tt\":\"t1\",\"ks\":\"k1\"},"
            + "\"rwUnits\":{\"gdt\":\"\",\"ks\":\"rk1\",\"op\":\"ro1\",\"ssp\":\"rs1\",\"tt\":\"rt1\"},"
            + "\"adx\":{\"id\":\"adx1\",\"title\":\"adx 广告\",\"duration\":15},"
            + "\"wf\":{\"so\":[{\"id\":\"tt\",\"si\":\"t1\",\"pos\":1,\"vt\":0,\"cpm\":\"9\"}]}},"
            + "{\"id\":7,\"adx\":{\"id\":\"adx7\",\"title\":\"adx 广告\",\"duration\":15}},"
            + "{\"id\":2,\"units\":{\"tt\":\"t2\"},\"types\":{\"tt\":1}},"
            + "{\"id\":3,\"units\":{\"gdt\":\"\",\"tt\":\"t3\"},\"rwUnits\":{\"tt\":\"\"},\"wf\":{\"so\":["
            + "{\"id\":\"gdt\",\"si\":\"\",\"pos\":1,\"vt\":0,\"cpm\":\"12\"},"
            + "{\"id\":\"tt\",\"si\":\"t3\",\"pos\":2,\"vt\":600000,\"cpm\":\"8.5\"},"
            + "{\"id\":\"ks\",\"si\":\"k3\",\"pos\":3,\"vt\":0,\"cpm\":\"3\"}]}},"
            + "{\"id\":4,\"wf\":{\"so\":[{\"id\":\"gdt\",\"si\":\"\",\"pos\":1,\"vt\":0,\"cpm\":\"1\"}]}},"
            + "{\"id\":5,\"wf\":{\"so\":[{\"id\":\"tt\",\"si\":\"t5\",\"pos\":1,\"vt\":1,\"cpm\":\"1\"}]}},"
            + "{\"id\":6,\"units\":{\"ks\":\"k6\"},\"wf\":{\"so\":["
            + "{\"id\":\"gdt\",\"si\":\"\",\"pos\":1,\"vt\":0,\"cpm\":\"4\"},"
            + "{\"id\":\"noah\",\"si\":\"n6\",\"pos\":2,\"vt\":0,\"cpm\":\"2\"}]}}"
            + "]}}";

    /**
     * Only static helpers; no instances are made.
     */
    private TestSupport() {
    }

    /** The app's start: init, then an activity that the library sees as current. */
    static Activity start() {
        // Each test calls this first, so each one starts from the same settings and slots.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), SETTINGS);
        // setup() takes the activity through create, start and resume, so it comes back resumed.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    static UnionAdSlot slot(long slotId, int scene, int count) {
        // Only the id, scene and ad count are set; anything else keeps UnionAdSlot's defaults.
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(slotId);
        slot.setScene(scene);
        slot.setAdCount(count);
        return slot;
    }

    static void idle() {
        // Runs the tasks already due on the main looper without moving its clock; tasks posted
        // with a delay need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the clock in steps of a few frames, so that animations advance as they would. */
    static void idleFor(long millis) {
        // Example: 120 ms runs as steps of 50, 50 and 20 ms; zero or a negative value runs
        // nothing.
        for (long step; millis > 0; millis -= step) {
            step = Math.min(millis, 50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
    }

    static List<String> reports(String event) {
        // A new list on each call, so the result is a snapshot of the reports at that moment.
        List<String> found = new ArrayList<>();
        for (String report : AdTool.getAdTool().getReports()) {
            // The added | stops a prefix from matching a longer field: error|1 matches
            // error|1|gdt|... but not error|12|....
            if (report.startsWith(event + "|")) {
                found.add(report);
            }
        }
        return found;
    }

    /** Records what an app's listeners receive, one string an event. */
    static final class Events implements UnionDrawVideoAd.UnionDrawVideoAdListener, UnionDrawVideoAd.InteractionListener,
            UnionDrawVideoAd.VideoListener, UnionDrawVideoAd.CustomItemClickListener,
            UnionRewardVideoAd.UnionRewardVideoAdListener, UnionSplashAd.UnionSplashAdListener {
        /**
         * Event names in arrival order; count() reads them.
         */
        final List<String> events = new ArrayList<>();
        /**
         * The list from the latest draw onLoad.
         */
        List<UnionDrawVideoAd> drawAds;
        /**
         * The latest reward or splash ad; an Object because both onLoad overloads store here, so
         * tests cast it to the type they expect.
         */
        Object ad;
        /**
         * Set with width by the latest onRenderSuccess; the height is not kept.
         */
        View renderedView;
        float width;

        int count(String event) {
            int n = 0;
            for (String e : events) {
                // Exact match, so load counts draw, reward and splash loads alike.
                n += e.equals(event) ? 1 : 0;
            }
            return n;
        }

        @Override
        public void onLoad(List<UnionDrawVideoAd> ads) {
            drawAds = ads;
            events.add("load");
        }

        @Override
        public void onLoad(UnionRewardVideoAd ad) {
            this.ad = ad;
            events.add("load");
        }

        @Override
        public void onLoad(UnionSplashAd ad) {
            this.ad = ad;
            events.add("load");
        }

        @Override
        public void onError(int code, String message) {
            // The code and message are dropped; tests only count errors.
            events.add("error");
        }

        @Override
        public void onAdClick(View view, int type) {
            events.add("click");
        }

        @Override
        public void onAdShow(View view, int type) {
            events.add("show");
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            events.add("renderFail");
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            renderedView = view;
            this.width = width;
            events.add("render");
        }

        @Override
        public void onVideoLoad() {
            events.add("videoLoad");
        }

        @Override
        public void onVideoAdStartPlay() {
            events.add("start");
        }

        @Override
        public void onVideoAdPaused() {
            events.add("pause");
        }

        @Override
        public void onVideoAdContinuePlay() {
            events.add("resume");
        }

        @Override
        public void onVideoAdComplete() {
            events.add("complete");
        }

        @Override
        public void onVideoError(int errorCode, int extraCode) {
            events.add("videoError");
        }

        /**
         * Progress ticks are not recorded, so they never appear in events.
         */
        @Override
        public void onProgressUpdate(long current, long duration) {
        }

        @Override
        public void onTitleClick(int type) {
            events.add("title");
        }

        @Override
        public void onDownload() {
            events.add("download");
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }
    }
}
