// Stand-in for the tt (bytedance openadsdk) ad SDK, written for this project.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import java.util.List;
import standin.Ad;
import standin.Main;

public final class TTDrawFeedAd extends TTFeedAd {
    private final Context context;
    private final Ad ad;
    private View view;
    private AdInteractionListener interaction;
    private VideoAdListener video;
    private TTAppDownloadListener download;

    TTDrawFeedAd(Context context, String unit, int i) {
        this.context = context;
        ad = new Ad(unit, i, new Ad.Hooks() {
            @Override public void show() { if (interaction != null) interaction.onAdShow(TTDrawFeedAd.this); }
            @Override public void click(View v) { if (interaction != null) interaction.onAdCreativeClick(v, TTDrawFeedAd.this); }
            @Override public void start() {
                if (video == null) return;
                video.onVideoLoad(TTDrawFeedAd.this);
                video.onVideoAdStartPlay(TTDrawFeedAd.this);
            }
            @Override public void pause() { if (video != null) video.onVideoAdPaused(TTDrawFeedAd.this); }
            @Override public void resume() { if (video != null) video.onVideoAdContinuePlay(TTDrawFeedAd.this); }
            @Override public void end() {
                if (video == null) return;
                video.onProgressUpdate(Ad.VIDEO_MS, Ad.VIDEO_MS);
                video.onVideoAdComplete(TTDrawFeedAd.this);
            }
            @Override public void error() { if (video != null) video.onVideoError(Main.DESTROYED, 0); }
            @Override public void downloading() {
                if (download != null) download.onDownloadActive(1000000, 450000, ad.file, ad.appName);
            }
            @Override public void downloaded() {
                if (download != null) download.onDownloadFinished(1000000, ad.file, ad.appName);
            }
        });
    }

    /**
     * The flag is ignored in this stub, unlike the tt SDK, where it decides whether a tap on the
     * video pauses it.
     */
    public void setCanInterruptVideoPlay(boolean can) {}

    public View getAdView() {
        if (view == null) {
            view = new FrameLayout(context);
            ad.videoOn(view);
        }
        return view;
    }

    public TTImage getVideoCoverImage() { return new TTImage(ad.url); }

    public TTImage getIcon() { return new TTImage(ad.url); }

    /**
     * Always a plain gray 16x16 bitmap in this stub, not the SDK's own ad logo.
     */
    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    public String getTitle() { return ad.title; }

    public String getDescription() { return ad.desc; }

    public String getButtonText() { return ad.app ? "立即下载" : "查看详情"; }

    public int getInteractionType() { return ad.app ? 4 : 3; }

    public double getVideoDuration() { return Ad.VIDEO_MS / 1000.0; }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
            List<View> creativeViews, AdInteractionListener listener) {
        interaction = listener;
        ad.showOn(container);
        ad.clickOn(clickViews);
        ad.clickOn(creativeViews);
    }

    public void setVideoAdListener(VideoAdListener l) { video = l; }

    public void setDownloadListener(TTAppDownloadListener l) { download = l; }

    public void destroy() { ad.destroyed = true; }
}
