/*
 * Loads draw video ads by walking a waterfall of source entries. Each onSdkFailed call takes the
 * first remaining entry, copies its sort position, valid time and cpm onto the shared slot,
 * removes the entry, and posts a load for the matching source loader to the main thread, passing
 * this loader along. loadSdk instead picks gdt, ks or tt from a "__sdk__" tag and passes null
 * where onSdkFailed passes this loader. isExhausted turns true once the list is empty. start,
 * loadNext, onAdLoaded and setSdkList have empty bodies.
 */
package com.lannevel.union.sdk.loader;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.source.GDTLoader;
import com.lannevel.union.sdk.source.KSLoader;
import com.lannevel.union.sdk.source.TTLoader;

import java.util.List;

/**
 * 瀑布流视频广告策略（接入第三方 sdk 源）
 */
public final class DrawChainLoader implements AdLoaderStrategy {


    UnionAdSlot adSlot;
    boolean autoPlay;
    UnionDrawVideoAd.UnionDrawVideoAdListener  listener;
    /**
     * The caller's own list, not a copy, so removing entries here also shrinks the list the caller
     * holds.
     */
    private List<AdSetting.Data.As.Wf.So> wfList;
    private Handler handler;

    public DrawChainLoader(UnionAdSlot unionAdSlot, List<AdSetting.Data.As.Wf.So> list, UnionDrawVideoAd.UnionDrawVideoAdListener  callback) {

        this.adSlot = unionAdSlot;
        this.listener = callback;
        this.wfList = list;
        // Starts true and is forwarded unchanged to every waterfall load.
        this.autoPlay = true;
        // Loads posted through this handler run on the main thread, whatever thread reports the
        // failure.
        handler = new Handler(Looper.getMainLooper());

    }

    @Override
    public final void start() {}


    @Override
    public final void loadNext(String originSdk) {

    }

    @Override
    public final void onAdLoaded(Object ad) {
    }

    @Override
    public final void onSdkFailed(final String originSdk) {
        // With no slot or no listener the call returns without loading or reporting anything, and
        // the waterfall is left untouched.
        if (this.adSlot == null || this.listener == null) {
            return;
        }

        if (wfList == null || wfList.size() == 0) {
            return;
        }

        // The entry is read before remove(0) because index 0 refers to the next entry after
        // removal.
        final String id = wfList.get(0).getId();
        final String si = wfList.get(0).getSi();
        adSlot.setWf_sort(wfList.get(0).getPos() + "");
        adSlot.setWf_switch("1");
        adSlot.setValid_time(wfList.get(0).getVt());
        adSlot.setCpm(wfList.get(0).getCpm());
        // Example: with entries [gdt, tt], the first failure loads gdt and leaves [tt], the second
        // loads tt and leaves [], after which isExhausted returns true.
        wfList.remove(0);

        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }

        this.handler.post(new Runnable() {
            @Override
            public void run() {

                // The unit id is set inside the posted task, while sort, switch, valid time and
                // cpm were already set on the calling thread.
                adSlot.setUnitId(si);

                // An id other than gdt, tt or ks still consumes its entry, but no load is started.
                if ("gdt".equals(id)) {

                    GDTLoader.loadDrawVideoAd(adSlot, DrawChainLoader.this, listener, originSdk, autoPlay);

                } else if ("tt".equals(id)) {

                    TTLoader.loadDrawVideoAd(adSlot, DrawChainLoader.this, listener, originSdk, autoPlay);

                } else if ("ks".equals(id)) {

                    KSLoader.loadDrawVideoAd(adSlot, DrawChainLoader.this, listener, "", autoPlay);
                }

            }
        });
    }

    @Override
    public final void loadSdk(String sdk, String originSdk) {

        if (this.adSlot == null || this.listener == null) {
            return;
        }

        // Any tag other than "__sdk__gdt" or "__sdk__ks", unknown tags included, falls through to
        // tt.
        if ("__sdk__gdt".equals(sdk)) {

            // Only the gdt branch sets the app id; the ks and tt loads keep whatever app id the
            // slot already holds.
            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
            GDTLoader.loadDrawVideoAd(adSlot, null,  listener, "", true);

        } else if ("__sdk__ks".equals(sdk)) {

            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ks"));
            KSLoader.loadDrawVideoAd(adSlot, null,  listener, "", true);

        } else {

            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            TTLoader.loadDrawVideoAd(adSlot, null, listener, originSdk, true);
        }
    }

    @Override
    public final void setSdkList(List<String> waterfallList, UnionRewardVideoAd rewardVideoAd) {
    }

    @Override
    public final boolean isExhausted() {

        if (this.adSlot == null ||  this.listener == null) {
            return true;
        }

        if (wfList == null || wfList.size() == 0) {
            return true;
        }

        return false;
    }

    @Override
    public final boolean onError(int code, String message) {
        return false;
    }
}
