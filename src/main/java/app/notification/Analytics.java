/*
 * Handles push notifications at two moments. When a push arrives, handleReceived does background
 * work (badge counts, a stream refresh, order and award lookups) and then posts a system
 * notification. When the user taps it, handlePushIntent rebuilds the push and handleAction routes
 * to the screen it names. One shared instance hands out increasing notification ids, and each id
 * serves as both the notification id and the PendingIntent request code. Portfolio pushes go
 * through a server check, and possibly an account-switch dialog, before their rewritten action is
 * handled. API results come back through onResult callbacks, and order and award results are also
 * posted on the EventBus.
 */
package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.AppTypeHelper;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.NavigationManager;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.Helpers.ProfileHelper;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

import app.model2.AccountsResponse;
import app.api.ApiEndpoints;
import app.awards.AwardsContext;
import app.awards.AwardsContextRegistry;
import app.awards.data.Recognition;
import app.awards.events.AwardEvent;
import app.awards.ui.AwardReceivedDialog;
import app.badge.BadgeManager;
import app.model.Category;
import app.model.UserProfile;
import app.model3.OrderingApi;
import app.ordering.OrderDetailsFragment;
import app.summary.ItemSummary;
import app.tasks.ScheduledTasks;
import sync.StreamRepository;
import sync.SyncMode;
import apiresponse.ApiResponse;
import notifications.NotificationAction;
import notifications.PortfolioCheck;
import notifications.PortfolioSwitchDialog;
import notifications.PushNotification;
import dialogs.DialogController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class Analytics {
    /**
     * Built eagerly, so every caller shares one id counter, which starts at 1.
     */
    private final static Analytics instance = new Analytics();
    private final ArrayList<PendingNotification> pending;
    private int nextId;

    private Analytics() {
        this.nextId = 1;
        this.pending = new ArrayList<>();
    }

    /**
     * On Android 12 (S) and later a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
     * added there; older versions get only FLAG_UPDATE_CURRENT.
     */
    public static PendingIntent buildContentIntent(Context context, PendingNotification pendingNotification) {
        PushNotification push = pendingNotification.push;
        int intentFlags = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? (PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT) : (PendingIntent.FLAG_UPDATE_CURRENT);
        // A push with no known action, no stream and category, no category alone and no alert
        // alone opens the app like a launcher tap. Either intent carries the id and the push as
        // JSON, so handlePushIntent can rebuild the push.
        boolean shouldOpenAppDirect = !push.hasKnownAction() && !push.hasStreamAndCategory()
                && !push.isCategoryOnly() && !push.isAlertOnly();
        if (shouldOpenAppDirect) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("NotificationId", pendingNotification.id);
            intent.putExtra("PushNotification", push.toJson().toString());
            // Using the notification id as request code gives each notification its own
            // PendingIntent; FLAG_UPDATE_CURRENT replaces the extras only when an id repeats.
            return PendingIntent.getActivity(context, pendingNotification.id, intent, intentFlags);
        }

        Intent intent = new Intent(context, MainActivity.class);
        // Its own action keeps this PendingIntent apart from MainActivity.createPendingIntent's, whose
        // request codes count from 0 too.
        intent.setAction("PushNotification");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("NotificationId", pendingNotification.id);
        intent.putExtra("PushNotification", push.toJson().toString());
        return PendingIntent.getActivity(context, pendingNotification.id, intent, intentFlags);
    }

    /**
     * A failed or empty response shows its status alert. If exactly one filtered account matches
     * and it is the active one (the summary's thirdValue), the push is applied to it and handled
     * at once; otherwise the user picks in PortfolioSwitchDialog. For example, with active account
     * A: [A] is applied directly, while [A, B] or [B] opens the dialog. An empty list is only
     * reported.
     */
    private void handleSwitchAccount(PortfolioCheck portfolioCheck, PushNotification push, final MainActivity activity, ApiResponse response) {
        if (!response.isSuccess() || response.getValue() == null) {
            response.showStatusAlert(activity);
            return;
        }
        AccountsResponse accountsResponse = (AccountsResponse) response.getValue();
        List<UserProfile> accounts = accountsResponse.accounts;
        // A null account list counts as empty, so it ends in the "No accounts to switch to"
        // report.
        List<UserProfile> list = portfolioCheck.filterAccounts(accounts == null ? Collections.emptyList() : accounts);
        if (list.size() > 0) {
            int activeAccountId = ProfileHelper.getInstance().buildSummary().thirdValue;
            if (list.size() != 1 || list.get(0).localId != activeAccountId) {
                DialogController.create(new PortfolioSwitchDialog(push, portfolioCheck, list)).show(activity);
            } else {
                portfolioCheck.apply(push, activeAccountId);
                handleAction(activity, push);
            }
        } else {
            MallcommApplication.reportIssue("PortfolioNotifications", "No accounts to switch to");
        }
    }

    /**
     * If the check offers options, the user's accounts are fetched next and handleSwitchAccount
     * decides. Otherwise the push's action is replaced by push_data.action and handled again.
     */
    private void handlePortfolioAction(PushNotification push, final MainActivity activity, ApiResponse response) {
        if (!response.isSuccess() || response.getValue() == null) {
            response.showStatusAlert(activity);
            return;
        }
        PortfolioCheck portfolioCheck = (PortfolioCheck) response.getValue();
        if (portfolioCheck.hasOptions()) {
            ApiEndpoints.ProfileApi.getProfile().onResult(r -> handleSwitchAccount(portfolioCheck, push, activity, r));
        } else {
            push.setAction(push.pushData.getString("action"));
            // If the rewritten action is still the portfolio action, handleAction would send it
            // back to openPortfolio, so it is reported and cleared instead.
            if (push.actionType == NotificationAction.PortfolioNotification) {
                MallcommApplication.logWarning("Portfolio Notification", push.toString());
                MallcommApplication.reportIssue("Portfolio Notification", "Error: Could not rewrite action as push_data.action was 'portfolio_notification'");
                push.setAction("");
            }
            handleAction(activity, push);
        }
    }

    /**
     * Shows the loaded recognition in an AwardReceivedDialog that cannot be cancelled; a failed or
     * empty load shows nothing.
     */
    private static void openPortfolioDetails(AwardsContext awardsContext, final MainActivity mainActivity, ApiResponse response) {
        if (response.isSuccess() && response.getValue() != null) {
            DialogController.create(new AwardReceivedDialog(awardsContext, (Recognition) response.getValue())).setCancelable(false).present(mainActivity);
        }
    }

    /**
     * Posts any non-null order status value on the default EventBus; only the value is checked
     * here, not isSuccess.
     */
    private static void handleOrderDetails(ApiResponse response) {
        if (response.getValue() != null) {
            EventBus.getDefault().post(response.getValue());
        }
    }

    /**
     * Posts an AwardEvent for subscribers only when the award load succeeded with a value.
     */
    private static void handleAwardDetails(AwardsContext awardsContext, ApiResponse response) {
        Recognition recognition;
        if (!response.isSuccess() || response.getValue() == null) {
            return;
        }
        recognition = (Recognition) response.getValue();
        EventBus.getDefault().post(new AwardEvent(awardsContext, recognition));
    }

    /**
     * Builds the notification on CHANNEL_ID with the title, the message as expandable big text,
     * the default notification sound and auto-cancel on tap. A repeated id would replace the
     * earlier notification.
     */
    private void showNotification(Context context, NotificationManagerCompat notificationManager, PendingIntent contentIntent, PendingNotification pendingNotification) {
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification notification = new NotificationCompat.Builder(context, NotificationChannelHelper.CHANNEL_ID).setSmallIcon(R.drawable.ic_stat_ic_notification).setWhen(System.currentTimeMillis()).setContentTitle(pendingNotification.push.title)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(pendingNotification.push.message))
                .setContentText(pendingNotification.push.message).setAutoCancel(true).setSound(alarmSound).setContentIntent(contentIntent).build();
        notificationManager.notify(pendingNotification.id, notification);
    }

    /**
     * Pairs a push with the id that serves as both its notification id and its PendingIntent
     * request code.
     */
    public static class PendingNotification {
        final int id;
        PushNotification push;

         PendingNotification(int i, PushNotification pushNotification) {
            this.push = pushNotification;
            this.id = i;
        }
    }

    public static Analytics getInstance() {
        return instance;
    }

    /**
     * Returns the current id and then advances it, so calls get 1, 2, 3 and so on in order.
     */
    public int nextNotificationId() {
        int i = this.nextId;
        this.nextId = i + 1;
        return i;
    }

    /**
     * Asks the server for the portfolio check of this push; handlePortfolioAction handles the
     * result.
     */
    private void openPortfolio(MainActivity activity, PushNotification push) {
        ApiEndpoints.NotificationApi.getPortfolioCheck(push).onResult(e -> handlePortfolioAction(push, activity, e));
    }

    /**
     * Loads the award with false as the first argument and shows it in a dialog when the result
     * arrives; handleAwardDetailsById loads it with true, in the background, and posts an event
     * instead.
     */
    private static void openAward(String str, MainActivity mainActivity, AwardsContext awardsContext) {
        awardsContext.loadAwardAsync(false, str).onResult(r -> openPortfolioDetails(awardsContext, mainActivity, r));
    }

    private static void handleAwardDetailsById(String awardId, AwardsContext awardsContext) {
        awardsContext.loadAwardAsync(true, awardId).onResultInBackground(r -> handleAwardDetails(awardsContext, r));
    }

    /**
     * The checks run in a fixed order: a known action, then app alert, stream and category,
     * category only, and alert only. Only the first match runs. Known actions open order details
     * from local_id and order_ref, open an award through the category's awards context, or start
     * the portfolio check.
     */
    public void handleAction(final MainActivity mainActivity, PushNotification push) {
        if (push.hasKnownAction()) {
                        switch (push.getActionType()){
                            case FoodOrderDetails:
                                int localId = push.pushData.getInt("local_id");
                                String orderRef = push.pushData.getString("order_ref");
                                NavigationManager.getInstance().getCurrentNavigation().showFragment(OrderDetailsFragment.newInstance(push.title, localId, orderRef));
                                break;
                            case AwardDetails:
                                String awardId = push.pushData.getString("id");
                                AwardsContextRegistry.getInstance().getContext(push.categoryId, ctx -> openAward(awardId, mainActivity, ctx));
                                break;
                            case PortfolioNotification:
                                openPortfolio(mainActivity, push);
                                break;
                            default:
                                break;
                            }
        } else if (push.isAppAlert()) {
            NavigationManager.getInstance().navigateToDashboard();
            ScheduledTasks.start(ScheduledTasks.TaskType.AppAlertsTask, mainActivity);
        } else if (push.hasStreamAndCategory()) {
            // The stream or category opens on the navigation target returned by the move to the
            // dashboard.
            final NavigationTarget navigationTarget = NavigationManager.getInstance().navigateToDashboard();
            CentreHelper.loadStream(push.title, push.categoryId, push.streamId, navigationTarget);
        } else if (push.isCategoryOnly()) {
            final NavigationTarget navigationTarget = NavigationManager.getInstance().navigateToDashboard();
            CentreHelper.openCategoryFromServer(mainActivity, push.title, push.categoryId, navigationTarget, push.pushData );
        } else if (push.isAlertOnly()) {
            // An alert-only push just recreates the activity.
            mainActivity.recreate();
        }
    }

    /**
     * Rebuilds the push from the JSON extra written by buildContentIntent and handles it; intents
     * without that extra are ignored. A null extra becomes "", which the JSONObject constructor
     * rejects, so it lands in the catch with every other exception, such as a missing push_data
     * key. Errors are reported only when isNotAppType77 returns true.
     */
    public void handlePushIntent(MainActivity activity, Intent intent) {
        try {
            Bundle extras = intent.getExtras();
            if (extras != null && extras.containsKey("PushNotification")) {
                String jsonString = extras.getString("PushNotification");
                PushNotification push = new PushNotification(new JSONObject(jsonString == null ? "" : jsonString));
                handleAction(activity, push);
            }
        } catch (Exception e) {
            if (AppTypeHelper.isNotAppType77()) {
                MallcommApplication.reportError(e);
            }
        }
    }

    /**
     * A portfolio push skips all background work and is only logged. Other pushes resolve their
     * category first, from the cache or by waiting on a load with await(). They then update the
     * badge, refresh the stream, reset the app alerts task, and start order or award lookups as
     * their fields call for.
     */
    public void handleReceived(Context context, PushNotification push) {
        Category category = null;
        if (push.getActionType() == NotificationAction.PortfolioNotification) {
            Logger.log("MyNotificationManager", "Portfolio Notification received");
        } else {
            if (push.categoryId > 0) {
                category = CategoryManager.getInstance().findById(push.categoryId);
                if (category == null) {
                    category = CategoryManager.getInstance().loadById(push.categoryId).await().getValue();
                }
                // Badge counts change only for a push with a category, that is categoryId > 0; a
                // live MainActivity then gets dispatchBackPress.
                if (push.badgeIncrement != 0) {
                    BadgeManager.getInstance().increment(push.categoryId, push.badgeIncrement);
                    final MainActivity mainActivity = MainActivity.getInstance();
                    if (mainActivity != null) {
                        mainActivity.dispatchBackPress();
                    }
                }
            }
            if (push.streamId != 0) {
                ItemSummary summary = ProfileHelper.getInstance().buildSummary();
                StreamRepository.getDefault().loadStreamAsync(summary, category, push.streamId, SyncMode.REMOTE_OFFLINE).run();
            }
            if (push.isAppAlert()) {
                ScheduledTasks.resetTask(ScheduledTasks.TaskType.AppAlertsTask);
            }
            if (push.hasKnownAction()) {
                switch (push.getActionType()) {
                    case FoodOrderDetails:
                        OrderingApi.OrderRequests.getOrderStatus(push.pushData.getString("order_ref")).send().onResult(e -> handleOrderDetails(e));
                        break;
                    case AwardDetails:
                        // An award lookup needs the resolved category, so a push with no category
                        // or a failed category load gets none.
                        if (category != null) {
                            String awardId = push.pushData.getString("id");
                            AwardsContextRegistry.getInstance().getContext(category.id, ctx -> handleAwardDetailsById(awardId, ctx));
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // Every received push ends here, including a portfolio push; sendNotification still drops
        // it when the title is empty.
        sendNotification(context, push);

    }

    /**
     * The user kept the current account instead of switching for this push; only noted.
     */
    public void trackDismiss(Context context, PushNotification push) {
        Logger.log("Notification", "portfolio switch dismissed " + push.pushNotificationId);
    }

    /**
     * Stops when the title is empty or the user has turned notifications off. The channel is
     * ensured first, so on Android O and later it exists before posting. An id is used up only
     * after both checks pass.
     */
    public void sendNotification(Context context, PushNotification push) {
        if (TextUtils.isEmpty(push.title)) {
            return;
        }
        NotificationChannelHelper.ensureChannel(context);
        Logger.log("Notification", "sendNotification");
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        if (!notificationManager.areNotificationsEnabled()) {
            return;
        }
        PendingNotification pendingNotification = new PendingNotification(nextNotificationId(), push);
        PendingIntent contentIntent = buildContentIntent(context, pendingNotification);
        showNotification(context, notificationManager, contentIntent, pendingNotification);
    }
}
