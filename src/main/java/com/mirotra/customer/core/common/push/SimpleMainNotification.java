/*
 * Builds a plain notification whose title and text are taken from the push payload as given, with
 * a tap that opens MainActivity on the messages section. It shares the simple type string and
 * request code AppConstants.ID_6 with SimpleMessageNotification.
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
import com.mirotra.customer.core.common.models.AppSection;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.order.push.payloads.SimpleNotificationPayload;
import com.yumasoft.ypos.sushiwhite.customer.R;
import com.google.gson.JsonParseException;

import java.util.Map;

public class SimpleMainNotification extends PushNotificationHandler {
    private static final String TYPE = "simple";

    public SimpleMainNotification(Map<String, String> dataMap, Context context) {
        super(dataMap, context);
    }

    @Override
    public NotificationCompat.Builder buildNotification() {
        String json = data.get("payload");
        Logger.debug(json);
        // Invalid or missing JSON leaves the title and text empty.
        SimpleNotificationPayload payload = null;
        try {
            payload = JsonUtils.getGson().fromJson(json, SimpleNotificationPayload.class);
        } catch (JsonParseException e) {
            // JsonParseException is the parent of the JsonSyntaxException caught by the other
            // handlers, so it covers any Gson parse error, not only malformed syntax; only the
            // message is logged.
            Logger.debug(e.getMessage());
        }
        // A null title or text passes through to the builder as is, with no fallback string
        // substituted.
        CharSequence title = payload != null ? payload.title : null;
        CharSequence text = payload != null ? payload.text : null;

        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("extra_show_profile", AppSection.MESSAGES.navDrawerId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Uses FLAG_IMMUTABLE without FLAG_UPDATE_CURRENT, so an existing matching PendingIntent
        // is reused with its original extras. One example is a PendingIntent from
        // SimpleMessageNotification's MainActivity branch with the same request code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, AppConstants.ID_6, intent,
                PendingIntent.FLAG_IMMUTABLE);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat
                .Builder(context, "chid")
                .setStyle(new NotificationCompat.BigTextStyle().h(text))
                .w(Application.getComponent().getNotificationIcon())
                .h(context.getResources().getColor(R.color.push))
                .k(title)
                .j(text)
                .z(title)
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
