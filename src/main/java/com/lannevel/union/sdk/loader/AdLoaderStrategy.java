/*
 * Contract for the chain loaders: a failed source calls onSdkFailed or loadNext to start the next
 * source, isExhausted tells callers whether any source remains, and onError reports errors back.
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * 加载策略接口类
 */
public interface AdLoaderStrategy {
	// 启动加载广告
	public void start();

	// 加载下一个
	public void loadNext(String originSdk);

	public void onAdLoaded(Object obj);

	// adx sdk失败，加载第三方sdk 源
	public void onSdkFailed(String originSdk);

	public void loadSdk(String sdk, String originSdk);

	// 设置 sdk 列表
	public void setSdkList(List<String> waterfallList, UnionRewardVideoAd rewardVideoAd);

	// 源加载结束
	public boolean isExhausted();

	public boolean onError(int errCode, String errMsg);
}
