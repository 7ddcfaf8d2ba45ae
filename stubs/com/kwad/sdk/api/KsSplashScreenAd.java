// Stand-in for the ks (kwad) ad SDK, written for this project.
package com.kwad.sdk.api;

public final class KsSplashScreenAd {
    public final String appId, unitId;

    KsSplashScreenAd(String appId, String unitId) {
        this.appId = appId;
        this.unitId = unitId;
    }
}
