/*
 * Keeps one shared instance for the process. init stores the application context, passes the
 * settings JSON to the adx AdTool and registers for activity lifecycle callbacks. getContext
 * returns null until init has run.
 */
package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * 聚合 sdk 入口：应用启动时调用一次 init。
 */
public final class AdUnionTool {
    private static final AdUnionTool adTool = new AdUnionTool();
    private Context context;

    private AdUnionTool() {
    }

    public static AdUnionTool getAdTool() {
        return adTool;
    }

    /**
     * 保存应用 context，把配置交给 adx sdk，并登记页面生命周期回调以取得当前页面。
     */
    public void init(Application application, String settingJson) {
        context = application.getApplicationContext();
        AdTool.getAdTool().init(context, settingJson);
        // Registering on the Application sends UnionActivityUtils the callbacks of every activity
        // created from now on.
        application.registerActivityLifecycleCallbacks(UnionActivityUtils.getInstance());
    }

    public Context getContext() {
        return context;
    }

    // 各 sdk 源的应用 id
    public String getAppId(String sdk) {
        return AdTool.getAdTool().getAdxManager().getAppId(sdk);
    }
}
