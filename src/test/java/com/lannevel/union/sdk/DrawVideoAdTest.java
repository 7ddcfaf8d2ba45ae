/*
 * Drives single draw-video ads from tt self-render, tt express, ks, gdt and adx through binding,
 * display, clicks, playback, downloads and release. Robolectric's looper and clock are advanced
 * with idle() and idleFor(ms). Most tests load one source through bind and attach the ad's view
 * with setContentView to trigger exposure. They then check the callbacks counted in Events and the
 * report strings recorded by AdTool.
 */
package com.lannevel.union.sdk;

import static com.lannevel.union.sdk.TestSupport.idle;
import static com.lannevel.union.sdk.TestSupport.idleFor;
import static com.lannevel.union.sdk.TestSupport.reports;
import static com.lannevel.union.sdk.TestSupport.slot;
import static com.lannevel.union.sdk.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lannevel.union.sdk.loader.DrawChainLoader;
import com.lannevel.union.sdk.manager.DrawVideoAdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import standin.Ad;

/** A draw-video ad from each source, bound, shown, clicked, played and reported. */
@RunWith(RobolectricTestRunner.class)
public class DrawVideoAdTest {

    /**
     * Records callbacks, the rendered view and its width; a fresh one exists for each test method.
     */
    private final TestSupport.Events app = new TestSupport.Events();

    /** Loads one source directly, as DrawChainLoader.loadSdk does, and binds ad `index` to the app's listeners. */
    private UnionDrawVideoAd bind(UnionAdSlot slot, String sdk, int index) {
        // The empty waterfall leaves loadSdk nothing to fall through to. idle() runs the load
        // callbacks, so app.drawAds is filled before it is read by index.
        new DrawChainLoader(slot, new ArrayList<>(), app).loadSdk(sdk, "");
        idle();
        UnionDrawVideoAd ad = app.drawAds.get(index);
        ad.setVideoListener(app);
        ad.setCustomItemClickListener(app);
        ad.setInteractionListener(app);
        return ad;
    }

    private static String text(View view, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // view lacks that id.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void ttSelfRenderFullLayoutBindsShowsClicksAndAnimates() {
        Activity activity = start();
        UnionDrawVideoAd ad = bind(slot(1, 0, 1), "__sdk__tt", 0);
        View view = ad.getDrawView();
        // Self-rendered ads report render success during binding, before the view is attached.
        assertEquals(1, app.count("render"));
        assertEquals("t1 广告 0", text(view, R.id.user_nick_name));
        assertEquals("t1 描述 0 ad", text(view, R.id.tv_desc));
        Spanned desc = (Spanned) ((TextView) view.findViewById(R.id.tv_desc)).getText();
        // Exactly one ImageSpan is set on the description text.
        assertEquals(1, desc.getSpans(0, desc.length(), ImageSpan.class).length);
        assertEquals("查看详情 >", text(view, R.id.btn_video_ad_action));

        activity.setContentView(view);
        // Attaching the view counts as exposure: one show callback, one show report, one
        // impression report and one video start.
        idle();
        assertEquals(1, app.count("show"));
        assertEquals(1, reports("show").size());
        assertEquals(1, reports("impression").size());
        assertEquals(1, app.count("start"));
        // A click on the detail card's action also counts as an ad click and is reported.
        view.findViewById(R.id.tv_video_ad_action).performClick();
        assertEquals(1, app.count("click"));
        assertEquals(1, reports("click").size());

        // Frames run only as the test moves the clock, so the animation takes its real time.
        ShadowChoreographer.setPaused(true);
        // render() restarts the detail animation. The idleFor steps below add up, so the checks
        // land at 2900, 3100, 5100, 11100 and 21100 ms.
        ad.render();
        View button = view.findViewById(R.id.btn_video_ad_action);
        View card = view.findViewById(R.id.rl_ad_detail_card);
        idleFor(2900);
        assertEquals(View.GONE, button.getVisibility());
        idleFor(200);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(!button.isSelected());
        // By 5100 ms the button is selected while the card is still GONE; by 11100 ms the card is
        // in, with translationX 0.
        idleFor(2000);
        assertTrue(button.isSelected());
        assertEquals(View.GONE, card.getVisibility());
        idleFor(6000);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(0f, card.getTranslationX(), 0.01f);

        // Completion arrives by 21100 ms and is reported once.
        idleFor(10000);
        assertEquals(1, app.count("complete"));
        assertEquals(1, reports("complete").size());
    }

