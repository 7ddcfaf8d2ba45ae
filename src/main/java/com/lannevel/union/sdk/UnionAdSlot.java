/*
 * Holds the request parameters for one ad slot. The caller sets the slot id, scene and count.
 * Loading fills in the per-source app id, unit id, slot type, waterfall sort and switch, validity
 * time and cpm. Every field is a plain value, stored exactly as it is given.
 */
package com.lannevel.union.sdk;

/**
 * 广告位请求参数：应用设置广告位 id、场景与数量，加载策略再按 sdk 源填入其余字段。
 */
public final class UnionAdSlot {
    private long slotId;
    /**
     * DrawVideoAd's tt self-render constructor copies this value and uses it to choose its layout:
     * 1 to 3 give the compact layout, and any other value gives the detail layout.
     */
    private int scene;
    /**
     * A slot asks for one ad unless setAdCount is called. The value is stored without any range
     * check.
     */
    private int adCount = 1;
    private String appId;
    private String unitId;
    private int slotType;
    private String wf_sort;
    private String wf_switch;
    private long valid_time;
    private String cpm;

    public long getSlotId() {
        return slotId;
    }

    public void setSlotId(long slotId) {
        this.slotId = slotId;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setSlotType(int slotType) {
        this.slotType = slotType;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }
}
