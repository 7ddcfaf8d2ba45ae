/*
 * Rewarded video ad. Its listener delivers one ad, or an error code and message.
 */
package com.lannevel.union.sdk;

/**
 * 激励视频广告
 */
public interface UnionRewardVideoAd {

    // 加载回调
    interface UnionRewardVideoAdListener {
        void onLoad(UnionRewardVideoAd ad);

        void onError(int code, String message);
    }
}
