/*
 * Collects the outcome of one reward video load attempt from an sdk source and forwards it to a
 * RewardChainLoader built around this callback; the answered flag lets only the first success or
 * failure through.
 */
package com.lannevel.union.sdk.ad;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.AdLoaderStrategy;
import com.lannevel.union.sdk.loader.RewardChainLoader;
import com.lannevel.union.sdk.report.EventReport;

/**
 * 激励视频回调：各 sdk 源把本次尝试的结果交给它，再由它转给加载链。
 */
public final class RewardCallback {
    // 应用的回调
    public UnionRewardVideoAd.UnionRewardVideoAdListener listener;
    // 本次尝试的来源 sdk
    public String originSdk;
    // 本次尝试已有结果；每次尝试开始时清除
    public boolean answered;
    // 上报结果的加载链
    public final AdLoaderStrategy chain;

    /**
     * The chain is created with this object, so sdk sources loading on this chain report back
     * here.
     */
    public RewardCallback(UnionAdSlot adSlot, UnionRewardVideoAd.UnionRewardVideoAdListener listener, String originSdk) {
        this.listener = listener;
        chain = new RewardChainLoader(adSlot, this, originSdk);
    }

    // 加载成功，交给应用
    public void onLoad(String sdk, Object ad) {
        // While answered is true, a second outcome for the same attempt is dropped, for example an
        // error that arrives after a load.
        if (answered) {
            return;
        }
        answered = true;
        chain.onAdLoaded(new RewardVideoAd(sdk, ad));
    }

    // 加载失败：上报，列表未用尽时加载下一个 sdk 源
    public void onError(long slotId, String sdk, int code, String msg) {
        if (answered) {
            return;
        }
        answered = true;
        EventReport.error(slotId, sdk, code, msg);
        // The error is reported before the chain decides; if chain.onError returns false, the
        // failed sdk is passed to onSdkFailed.
        if (!chain.onError(code, msg)) {
            chain.onSdkFailed(sdk);
        }
    }
}
