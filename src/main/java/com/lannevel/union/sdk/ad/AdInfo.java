package com.lannevel.union.sdk.ad;

/**
 * 广告信息实体：一条已加载广告的来源、位置与素材信息，由各 sdk 源加载时填充。
 */
public final class AdInfo {
    // 广告位 id
    public long slotId;
    // sdk 源标识（tt、gdt、ks、adx）
    public String sdk;
    // 广告 id
    public String adId;
    // 标题
    public String title;
    // 应用名
    public String appName;
    // 图标地址
    public String iconUrl;
    // 视频时长（毫秒）
    public int videoDuration;
    // cpm
    public String cpm;
    // 瀑布流排序
    public String wfSort;
    // 有效时长（毫秒），不大于 0 时按 20 分钟
    public long validTime;
    // 广告类型（来自 sdk 源的广告位类型）
    public int proType;
    // sdk 源的代码位 id
    public String unitId;
}
