/*
 * Loads splash ads by walking a waterfall of source entries with a load timeout. Each onSdkFailed
 * call sets the slot to one ad, copies the first entry's sort position, valid time and cpm onto
 * the shared slot, and removes the entry. It then posts to the main thread a load that sets the
 * unit id and the source's app id and calls one of six source loaders with this loader, the
 * listener and the timeout. loadSdk picks gdt, ks or tt from a "__sdk__" tag and passes null where
 * onSdkFailed passes this loader. isExhausted turns true once the list is empty, and start,
 * loadNext, onAdLoaded and setSdkList have empty bodies.
 */
package com.lannevel.union.sdk.loader;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.source.GDTLoader;
import com.lannevel.union.sdk.source.KSLoader;
import com.lannevel.union.sdk.source.NoahLoader;
import com.lannevel.union.sdk.source.SmbLoader;
import com.lannevel.union.sdk.source.SspLoader;
import com.lannevel.union.sdk.source.TTLoader;

import java.util.List;

/**
 * 开屏瀑布流广告策略（接入第三方 sdk 源）
 */
public final class SplashChainLoader implements AdLoaderStrategy {

    UnionAdSlot adSlot;
    boolean autoPlay;
    /**
     * Passed through to every loader except ks, whose splash load takes no timeout argument.
     */
    long timeout;
    UnionSplashAd.UnionSplashAdListener  listener;
    /**
     * The caller's own list, not a copy, so each consumed entry also disappears from the caller's
     * list.
     */
    private List<AdSetting.Data.As.Wf.So> wfList;
    private Handler handler;

    public SplashChainLoader(UnionAdSlot unionAdSlot, List<AdSetting.Data.As.Wf.So> list, UnionSplashAd.UnionSplashAdListener callback, long time) {

        this.adSlot = unionAdSlot;
        this.listener = callback;
        this.wfList = list;
        this.autoPlay = true;
        this.timeout = time;
        this.handler = new Handler(Looper.getMainLooper());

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
        // Missing slot or listener makes the call return without consuming an entry or reporting
        // anything.
        if (this.adSlot == null || this.listener == null) {
            return;
        }

        if (wfList == null || wfList.size() == 0) {
            return;
        }

        // Id and unit id are captured before remove(0), because index 0 then points at the next
        // entry.
        final String id = wfList.get(0).getId();
        final String si = wfList.get(0).getSi();

        // Every waterfall attempt requests a single ad.
        adSlot.setAdCount(1);

        adSlot.setWf_sort(wfList.get(0).getPos() + "");
        adSlot.setWf_switch("1");
        adSlot.setValid_time(wfList.get(0).getVt());
        adSlot.setCpm(wfList.get(0).getCpm());
        // Example: entries [tt, noah, smb] leave [noah, smb] after the first failure, so the next
        // failure loads noah.
        wfList.remove(0);

        if (this.handler == null) {
            this.handler = new Handler(Looper.getMainLooper());
        }

        this.handler.post(new Runnable() {
            @Override
            public void run() {

                // The unit id comes from the consumed entry; the app id is then looked up per
                // source in each branch below.
                adSlot.setUnitId(si);

                // An id matching none of the six branches consumes its entry without starting any
                // load.
                if ("gdt".equals(id)) {

                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    GDTLoader.loadSplashAd(adSlot, listener, SplashChainLoader.this, originSdk, timeout, autoPlay);

                } else if ("tt".equals(id)) {

                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    TTLoader.loadSplashAd(adSlot, listener, SplashChainLoader.this, originSdk, timeout, autoPlay);

                } else if ("ks".equals(id)) {

                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    // ks receives no timeout, unlike the other five sources.
                    KSLoader.loadSplashAd(adSlot, listener, SplashChainLoader.this, originSdk, autoPlay);

                } else if ("noah".equals(id)) {

                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahLoader.loadSplashAd(adSlot, listener, SplashChainLoader.this, originSdk, timeout, autoPlay);

                } else if ("ssp".equals(id)) {

                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                    SspLoader.loadSplashAd(adSlot, listener, SplashChainLoader.this, originSdk, timeout, autoPlay);

                } else if ("smb".equals(id)) {

                    adSlot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                    SmbLoader.loadSplashAd(adSlot, listener, SplashChainLoader.this, originSdk, timeout, autoPlay);
                }

            }
        });

    }

    @Override
    public final void loadSdk(String sdk, String originSdk) {

        if (this.adSlot == null || this.listener == null) {
            return;
        }

        // A direct load also requests a single ad.
        adSlot.setAdCount(1);

        // Unknown tags fall through to tt; only gdt sets the app id here.
        if ("__sdk__gdt".equals(sdk)) {

            adSlot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "gdt"));
            GDTLoader.loadSplashAd(adSlot, listener, null, originSdk, timeout, autoPlay);
        } else if ("__sdk__ks".equals(sdk)) {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "ks"));
            KSLoader.loadSplashAd(adSlot, listener, null, originSdk, autoPlay);
        } else {
            adSlot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(adSlot.getSlotId(), "tt"));
            TTLoader.loadSplashAd(adSlot, listener, null, originSdk, timeout, autoPlay);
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
