/*
 * Builds a notification from a simple payload whose tap target depends on eventId. With an event
 * id it opens MessageActivity in a fresh task; otherwise it opens MainActivity on the messages
 * section. The event id and title travel through SessionStore rather than intent extras, and the
 * title and text come from the payload as given.
 */
package com.mirotra.customer.core.common.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.misc.SessionStore;
import com.mirotra.customer.core.common.models.AppSection;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.messages.activities.MessageActivity;
import com.mirotra.customer.core.order.push.payloads.SimpleNotificationPayload;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.Map;

public class SimpleMessageNotification extends PushNotificationHandler {
    private static final String TYPE = "simple";

    public SimpleMessageNotification(Map<String, String> dataMap, Context context) {
        super(dataMap, context);
    }

    @Override
    public NotificationCompat.Builder buildNotification() {
        String json = data.get("payload");
        Logger.debug(json);
        // Parsing is not wrapped in a try, so a Gson parse error propagates out of
        // buildNotification.
        SimpleNotificationPayload payload = JsonUtils.getGson().fromJson(json, SimpleNotificationPayload.class);

        Intent intent;
        if (payload.eventId != null) {
            // Event data goes into the SessionStore singleton, so this intent carries no extras.
            // NEW_TASK with CLEAR_TASK clears any existing task before MessageActivity starts.
            intent = new Intent(context, MessageActivity.class);
            SessionStore sessionStore = SessionStore.Companion.getInstance();
            sessionStore.put("extra_event_id", payload.eventId);
            sessionStore.put("extra_event_title", payload.title);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            // Same target, extra and flags as SimpleMainNotification's intent.
            intent = new Intent(context, MainActivity.class);
            intent.putExtra("extra_show_profile", AppSection.MESSAGES.navDrawerId);

            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        // Shares request code AppConstants.ID_6 with SimpleMainNotification, and without
        // FLAG_UPDATE_CURRENT an existing matching PendingIntent is returned unchanged. The
        // MessageActivity and MainActivity intents never match each other because their components
        // differ.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, AppConstants.ID_6, intent,
                PendingIntent.FLAG_IMMUTABLE);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat
                .Builder(context, "chid")
                .setStyle(new NotificationCompat.BigTextStyle().h(payload.text))
                .w(Application.getComponent().getNotificationIcon())
                .h(context.getResources().getColor(R.color.push))
                .k(payload.title)
                .j(payload.text)
                .z(payload.title)
                .e(true)
                .u(NotificationCompat.PRIORITY_MAX)
                .setSound(defaultSoundUri)
                .B(NotificationCompat.VISIBILITY_PUBLIC)
                .i(pendingIntent);

        return notificationBuilder;
    }

    @Override
    public int getNotificationId() {
        return 0;
    }

    @Override
    public String getType() {
        return TYPE;
    }
}
