/*
 * Drives SerialHeadTailLoadStrategyImpl directly, calling its load method and its success and
 * failure callbacks by hand. Each Step is both the controller the strategy loads and the ad it
 * reports, so a test passes the same object as source and result. The loads list records the order
 * in which loadAd is called on steps, and the results list records what the listener received. The
 * tests check which steps load at the start and after each failure, that an ad is handed on only
 * once every earlier step has settled, and how loadMaxTime and returnAdImmediately cut that wait
 * short.
 */
package com.dorroto.sdk.amberadsdk.ad.adapter.serial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorroto.sdk.amberadsdk.ad.controller.AbstractAdController;
import com.dorroto.sdk.amberadsdk.ad.controller.IAdController;
import com.dorroto.sdk.amberadsdk.ad.core.IAd;
import com.dorroto.sdk.amberadsdk.ad.error.AdError;
import com.dorroto.sdk.amberadsdk.ad.listener.core.AdListenerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The load rules of a unit: head-tail loading, the next step on each failure, the ad handed on in
 * step order, loadMaxTime and returnAdImmediately settling for the best loaded ad, and failure
 * once every step has failed.
 */
@RunWith(RobolectricTestRunner.class)
public class SerialHeadTailLoadStrategyTest {

    /**
     * Step numbers as strings, appended by Step.loadAd in the order the strategy starts each load.
     */
    private final List<String> loads = new ArrayList<>();
    /**
     * Listener outcomes: "ad N" when step N's ad is handed on, "failed M" with the error message
     * when the unit fails.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Filled by strategy() in step order, so steps.get(i) is step i and tests can feed the
     * callbacks for a given step.
     */
    private final List<Step> steps = new ArrayList<>();

    /** count steps, the first ones on the given platforms, the others on AdMob. */
    private SerialHeadTailLoadStrategyImpl strategy(int count, long loadMaxTime, int... platformIds) {
        for (int i = 0; i < count; i++) {
            steps.add(new Step(i, i < platformIds.length ? platformIds[i] : 50002));
        }
        // Copied into a List<IAdController> because a List<Step> is not assignable to it; the
        // strategy still holds the very Step objects that the tests later pass back.
        List<IAdController> controllers = new ArrayList<>(steps);
        return new SerialHeadTailLoadStrategyImpl(RuntimeEnvironment.getApplication(), controllers, 3, "app", "unit", 0,
                loadMaxTime, new AdListenerAdapter() {
            @Override
            public void onAdLoadSuccess(IAd ad) {
                // The handed-on ad is a Step, so getAdStep names the step whose ad won.
                results.add("ad " + ad.getAdStep());
            }

            @Override
            public void onAdLoadFailure(AdError<?> adError) {
                // The message comes from error(), so "failed step 0" shows which step's error
                // ended the unit.
                results.add("failed " + adError.getMessage());
            }
        });
    }

    /**
     * The message names the step, which lets a failure result identify the step whose error was
     * reported.
     */
    private static AdError<?> error(int step) {
        return AdError.create(null, "step " + step);
    }

    @Test
    public void loadsHeadAndTailThenTheNextStepOnEachFailure() {
        // Four AdMob steps: step 0 is the head and step 3 is the tail.
        SerialHeadTailLoadStrategyImpl strategy = strategy(4, 0);
        strategy.tryLoadAdFromHeadTail();
        assertEquals(Arrays.asList("0", "3"), loads);

        // After step 0 fails, step 1 loads; after step 1 fails, step 2 loads.
        strategy.onAdLoadFailure(steps.get(0), error(0));
        strategy.onAdLoadFailure(steps.get(1), error(1));
        assertEquals(Arrays.asList("0", "3", "1", "2"), loads);
    }

    @Test
    public void loadsARunOfMoPubStepsAtTheHeadWithTheStepAfterIt() {
        // Steps 0 and 1 are on 50003, and steps 2 to 4 are on 50002.
        SerialHeadTailLoadStrategyImpl strategy = strategy(5, 0, 50003, 50003);
        strategy.tryLoadAdFromHeadTail();
        // The 50003 run (0 and 1) loads together with step 2 after it, plus tail step 4; step 3
        // waits.
        assertEquals(Arrays.asList("0", "1", "2", "4"), loads);

        // A failed MoPub step loads no next one.
        strategy.onAdLoadFailure(steps.get(0), error(0));
        assertEquals(Arrays.asList("0", "1", "2", "4"), loads);
    }

