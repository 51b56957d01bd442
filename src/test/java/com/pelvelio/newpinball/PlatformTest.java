package com.pelvelio.newpinball;

import static com.pelvelio.newpinball.NewPinballTest.idle;
import static com.pelvelio.newpinball.NewPinballTest.launch;
import static com.pelvelio.newpinball.NewPinballTest.log;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.doodlemobile.gamecenter.cache.DGlobalPrefences;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

    @Test
    public void featureViewShowsAtTheBottomAndHides() {
        NewPinball activity = launch().get();
        activity.internalShowFeatureView();
        activity.internalHideFeatureView();
        idle();
        // Android's Rect.toString prints left, top - right, bottom. The view spans the full 480 px
        // width and the bottom of the test screen, from 705 to 800.
        assertEquals(List.of("onStart", "onResume", "feature view shown in Rect(0, 705 - 480, 800)",
                "feature view hidden"), log("Platform"));
    }

    @Test
    public void smallFullScreenAdShowsCountsAndClosesForTheGame() {
        NewPinball activity = launch().get();
        int times = activity.internalShowFullScreenTimes();
        assertTrue(activity.internalIsFullScreenSmallReady());

        activity.internalShowFullScreenSmall();
        idle();
        assertTrue(activity.internalIsFullScreenSmallShowing());
        activity.internalHideFullScreenSmall();
        idle();
        assertFalse(activity.internalIsFullScreenSmallShowing());
        // Closing runs the Platform close listener, which the activity is expected to answer with
        // this one Unity message.
        assertEquals(List.of("QuitGame.Hide()"), log("Unity"));

        activity.internalShowFullScreenExitSmall();
        idle();
        assertTrue(activity.internalIsFullScreenSmallShowing());
        // Both the plain and the exit variant count as showings, hence two more.
        assertEquals(times + 2, activity.internalShowFullScreenTimes());
        assertTrue(log("Platform").contains("exit full screen small shown"));
        // The ad is closed again because the showing flag is static and would carry into later
        // tests.
        activity.internalHideFullScreenSmall();
        idle();
    }

    @Test
    public void adFreeShowsNoAds() {
        NewPinball activity = launch().get();
        activity.setAdFree(true);
        int times = activity.internalShowFullScreenTimes();

        activity.internalShowFeatureView();
        activity.internalShowFullScreenSmall();
        activity.internalShowFullScreenExitSmall();
        idle();
        assertFalse(activity.internalIsFullScreenSmallReady());
        assertEquals(times, activity.internalShowFullScreenTimes());
        assertEquals(List.of("onStart", "onResume"), log("Platform"));
    }

    @Test
    public void moreGamesGoesToPlatform() {
        NewPinball activity = launch().get();
        activity.internalMoreGames();
        idle();
        assertTrue(log("Platform").contains("more games"));
    }

    @Test
    public void serverTimeArrivesWithTheTimeZoneOffset() {
        NewPinball activity = Robolectric.buildActivity(NewPinball.class).create().get();
        assertEquals(-1, activity.internalGetServerTime());

        long before = System.currentTimeMillis() / 1000L;
        idle();
        long after = System.currentTimeMillis() / 1000L;
        // The reply carries the clock in seconds and the activity adds the local offset. For
        // example, 1700000000 s with a 7200 s offset is stored as 1700007200, so subtracting the
        // offset gives a value between the two readings.
        long serverTime = activity.internalGetServerTime() - DGlobalPrefences.GetTimeZoneOffsetSecond();
        assertTrue(serverTime >= before && serverTime <= after);
        assertEquals(activity.internalGetServerTime(), DGlobalPrefences.serverTime);
    }
}
