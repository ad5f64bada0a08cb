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

import push.PushMessage;

import java.util.Map;

import s3.g_2;

/**
 * Holds the most recently active service in a static field; getInstance() returns null until a
 * message or a token has arrived in this process.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static MyFirebaseMessagingService instance;

    /**
     * Only saves the token when n() is true and j() is non-null; in every other case nothing is
     * stored and no error is raised.
     */
    private static void handleTokenTask(g_2 task) {
        if (task.n() && (task.j() != null)) {
            // Get new FCM registration token
            String token = (String) task.j();
            CentreHelper.saveToken(token);
        }
    }

    public static void fetchToken() {
        FirebaseMessaging.l().o().c((task) -> handleTokenTask(task));
    }

    @Override
    public void q(RemoteMessage remoteMessage) {

        super.q(remoteMessage);

        instance = this;

        Logger.log("MyFirebaseMessagingService", "onMessageReceived");
        DeveloperMode.getInstance().logPushMessage(remoteMessage);
        handleDataMessage(remoteMessage);
    }

    @Override
    public void s(String token) {
        super.s(token);
        instance = this;
        CentreHelper.saveToken(token);
    }

    public void handleDataMessage(RemoteMessage remoteMessage) {
        try {
            Logger.log("MyFirebaseMessagingService", "From: " + remoteMessage.V0());

            // Check if message contains a notification payload.
            if (null != remoteMessage.Z0()) {
                Logger.log("MyFirebaseMessagingService", "Message notification body: " + remoteMessage.Z0().a());
            }

            // Check if message contains a data payload.
            Map<String, String> data = remoteMessage.O0();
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
                        FirebaseCrashlytics.a().c("appid: " + data.get("appid") + ", " + e.getMessage());
                    }
                    int definedAppId = getResources().getInteger(R.integer.appid);
                    // Only messages whose appid equals this build's R.integer.appid reach
                    // analytics; all others are dropped without notice.
                    if (definedAppId == appid) {
                        PushMessage message = new PushMessage(data);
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

    public static MyFirebaseMessagingService getInstance() {
        return instance;
    }

}
