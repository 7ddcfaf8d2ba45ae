/*
 * Serves draw video ads per slot id from one shared instance. A load first drains the slot's
 * preloaded list and returns any ads that are still valid. Otherwise it builds a DrawChainLoader
 * over the slot's waterfall list and asks adx first, with the chain as fallback. preloadDrawAdWf
 * fills the preloaded map from the waterfall alone, and every access to the map synchronizes on
 * it, so reads here and writes from loader callbacks don't interleave.
 */
package com.lannevel.union.sdk.manager;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.loader.DrawChainLoader;
import com.lannevel.union.sdk.source.AdxLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * draw 视频广告加载入口：先发缓存中仍有效的广告，否则先请求 adx，adx 无广告再走瀑布流。
 */
public final class DrawVideoAdManager {
    private static final DrawVideoAdManager instance = new DrawVideoAdManager();
    // 广告位 id -> 预加载的广告
    private final Map<Long, List<UnionDrawVideoAd>> preloaded = new HashMap<>();

    private DrawVideoAdManager() {
    }

    public static DrawVideoAdManager getInstance() {
        return instance;
    }

    public void loadDrawVideoAd(UnionAdSlot adSlot, UnionDrawVideoAd.UnionDrawVideoAdListener listener) {
        // takeValid removes the slot's entry, so preloaded ads are handed out once and expired
        // ones are discarded.
        List<UnionDrawVideoAd> ads = takeValid(adSlot.getSlotId());
        if (!ads.isEmpty()) {
            listener.onLoad(ads);
            return;
        }
        // The chain is built before the adx request so that an adx failure can hand over to it
        // through LoadHelper.onSdkFailed.
        DrawChainLoader loader = new DrawChainLoader(adSlot, AdTool.getAdTool().getAdxManager().getWfList(adSlot.getSlotId()), listener);
        AdxLoader.loadDrawVideoAd(adSlot, loader, listener, "adx", true);
    }

    /**
     * 展示时调用：该广告位没有有效的预加载广告时走一次瀑布流，加载到的广告留给下一次加载。
     */
    public void preloadDrawAdWf(final UnionAdSlot adSlot) {
        // Returns without loading when adSlot is null or when any preloaded ad for the slot is
        // still valid.
        if (adSlot == null || hasValid(adSlot.getSlotId())) {
            return;
        }
        // Calling onSdkFailed("adx") on a fresh chain, as AdxLoader does after an adx failure,
        // starts the waterfall without an adx request. Errors are ignored, and a success replaces
        // any older list for the slot.
        new DrawChainLoader(adSlot, AdTool.getAdTool().getAdxManager().getWfList(adSlot.getSlotId()), new UnionDrawVideoAd.UnionDrawVideoAdListener() {
            @Override
            public void onLoad(List<UnionDrawVideoAd> ads) {
                synchronized (preloaded) {
                    preloaded.put(adSlot.getSlotId(), ads);
                }
            }

            @Override
            public void onError(int code, String message) {
            }
        }).onSdkFailed("adx");
    }

    private boolean hasValid(long slotId) {
        synchronized (preloaded) {
            List<UnionDrawVideoAd> ads = preloaded.get(slotId);
            if (ads != null) {
                for (UnionDrawVideoAd ad : ads) {
                    if (ad.isValid()) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    // 取出并清空该广告位的预加载广告，只返回仍有效的
    private List<UnionDrawVideoAd> takeValid(long slotId) {
        List<UnionDrawVideoAd> valid = new ArrayList<>();
        synchronized (preloaded) {
            List<UnionDrawVideoAd> ads = preloaded.remove(slotId);
            if (ads != null) {
                for (UnionDrawVideoAd ad : ads) {
                    if (ad.isValid()) {
                        valid.add(ad);
                    }
                }
            }
        }
        return valid;
    }
}
