/*
 * Builds the notification shown when a push asks the user to review an order. buildNotification
 * parses the JSON in the payload entry of the inherited data map and fills the title and text from
 * string resources using the order number. A tap goes to OrderReviewActivity with the order id and
 * an editable flag. A missing or malformed payload still yields a notification, with an empty
 * order number and order id.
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
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.order.activities.OrderReviewActivity;
import com.mirotra.customer.core.store.network.dtos.ReviewNotificationPayload;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.Map;

public class OrderReviewNotification extends PushNotificationHandler {
    private static final String TYPE = "order_review";

    public OrderReviewNotification(Map<String, String> dataMap, Context context) {
        super(dataMap, context);
    }

    @Override
    public NotificationCompat.Builder buildNotification() {
        String json = data.get("payload");
        Logger.debug(json);
        // Stays null when parsing throws, or when the payload entry is absent because Gson returns
        // null for null input; every later read checks it.
        ReviewNotificationPayload payload = null;
        try {
            payload = JsonUtils.getGson().fromJson(json, ReviewNotificationPayload.class);
        } catch (JsonSyntaxException ex) {
            // catch exception if json invalid
            Logger.debug(json);
            Logger.logException(ex);
        }
        String title = ResourceUtils.getString(R.string.msg_order_review_title);
        // The order number is the only format argument, and an empty string replaces it for a null
        // payload or number; for example, orderNumber 57 puts 57 into the message.
        String text = ResourceUtils.getString(R.string.msg_order_review_text,
                payload != null && payload.orderNumber != null ? payload.orderNumber : "");

        Intent orderIntent = new Intent(context, OrderReviewActivity.class);
        orderIntent.putExtra("order_id",
                payload != null && payload.orderId != null ? payload.orderId : "");
        orderIntent.putExtra("is_editable", true);

        int flag;
        // Android 12 and later require an explicit mutability flag when an app targeting them
        // creates a PendingIntent, while older versions get a one-shot intent. In both cases
        // FLAG_UPDATE_CURRENT puts the newest order id into an existing matching PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            flag = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, AppConstants.ID_1412,
                orderIntent, flag);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat
                .Builder(context, "chid")
                .w(Application.getComponent().getNotificationIcon())
                .h(context.getResources().getColor(R.color.push))
                .k(title)
                .j(text)
                .setStyle(new NotificationCompat.BigTextStyle().h(text))
                .z(text)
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
