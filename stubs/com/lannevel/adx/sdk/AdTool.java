/* Stand-in for the adx sdk (the maker's own, not served): keeps the settings JSON given at init in place of the
   adx server's answer, and keeps the reports it is sent in place of posting them. */
package com.lannevel.adx.sdk;

import android.content.Context;

import com.google.gson.Gson;
import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.ArrayList;
import java.util.List;

public final class AdTool {
    private static final AdTool adTool = new AdTool();
    private final List<String> reports = new ArrayList<>();
    private Context context;
    private AdxManager adxManager = new AdxManager(new AdSetting());

    public static AdTool getAdTool() {
        return adTool;
    }

    public void init(Context context, String settingJson) {
        this.context = context;
        adxManager = new AdxManager(new Gson().fromJson(settingJson, AdSetting.class));
        reports.clear();
    }

    public Context getContext() {
        return context;
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }

    // One event report: "event|slotId|sdk|adId|detail".
    public void report(String event, long slotId, String sdk, String adId, String detail) {
        reports.add(event + "|" + slotId + "|" + sdk + "|" + adId + "|" + detail);
    }

    public List<String> getReports() {
        return reports;
    }
}
