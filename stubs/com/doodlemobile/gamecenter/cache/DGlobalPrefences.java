/*
 * Replacement for the Doodle SDK's daily-bonus cache: the last bonus day and the run of
 * consecutive bonus days, kept in the SharedPreferences of Platform's activity.
 */
package com.doodlemobile.gamecenter.cache;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.doodlemobile.gamecenter.Platform;

import java.util.TimeZone;

public class DGlobalPrefences {

    private static final long DAY_SECONDS = 86400L;
    private static final String BONUS_DAY = "bonusDay";
    private static final String BONUS_DAY_COUNT = "bonusDayCount";

    /** Current time in seconds, time zone offset included; -1 until the server replies. */
    public static long serverTime = -1;

    public static int GetTimeZoneOffsetSecond() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
    }

    public static void SetBonusDay(long time) {
        long day = day(time);
        SharedPreferences prefs = prefs();
        long lastDay = prefs.getLong(BONUS_DAY, -1);
        int count = prefs.getInt(BONUS_DAY_COUNT, 0);
        if (day == lastDay + 1) {
            count++;
        } else if (day != lastDay) {
            count = 1;
        }
        prefs.edit().putLong(BONUS_DAY, day).putInt(BONUS_DAY_COUNT, count).commit();
    }

    public static int GetBonusDayCount(long time) {
        long day = day(time);
        SharedPreferences prefs = prefs();
        long lastDay = prefs.getLong(BONUS_DAY, -1);
        return day == lastDay || day == lastDay + 1 ? prefs.getInt(BONUS_DAY_COUNT, 0) : 0;
    }

    public static int GetBonusAlreadyGet() {
        return prefs().getLong(BONUS_DAY, -1) == day(serverTime) ? 1 : 0;
    }

    private static long day(long time) {
        if (time < 0) {
            throw new IllegalStateException("no server time yet");
        }
        return time / DAY_SECONDS;
    }

    private static SharedPreferences prefs() {
        Activity activity = Platform.getActivity();
        if (activity == null) {
            throw new IllegalStateException("no activity");
        }
        return activity.getSharedPreferences("DGlobalPrefences", Context.MODE_PRIVATE);
    }
}
