/*
 * Loads a splash ad from the noah source using the slot's app and unit ids and the given timeout.
 * A loaded ad is wrapped in a SplashAd tagged "noah" and handed to the app listener; a failure
 * first goes through LoadHelper.onSdkFailed.
 */
package com.lannevel.union.sdk.source;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.ad.SplashAd;
import com.lannevel.union.sdk.loader.AdLoaderStrategy;

import noah.sdk.NoahSplashAd;

/**
 * noah 加载
 */
public final class NoahLoader {

    /**
     * 开屏
     */
    public static void loadSplashAd(final UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener listener, final AdLoaderStrategy loader, String originSdk, long timeout, boolean autoPlay) {
        NoahSplashAd.load(adSlot.getAppId(), adSlot.getUnitId(), timeout, new NoahSplashAd.Listener() {
            @Override
            public void onLoaded(NoahSplashAd ad) {
                listener.onLoad(new SplashAd("noah", ad));
            }

            @Override
            public void onFailed(int code, String msg) {
                // A true result means onSdkFailed took the failure over, so the app listener hears
                // the error only when the call returns false.
                if (!LoadHelper.onSdkFailed(adSlot, "noah", loader, code, msg)) {
                    listener.onError(code, msg);
                }
            }
        });
    }
}
