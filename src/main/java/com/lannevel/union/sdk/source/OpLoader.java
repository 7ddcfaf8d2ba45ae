/*
 * Loads a reward video from the op source by app and unit id and forwards the outcome to the
 * RewardCallback, tagging both results with "op".
 */
package com.lannevel.union.sdk.source;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.ad.RewardCallback;

import op.sdk.OpRewardVideoAd;

/**
 * op 加载
 */
public final class OpLoader {

    /**
     * 激励视频
     */
    public static void loadRewardVideoAd(final UnionAdSlot adSlot, final RewardCallback callback) {
        OpRewardVideoAd.load(adSlot.getAppId(), adSlot.getUnitId(), new OpRewardVideoAd.Listener() {
            @Override
            public void onLoaded(OpRewardVideoAd ad) {
                callback.onLoad("op", ad);
            }

            @Override
            public void onFailed(int code, String msg) {
                // Failures go straight to the callback with the slot id, with no onSdkFailed step
                // in between.
                callback.onError(adSlot.getSlotId(), "op", code, msg);
            }
        });
    }
}
