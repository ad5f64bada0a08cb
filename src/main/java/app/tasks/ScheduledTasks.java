/*
 * Spaces three periodic jobs by their intervals, keeping the last successful run time per task
 * type in a static map shared across the process. runTaskIfDue is the entry point: it runs a task
 * the first time it is seen, and afterwards only when its interval has passed. A run time is
 * recorded only when the task reports that it started, so a task that could not run is tried again
 * on the next call.
 */
package app.tasks;

import android.app.Activity;

import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.Policies.Policy;

import app.alerts.AppAlertsTask;

import plugindata.AnalyticsManager;

import app.model.ItemReview;

import app.api.ApiEndpoints;

import apiresponse.ApiResponse;

import dialogs.ReviewDialog;

import java.util.concurrent.ConcurrentHashMap;

public class ScheduledTasks {
    public enum TaskType {
        /**
         * Intervals in milliseconds: one hour for plugin data, ten minutes for alerts, thirty
         * minutes for reviews.
         */
        PluginDataSubmit(60 * 60 * 1000),
        AppAlertsTask(10 * 60 * 1000),
        Reviews(30 * 60 * 1000);

        private final long intervalMillis;

        TaskType(long intervalMillis) {
            this.intervalMillis = intervalMillis;
        }

        public long getIntervalMillis() {
            return intervalMillis;
        }
    }

    private static final ConcurrentHashMap<TaskType, Long> lastRunTimes = new ConcurrentHashMap<>();

    /**
     * Called with the review response; a dialog is shown only for a successful result carrying a
     * review with a stream.
     */
    private static void handleReviewResult(MainActivity context, ApiResponse result) {
        if (result.isSuccess()) {
            ItemReview review = (ItemReview) result.getValue();
            if (review != null && review.hasStream()) {

                ReviewDialog.showStreamReview(context, review);
            }
        }
    }

    /**
     * Records the time only when the task reports it ran; a null context means the alerts task
     * cannot run, so it stays due.
     */
    private static boolean runTask(TaskType taskType, Activity context, long currentTimeMillis) {
        boolean didRun = false;
        switch (taskType) {
            case PluginDataSubmit:
                didRun = AnalyticsManager.getInstance().submitPluginData();
                break;
            case AppAlertsTask:
                if (context != null) {
                    didRun = AppAlertsTask.run(context);
                }
                break;
            case Reviews:
                didRun = runReviewsTask();
                break;
        }
        if(didRun) {
            lastRunTimes.put(taskType, currentTimeMillis);

        }
        logTask("runTask: " + taskType.toString() + "\n didRun: " + (didRun ? "yes" : "no"));
        return didRun;
    }

    /**
     * Reports true once the request is sent, not when the review arrives, so the half-hour wait
     * starts even if the request later fails. Nothing is sent while offline, logged out, or while
     * terms or privacy policy still need accepting.
     */
    private static boolean runReviewsTask(){
        boolean running = false;
        MainActivity main = MainActivity.getInstance();
        if (main != null && MallcommApplication.isNetworkAvailable() && MallcommApplication.isLoggedIn()) {
            if (!Policy.requiresAcceptance(Policy.PolicyType.TermsAndConditions) && !Policy.requiresAcceptance(Policy.PolicyType.PrivacyPolicy)) {
                running = true;
                Logger.log("ReviewsTaskRun", "Run");
                ApiEndpoints.ReviewApi.getAlert()
                        .getStream(e ->
                                handleReviewResult(main, e));
            }
        }
        return running;
    }

    public static boolean runTaskIfDue(TaskType type, Activity context) {
        boolean isRun = false;

        // The first check for a type stores 0 and runs at once; if that run doesn't start, the
        // stored 0 makes the next check due.
        if (!lastRunTimes.containsKey(type)) {
            lastRunTimes.put(type, 0L);
            isRun = runTaskNow(type, context);
        } else {
            long lastRunTime = lastRunTimes.get(type) != null ? lastRunTimes.get(type) : 0;
            long currentTime = System.currentTimeMillis();
            long nextRunTime = lastRunTime + type.getIntervalMillis();
            logTask("runTaskWithLimit \n " + type.toString() + "\n   time_now   " + currentTime + "\n   time_next  " + nextRunTime);

            // Strictly later: with a last run at 1,000,000 and a ten-minute interval, the alerts
            // task runs once the clock passes 1,600,000.
            if (nextRunTime < currentTime) {
                isRun = runTask(type, context, currentTime);
            }
        }
        return isRun;
    }


    public static void logTask(String error) {
        Logger.log("Tasks", error);
    }

    /**
     * Empties the map, so each task runs at once on its next check, as if never seen.
     */
    public static void clearTaskHistory() {
        lastRunTimes.clear();
    }

    /**
     * Resetting a task makes it due again at the next runTaskIfDue call.
     */
    public static void resetTask(TaskType type) {
        lastRunTimes.put(type, 0L);
    }

    public static boolean runTaskNow(TaskType type, Activity context){
        long currentTime = System.currentTimeMillis();
        return runTask(type, context, currentTime);
    }

    /** Callers' names: the one-argument forms make the task due again, the others run it if due. */
    public static void cancel(TaskType type) {
        resetTask(type);
    }

    public static void cancelTask(TaskType type) {
        resetTask(type);
    }

    public static void start(TaskType type) {
        resetTask(type);
    }

    public static boolean start(TaskType type, Activity context) {
        return runTaskIfDue(type, context);
    }

    public static boolean schedule(TaskType type, Activity context) {
        return runTaskIfDue(type, context);
    }

    public static boolean scheduleTask(TaskType type, Activity context) {
        return runTaskIfDue(type, context);
    }

    public static boolean unschedule(TaskType type, Activity context) {
        return runTaskIfDue(type, context);
    }

}
