package com.fenvaza.mallcomm.api.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.WorkManager;

import com.fenvaza.mallcomm.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import app.invite.NavAction;
import backend.BackendServer;
import testsupport.AppTestSupport;

/** Scheduled local notifications: the server's schedule becomes alarms for the next days, removed notices lose theirs. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsManagerTest {
    @Rule public ExternalResource backend = AppTestSupport.backend();

    /**
     * The alarms Robolectric's AlarmManager holds for the app.
     */
    private static List<ShadowAlarmManager.ScheduledAlarm> alarms(Context context) {
        return Shadows.shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /**
     * Alarm times are read in UTC to match the seed's UTC times, whatever the device zone.
     */
    private static Calendar utc(long millis) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(millis);
        return c;
    }

    @Test
    public void scheduleFromServerBecomesAlarmsAndRemovedNoticesAreCancelled() throws Exception {
        // the schedule is loaded when the signed-in app starts
        MainActivity main = AppTestSupport.mainScreen("alice@example.com", "Passw0rd!");

        // seed: a daily notice at 07:30 UTC (one alarm for each of the next 7 days) and a weekly one on Mondays at 09:00
        AppTestSupport.waitUntil(() -> alarms(main).size() == 8);
        long now = System.currentTimeMillis();
        int mondays = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms(main)) {
            // Every alarm falls within the next 7 days: 7 × 24 × 3600 × 1000 = 604,800,000 ms.
            assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime < now + 7 * 24 * 3600 * 1000L);
            Calendar at = utc(alarm.triggerAtTime);
            // Hour 9 marks the weekly notice; every other alarm must be the daily 07:30.
            if (at.get(Calendar.HOUR_OF_DAY) == 9) {
                assertEquals(Calendar.MONDAY, at.get(Calendar.DAY_OF_WEEK));
                mondays++;
            } else {
                assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
                assertEquals(30, at.get(Calendar.MINUTE));
            }
        }
        // A 7-day window holds exactly one Monday.
        assertEquals(1, mondays);
        // The refresh worker is enqueued once under its unique name.
        assertEquals(1, WorkManager.getInstance(main).getWorkInfosForUniqueWork("NOTIFICATIONS_WORKER").get().size());

        // the centre takes the daily notice off the schedule; the next refresh cancels its alarms
        BackendServer.store().removeNotice(602);
        // await blocks until the refresh has finished, so the alarm count below is final.
        NotificationsManager.getInstance().load().await();
        // Only the weekly alarm is left.
        assertEquals(1, alarms(main).size());

        // when the alarm goes off, the notice is posted; its tap opens what the notice names
        alarms(main).get(0).operation.send();
        AppTestSupport.waitUntil(() -> !Shadows.shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        Notification posted = Shadows.shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Weekly reminder", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("general", posted.getChannelId());
        NavAction action = Shadows.shadowOf(posted.contentIntent).getSavedIntent().getParcelableExtra("EXTRA_PENDING_ACTION");
        // The tap opens category 9, as the notice names.
        assertEquals(9, action.categoryId);
    }
}
