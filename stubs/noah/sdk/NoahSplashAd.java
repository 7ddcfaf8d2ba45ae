// Stand-in for the noah ad SDK, written for this project.
package noah.sdk;

import standin.Main;

public final class NoahSplashAd {
    public interface Listener {
        void onLoaded(NoahSplashAd ad);
        void onFailed(int code, String msg);
    }

    public final String appId, unitId;

    private NoahSplashAd(String appId, String unitId) {
        this.appId = appId;
        this.unitId = unitId;
    }

    /** Answers at once, well within the timeout. */
    public static void load(String appId, String unitId, long timeout, Listener l) {
        Main.answer(unitId, l::onFailed, () -> l.onLoaded(new NoahSplashAd(appId, unitId)));
    }
}
