package com.lannevel.union.sdk.Nonartistic;

/**
 * 广告信息实体：一条已加载广告的来源、位置与素材信息，由各 sdk 源加载时填充。
 */
public final class Renga_2 {
    // 广告位 id
    public long Renga;
    // sdk 源标识（tt、gdt、ks、adx）
    public String Grueler;
    // 广告 id
    public String Acromicria_3;
    // 标题
    public String Mobbism;
    // 应用名
    public String Exestuate;
    // 图标地址
    public String Fimbles;
    // 视频时长（毫秒）
    public int Spermophyta;
    // cpm
    public String Earthly;
    // 瀑布流排序
    public String Percurrent;
    // 有效时长（毫秒），不大于 0 时按 20 分钟
    public long Mesore;
    // 广告类型（来自 sdk 源的广告位类型）
    public int Subursine;
    // sdk 源的代码位 id
    public String Platies;
}
