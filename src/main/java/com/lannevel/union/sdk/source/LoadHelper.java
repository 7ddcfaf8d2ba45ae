/*
 * Shared by the sdk loaders: adInfo builds an AdInfo from slot settings and per-ad fields, and
 * onSdkFailed reports a failure and decides whether a loader chain takes over.
 */
package com.lannevel.union.sdk.source;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.ad.AdInfo;
import com.lannevel.union.sdk.loader.AdLoaderStrategy;
import com.lannevel.union.sdk.report.EventReport;

/**
 * 各 sdk 源加载共用的两步：填广告信息，处理失败。
 */
final class LoadHelper {

    private LoadHelper() {
    }

    // 由广告与广告位填广告信息
    static AdInfo adInfo(UnionAdSlot adSlot, String sdk, String adId, String title, String appName, double seconds) {
        AdInfo info = new AdInfo();
        info.slotId = adSlot.getSlotId();
        info.sdk = sdk;
        info.adId = adId;
        info.title = title;
        info.appName = appName;
        // Seconds become whole milliseconds by truncation, so 12.3456 s gives 12345.
        info.videoDuration = (int) (seconds * 1000);
        info.cpm = adSlot.getCpm();
        info.wfSort = adSlot.getWf_sort();
        info.validTime = adSlot.getValid_time();
        // proType is looked up by both the slot id and the sdk name.
        info.proType = AdTool.getAdTool().getAdxManager().getSlotType(adSlot.getSlotId(), sdk);
        info.unitId = adSlot.getUnitId();
        return info;
    }

    /**
     * 上报失败；加载策略未用尽时交给它加载下一个源并返回 true，否则（含直接加载传入的 null）返回 false，
     * 由调用方回调一次 onError。
     */
    static boolean onSdkFailed(UnionAdSlot adSlot, String sdk, AdLoaderStrategy loader, int code, String msg) {
        // The report happens on both outcomes, so callers must not report the same failure again.
        EventReport.error(adSlot.getSlotId(), sdk, code, msg);
        if (loader != null && !loader.isExhausted()) {
            loader.onSdkFailed(sdk);
            return true;
        }
        return false;
    }
}
