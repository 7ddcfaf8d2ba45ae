/*
 * Requests draw and reward video ads from the adx manager and converts its results. Draw ads are
 * wrapped as DrawVideoAd with ad info under sdk "adx", and their failures go through LoadHelper so
 * a waterfall chain can take over. Reward ads go to the loader chain when one is given, otherwise
 * straight to the app listener.
 */
package com.lannevel.union.sdk.source;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.AdxManager;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.ad.DrawVideoAd;
import com.lannevel.union.sdk.ad.RewardVideoAd;
import com.lannevel.union.sdk.loader.AdLoaderStrategy;
import com.lannevel.union.sdk.report.EventReport;

import java.util.ArrayList;
import java.util.List;

/**
 * adx 加载
 */
public final class AdxLoader {

    /**
     * draw 广告
     */
    public static void loadDrawVideoAd(final UnionAdSlot adSlot, final AdLoaderStrategy loader, final UnionDrawVideoAd.UnionDrawVideoAdListener listener, String originSdk, boolean autoPlay) {
        AdTool.getAdTool().getAdxManager().loadDrawVideoAd(adSlot.getSlotId(), adSlot.getAdCount(), new AdxManager.DrawAdListener() {
            @Override
            public void onLoad(List<LiquidDrawVideoAd> ads) {
                List<UnionDrawVideoAd> list = new ArrayList<>();
                for (LiquidDrawVideoAd ad : ads) {
                    // adInfo treats the adx duration as seconds and stores it multiplied by 1000.
                    list.add(new DrawVideoAd(ad, LoadHelper.adInfo(adSlot, "adx", ad.getId(), ad.getTitle(), null, ad.getDuration()), adSlot));
                }
                listener.onLoad(list);
            }

            @Override
            public void onError(int code, String message) {
                // The app hears onError only when there is no chain or the chain is exhausted;
                // LoadHelper has already reported the failure.
                if (!LoadHelper.onSdkFailed(adSlot, "adx", loader, code, message)) {
                    listener.onError(code, message);
                }
            }
        });
    }

    /**
     * 激励视频：成功交给加载链；失败时加载链还有 sdk 源则继续，否则由加载链回调应用。
     */
    public static void loadRewardVideoAd(final UnionAdSlot adSlot, final String sdk, final UnionRewardVideoAd.UnionRewardVideoAdListener listener, final AdLoaderStrategy loader, boolean autoPlay) {
        AdTool.getAdTool().getAdxManager().loadRewardVideoAd(adSlot.getSlotId(), new AdxManager.RewardAdListener() {
            @Override
            public void onLoad(LiquidRewardVideoAd ad) {
                // When a chain is given, the ad goes only to the chain and never to listener.
                if (loader != null) {
                    loader.onAdLoaded(new RewardVideoAd(sdk, ad));
                } else {
                    listener.onLoad(new RewardVideoAd(sdk, ad));
                }
            }

            @Override
            public void onError(int code, String message) {
                // Every failure is reported once here, before either branch runs.
                EventReport.error(adSlot.getSlotId(), sdk, code, message);
                if (loader == null) {
                    listener.onError(code, message);
                } else if (!loader.onError(code, message)) {
                    loader.onSdkFailed(sdk);
                }
            }
        });
    }
}
