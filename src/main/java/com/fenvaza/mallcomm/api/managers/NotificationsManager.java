/*
 * Schedules local notifications from a notice schedule fetched from the API. loadNotifications()
 * runs only while logged in. On a successful response it cancels every pending notification and
 * schedules occurrences up to seven days ahead. It then makes sure a daily WorkManager job that
 * needs a network connection exists, and that job calls loadNotifications() again. The singleton's
 * state is the list of pending notification handles and the WorkConfig of the enqueued job, and
 * cancel() clears both.
 */
package com.fenvaza.mallcomm.api.managers;

import android.app.Notification;
import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.AppNotifications.ScheduledNotification;
import com.fenvaza.mallcomm.AppNotifications.ScheduledNotificationPublisher;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.DeveloperMode;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;

import app.notification.NotificationChannelHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import apiresponse.ApiResponse;
import apiresponse.AsyncRequest;
import apiresponse.ResponseHandler;
import apiresponse.ResponseStatus;

import app.api.ApiEndpoints;
import app.links.LinkText;
import app.notice.Notice;
import app.util.ClockDuration;
import app.util.Duration;
import app.util.Timestamp;

public class NotificationsManager extends BaseManager<List<Notice>> {

    /**
     * Read once, when the class loads.
     */
    private static boolean debug = CentreHelper.isDebug();

    private static void log(String message) {
        if (debug) {
            Logger.log("NotificationsManager", message);
        }
    }

    /**
     * Set when this instance enqueues the worker and cleared by cancel(). enqueueWorker() uses it
     * to look up existing work, and cancel() can only cancel the job while it is set.
     */
    private WorkConfig workConfig;
    /**
     * Filled by scheduleNotification(). The publisher gets `remove` as a callback, and
     * cancelScheduled() empties the list after cancelling each entry.
     */
    private final List<ScheduledNotification> scheduledNotifications = new ArrayList<>();

    /**
     * Shared by fetch() and the worker. Logged out, it returns Cancelled and touches nothing.
     * Logged in, it reschedules only on success with a value, but calls enqueueWorker() every
     * time. Any exception is reported and turned into an Unknown response.
     */
    private ApiResponse<List<Notice>> loadNotifications() {
        try {
            if (MallcommApplication.isLoggedIn()) {
                ApiResponse<List<Notice>> response = ApiEndpoints.NotificationApi
                        .getSchedule()
                        .execute();

                if (response.isSuccess() && response.getValue() != null) {
                    getInstance().reschedule(response.getValue());
                }

                // start or reset the worker
                NotificationsManager.this.enqueueWorker();
                return response;
            }
            return ResponseStatus.Cancelled.toResponse();
        } catch (Exception e) {
            MallcommApplication.reportError(e);
            return ResponseStatus.Unknown.toResponse();
        }
    }

    // private methods

    private void cancelScheduled() {
        for (ScheduledNotification notif : this.scheduledNotifications) {
            notif.cancel();
        }
        this.scheduledNotifications.clear();
    }

    private void scheduleNotification(final Notice item, int index, Timestamp timestamp) {
        log("Schedule: " + LinkText.padRight(item.getScheduleConfig().getFrequency().name(), 6) + " - " + timestamp.toString() + " - { id: " + item.getId() + ", title: '" + item.getTitle() + "', message: '" + item.getMessage() + "' }");
        DeveloperMode.getInstance().logNotification(item, index, timestamp);

        MallcommApplication context = MallcommApplication.getInstance();
        NotificationChannelHelper.ensureChannel(context);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Notification notification = new NotificationCompat.Builder(context, NotificationChannelHelper.CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_ic_notification)
                .setContentTitle(item.getTitle())
                .setContentText(item.getMessage())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(item.getMessage()))
                .setAutoCancel(true)
                .setSound(alarmSound)
                .setWhen(timestamp.getMillis())
                .setShowWhen(true)
                .setContentIntent(MainActivity.createPendingIntent(item.getAudience()))
                .build();

