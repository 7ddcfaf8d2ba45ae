// Stand-in for the ssp ad SDK, written for this project.
package ssp.sdk;

import standin.Main;

public final class SspAd {
    public interface Listener {
        void onLoaded(SspAd ad);
        void onFailed(int code, String msg);
    }

    public final String appId, unitId;

    private SspAd(String appId, String unitId) {
        this.appId = appId;
        this.unitId = unitId;
    }

    public static void loadRewardVideo(String unitId, Listener l) {
        loadSplash(null, unitId, 0, l);
    }

    /** Answers at once, well within the timeout. */
    public static void loadSplash(String appId, String unitId, long timeout, Listener l) {
        Main.answer(unitId, l::onFailed, () -> l.onLoaded(new SspAd(appId, unitId)));
    }
}
