/*
 * Requests a splash ad from the smb source within the given timeout and passes a loaded one to the
 * app listener as a SplashAd tagged "smb". Failures go through LoadHelper.onSdkFailed before the
 * listener can see them.
 */
package com.lannevel.union.sdk.source;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.ad.SplashAd;
import com.lannevel.union.sdk.loader.AdLoaderStrategy;

import smb.sdk.SmbSplashAd;

/**
 * smb 加载
 */
public final class SmbLoader {

    /**
     * 开屏
     */
    public static void loadSplashAd(final UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener listener, final AdLoaderStrategy loader, String originSdk, long timeout, boolean autoPlay) {
        SmbSplashAd.load(adSlot.getAppId(), adSlot.getUnitId(), timeout, new SmbSplashAd.Listener() {
            @Override
            public void onLoaded(SmbSplashAd ad) {
                listener.onLoad(new SplashAd("smb", ad));
            }

            @Override
            public void onFailed(int code, String msg) {
                // The error reaches the listener only when onSdkFailed returns false; on true the
                // failure was handled there and the listener stays silent.
                if (!LoadHelper.onSdkFailed(adSlot, "smb", loader, code, msg)) {
                    listener.onError(code, msg);
                }
            }
        });
    }
}
