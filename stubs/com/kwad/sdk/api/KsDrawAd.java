// Stand-in for the ks (kwad) ad SDK, written for this project.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import standin.Ad;

public final class KsDrawAd {
    /** onVideoPlayError is never called: the stand-in has no destroy(). */
    public interface AdInteractionListener {
        void onAdClicked();
        void onAdShow();
        void onVideoPlayEnd();
        void onVideoPlayError();
        void onVideoPlayStart();
        void onVideoPlayPause();
        void onVideoPlayResume();
    }

    private final Ad ad;
    private View view;
    private AdInteractionListener listener;

    KsDrawAd(String unit, int i) {
        ad = new Ad(unit, i, new Ad.Hooks() {
            @Override public void show() { if (listener != null) listener.onAdShow(); }
            @Override public void click(View v) { if (listener != null) listener.onAdClicked(); }
            @Override public void start() { if (listener != null) listener.onVideoPlayStart(); }
            @Override public void pause() { if (listener != null) listener.onVideoPlayPause(); }
            @Override public void resume() { if (listener != null) listener.onVideoPlayResume(); }
            @Override public void end() { if (listener != null) listener.onVideoPlayEnd(); }
        });
    }

    public View getDrawView(Context context) {
        if (view == null) {
            // The draw view here is an empty FrameLayout whose video is only a 15-second clock run
            // while it is attached, whereas the SDK's draw view renders and plays the ad's video.
            view = new FrameLayout(context);
            ad.adView(view);
        }
        return view;
    }

    public void setAdInteractionListener(AdInteractionListener l) { listener = l; }
}