    @Test
    public void handsOnTheAdsInStepOrder() {
        SerialHeadTailLoadStrategyImpl strategy = strategy(3, 0);
        strategy.tryLoadAdFromHeadTail();
        // Tail step 2 has loaded, but steps 0 and 1 are still pending, so nothing goes out yet.
        strategy.onAdLoadSuccess(steps.get(2), steps.get(2));
        assertEquals(Arrays.asList(), results);

        strategy.onAdLoadFailure(steps.get(0), error(0));
        assertEquals(Arrays.asList(), results);
        strategy.onAdLoadFailure(steps.get(1), error(1));
        // With both earlier steps failed, step 2's ad is the best left and is handed on.
        assertEquals(Arrays.asList("ad 2"), results);
    }

    @Test
    public void loadMaxTimeSettlesForTheBestLoadedAd() {
        // A 3000 ms limit, timed on the main looper.
        SerialHeadTailLoadStrategyImpl strategy = strategy(3, 3000);
        strategy.tryLoadAdFromHeadTail();
        strategy.onAdLoadSuccess(steps.get(2), steps.get(2));
        // 2999 ms is one short of the limit, so the unit keeps waiting on steps 0 and 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(Arrays.asList(), results);

        // At exactly 3000 ms the loaded step 2 goes out, although steps 0 and 1 never answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList("ad 2"), results);
        // A later success of a better step adds nothing, because the unit has already delivered.
        strategy.onAdLoadSuccess(steps.get(0), steps.get(0));
        assertEquals(Arrays.asList("ad 2"), results);
    }

    @Test
    public void returnAdImmediatelyTakesTheNextAdWhenNoneHasLoaded() {
        SerialHeadTailLoadStrategyImpl strategy = strategy(3, 0);
        strategy.tryLoadAdFromHeadTail();
        // Nothing has loaded yet, so no result is sent; the unit now takes the next ad that loads.
        strategy.returnAdImmediately();
        assertEquals(Arrays.asList(), results);

        // Step 2 loads while steps 0 and 1 are still pending, and it goes out at once.
        strategy.onAdLoadSuccess(steps.get(2), steps.get(2));
        assertEquals(Arrays.asList("ad 2"), results);
    }

    @Test
    public void failsOnceEveryStepHasFailed() {
        SerialHeadTailLoadStrategyImpl strategy = strategy(2, 0);
        strategy.tryLoadAdFromHeadTail();
        // One failure is not enough, because step 0 is still pending.
        strategy.onAdLoadFailure(steps.get(1), error(1));
        assertEquals(Arrays.asList(), results);
        strategy.onAdLoadFailure(steps.get(0), error(0));
        // The failure carries the last step's error, step 0 here.
        assertEquals(Arrays.asList("failed step 0"), results);
    }

    /** A step that records its loads and stands for its own ad. */
    private class Step extends AbstractAdController implements IAd {
        private final int mStep;
        private final int mPlatformId;

        Step(int step, int platformId) {
            mStep = step;
            mPlatformId = platformId;
        }

        @Override
        public void loadAd() {
            // Loading only records the step; the strategy's outcome depends solely on the
            // callbacks the tests make.
            loads.add(String.valueOf(mStep));
        }

        @Override
        public int getAdStep() {
            return mStep;
        }

        @Override
        public int getAdTypeId() {
            return 3;
        }

        @Override
        public int getAdPlatformId() {
            // This is the per-step value that the MoPub test sets to 50003 to change which steps
            // load together.
            return mPlatformId;
        }

        @Override
        public String getAdPlatformName() {
            return "admob";
        }

        @Override
        public double getEcpm() {
            return 0;
        }

        @Override
        public int getAdLoadMethod() {
            return 1;
        }

        @Override
        public String getAmberAppId() {
            return "app";
        }

        @Override
        public String getAmberPlacementId() {
            return "unit";
        }

        @Override
        public String getSdkAppId() {
            return null;
        }

        @Override
        public String getSdkPlacementId() {
            return null;
        }
    }
}
