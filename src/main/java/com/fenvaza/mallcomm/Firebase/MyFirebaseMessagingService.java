package com.fenvaza.mallcomm.Firebase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mallcommapp.petersoncos.R;
import com.fenvaza.mallcomm.Helpers.CentreHelper;
import com.fenvaza.mallcomm.Helpers.DeveloperMode;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MallcommApplication;

import app.notification.Analytics;

import notifications.PushNotification;

import java.util.Map;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

/**
 * Holds the most recently active service in a static field; getInstance() returns null until a
 * message or a token has arrived in this process.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static MyFirebaseMessagingService instance;

    /**
     * Only saves the token when the task is successful and its result is non-null; in every other case nothing is
     * stored and no error is raised.
     */
    private static void handleTokenTask(Task<String> task) {
        if (task.isSuccessful() && (task.getResult() != null)) {
            // Get new FCM registration token
            String token = task.getResult();
            CentreHelper.saveToken(token);
        }
    }

    public static void fetchToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener((task) -> handleTokenTask(task));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);

        instance = this;

        Logger.log("MyFirebaseMessagingService", "onMessageReceived");
        DeveloperMode.getInstance().logPushMessage(remoteMessage);
        handleDataMessage(remoteMessage);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        instance = this;
        CentreHelper.saveToken(token);
    }

    public void handleDataMessage(RemoteMessage remoteMessage) {
        try {
            Logger.log("MyFirebaseMessagingService", "From: " + remoteMessage.getFrom());

            // Check if message contains a notification payload.
            if (null != remoteMessage.getNotification()) {
                Logger.log("MyFirebaseMessagingService", "Message notification body: " + remoteMessage.getNotification().getBody());
            }

            // Check if message contains a data payload.
            Map<String, String> data = remoteMessage.getData();
            // Messages with only a notification payload and no data keys are logged and go no
            // further.
            if (data.size() > 0) {
                Logger.log("MyFirebaseMessagingService", "Message data payload: " + data);
                if (data.containsKey("appid")) {
                    // appid stays 0 when the value is null or not an integer; a parse failure is
                    // sent to Crashlytics instead of aborting the handling.
                    int appid = 0;
                    try {
                        String strAppId = data.get("appid");
                        if (strAppId != null) {
                            appid = Integer.parseInt(strAppId);
                        }
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().log("appid: " + data.get("appid") + ", " + e.getMessage());
                    }
                    int definedAppId = getResources().getInteger(R.integer.appid);
                    // Only messages whose appid equals this build's R.integer.appid reach
                    // analytics; all others are dropped without notice.
                    if (definedAppId == appid) {
                        PushNotification message = new PushNotification(data);
                        Analytics.getInstance().handleReceived(this, message);
                    }
                }
            }

        } catch (Exception e) {
            // Any failure while handling is reported and swallowed, so it never propagates out of
            // the service.
            MallcommApplication.reportError(e);
        }
    }

    /**
     * Sets up the default FirebaseApp (there is no google-services config in this build, so the
     * options are given here) and asks for the push token, which is saved when it arrives.
     */
    public static void initialize() {
        try {
            MallcommApplication app = MallcommApplication.getInstance();
            if (FirebaseApp.getApps(app).isEmpty()) {
                FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                        .setApplicationId("1:000000000000:android:0000000000000000")
                        .setApiKey("AIzaSy000000000000000000000000000000000")
                        .setProjectId("mallcomm-app")
                        .setGcmSenderId("000000000000")
                        .build());
            }
            fetchToken();
        } catch (Exception e) {
            Logger.logError("MyFirebaseMessagingService", "initialize: " + e);
        }
    }

    public static MyFirebaseMessagingService getInstance() {
        return instance;
    }

}
