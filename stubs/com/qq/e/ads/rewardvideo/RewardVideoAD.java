// Stand-in for the gdt (com.qq.e) ad SDK, written for this project.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import com.qq.e.comm.util.AdError;
import standin.Main;

public class RewardVideoAD {
    public interface RewardVideoADListener {
        void onADLoad();
        void onError(AdError error);
    }

    public final String appId, unitId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener l) {
        this.appId = appId;
        unitId = posId;
        listener = l;
    }

    /**
     * This loads with no network request, and any non-empty posId fills.
     */
    public void loadAD() {
        Main.answer(unitId, (c, m) -> listener.onError(new AdError(c, m)), listener::onADLoad);
    }
}
