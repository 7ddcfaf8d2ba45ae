// Stand-in for the tt (bytedance openadsdk) ad SDK, written for this project.
package com.bytedance.sdk.openadsdk;

public final class TTSplashAd {
    public final String unitId;

    TTSplashAd(String unitId) {
        this.unitId = unitId;
    }
}
