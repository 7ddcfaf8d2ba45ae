// Stand-in for the ks (kwad) ad SDK, written for this project.
package com.kwad.sdk.api;

import java.util.List;
import standin.Main;

public class KsLoadManager {
    public interface DrawAdListener {
        void onError(int code, String msg);
        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);
        void onRewardVideoAdLoad(KsRewardVideoAd ad);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);
        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public KsLoadManager() {}

    /**
     * Only an empty unit id fails here, unlike the SDK, which also reports errors such as no fill.
     */
    public void loadDrawAd(String posId, int count, DrawAdListener l) {
        Main.answer(posId, l::onError, () -> l.onDrawAdLoad(Main.list(count, i -> new KsDrawAd(posId, i))));
    }

    public void loadRewardVideoAd(String appId, String posId, RewardVideoAdListener l) {
        Main.answer(posId, l::onError, () -> l.onRewardVideoAdLoad(new KsRewardVideoAd(appId, posId)));
    }

    public void loadSplashScreenAd(String appId, String posId, SplashScreenAdListener l) {
        Main.answer(posId, l::onError, () -> l.onSplashScreenAdLoad(new KsSplashScreenAd(appId, posId)));
    }
}
