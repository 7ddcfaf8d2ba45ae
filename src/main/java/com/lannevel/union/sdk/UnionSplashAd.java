/*
 * Splash ad. Its listener delivers one ad, or an error code and message.
 */
package com.lannevel.union.sdk;

/**
 * 开屏广告
 */
public interface UnionSplashAd {

    // 加载回调
    interface UnionSplashAdListener {
        void onLoad(UnionSplashAd ad);

        void onError(int code, String message);
    }
}