        // Example: notice id 42 at occurrence index 3 gives "NOTIFICATIONS_MANAGER_42_3", so each
        // occurrence of one notice has its own id.
        String notificationId = "NOTIFICATIONS_MANAGER_" + item.getId() + "_" + index;
        ScheduledNotification scheduled = ScheduledNotificationPublisher.scheduleNotification(
                notificationId,
                notification,
                timestamp,
                this.scheduledNotifications::remove);
        // Only handles the publisher actually returned are kept, so cancelScheduled() works on
        // those alone.
        if (scheduled != null) {
            this.scheduledNotifications.add(scheduled);
        }
    }

    private void scheduleForRange(Timestamp nowTimestamp, Notice item) {
        // Counting starts from whichever comes later, now or the show date. That day's time is
        // then set to the configured time of day in UTC.
        Timestamp dateToCompare = nowTimestamp.isAfter(item.getShowDate()) ? nowTimestamp : item.getShowDate();
        Timestamp nextNotificationTime = dateToCompare.atTimeOfDayUtc(item.getScheduleConfig().getTime());
        Timestamp itemExpiryDate = item.getEndDate();

        Timestamp dateIterator;
        switch (item.getScheduleConfig().getFrequency()) {
            case single:
                // An empty end date means no expiry, so the single occurrence is always scheduled;
                // otherwise it must fall strictly before the end date.
                if (nextNotificationTime.isBefore(itemExpiryDate) || itemExpiryDate.isEmpty())
                    scheduleNotification(item, 0, nextNotificationTime);
                break;
            case daily: {
                int index = 0;
                // A seven-day window, one occurrence per day. The index counts only the
                // occurrences scheduled. Example: if the end date falls between the third and
                // fourth occurrences, indices 0, 1 and 2 are used.
                for (int i = 0; i < 7; i++) {
                    dateIterator = nextNotificationTime.plus(Duration.of(i, TimeUnit.DAYS));
                    if (dateIterator.isBefore(itemExpiryDate) || itemExpiryDate.isEmpty()) {
                        scheduleNotification(item, index++, dateIterator);
                    }
                }
            }
            break;
            case weekly: {
                int index = 0;
                for (int i = 0; i < 7; i++) {
                    dateIterator = nextNotificationTime.plus(Duration.of(i, TimeUnit.DAYS));
                    // The same seven days, filtered by runsOn() on the weekday, so each configured
                    // weekday fires at most once per window.
                    if ((dateIterator.isBefore(itemExpiryDate) || itemExpiryDate.isEmpty())
                            && item.getScheduleConfig().runsOn(dateIterator.dayOfWeek())) {
                        scheduleNotification(item, index++, dateIterator);
                    }
                }
            }
            break;
        }
    }

    private void enqueueWorker() {
        WorkManager workManager = WorkManager.getInstance(MallcommApplication.getInstance());

        if (this.workConfig != null) {
            try {
                List<WorkInfo> list = workManager
                        .getWorkInfosForUniqueWork(this.workConfig.workName)
                        .get();
                // When the job is already known to WorkManager under its name, nothing is
                // enqueued. A failed lookup is reported and the job is enqueued again.
                if (list.size() > 0) {
                    log("Already scheduled: " + list.get(0).toString());
                    return;
                }
            } catch (Exception e) {
                MallcommApplication.reportError(e);
            }
        }

        this.workConfig = new WorkConfig();

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        Timestamp now = Timestamp.now();
        Timestamp startTime = now.atTimeOfDay(ClockDuration.parseClock("01:00am"));
        // The delay runs from now to 01:00 as set by atTimeOfDay(), plus an offset from
        // Duration.randomWithin() with a one-hour bound, and is passed on in whole minutes.
        Duration initialDelay = Duration.between(now, startTime).plus(Duration.randomWithin(1, TimeUnit.HOURS));

        PeriodicWorkRequest work = new PeriodicWorkRequest
                .Builder(NotificationsWorker.class, this.workConfig.repeatInterval, this.workConfig.repeatUnit)
                .setInitialDelay(initialDelay.convertTo(TimeUnit.MINUTES), TimeUnit.MINUTES)
                .addTag(this.workConfig.workTag)
                .setConstraints(constraints)
                .build();

        // REPLACE means any existing job with this unique name is swapped for the new request.
        workManager.enqueueUniquePeriodicWork(
                this.workConfig.workName,
                ExistingPeriodicWorkPolicy.REPLACE,
                work);
    }

    /**
     * Everything pending is cancelled before scheduling, so occurrences from an older schedule
     * cannot fire. Elements that are not Notice are skipped, and all items share one `now`.
     */
    private void reschedule(List<?> items) {
        cancelScheduled();

        DeveloperMode.getInstance().clearNotificationLog();

        if (!items.isEmpty()) {
            Timestamp now = Timestamp.now();
            for (Object obj : items) {
                if (obj instanceof Notice) {
                    Notice item = (Notice) obj;
                    scheduleForRange(now, item);
                }
            }
        }
    }

    // public methods
    public void cancel() {
        // An empty list cancels the pending notifications and clears the developer log without
        // scheduling anything.
        reschedule(Collections.emptyList());

        if (this.workConfig != null) {
            WorkManager workManager = WorkManager.getInstance(MallcommApplication.getInstance());
            workManager.cancelUniqueWork(this.workConfig.workName);
            this.workConfig = null;
        }
    }

    public static NotificationsManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // overrides

    @Override
    public AsyncRequest<List<Notice>> fetch(ResponseHandler<List<Notice>> responseHandler) {
        // Runs loadNotifications() through AsyncRequest and passes the handler to startAsync().
        return new AsyncRequest<>(this::loadNotifications).startAsync(responseHandler);
    }

    // inner types

    public static class NotificationsWorker extends Worker {

        public NotificationsWorker(Context context, WorkerParameters params) {
            super(context, params);
        }

        @Override
        public ListenableWorker.Result doWork() {
            ApiResponse response = getInstance().loadNotifications();
            // Success completes the run and a network problem asks WorkManager to retry; any other
            // response ends this run as a failure.
            if (response.isSuccess()) {
                return ListenableWorker.Result.success();
            } else if (response.isNetworkIssue()) {
                return ListenableWorker.Result.retry();
            }
            return ListenableWorker.Result.failure();
        }
    }

    private static class WorkConfig {
        final String workName;
        final String workTag;
        final long repeatInterval;
        final TimeUnit repeatUnit;

        private WorkConfig() {
            // The tag reuses the work name, and the job repeats every 1 day.
            this.workName = "NOTIFICATIONS_WORKER";
            this.workTag = this.workName;
            this.repeatInterval = 1;
            this.repeatUnit = TimeUnit.DAYS;
        }
    }

    // Private type for static initialization
    private static class InstanceHolder {
        /**
         * Created when InstanceHolder is first used, which happens in getInstance().
         */
        private static final NotificationsManager INSTANCE = new NotificationsManager();
    }
}
