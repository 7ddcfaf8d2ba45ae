/*
 * Turns each ad event into one AdTool report call carrying an event name, slot id, sdk, ad id and
 * a detail string. A null AdInfo is reported with slot id 0 and a null sdk and ad id; in that case
 * show and impression also send a null detail.
 */
package com.lannevel.union.sdk.report;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.ad.AdInfo;

/**
 * 事件上报：每条上报交给 adx sdk 的上报接口。广告信息为空时只上报事件名。
 */
public final class EventReport {

    private static void report(String event, AdInfo info, String detail) {
        if (info == null) {
            AdTool.getAdTool().report(event, 0, null, null, detail);
        } else {
            AdTool.getAdTool().report(event, info.slotId, info.sdk, info.adId, detail);
        }
    }

    // 展示（sdk 源曝光）
    public static void show(AdInfo info) {
        report("show", info, info == null ? null : info.cpm);
    }

    // 展示（聚合曝光）
    public static void impression(AdInfo info) {
        report("impression", info, info == null ? null : info.wfSort);
    }

    // 点击
    public static void click(AdInfo info) {
        report("click", info, null);
    }

    // 视频播放完成
    public static void videoComplete(AdInfo info) {
        report("complete", info, null);
    }

    // 视频暂停，上报本段播放时长（毫秒）
    public static void videoPause(AdInfo info, long playMillis) {
        // A pause after 1500 ms of play sends the detail "1500".
        report("pause", info, String.valueOf(playMillis));
    }

    // 加载或播放失败
    public static void error(long slotId, String sdk, int code, String msg) {
        // Takes the slot id and sdk directly instead of an AdInfo; code 3 with message "timeout"
        // becomes the detail "3:timeout".
        AdTool.getAdTool().report("error", slotId, sdk, null, code + ":" + msg);
    }

    // 开始下载
    public static void downloadStart(AdInfo info) {
        report("download_start", info, null);
    }

    // 下载完成
    public static void downloadFinish(AdInfo info) {
        report("download_finish", info, null);
    }
}
