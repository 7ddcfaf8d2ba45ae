/*
 * Wraps the ssp source for two ad kinds: reward video results go to a RewardCallback and splash
 * results go to the app's splash listener. Both are tagged "ssp". The splash path passes failures
 * through onSdkFailed first; the reward path does not.
 */
package com.lannevel.union.sdk.source;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.ad.RewardCallback;
import com.lannevel.union.sdk.ad.SplashAd;
import com.lannevel.union.sdk.loader.AdLoaderStrategy;

import ssp.sdk.SspAd;

/**
 * ssp 加载
 */
public final class SspLoader {

    /**
     * 激励视频
     */
    public static void loadRewardVideoAd(final UnionAdSlot adSlot, final RewardCallback callback) {
        // The reward request takes only the unit id, while the splash request below also passes
        // the app id and a timeout.
        SspAd.loadRewardVideo(adSlot.getUnitId(), new SspAd.Listener() {
            @Override
            public void onLoaded(SspAd ad) {
                callback.onLoad("ssp", ad);
            }

            @Override
            public void onFailed(int code, String msg) {
                callback.onError(adSlot.getSlotId(), "ssp", code, msg);
            }
        });
    }

    /**
     * 开屏
     */
    public static void loadSplashAd(final UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener listener, final AdLoaderStrategy loader, String originSdk, long timeout, boolean autoPlay) {
        SspAd.loadSplash(adSlot.getAppId(), adSlot.getUnitId(), timeout, new SspAd.Listener() {
            @Override
            public void onLoaded(SspAd ad) {
                listener.onLoad(new SplashAd("ssp", ad));
            }

            @Override
            public void onFailed(int code, String msg) {
                // The listener is told only when onSdkFailed returns false.
                if (!LoadHelper.onSdkFailed(adSlot, "ssp", loader, code, msg)) {
                    listener.onError(code, msg);
                }
            }
        });
    }
}
