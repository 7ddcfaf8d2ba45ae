/*
 * Pairs a loaded splash ad object with the name of the sdk source that produced it, such as "gdt"
 * or "ks".
 */
package com.lannevel.union.sdk.ad;

import com.lannevel.union.sdk.UnionSplashAd;

/**
 * 一个 sdk 源加载成功的开屏广告
 */
public final class SplashAd implements UnionSplashAd {
    public final String source;
    public final Object ad;

    public SplashAd(String source, Object ad) {
        this.source = source;
        this.ad = ad;
    }
}