    @Test
    public void releaseWhileTheDetailAnimationRunsDropsItsSteps() {
        start();
        UnionDrawVideoAd ad = bind(slot(1, 0, 1), "__sdk__tt", 0);
        View close = ad.getDrawView().findViewById(R.id.iv_close);
        ShadowChoreographer.setPaused(true);
        ad.render();
        // Closing 1000 ms into the animation and then releasing must leave the remaining 6000 ms
        // of steps without effect, and the view reference is dropped.
        idleFor(1000);
        close.performClick();
        ad.release();
        idleFor(6000);
        assertNull(ad.getDrawView());
    }

    @Test
    public void everySourceReportsOnlyThePlayedSegmentAfterAResume() {
        // Each case gives a slot id, the second slot() argument and a source, covering tt
        // self-render, tt scene one, tt express, ks and gdt.
        Object[][] cases = {{1L, 0, "__sdk__tt"}, {1L, 1, "__sdk__tt"}, {2L, 0, "__sdk__tt"}, {1L, 0, "__sdk__ks"}, {1L, 0, "__sdk__gdt"}};
        for (Object[] c : cases) {
            Activity activity = start();
            UnionDrawVideoAd ad = bind(slot((Long) c[0], (Integer) c[1], 1), (String) c[2], 0);
            idle();
            View view = ad.getDrawView();
            activity.setContentView(view);
            // The ad plays 1000 ms, is detached to pause and reattached to resume, then plays 2000
            // ms and is detached again. The second pause report therefore covers about 2000 ms,
            // well under the 60000 bound.
            idleFor(1000);
            activity.setContentView(new FrameLayout(activity));
            activity.setContentView(view);
            idleFor(2000);
            activity.setContentView(new FrameLayout(activity));
            // The ads read the wall clock: a second segment measured from 0 would span the whole epoch.
            String second = reports("pause").get(1);
            assertTrue(second, Long.parseLong(second.substring(second.lastIndexOf('|') + 1)) < 60000);
        }
    }

