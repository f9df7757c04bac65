/*
 * Turns incoming push messages into system notifications and sends refreshed push tokens to the
 * backend. onMessageReceived first offers each message to g_2. Messages it does not take are
 * routed by their "type" data entry, which Gson parses into a PushNotificationType; that type
 * builds a PushNotificationHandler, which showNotification posts. onNewToken registers a non-empty
 * token through the notification service only while an account is logged in, and the two static
 * callbacks only log the outcome.
 */
package com.mirotra.customer.core.common.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.push.PushNotificationHandler;
import com.mirotra.customer.core.common.push.PushNotificationType;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.Map;

import si.g_2;

public class PosFcmListenerService extends FirebaseMessagingService {

    private static final String TAG = "PosFcmListenerService";

    public static final String CHANNEL_ID = "chid";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // When g_2.q returns true, the message goes to g_2.z with this service, and the type-based
        // path below is skipped entirely.
        if (g_2.q(remoteMessage)) {
            g_2.z(remoteMessage, this);
        } else {
            Map<String, String> data = remoteMessage.getData();
            // A push without a "type" entry yields null here; Gson then returns null, so the push
            // ends in the unsupported-type log.
            String notificationType = data.get("type");
            PushNotificationType notification = JsonUtils.getGson().fromJson(notificationType, PushNotificationType.class);
            if (notification != null) {
                // The whole data map, not just the type, is handed to the builder, together with
                // this service as context.
                PushNotificationHandler handler = notification.createNotificationBuilder(remoteMessage.getData(), this);
                showNotification(handler);
            } else {
                Logger.error("Received push with unsupported type " + notificationType);
            }
        }
    }

    @Override
    public void onNewToken(String refreshedToken) {
        // A token refreshed while logged out is only logged; nothing in this class registers it
        // later.
        if (PosAccount.isLoggedIn()) {
            if (!TextUtils.isEmpty(refreshedToken))
                Application.getComponent().getNotificationService().registerPushToken(refreshedToken).M(
                        response -> onPushTokenRegistered((PosBaseResponse) response),
                        e -> onPushTokenRegisterFailed((Throwable) e));
            else
                Logger.warn(TAG, "push token is empty on login");
        } else {
            Logger.warn(TAG, "user is logged out on push token refresh");
        }
    }

    private static void onPushTokenRegistered(PosBaseResponse response)
    {
        Logger.debug(TAG, "push token register success");
    }
    private static void onPushTokenRegisterFailed(Throwable e)
    {
        Logger.debug(TAG, "push token register failed");
        Logger.logException(e);
    }

    private void showNotification(PushNotificationHandler handler) {
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android 8.0 (API 26). Creating a channel with an existing id
        // does not add a duplicate, so doing it on every push is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannels.createChannels();
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, this.getString(R.string.channel_name), NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = handler.getNotificationBuilder();
        // A handler that yields no builder, or a builder that builds null, results in no
        // notification and no log entry.
        if (builder != null) {
            Notification notification = builder.build();
            if (notification != null) {
                // Tag and id together identify the notification, so a later push with the same
                // pair replaces the earlier one on screen.
                notificationManager.notify(handler.getNotificationTag(), handler.getNotificationId(), notification);
            }
        }
    }
}
