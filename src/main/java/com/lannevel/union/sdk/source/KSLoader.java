/*
 * Loads draw, reward video and splash ads from the ks sdk, using a new KsLoadManager for each
 * request. Draw and splash failures pass through LoadHelper, which reports them and lets a chain
 * try the next source, so the app listener hears the error only when no chain remains. Reward
 * outcomes go to RewardCallback. Unlike gdt, splash loading takes no timeout.
 */
package com.lannevel.union.sdk.source;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.ad.DrawVideoAd;
import com.lannevel.union.sdk.ad.RewardCallback;
import com.lannevel.union.sdk.ad.SplashAd;
import com.lannevel.union.sdk.loader.AdLoaderStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 快手（ks）加载
 */
public final class KSLoader {

    /**
     * draw 广告
     */
    public static void loadDrawVideoAd(final UnionAdSlot adSlot, final AdLoaderStrategy loader, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, String originSdk, boolean autoPlay) {
        // The slot's adCount sets how many draw ads one call requests.
        new KsLoadManager().loadDrawAd(adSlot.getUnitId(), adSlot.getAdCount(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (!LoadHelper.onSdkFailed(adSlot, "ks", loader, code, msg)) {
                    listener.onError(code, msg);
                }
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> ads) {
                List<UnionDrawVideoAd> list = new ArrayList<>();
                for (int i = 0; i < ads.size(); i++) {
                    // Ks draw ads get no title, app name or duration here, so adInfo receives
                    // null, null and 0. Each id is the unit id plus the list index, like "u1-2"
                    // for the third ad.
                    list.add(new DrawVideoAd(ads.get(i), LoadHelper.adInfo(adSlot, "ks", adSlot.getUnitId() + "-" + i, null, null, 0), adSlot.getScene(), adSlot));
                }
                listener.onLoad(list);
            }
        });
    }

    /**
     * 激励视频
     */
    public static void loadRewardVideoAd(final UnionAdSlot adSlot, final RewardCallback callback) {
        new KsLoadManager().loadRewardVideoAd(adSlot.getAppId(), adSlot.getUnitId(), new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The slot id, not the unit id, is passed, so the error report and the chain are
                // keyed by the union slot.
                callback.onError(adSlot.getSlotId(), "ks", code, msg);
            }

            @Override
            public void onRewardVideoAdLoad(KsRewardVideoAd ad) {
                callback.onLoad("ks", ad);
            }
        });
    }

    /**
     * 开屏（不设超时）
     */
    public static void loadSplashAd(final UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener listener, final AdLoaderStrategy loader, String originSdk, boolean autoPlay) {
        new KsLoadManager().loadSplashScreenAd(adSlot.getAppId(), adSlot.getUnitId(), new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (!LoadHelper.onSdkFailed(adSlot, "ks", loader, code, msg)) {
                    listener.onError(code, msg);
                }
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                // A success never touches the chain; the ad goes to the listener as a SplashAd
                // tagged "ks".
                listener.onLoad(new SplashAd("ks", ad));
            }
        });
    }
}
