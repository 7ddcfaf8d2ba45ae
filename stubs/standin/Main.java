// Shared helper for the ad SDK stand-ins written for this project:
// answers loads on the main looper.
package standin;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;

public final class Main {
    public static final int EMPTY_ID = 40006;
    public static final int DESTROYED = 40007;

    public interface Fail { void fail(int code, String msg); }

    private Main() {}

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Posts fail(EMPTY_ID) for an empty unit id, else fill. */
    public static void answer(String unitId, Fail fail, Runnable fill) {
        post(() -> {
            if (unitId == null || unitId.isEmpty()) fail.fail(EMPTY_ID, "unit id is empty");
            else fill.run();
        });
    }

    /** Ads 0..count-1 (at least one). */
    public static <T> List<T> list(int count, IntFunction<T> make) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < Math.max(1, count); i++) ads.add(make.apply(i));
        return ads;
    }
}
