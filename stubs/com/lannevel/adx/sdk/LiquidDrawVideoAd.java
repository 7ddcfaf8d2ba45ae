/* Stand-in for the adx sdk's draw-video ad (not served): render() answers with its view; startVideo() plays it,
   keeping the screen on as a playing video does. */
package com.lannevel.adx.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public final class LiquidDrawVideoAd {
    private final String id;
    private final String title;
    private final double duration;
    private View view;
    private InteractionListener listener;

    public interface InteractionListener {
        void onRenderSuccess(View view, float width, float height);

        void onRenderFail(View view, String msg, int code);

        void onAdShow(View view, int type);

        void onAdClicked(View view, int type);
    }

    LiquidDrawVideoAd(Context context, String id, String title, double duration) {
        this.id = id;
        this.title = title;
        this.duration = duration;
        this.view = new FrameLayout(context);
    }

    public View getView() {
        return view;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getDuration() {
        return duration;
    }

    public void setInteractionListener(InteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (view == null) {
                    listener.onRenderFail(null, "ad destroyed", 20002);
                } else {
                    listener.onRenderSuccess(view, 360, 640);
                }
            }
        });
    }

    public void startVideo() {
        if (view != null) {
            view.setKeepScreenOn(true);
        }
    }

    public void destroy() {
        view = null;
    }
}
