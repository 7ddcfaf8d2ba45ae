/*
 * Pairs a loaded reward video ad object with the name of the sdk source that produced it, such as
 * "gdt" or "ks".
 */
package com.lannevel.union.sdk.ad;

import com.lannevel.union.sdk.UnionRewardVideoAd;

/**
 * 一个 sdk 源加载成功的激励视频广告
 */
public final class RewardVideoAd implements UnionRewardVideoAd {
    public final String source;
    public final Object ad;

    public RewardVideoAd(String source, Object ad) {
        this.source = source;
        this.ad = ad;
    }
}
