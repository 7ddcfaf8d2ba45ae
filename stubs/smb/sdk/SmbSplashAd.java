// Stand-in for the smb ad SDK, written for this project.
package smb.sdk;

import standin.Main;

public final class SmbSplashAd {
    public interface Listener {
        void onLoaded(SmbSplashAd ad);
        void onFailed(int code, String msg);
    }

    public final String appId, unitId;

    private SmbSplashAd(String appId, String unitId) {
        this.appId = appId;
        this.unitId = unitId;
    }

    /** Answers at once, well within the timeout. */
    public static void load(String appId, String unitId, long timeout, Listener l) {
        Main.answer(unitId, l::onFailed, () -> l.onLoaded(new SmbSplashAd(appId, unitId)));
    }
}
