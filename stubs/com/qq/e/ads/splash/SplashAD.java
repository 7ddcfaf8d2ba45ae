// Stand-in for the gdt (com.qq.e) ad SDK, written for this project.
package com.qq.e.ads.splash;

import android.content.Context;
import com.qq.e.comm.util.AdError;
import standin.Main;

public class SplashAD {
    public interface SplashADListener {
        void onADLoaded();
        void onNoAD(AdError error);
    }

    public final String appId, unitId;
    private final SplashADListener listener;

    /** Answers at once, well within the timeout. */
    public SplashAD(Context context, String appId, String posId, SplashADListener l, int timeout) {
        this.appId = appId;
        unitId = posId;
        listener = l;
    }

    public void fetchAdOnly() {
        Main.answer(unitId, (c, m) -> listener.onNoAD(new AdError(c, m)), listener::onADLoaded);
    }
}
