// Shared helper for the ad SDK stand-ins written for this project:
// fake content of ad i, show/click wiring, downloads and the attach/detach video clock.
package standin;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import java.util.List;

public final class Ad {
    public static final long VIDEO_MS = 15000;

    /** What the ad tells its SDK class, all on the main looper. */
    public interface Hooks {
        void show();
        void click(View v);
        void start();
        void pause();
        void resume();
        void end();
        default void error() {}
        default void downloading() {}
        default void downloaded() {}
    }

    public final String title, desc, url, appName, file;
    public final boolean app;
    public boolean destroyed;

    private final Handler h = new Handler(Looper.getMainLooper());
    private final Hooks hooks;
    private boolean shown, clicked;
    private int video; // 0 idle, 1 playing, 2 paused, 3 done
    private long played, since;
    private View videoView;
    private final Runnable end;

    public Ad(String unit, int i, Hooks hooks) {
        this.hooks = hooks;
        end = () -> {
            video = 3;
            hooks.end();
        };
        title = unit + " 广告 " + i;
        desc = unit + " 描述 " + i;
        url = "https://example.invalid/" + unit + "/" + i + ".png";
        app = i % 2 == 1;
        appName = app ? unit + " 应用 " + i : null;
        file = app ? unit + "_" + i + ".apk" : null;
    }

    /** SHOW once, when v is first attached. */
    public void showOn(View v) {
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View x) {
                if (!shown) {
                    shown = true;
                    hooks.show();
                }
            }
            @Override public void onViewDetachedFromWindow(View x) {}
        });
    }

    public void clickOn(List<View> views) {
        if (views != null) for (View v : views) clickOn(v);
    }

    /** CLICK on v; the first click of an app ad starts the download. */
    public void clickOn(View v) {
        if (v == null) return;
        v.setOnClickListener(x -> {
            hooks.click(x);
            if (app && !clicked) {
                clicked = true;
                h.postDelayed(hooks::downloading, 1000);
                h.postDelayed(hooks::downloaded, 2000);
            }
        });
    }

    /** VIDEO plays while v is attached. */
    public void videoOn(View v) {
        videoView = v;
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View x) { play(); }
            @Override public void onViewDetachedFromWindow(View x) {
                if (video != 1) return;
                h.removeCallbacks(end);
                played += SystemClock.uptimeMillis() - since;
                video = 2;
                hooks.pause();
            }
        });
    }

    /** The ad's own view is its show, click and video view. */
    public void adView(View v) {
        showOn(v);
        clickOn(v);
        videoOn(v);
    }

    /** Resumes a video paused while its view is attached. */
    public void resume() {
        if (video == 2 && videoView != null && videoView.isAttachedToWindow()) play();
    }

    private void play() {
        if (destroyed) {
            hooks.error();
            return;
        }
        if (video == 0) hooks.start();
        else if (video == 2) hooks.resume();
        else return;
        video = 1;
        since = SystemClock.uptimeMillis();
        h.postDelayed(end, VIDEO_MS - played);
    }
}
