/*
 * Loads draw, reward video and splash ads from the gdt sdk. Draw and splash failures go through
 * LoadHelper so a chain can try the next source, and they reach the app listener only when none
 * remains. Reward outcomes go to RewardCallback, which applies the chain logic itself. Reward and
 * splash ads are kept in a one-element array so the listener, created in the same constructor
 * call, can reach the ad object.
 */
package com.lannevel.union.sdk.source;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.ad.DrawVideoAd;
import com.lannevel.union.sdk.ad.RewardCallback;
import com.lannevel.union.sdk.ad.SplashAd;
import com.lannevel.union.sdk.loader.AdLoaderStrategy;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 广点通（gdt）加载
 */
public final class GDTLoader {

    /**
     * draw 广告
     */
    public static void loadDrawVideoAd(final UnionAdSlot adSlot, final AdLoaderStrategy loader, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, String originSdk, boolean autoPlay) {
        new NativeUnifiedAD(AdUnionTool.getAdTool().getContext(), adSlot.getAppId(), adSlot.getUnitId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> ads) {
                List<UnionDrawVideoAd> list = new ArrayList<>();
                for (int i = 0; i < ads.size(); i++) {
                    NativeUnifiedADData ad = ads.get(i);
                    // When getAppMiitInfo is null, appName stays null.
                    String appName = ad.getAppMiitInfo() != null ? ad.getAppMiitInfo().getAppName() : null;
                    // Each ad id is the unit id, a dash and the list index, so unit "u1" yields
                    // "u1-0", "u1-1". The video duration is divided by 1000.0 and adInfo
                    // multiplies it back, so 15000 ends up stored as 15000.
                    list.add(new DrawVideoAd(ad, LoadHelper.adInfo(adSlot, "gdt", adSlot.getUnitId() + "-" + i, ad.getTitle(), appName, ad.getVideoDuration() / 1000.0), adSlot.getScene(), adSlot));
                }
                listener.onLoad(list);
            }

            @Override
            public void onNoAD(AdError error) {
                if (!LoadHelper.onSdkFailed(adSlot, "gdt", loader, error.getErrorCode(), error.getErrorMsg())) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }
        }).loadData(adSlot.getAdCount());
    }

    /**
     * 激励视频
     */
    public static void loadRewardVideoAd(final UnionAdSlot adSlot, final RewardCallback callback) {
        // holder lets onADLoad pass this same RewardVideoAD instance to the callback; it is filled
        // before loadAD starts the request.
        final RewardVideoAD[] holder = new RewardVideoAD[1];
        holder[0] = new RewardVideoAD(AdUnionTool.getAdTool().getContext(), adSlot.getAppId(), adSlot.getUnitId(), new RewardVideoAD.RewardVideoADListener() {
            @Override
            public void onADLoad() {
                callback.onLoad("gdt", holder[0]);
            }

            @Override
            public void onError(AdError error) {
                // The slot id, not the unit id, is passed, so the error report and the chain see
                // the union slot.
                callback.onError(adSlot.getSlotId(), "gdt", error.getErrorCode(), error.getErrorMsg());
            }
        });
        holder[0].loadAD();
    }

    /**
     * 开屏
     */
    public static void loadSplashAd(final UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener listener, final AdLoaderStrategy loader, String originSdk, long timeout, boolean autoPlay) {
        final SplashAD[] holder = new SplashAD[1];
        // The long timeout is narrowed to int for the SplashAD constructor.
        holder[0] = new SplashAD(AdUnionTool.getAdTool().getContext(), adSlot.getAppId(), adSlot.getUnitId(), new SplashAD.SplashADListener() {
            @Override
            public void onADLoaded() {
                listener.onLoad(new SplashAd("gdt", holder[0]));
            }

            @Override
            public void onNoAD(AdError error) {
                if (!LoadHelper.onSdkFailed(adSlot, "gdt", loader, error.getErrorCode(), error.getErrorMsg())) {
                    listener.onError(error.getErrorCode(), error.getErrorMsg());
                }
            }
        }, (int) timeout);
        // The request starts only after holder[0] is assigned, so onADLoaded wraps the actual
        // SplashAD instance.
        holder[0].fetchAdOnly();
    }
}
