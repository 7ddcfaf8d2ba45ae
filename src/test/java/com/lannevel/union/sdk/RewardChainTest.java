/*
 * Tests the reward-video chain by building a RewardCallback for a slot of the TestSupport settings
 * and driving its chain with loadNext, setSdkList or onSdkFailed. Each test then runs the main
 * looper with idle() and checks what the recording listener got and which error reports were kept.
 * Every test calls start() once at its beginning, so reports pile up across the rounds of one
 * test.
 */
package com.lannevel.union.sdk;

import static com.lannevel.union.sdk.TestSupport.idle;
import static com.lannevel.union.sdk.TestSupport.reports;
import static com.lannevel.union.sdk.TestSupport.slot;
import static com.lannevel.union.sdk.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.lannevel.union.sdk.ad.RewardCallback;
import com.lannevel.union.sdk.ad.RewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The reward-video chain over its backup sources. */
@RunWith(RobolectricTestRunner.class)
public class RewardChainTest {

    /**
     * Records the listener events of the first round; tests that switch listeners mid-way make a
     * new Events, so each round's counts stay apart.
     */
    private final TestSupport.Events app = new TestSupport.Events();

    private String source() {
        // If nothing loaded, app.ad is null and reading source throws NullPointerException, which
        // fails the test.
        return ((RewardVideoAd) app.ad).source;
    }

    @Test
    public void chainGoesPastAFailingSourceAndDeliversOnce() {
        start();
        // For gdt the settings' backup list is gdt, ks, tt; gdt is expected to fail and ks, the
        // next entry, to deliver.
        new RewardCallback(slot(1, 0, 1), app, "gdt").chain.loadNext("gdt");
        idle();
        assertEquals(1, app.count("load"));
        assertEquals(0, app.count("error"));
        assertEquals("ks", source());
        // The ks ad carries the app id from the settings' apps map (ks -> k-app) and the unit from
        // slot 1's rwUnits (ks -> rk1), not from its units (ks -> k1).
        KsRewardVideoAd ad = (KsRewardVideoAd) ((RewardVideoAd) app.ad).ad;
        assertEquals("k-app", ad.appId);
        assertEquals("rk1", ad.unitId);
        // The failing gdt source is reported exactly once, though the listener never hears of it.
        assertEquals(1, reports("error|1|gdt").size());
    }

    @Test
    public void failedSourceAtTheHeadIsSkippedOnlyWhenAnotherRemains() {
        start();
        RewardCallback callback = new RewardCallback(slot(1, 0, 1), app, "gdt");
        callback.chain.setSdkList(new ArrayList<>(Arrays.asList("__sdk__gdt", "__sdk__ks")), null);
        // The head entry is failed directly, with no load; with ks still behind it, the chain
        // moves on and files no error report for gdt.
        callback.chain.onSdkFailed("gdt");
        idle();
        assertEquals("ks", source());
        assertEquals(0, reports("error|1|gdt").size());

        TestSupport.Events alone = new TestSupport.Events();
        // Swapping the listener on the same callback keeps the first round's ks load out of this
        // round's counts.
        callback.listener = alone;
        callback.chain.setSdkList(new ArrayList<>(Arrays.asList("__sdk__gdt")), null);
        // Now gdt is the only entry, so its failure can't be skipped: it is reported and the
        // listener gets one error.
        callback.chain.onSdkFailed("gdt");
        idle();
        // One and not more, because the first round added no gdt report and start() did not run
        // again in between.
        assertEquals(1, reports("error|1|gdt").size());
        assertEquals(1, alone.count("error"));
    }

    @Test
    public void setSdkListDropsUnsupportedSources() {
        start();
        RewardCallback callback = new RewardCallback(slot(1, 0, 1), app, "tt");
        // op is in the settings' notSupport list, so only ssp is expected to be tried.
        callback.chain.setSdkList(new ArrayList<>(Arrays.asList("__sdk__op", "__sdk__ssp")), null);
        callback.chain.loadNext("tt");
        idle();
        assertEquals("ssp", source());
        // Loading the only remaining entry leaves the chain exhausted.
        assertTrue(callback.chain.isExhausted());
    }

    @Test
    public void priorityAdDeliversTheCachedAdOrAsksAdx() {
        start();
        UnionRewardVideoAd cached = new RewardVideoAd("tt", null);
        RewardCallback callback = new RewardCallback(slot(1, 0, 1), app, "tt");
        callback.chain.setSdkList(new ArrayList<>(Arrays.asList("priority_ad")), cached);
        callback.chain.loadNext("tt");
        idle();
        // The cached ad given with priority_ad comes back as the very same instance, checked by
        // identity.
        assertSame(cached, app.ad);

        TestSupport.Events fresh = new TestSupport.Events();
        callback.listener = fresh;
        // With no cached ad, the same priority_ad entry is expected to ask adx; slot 1 has an adx
        // ad in the settings.
        callback.chain.setSdkList(new ArrayList<>(Arrays.asList("priority_ad")), null);
        callback.chain.loadNext("tt");
        idle();
        assertEquals("adx", ((RewardVideoAd) fresh.ad).source);
    }

    @Test
    public void everySourceFailingGivesOneError() {
        start();
        // Slot 3 with the gdt backup list gdt, ks, tt: each of the three sources fails and files
        // one report, yet the app hears a single error and no load.
        new RewardCallback(slot(3, 0, 1), app, "gdt").chain.loadNext("gdt");
        idle();
        assertEquals(1, app.count("error"));
        assertEquals(0, app.count("load"));
        // The prefix error|3 matches the reports of all three sources for slot 3.
        assertEquals(3, reports("error|3").size());
    }
}
