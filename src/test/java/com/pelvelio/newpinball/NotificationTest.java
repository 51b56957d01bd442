/*
 * Checks the alarms NewPinball schedules for notifications and what MyReceiver posts when one
 * fires. Each test instance launches its own activity and reads the AlarmManager through
 * Robolectric's shadow. The helper schedule returns how far ahead the next alarm fires, rounded
 * down to whole seconds. Ids 0, 1 and 2 behave differently: daily at eight o'clock, every three
 * days, or once after a delay in seconds.
 */
package com.pelvelio.newpinball;

import static com.pelvelio.newpinball.NewPinballTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    private static final long MINUTE = 60 * 1000L;
    private static final long DAY = 24 * 60 * MINUTE;

    private final NewPinball activity = launch().get();
    private final ShadowAlarmManager alarms =
            shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));

    /** Schedules, and gives how long after this call the next alarm first fires, in whole seconds. */
    private long schedule(int id, int hasGetReward, long delay) {
        long now = System.currentTimeMillis();
        activity.internalSetNotification(id, hasGetReward, delay, "Bonus", "Come back");
        // Integer division drops the milliseconds between reading the clock and scheduling:
        // 1800437 / 1000 * 1000 gives 1800000, which is 30 * MINUTE.
        return (alarms.peekNextScheduledAlarm().getTriggerAtMs() - now) / 1000 * 1000;
    }

    @Test
    public void dailyNotificationIsAtTheNextEightOClock() {
        // Android's clock, which the code reads the hour from, is set to 07:30.
        Calendar halfPastSeven = Calendar.getInstance();
        // Starting one day after the epoch keeps 07:30 local on that date at a positive time in
        // every time zone.
        halfPastSeven.setTimeInMillis(DAY);
        halfPastSeven.set(Calendar.HOUR_OF_DAY, 7);
        halfPastSeven.set(Calendar.MINUTE, 30);
        SystemClock.setCurrentTimeMillis(halfPastSeven.getTimeInMillis());

        assertEquals(30 * MINUTE, schedule(0, 0, 0));
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.peekNextScheduledAlarm().getIntervalMs());
        // With the reward already taken, the alarm moves to eight o'clock the next day, 24 h 30
        // min ahead. It replaces the id 0 alarm instead of adding a second one.
        assertEquals(DAY + 30 * MINUTE, schedule(0, 1, 0));
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void otherNotificationsRepeatEveryThreeDaysOrComeOnceAndCancel() {
        assertEquals(3 * DAY, schedule(1, 0, 0));
        assertEquals(3 * DAY, alarms.peekNextScheduledAlarm().getIntervalMs());
        activity.internalCancelNotification(1);
        // The delay is in seconds, so 90 gives 90000 ms, and interval 0 means the alarm fires only
        // once.
        assertEquals(90 * 1000L, schedule(2, 0, 90));
        assertEquals(0, alarms.peekNextScheduledAlarm().getIntervalMs());

        activity.internalCancelNotification(2);
        // Zero alarms means both cancels removed theirs, the id 1 alarm included.
        assertEquals(0, alarms.getScheduledAlarms().size());
    }

    @Test
    public void receiverPostsTheScheduledNotification() {
        activity.internalSetNotification(2, 0, 60, "Bonus", "Come back");
        Intent scheduled = shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);

        // The alarm's saved intent goes straight to the receiver instead of waiting for the alarm
        // to fire.
        new MyReceiver().onReceive(activity, scheduled);
        Notification notification = shadowOf(manager).getNotification(2);
        assertEquals("3D Pinball", notification.getChannelId());
        assertNotNull(manager.getNotificationChannel("3D Pinball"));
        assertEquals("Bonus", shadowOf(notification).getContentTitle());
        assertEquals("Come back", shadowOf(notification).getContentText());
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
        assertEquals(NewPinball.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        manager.cancelAll();
        // Without the message extra the receiver posts nothing. The earlier cancelAll makes the
        // zero count refer to this delivery alone.
        scheduled.removeExtra("message");
        new MyReceiver().onReceive(activity, scheduled);
        assertEquals(0, shadowOf(manager).size());
    }
}
