// Stand-in for the tt (bytedance openadsdk) ad SDK, written for this project.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public abstract class TTNativeAd {
    /** The stand-in reports every click through onAdCreativeClick; it never calls onAdClicked. */
    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);
        void onAdCreativeClick(View view, TTNativeAd ad);
        void onAdShow(TTNativeAd ad);
    }
}
