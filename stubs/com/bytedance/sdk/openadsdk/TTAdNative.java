// Stand-in for the tt (bytedance openadsdk) ad SDK, written for this project.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import java.util.List;
import standin.Main;

public final class TTAdNative {
    public interface DrawFeedAdListener {
        void onError(int code, String message);
        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);
        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public interface SplashAdListener {
        void onError(int code, String message);
        void onSplashAdLoad(TTSplashAd ad);
    }

    private final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    public void loadDrawFeedAd(String codeId, int count, DrawFeedAdListener l) {
        Main.answer(codeId, l::onError,
                () -> l.onDrawFeedAdLoad(Main.list(count, i -> new TTDrawFeedAd(context, codeId, i))));
    }

    public void loadExpressDrawFeedAd(String codeId, int count, NativeExpressAdListener l) {
        Main.answer(codeId, l::onError,
                () -> l.onNativeExpressAdLoad(Main.list(count, i -> new TTNativeExpressAd(context, codeId, i))));
    }

    public void loadRewardVideoAd(String codeId, RewardVideoAdListener l) {
        Main.answer(codeId, l::onError, () -> l.onRewardVideoAdLoad(new TTRewardVideoAd(codeId)));
    }

    /** Answers at once, well within the timeout. */
    public void loadSplashAd(String codeId, SplashAdListener l, int timeout) {
        // The timeout argument is never read here, whereas the real SDK gives up on a splash load
        // that outlasts it and reports that to the listener.
        Main.answer(codeId, l::onError, () -> l.onSplashAdLoad(new TTSplashAd(codeId)));
    }
}
