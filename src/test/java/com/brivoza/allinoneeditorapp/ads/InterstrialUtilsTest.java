/*
 * Checks which interstitial unit InterstrialUtils shows, by faking when the last "adtime" stamp
 * was written and counting listener calls and tagged log lines. Here a load fails with "The ad
 * unit id is empty" when its unit id is empty and otherwise succeeds at once, and showing a loaded
 * ad calls its close listener at once. So each show in these tests is expected to reach the
 * listener before it returns. withEmptyAdUnits blanks chosen unit ids to push the helper onto its
 * fallbacks.
 */
package com.brivoza.allinoneeditorapp.ads;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.brivoza.allinoneeditorapp.R;
import com.brivoza.allinoneeditorapp.utils.config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class InterstrialUtilsTest {

    /**
     * JUnit makes a new test instance per method, so the count starts at 0 in each test.
     */
    private final int[] closed = {0};
    private final InterstrialUtils.AdCloseListener listener = new InterstrialUtils.AdCloseListener() {
        @Override
        public void onAdClosed() {
            closed[0]++;
        }
    };

    /** The app's context, but the ad unit ids given read as empty, so their loads fail. */
    private static Context withEmptyAdUnits(final Integer... ids) {
        Context app = RuntimeEnvironment.getApplication();
        final Resources base = app.getResources();
        final Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                // ids is an Integer array, so Arrays.asList gives a List<Integer> and contains(id)
                // compares the boxed id by value.
                return Arrays.asList(ids).contains(id) ? "" : super.getString(id);
            }
        };
        // Only getResources changes; every other call goes to the application.
        return new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }

    private static int logs(String tag, String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(message)) {
                count++;
            }
        }
        return count;
    }

    /** Shows once with the last "adtime" stamp this long ago, and clears the logs before. */
    private void showAfter(InterstrialUtils utils, Context context, long sinceLoad, boolean showAd2) {
        // The stamp is set to now minus sinceLoad, and the logs are cleared so the counts cover
        // only this show.
        config.setDefaults(config.SetKey, System.currentTimeMillis() - sinceLoad, context);
        ShadowLog.clear();
        utils.showInterstrialAd(context, showAd2, listener);
    }

    @Test
    public void withinTheWaitShowAd2ChoosesBetweenGoingOnAtOnceAndTheSecondUnit() {
        Context context = RuntimeEnvironment.getApplication();
        InterstrialUtils utils = new InterstrialUtils();
        utils.init(context);

        // Half the wait has passed, so without showAd2 the listener is expected to run with no ad
        // log at all.
        showAfter(utils, context, config.catAdLoadTime / 2, false);
        assertEquals(1, closed[0]);
        assertEquals(0, ShadowLog.getLogsForTag("hereeeeeeeee").size());

        showAfter(utils, context, config.catAdLoadTime / 2, true);
        assertEquals(2, closed[0]);
        assertEquals(1, logs("hereeeeeeeee", "showInterstrialAd2"));
        assertEquals(0, logs("hereeeeeeeee", "showInterstrialAd"));
        assertEquals(1, logs("admobadss", "loadeddddd2"));
    }

    @Test
    public void pastTheWaitTheMainUnitShowsElseTheSecondElseItGoesOnAtOnceAndLoadsAgain() {
        Context context = RuntimeEnvironment.getApplication();
        InterstrialUtils utils = new InterstrialUtils();
        utils.init(context);
        showAfter(utils, context, config.catAdLoadTime, false);
        assertEquals(1, closed[0]);
        assertEquals(1, logs("hereeeeeeeee", "showInterstrialAd"));
        assertEquals(1, logs("admobadss", "loadeddddd"));

        // With the main unit blank, its load fails and the second unit is expected to be shown
        // instead.
        Context noMainUnit = withEmptyAdUnits(R.string.interstitial_ad);
        utils.init(noMainUnit);
        showAfter(utils, noMainUnit, config.catAdLoadTime, false);
        assertEquals(2, closed[0]);
        assertEquals(1, logs("hereeeeeeeee", "showInterstrialAd2"));
        assertEquals(1, logs("admobadss", "loadeddddd2"));

        Context noUnit = withEmptyAdUnits(R.string.interstitial_ad, R.string.interstitial_ad1);
        utils.init(noUnit);
        // With both units blank, no ad shows and the listener still runs. The two failure logs
        // come from loads made during this show, since the logs were cleared just before it.
        showAfter(utils, noUnit, config.catAdLoadTime, false);
        assertEquals(3, closed[0]);
        assertEquals(0, logs("hereeeeeeeee", "showInterstrialAd"));
        assertEquals(2, logs("admobadss", "The ad unit id is empty"));
    }

    @Test
    public void aFailedLoadIsRetriedOnceAndNoMore() {
        // Cleared first so the counts cover only this init. The two failure logs are the first
        // load of the blank main unit and its one retry, next to a single load of the second unit.
        ShadowLog.clear();
        new InterstrialUtils().init(withEmptyAdUnits(R.string.interstitial_ad));
        assertEquals(2, logs("admobadss", "The ad unit id is empty"));
        assertEquals(1, logs("admobadss", "loadeddddd2"));
    }
}
