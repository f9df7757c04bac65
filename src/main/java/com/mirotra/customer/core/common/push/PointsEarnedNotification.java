/*
 * Builds the notification for a points-earned push. buildNotification parses the payload entry,
 * formats the earned points into the message, and makes a tap open MainActivity on the history
 * section. A payload that fails to parse or is absent leaves the message empty, while the title
 * still comes from resources.
 */
package com.mirotra.customer.core.common.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.models.AppSection;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.promo.network.dto.PointsEarnedNotificationPayload;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.Map;

public class PointsEarnedNotification extends PushNotificationHandler {
    private static final String TYPE = "points_earned";

    public PointsEarnedNotification(Map<String, String> dataMap, Context context) {
        super(dataMap, context);
    }

    @Override
    public NotificationCompat.Builder buildNotification() {
        String json = data.get("payload");
        Logger.debug(json);
        // Null when the JSON is invalid or the payload entry is missing; only JsonSyntaxException
        // is caught here.
        PointsEarnedNotificationPayload payload = null;
        try {
            payload = JsonUtils.getGson().fromJson(json, PointsEarnedNotificationPayload.class);
        } catch (JsonSyntaxException ex) {
            // catch exception if json invalid
            Logger.debug(json);
            Logger.logException(ex);
        }

        // Starts empty so a null payload still gives the builder a valid string.
        String text = "";
        if (payload != null) {
            // pointsEarned is the sole format argument; for example, 150 is inserted at the
            // string's placeholder.
            text = String.format(ResourceUtils.getString(R.string.msg_points_earned_text), payload.pointsEarned);
        }

        Intent mainIntent = new Intent(context, MainActivity.class);
        // The extra tells MainActivity which section to show, and CLEAR_TOP closes activities
        // above an existing MainActivity in the task.
        mainIntent.putExtra("extra_show_profile", AppSection.HISTORY.navDrawerId);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int flag;
        // Android 12 requires an explicit mutability flag for apps targeting it, and older
        // versions fall back to a one-shot PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_MUTABLE;
        } else {
            flag = PendingIntent.FLAG_ONE_SHOT;
        }
        // Request code 3 is also used by the promo-code handler; the update flag puts this intent's
        // extras in the PendingIntent the two share.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 3, mainIntent, flag | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat
                .Builder(context, "chid")
                .w(Application.getComponent().getNotificationIcon())
                .h(context.getResources().getColor(R.color.push))
                .k(ResourceUtils.getString(R.string.msg_points_earned_title))
                .j(text)
                .z(text)
                .e(true)
                .u(NotificationCompat.PRIORITY_MAX)
                .setSound(defaultSoundUri)
                .B(NotificationCompat.VISIBILITY_PUBLIC)
                .i(pendingIntent);

        return notificationBuilder;
    }

    /**
     * Returns 0, as the other five handlers here do.
     */
    @Override
    public int getNotificationId() {
        return 0;
    }

    @Override
    public String getType() {
        return TYPE;
    }
}
