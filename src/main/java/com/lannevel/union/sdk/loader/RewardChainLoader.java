/*
 * Loads reward video ads by trying backup sources in order after a source fails. The backup list
 * comes from the adx manager for the origin source. setSdkList can replace it, drops unsupported
 * sources and stores a ready ad. loadNext and onSdkFailed pop the next tag from the front of the
 * list, and startLoad resets the shared RewardCallback and posts a load to the main thread. That
 * load configures the shared slot for the tag and hands the callback to the matching source
 * loader. onError holds back errors while sources remain, so the listener hears only the final
 * failure.
 */
package com.lannevel.union.sdk.loader;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.ad.RewardCallback;
import com.lannevel.union.sdk.source.AdxLoader;
import com.lannevel.union.sdk.source.GDTLoader;
import com.lannevel.union.sdk.source.KSLoader;
import com.lannevel.union.sdk.source.OpLoader;
import com.lannevel.union.sdk.source.SspLoader;
import com.lannevel.union.sdk.source.TTLoader;

import java.util.List;

/**
 * 激励视频广告策略（按备用 sdk 列表依次加载第三方 sdk 源）
 */
public final class RewardChainLoader implements AdLoaderStrategy {

    /**
     * Counts attempts started by loadNext and onSdkFailed; it is only ever incremented.
     */
    private int loadCount = 0;

    /**
     * An already-loaded ad supplied through setSdkList, handed straight to the listener when the
     * "priority_ad" tag comes up.
     */
    UnionRewardVideoAd rewardVideoAd;
    UnionAdSlot adSlot;
    RewardCallback adCallback;
    /**
     * Source tags such as "__sdk__gdt", consumed from the front; the list object itself is
     * mutated, not copied.
     */
    private List<String> sdkList;
    private Handler handler;

    public RewardChainLoader(UnionAdSlot unionAdSlot, RewardCallback callback, String originSdk) {

        this.adCallback = callback;
        this.adSlot = unionAdSlot;
        // The backup order depends on which source was tried first.
        this.sdkList = AdTool.getAdTool().getAdxManager().getBackupSdkList(originSdk);
        this.handler = new Handler(Looper.getMainLooper());

    }

    @Override
    public final void start() {}


    @Override
    public final void loadNext(String originSdk) {

        // adCallback must not be null here, because only its listener field is checked. With no slot
        // or no listener the call returns and nothing is reported.
        if (this.adSlot == null || this.adCallback.listener == null) {
            return;
        }

        if (sdkList == null || sdkList.size() == 0) {
            return;
        }

        // Pop the head so each tag is tried at most once per list.
        String nextSdk = sdkList.get(0);
        sdkList.remove(0);

        loadCount += 1;
         // Each chained attempt asks its source for a single ad.
         adSlot.setAdCount(1);
        startLoad(nextSdk, originSdk);

    }

    @Override
    public final void onAdLoaded(Object ad) {
        if  (this.adCallback == null || this.adCallback.listener == null) {
            return;
        }
        // The object must be a UnionRewardVideoAd, otherwise the cast throws ClassCastException.
        this.adCallback.listener.onLoad((UnionRewardVideoAd) ad);
    }

    /**
     * Configures the slot for one source tag and starts its load on the main thread; loadNext and
     * onSdkFailed call it after popping the tag.
     */
    private void startLoad(final String sdk, final String originSdk) {

        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }

