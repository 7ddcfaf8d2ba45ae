// Stand-in for the op ad SDK, written for this project.
package op.sdk;

import standin.Main;

public final class OpRewardVideoAd {
    public interface Listener {
        void onLoaded(OpRewardVideoAd ad);
        void onFailed(int code, String msg);
    }

    public final String appId, unitId;

    private OpRewardVideoAd(String appId, String unitId) {
        this.appId = appId;
        this.unitId = unitId;
    }

    public static void load(String appId, String unitId, Listener l) {
        Main.answer(unitId, l::onFailed, () -> l.onLoaded(new OpRewardVideoAd(appId, unitId)));
    }
}
