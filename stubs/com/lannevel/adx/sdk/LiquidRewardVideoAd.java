/* Stand-in for the adx sdk's reward-video ad (not served): holds the id it was filled with. */
package com.lannevel.adx.sdk;

public final class LiquidRewardVideoAd {
    public final String id;

    LiquidRewardVideoAd(String id) {
        this.id = id;
    }
}
