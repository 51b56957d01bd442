/*
 * Checks the run of consecutive bonus days, as NewPinball reports it, by moving the shared
 * serverTime on by whole days. A day is serverTime divided by 86400, so a stored day d still
 * counts on d and d + 1 and is lost from d + 2. Stored values persist across launches within a
 * test, which the relaunch checks.
 */
package com.pelvelio.newpinball;

import static com.pelvelio.newpinball.NewPinballTest.launch;
import static org.junit.Assert.assertEquals;

import com.doodlemobile.gamecenter.cache.DGlobalPrefences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BonusTest {

    private static final long DAY = 86400L;

    @Test
    public void consecutiveBonusDaysAreCountedAndKept() {
        NewPinball activity = launch().get();
        long today = DGlobalPrefences.serverTime;
        assertEquals(0, activity.internalGetBonusDayCount());
        assertEquals(0, activity.internalGetBonusAlreadyGet());

        activity.internalSetBonusDay();
        // The relaunch shows that the stored bonus day outlives the activity: the count is 1 and
        // today's bonus is already taken.
        activity = launch().get();
        assertEquals(1, activity.internalGetBonusDayCount());
        assertEquals(1, activity.internalGetBonusAlreadyGet());

        // With day 19000 stored and day 19001 now, the run still reads 1 but today's bonus is not
        // yet taken. The two sets on the same day raise the count to 2 only once.
        DGlobalPrefences.serverTime = today + DAY;
        assertEquals(1, activity.internalGetBonusDayCount());
        assertEquals(0, activity.internalGetBonusAlreadyGet());
        activity.internalSetBonusDay();
        activity.internalSetBonusDay();
        assertEquals(2, activity.internalGetBonusDayCount());
    }

    @Test
    public void skippedDayStartsTheCountAgain() {
        NewPinball activity = launch().get();
        long today = DGlobalPrefences.serverTime;
        activity.internalSetBonusDay();

        // Day 19002 against a stored 19000 is neither the same day nor the next, so the count
        // reads 0 and the next set restarts it at 1.
        DGlobalPrefences.serverTime = today + 2 * DAY;
        assertEquals(0, activity.internalGetBonusDayCount());
        activity.internalSetBonusDay();
        assertEquals(1, activity.internalGetBonusDayCount());
    }

    @Test
    public void beforeServerTimeNothingCanBeTold() {
        // Only onCreate runs and no server reply is handled, so the activity is expected to report
        // -1 for the count and 0 for already taken, and setting the bonus must not fail.
        DGlobalPrefences.serverTime = -1;
        NewPinball activity = Robolectric.buildActivity(NewPinball.class).create().get();
        activity.internalSetBonusDay();
        assertEquals(-1, activity.internalGetBonusDayCount());
        assertEquals(0, activity.internalGetBonusAlreadyGet());
    }
}
