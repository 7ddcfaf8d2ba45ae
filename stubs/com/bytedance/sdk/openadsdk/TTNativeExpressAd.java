// Stand-in for the tt (bytedance openadsdk) ad SDK, written for this project.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import standin.Ad;
import standin.Main;

public final class TTNativeExpressAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onRenderFail(View view, String msg, int code);
        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();
        void onVideoError(int errorCode, int extraCode);
        void onClickRetry();
        void onVideoAdStartPlay();
        void onVideoAdPaused();
        void onVideoAdContinuePlay();
        void onVideoAdComplete();
        void onProgressUpdate(long current, long duration);
    }

    private final Context context;
    private final Ad ad;
    private View view;
    private ExpressAdInteractionListener interaction;
    private ExpressVideoAdListener video;
    private TTAppDownloadListener download;

    TTNativeExpressAd(Context context, String unit, int i) {
        this.context = context;
        ad = new Ad(unit, i, new Ad.Hooks() {
            @Override public void show() { if (interaction != null) interaction.onAdShow(view, getInteractionType()); }
            @Override public void click(View v) { if (interaction != null) interaction.onAdClicked(v, getInteractionType()); }
            @Override public void start() {
                if (video == null) return;
                video.onVideoLoad();
                video.onVideoAdStartPlay();
            }
            @Override public void pause() { if (video != null) video.onVideoAdPaused(); }
            @Override public void resume() { if (video != null) video.onVideoAdContinuePlay(); }
            @Override public void end() {
                if (video == null) return;
                video.onProgressUpdate(Ad.VIDEO_MS, Ad.VIDEO_MS);
                video.onVideoAdComplete();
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

    public void setExpressInteractionListener(ExpressAdInteractionListener l) { interaction = l; }

    public void setVideoAdListener(ExpressVideoAdListener l) { video = l; }

    public void setDownloadListener(TTAppDownloadListener l) { download = l; }

    public int getInteractionType() { return ad.app ? 4 : 3; }

    public View getExpressAdView() {
        if (view == null) {
            view = new FrameLayout(context);
            ad.adView(view);
        }
        return view;
    }

    /**
     * Reports success at a fixed 360 by 640 in this stub, rather than the size the SDK actually
     * rendered.
     */
    public void render() {
        View v = getExpressAdView();
        Main.post(() -> {
            if (interaction == null) return;
            if (ad.destroyed) interaction.onRenderFail(v, "ad destroyed", Main.DESTROYED);
            else interaction.onRenderSuccess(v, 360, 640);
        });
    }

    public void destroy() { ad.destroyed = true; }
}
