// Stand-in for the gdt (com.qq.e) ad SDK, written for this project.
package com.qq.e.ads.nativ;

import android.content.Context;
import com.qq.e.comm.util.AdError;
import standin.Main;

public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String appId, String posId, NativeADUnifiedListener l) {
        this.posId = posId;
        listener = l;
    }

    /**
     * Fills any non-empty posId with no network request, unlike the real SDK.
     */
    public void loadData(int count) {
        Main.answer(posId, (c, m) -> listener.onNoAD(new AdError(c, m)),
                () -> listener.onADLoaded(Main.list(count, i -> new NativeUnifiedADData(posId, i))));
    }
}
