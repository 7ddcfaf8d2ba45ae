/*
 * Loads tt draw, reward video and splash ads through a TTAdNative built on the union SDK's
 * context, and reports finished downloads to adx. Draw and splash failures go to
 * LoadHelper.onSdkFailed and reach the app listener only when it returns false. Reward failures go
 * straight to the RewardCallback with the slot id. Each loaded draw ad becomes a DrawVideoAd
 * carrying AdInfo from LoadHelper.adInfo.
 */
package com.lannevel.union.sdk.source;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.AdxManager;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.ad.AdInfo;
import com.lannevel.union.sdk.ad.DrawVideoAd;
import com.lannevel.union.sdk.ad.RewardCallback;
import com.lannevel.union.sdk.ad.SplashAd;
import com.lannevel.union.sdk.loader.AdLoaderStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲（tt）加载
 */
public final class TTLoader {

    /**
     * draw 广告：adx 配置中 tt 的广告位类型为模板时加载模板广告，否则加载自渲染广告。
     */
    public static void loadDrawVideoAd(final UnionAdSlot adSlot, final AdLoaderStrategy loader, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, String originSdk, boolean autoPlay) {
        TTAdNative adNative = new TTAdNative(AdUnionTool.getAdTool().getContext());
        // The adx manager's slot type for this slot and "tt" picks the branch. Any value other
        // than SLOT_TYPE_EXPRESS takes the self-render branch.
        if (AdTool.getAdTool().getAdxManager().getSlotType(adSlot.getSlotId(), "tt") == AdxManager.SLOT_TYPE_EXPRESS) {
            adNative.loadExpressDrawFeedAd(adSlot.getUnitId(), adSlot.getAdCount(), new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (!LoadHelper.onSdkFailed(adSlot, "tt", loader, code, message)) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    List<UnionDrawVideoAd> list = new ArrayList<>();
                    for (int i = 0; i < ads.size(); i++) {
                        // Express ads carry no title, description or duration, so AdInfo gets
                        // null, null and 0. The id is unitId plus "-" plus the list index, which
                        // gives t1-0 for the first ad of slot 1 in the tests.
                        list.add(new DrawVideoAd(ads.get(i), LoadHelper.adInfo(adSlot, "tt", adSlot.getUnitId() + "-" + i, null, null, 0), adSlot));
                    }
                    // An empty result list is still delivered through onLoad as an empty list, not
                    // as an error.
                    listener.onLoad(list);
                }
            });
        } else {
            adNative.loadDrawFeedAd(adSlot.getUnitId(), adSlot.getAdCount(), new TTAdNative.DrawFeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    if (!LoadHelper.onSdkFailed(adSlot, "tt", loader, code, message)) {
                        listener.onError(code, message);
                    }
                }

                @Override
                public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
                    List<UnionDrawVideoAd> list = new ArrayList<>();
                    for (int i = 0; i < ads.size(); i++) {
                        TTDrawFeedAd ad = ads.get(i);
                        // Self-render AdInfo is filled from the feed ad: its title goes into both
                        // text arguments, followed by its video duration. This is how the tests
                        // read back a title like "t3 广告 0" and a duration of 15.0.
                        list.add(new DrawVideoAd(ad, LoadHelper.adInfo(adSlot, "tt", adSlot.getUnitId() + "-" + i, ad.getTitle(), ad.getTitle(), ad.getVideoDuration()), adSlot));
                    }
                    listener.onLoad(list);
                }
            });
        }
    }

    /**
     * 激励视频
     */
    public static void loadRewardVideoAd(final UnionAdSlot adSlot, final RewardCallback callback) {
        new TTAdNative(AdUnionTool.getAdTool().getContext()).loadRewardVideoAd(adSlot.getUnitId(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                callback.onError(adSlot.getSlotId(), "tt", code, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                callback.onLoad("tt", ad);
            }
        });
    }

    /**
     * 开屏
     */
    public static void loadSplashAd(final UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener listener, final AdLoaderStrategy loader, String originSdk, long timeout, boolean autoPlay) {
        // Unlike the other splash loaders, this request takes no app id, and the timeout goes in
        // as a trailing int. The narrowing cast keeps only the low 32 bits, so the timeout must
        // fit in an int; 5000 ms passes unchanged.
        new TTAdNative(AdUnionTool.getAdTool().getContext()).loadSplashAd(adSlot.getUnitId(), new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                if (!LoadHelper.onSdkFailed(adSlot, "tt", loader, code, message)) {
                    listener.onError(code, message);
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                listener.onLoad(new SplashAd("tt", ad));
            }
        }, (int) timeout);
    }

    /**
     * 应用下载完成：把完成下载的代码位报给 adx
     */
    public static void reportDownloadFinish(String unitId, AdInfo adInfo) {
        // The arguments are the event name, slot id, source, ad id and unit id, in that order. The
        // scene-one download test expects exactly one tt_download_finish report.
        AdTool.getAdTool().report("tt_download_finish", adInfo.slotId, "tt", adInfo.adId, unitId);
    }
}
