/*
 * Gives a splash ad one fallback between tt and gdt. The first onSdkFailed marks the loader
 * exhausted and loads gdt when the failed source is tt (case ignored), and tt for any other
 * origin. loadSdk requests one ad, sets the unit id from the adx manager and the app id only for
 * gdt, and loads with no chain loader and autoPlay false. start, loadNext, onAdLoaded and
 * setSdkList have empty bodies, and onError returns false.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.source.GDTLoader;
import com.lannevel.union.sdk.source.TTLoader;

import java.util.List;

public final class SplashSingleLoader implements AdLoaderStrategy {

    private UnionAdSlot adSlot;
    private UnionSplashAd.UnionSplashAdListener listener; //tt,gdt 开屏广告回调对象
    private long timeout;
    /**
     * False until the first onSdkFailed; nothing here resets it.
     */
    private boolean exhausted;

    public SplashSingleLoader(UnionAdSlot unionAdSlot, UnionSplashAd.UnionSplashAdListener callback, long time) {
        adSlot = unionAdSlot;
        listener = callback;
        timeout = time;
    }

    @Override
    public final void start() {
    }

    @Override
    public final void loadNext(String originSdk) {
    }

    @Override
    public final void onAdLoaded(Object ad) {
    }

    @Override
    public final void onSdkFailed(String originSdk) {

        // Set before loading, so isExhausted is already true while the fallback load is running.
        exhausted = true;

        String fallbackSdk = null;
        // Example: origin "TT" maps to "__sdk__gdt", while "gdt", "ks" or null map to "__sdk__tt".
        if ("tt".equalsIgnoreCase(originSdk)) {
            fallbackSdk = "__sdk__gdt";
        } else{
            fallbackSdk = "__sdk__tt";
        }

        loadSdk(fallbackSdk, originSdk);
    }

    @Override
    public final void loadSdk(String sdk, String originSdk) {

        // With no slot or listener nothing loads, even though exhausted was already set by
        // onSdkFailed.
        if (adSlot == null || listener == null) {
            return;
        }

        adSlot.setAdCount(1);

        if ("__sdk__gdt".equals(sdk)) {
            //gdt
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
            // The null loader argument means the fallback load receives no chain loader.
            GDTLoader.loadSplashAd(adSlot, listener, null, originSdk, timeout, false);
        } else {
            //tt
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            TTLoader.loadSplashAd(adSlot, listener, null, originSdk, timeout, false);
        }
    }

    @Override
    public final void setSdkList(List<String> waterfallList, UnionRewardVideoAd rewardVideoAd) {
    }

    @Override
    public final boolean isExhausted() {
        return exhausted;
    }

    @Override
    public final boolean onError(int code, String message) {
        return false;
    }
}