        // These are set on the calling thread before the post, so the load that runs later sees
        // this attempt's origin and a cleared answered flag.
        adCallback.originSdk  = originSdk;
        adCallback.answered = false;

        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // Only the gdt branch sets the slot type; the ssp and tt branches leave the app id
                // as it is.
                if ("__sdk__gdt".equals(sdk)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt", "rw"));
                    adSlot.setSlotType(AdTool.getAdTool().getAdxManager().getSlotType(adSlot.getSlotId(), "gdt"));
                    GDTLoader.loadRewardVideoAd(adSlot, adCallback);
                } else if ("__sdk__ks".equals(sdk)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ks", "rw"));
                   KSLoader.loadRewardVideoAd(adSlot, adCallback);
                } else if ("__sdk__op".equals(sdk)) {
                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("op"));
                    adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "op", "rw"));
                    OpLoader.loadRewardVideoAd(adSlot, adCallback);
                } else if ("__sdk__ssp".equals(sdk)) {
                    adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ssp", "rw"));
                   SspLoader.loadRewardVideoAd(adSlot, adCallback);
                } else if ("priority_ad".equalsIgnoreCase(sdk)) {
                    // 已有缓存的激励视频直接回调，否则重新请求 adx
                    if (rewardVideoAd != null) {
                        adCallback.listener.onLoad(rewardVideoAd);
                    } else {
                        // The adx load gets this loader as well, so that source can continue the
                        // chain through it.
                        AdxLoader.loadRewardVideoAd(adSlot, "adx", adCallback.listener, RewardChainLoader.this, false);
                    }
                } else {
                    // 其余情况（含 __sdk__tt）默认走 tt
                    adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt", "rw"));
                    TTLoader.loadRewardVideoAd(adSlot, adCallback);
                }
            }
        });
    }

    @Override
    public final void onSdkFailed(String sdk) {

        if (this.adSlot == null || this.adCallback.listener == null) {
            return;
        }

        if (sdkList == null || sdkList.size() == 0) {
            return;
        }

        // Pop the first remaining tag as the candidate for the next attempt.
        String nextSdk = sdkList.get(0);
        sdkList.remove(0);

        // 刚加载失败的 sdk 与取出的相同且列表非空时，跳过再取一个
        if ((("__sdk__gdt".equalsIgnoreCase(nextSdk) && "gdt".equals(sdk)) || ("__sdk__tt".equalsIgnoreCase(nextSdk) && "tt".equals(sdk))) && sdkList.size() > 0) {
            nextSdk = sdkList.get(0);
            sdkList.remove(0);
        }

        loadCount += 1;
        adSlot.setAdCount(1);

        // The source that just failed becomes the origin for the next attempt.
        startLoad(nextSdk, sdk);
    }

    @Override
    public final void loadSdk(String sdk, String originSdk) {

    }

    @Override
    public final void setSdkList(List<String> waterfallList, UnionRewardVideoAd rewardVideoAd) {
        // A list that already exists is cleared and refilled, so the same list object is kept
        // instead of being swapped for the caller's list.
        if (sdkList == null) {
            sdkList = waterfallList;
        } else {
            sdkList.clear();
            sdkList.addAll(waterfallList);
        }

        // 从 Sdk 列表中剔除 不支持 sdk 列表
        List<String> disableList = AdTool.getAdTool().getAdxManager().getNotSupportSdkList();
        if (disableList != null && disableList.size() > 0) {
            if (sdkList != null && sdkList.size() > 0) {
                // removeAll drops every occurrence. For example, [__sdk__gdt, __sdk__ks] with
                // unsupported [__sdk__ks] becomes [__sdk__gdt].
                sdkList.removeAll(disableList);
            }
        }

        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public final boolean isExhausted() {

        if (this.adSlot == null || this.adCallback.listener == null) {
            return true;
        }

        if (sdkList == null || sdkList.size() == 0) {
            return true;
        }

        return false;
    }

    @Override
    public final boolean onError(int code, String message) {
        // A return of false means the error was not delivered, because sources remain. The listener
        // receives it only when the list is empty or the slot is missing.
        if (this.adSlot != null && this.adCallback.listener != null) {
            if (sdkList != null && sdkList.size() != 0) {
                return false;
            }
        }

        if (this.adCallback.listener != null) {
            this.adCallback.listener.onError(code, message);
        }

        // True is returned even when there is no listener to receive the error.
        return true;

    }
}