    @Test
    public void ttSceneOneCountsDownPausesResumesAndDownloadsThroughTheTitleDialog() {
        Activity activity = start();
        // Binds the second ad of slot 1 in scene one.
        UnionDrawVideoAd ad = bind(slot(1, 1, 2), "__sdk__tt", 1);
        View view = ad.getDrawView();
        TextView time = view.findViewById(R.id.ad_video_time);
        assertEquals(View.VISIBLE, time.getVisibility());
        assertEquals("看完视频即可领取奖励", text(view, R.id.tv_ad_desc));
        assertEquals("立即下载", text(view, R.id.ad_action));

        activity.setContentView(view);
        idleFor(3000);
        // After 3000 ms of play the countdown reads 12s, and it stays at 12s while the view is off
        // screen for 2000 ms.
        assertEquals("12s", time.getText().toString());
        activity.setContentView(new FrameLayout(activity));
        idleFor(2000);
        assertEquals(1, app.count("pause"));
        assertEquals(1, reports("pause").size());
        assertEquals("12s", time.getText().toString());
        activity.setContentView(view);
        idleFor(2000);
        assertEquals(1, app.count("resume"));
        // After another 2000 ms on screen the label has changed, which shows the countdown
        // resumed.
        assertNotEquals("12s", time.getText().toString());

        // Clicking the title opens the UnionSDKDialog confirmation. Its positive button triggers
        // the download and counts as a click.
        view.findViewById(R.id.layoutTitle).performClick();
        assertEquals(1, app.count("title"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, app.count("download"));
        assertEquals(1, app.count("click"));
        idleFor(2000);
        // 2000 ms later the download has started and finished, and the tt_download_finish event
        // sent by TTLoader.reportDownloadFinish appears once.
        assertEquals(1, reports("download_start").size());
        assertEquals(1, reports("download_finish").size());
        assertEquals(1, reports("tt_download_finish").size());
    }

    @Test
    public void ttSceneThreeSlidesTheInfoBarInAfterExposure() {
        Activity activity = start();
        View view = bind(slot(1, 3, 1), "__sdk__tt", 0).getDrawView();
        View bar = view.findViewById(R.id.adInfoContainer);
        assertEquals(View.GONE, bar.getVisibility());
        activity.setContentView(view);
        // The bar is still hidden 3400 ms after exposure and visible by 3600 ms.
        idleFor(3400);
        assertEquals(View.GONE, bar.getVisibility());
        idleFor(200);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void ttExpressRendersThroughItsOwnCallbackAndReportsDownloads() {
        Activity activity = start();
        UnionDrawVideoAd ad = bind(slot(2, 0, 2), "__sdk__tt", 1);
        // Express ads render asynchronously: there is no render callback at bind time, and one
        // after idle().
        assertEquals(0, app.count("render"));
        idle();
        assertEquals(1, app.count("render"));
        activity.setContentView(app.renderedView);
        idle();
        assertEquals(1, app.count("show"));
        app.renderedView.performClick();
        assertEquals(1, app.count("click"));
        idleFor(2000);
        assertEquals(1, reports("download_start").size());
        assertEquals(1, reports("download_finish").size());
        // The rendered express view is the same view that getDrawView returns.
        assertEquals(ad.getDrawView(), app.renderedView);
    }

    @Test
    public void ksRendersAtOnceWithTheActivitySizeAndPlays() {
        Activity activity = start();
        bind(slot(1, 0, 1), "__sdk__ks", 0);
        assertEquals(1, app.count("render"));
        // This uses the same pixels-over-density formula as UIUtils.getScreenWidthDp, so the ks ad
        // must be rendered at the activity's width in dp.
        float widthDp = activity.getResources().getDisplayMetrics().widthPixels / activity.getResources().getDisplayMetrics().density;
        assertEquals(widthDp, app.width, 0.01f);
        activity.setContentView(app.renderedView);
        idle();
        assertEquals(1, app.count("show"));
        assertEquals(1, app.count("start"));
        app.renderedView.performClick();
        assertEquals(1, reports("click").size());
        // Playback completes after Ad.VIDEO_MS of simulated time.
        idleFor(Ad.VIDEO_MS);
        assertEquals(1, app.count("complete"));
    }

    @Test
    public void gdtBindsTheDetailCardAndFollowsTheAppStatus() {
        Activity activity = start();
        UnionDrawVideoAd ad = bind(slot(1, 0, 2), "__sdk__gdt", 1);
        View view = ad.getDrawView();
        assertEquals(1, app.count("render"));
        assertEquals("g1 应用 1", text(view, R.id.tv_app_name));
        // For the second gdt ad of slot 1 the detail card shows its app name and a download
        // action.
        assertEquals("立即下载", text(view, R.id.tv_video_ad_action));
        activity.setContentView(view);
        idle();
        assertEquals(1, app.count("show"));
        assertEquals(1, app.count("start"));
        view.findViewById(R.id.tv_video_ad_action).performClick();
        assertEquals(1, app.count("click"));
        idleFor(1000);
        // The action text follows the app status: a percentage 1000 ms after the click, then the
        // install label at 2000 ms.
        assertEquals("下载45%", text(view, R.id.tv_video_ad_action));
        idleFor(1000);
        assertEquals("安装", text(view, R.id.tv_video_ad_action));
        // Another 13000 ms brings completion, which is reported once.
        idleFor(13000);
        assertEquals(1, app.count("complete"));
        assertEquals(1, reports("complete").size());
    }

    @Test
    public void adxForwardsRenderSuccessAndRenderStartsItsVideo() {
        start();
        DrawVideoAdManager.getInstance().loadDrawVideoAd(slot(7, 0, 1), app);
        idle();
        UnionDrawVideoAd ad = app.drawAds.get(0);
        assertEquals("adx", ad.getSource());
        assertEquals("adx 广告", ad.getTitle());
        assertEquals(15.0, ad.getVideoDuration(), 0.0);
        ad.setInteractionListener(app);
        // Setting the interaction listener and idling delivers the adx render success. render()
        // then starts the video, which keeps the screen on.
        idle();
        assertEquals(1, app.count("render"));
        assertEquals(ad.getDrawView(), app.renderedView);
        ad.render();
        idle();
        assertTrue(ad.getDrawView().getKeepScreenOn());
    }

    @Test
    public void inlineDownloadListenerReportsStartAndFinishOnceEach() {
        Activity activity = start();
        View view = bind(slot(1, 0, 2), "__sdk__tt", 1).getDrawView();
        activity.setContentView(view);
        idle();
        view.findViewById(R.id.tv_video_ad_action).performClick();
        idleFor(2000);
        view.findViewById(R.id.btn_video_ad_action).performClick();
        idleFor(2000);
        // Two clicks on different action views count as two clicks but start one download, so
        // start and finish are reported once each.
        assertEquals(2, app.count("click"));
        assertEquals(1, reports("download_start").size());
        assertEquals(1, reports("download_finish").size());
    }

    @Test
    public void destroyedAdReportsItsVideoErrorAndReleaseDropsTheView() {
        Activity activity = start();
        UnionDrawVideoAd ad = bind(slot(1, 0, 1), "__sdk__tt", 0);
        // Destroying the ad before exposure makes the attached view raise one video error. It also
        // sends an error report for slot 1 and tt that carries code 60009.
        ad.destroy();
        activity.setContentView(ad.getDrawView());
        idle();
        assertEquals(1, app.count("videoError"));
        assertTrue(reports("error").get(0).startsWith("error|1|tt|null|60009:"));
        ad.release();
        // release() drops the view, but the id t1-0 survives, matching the unitId-index pattern
        // built in TTLoader.
        assertNull(ad.getDrawView());
        assertEquals("t1-0", ad.getId());
    }
}
