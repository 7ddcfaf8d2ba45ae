/* Stand-in for the adx sdk's manager (not served): lookups over the settings, and adx's own ads, which fill only
   where the slot's settings hold one. Lists are handed out as copies. */
package com.lannevel.adx.sdk;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AdxManager {
    public static final int SLOT_TYPE_EXPRESS = 1;
    private final AdSetting.Data data;

    AdxManager(AdSetting setting) {
        data = setting.data != null ? setting.data : new AdSetting.Data();
    }

    public interface DrawAdListener {
        void onLoad(List<LiquidDrawVideoAd> ads);

        void onError(int code, String message);
    }

    public interface RewardAdListener {
        void onLoad(LiquidRewardVideoAd ad);

        void onError(int code, String message);
    }

    private AdSetting.Data.As slot(long slotId) {
        if (data.as != null) {
            for (AdSetting.Data.As as : data.as) {
                if (as.id == slotId) {
                    return as;
                }
            }
        }
        return new AdSetting.Data.As();
    }

    private static <T> T get(Map<String, T> map, String key) {
        return map == null ? null : map.get(key);
    }

    public String getAppId(String sdk) {
        return get(data.apps, sdk);
    }

    public String getAdUnitId(long slotId, String sdk) {
        return get(slot(slotId).units, sdk);
    }

    public String getAdUnitId(long slotId, String sdk, String type) {
        return get("rw".equals(type) ? slot(slotId).rwUnits : slot(slotId).units, sdk);
    }

    public int getSlotType(long slotId, String sdk) {
        Integer type = get(slot(slotId).types, sdk);
        return type == null ? 0 : type;
    }

    public List<String> getBackupSdkList(String originSdk) {
        List<String> list = get(data.backup, originSdk);
        return list == null ? new ArrayList<String>() : new ArrayList<>(list);
    }

    public List<String> getNotSupportSdkList() {
        return data.notSupport == null ? Collections.<String>emptyList() : new ArrayList<>(data.notSupport);
    }

    public List<AdSetting.Data.As.Wf.So> getWfList(long slotId) {
        AdSetting.Data.As.Wf wf = slot(slotId).wf;
        return wf == null || wf.so == null ? new ArrayList<AdSetting.Data.As.Wf.So>() : new ArrayList<>(wf.so);
    }

    // adx's own draw ads: count ads of the slot's creative, or an error where the slot has none.
    public void loadDrawVideoAd(final long slotId, final int count, final DrawAdListener listener) {
        final AdSetting.Data.As.Adx adx = slot(slotId).adx;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adx == null) {
                    listener.onError(20001, "no adx ad for slot " + slotId);
                    return;
                }
                List<LiquidDrawVideoAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(count, 1); i++) {
                    ads.add(new LiquidDrawVideoAd(AdTool.getAdTool().getContext(), adx.id + "-" + i, adx.title, adx.duration));
                }
                listener.onLoad(ads);
            }
        });
    }

    public void loadRewardVideoAd(final long slotId, final RewardAdListener listener) {
        final AdSetting.Data.As.Adx adx = slot(slotId).adx;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adx == null) {
                    listener.onError(20001, "no adx ad for slot " + slotId);
                } else {
                    listener.onLoad(new LiquidRewardVideoAd(adx.id));
                }
            }
        });
    }
}
