// Stand-in for the tt (bytedance openadsdk) ad SDK, written for this project.
package com.bytedance.sdk.openadsdk;

public final class TTRewardVideoAd {
    public final String unitId;

    TTRewardVideoAd(String unitId) {
        this.unitId = unitId;
    }
}
