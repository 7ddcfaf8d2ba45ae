// Stand-in for the gdt (com.qq.e) ad SDK, written for this project.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import java.util.List;
import standin.Ad;
import standin.Main;

public final class NativeUnifiedADData {
    private final Ad ad;
    private View videoView;
    private NativeADEventListener events;
    private NativeADMediaListener media;
    private int status, progress;

    NativeUnifiedADData(String unit, int i) {
        ad = new Ad(unit, i, new Ad.Hooks() {
            @Override public void show() { if (events != null) events.onADExposed(); }
            @Override public void click(View v) { if (events != null) events.onADClicked(); }
            @Override public void start() {
                if (media == null) return;
                media.onVideoInit();
                media.onVideoLoaded((int) Ad.VIDEO_MS);
                media.onVideoStart();
            }
            @Override public void pause() { if (media != null) media.onVideoPause(); }
            @Override public void resume() { if (media != null) media.onVideoResume(); }
            @Override public void end() { if (media != null) media.onVideoCompleted(); }
            @Override public void error() {
                if (media != null) media.onVideoError(new AdError(Main.DESTROYED, "ad destroyed"));
            }
            @Override public void downloading() { status(4, 45); }
            @Override public void downloaded() { status(8, 100); }
        });
    }

    private void status(int s, int p) {
        status = s;
        progress = p;
        if (events != null) events.onADStatusChanged();
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return ad.app ? new NativeUnifiedADAppMiitInfo(ad.appName) : null;
    }

    public String getTitle() { return ad.title; }

    public boolean isAppAd() { return ad.app; }

    public String getIconUrl() { return ad.url; }

    /** 2 = video; every stand-in ad is a video ad. */
    public int getAdPatternType() { return 2; }

    public int getVideoDuration() { return (int) Ad.VIDEO_MS; }

    /**
     * Ignores context and params, which the real SDK uses to place its ad logo.
     */
    public void bindAdToView(Context context, ViewGroup container, FrameLayout.LayoutParams params,
            List<View> clickViews, List<View> creativeViews) {
        ad.showOn(container);
        ad.clickOn(clickViews);
        ad.clickOn(creativeViews);
    }

    /** Adds the ad's own video view into mediaView. */
    public void bindMediaView(ViewGroup mediaView, VideoOption option, NativeADMediaListener listener) {
        // The VideoOption is ignored here, so autoplay and mute settings have no effect, unlike
        // the real SDK.
        media = listener;
        if (videoView == null) {
            videoView = new FrameLayout(mediaView.getContext());
            ad.videoOn(videoView);
        }
        if (videoView.getParent() instanceof ViewGroup) ((ViewGroup) videoView.getParent()).removeView(videoView);
        mediaView.addView(videoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setNativeAdEventListener(NativeADEventListener l) { events = l; }

    public int getAppStatus() { return status; }

    public int getProgress() { return progress; }

    /**
     * This only flags the ad, so a later play reports a video error, while listeners and views
     * stay in place.
     */
    public void destroy() { ad.destroyed = true; }

    public void resume() { ad.resume(); }
}
