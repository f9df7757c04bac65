/*
 * Builds the notification for an order status or payment status change and passes the change on to
 * in-app listeners. The constructor parses the payload entry once into a field. buildNotification
 * reads that field to pick the text by notification type, build a tap target from the main
 * screen's history section plus the order screen, and call
 * PushNotificationRegistry.notifyOrderStatusChanged. getType appends the order id, so each order
 * gets its own type string.
 */
package com.mirotra.customer.core.common.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.models.AppSection;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.push.payloads.OrderStatusChangedPayload;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.Map;

public class OrderStatusNotification extends PushNotificationHandler {

    private static final String TYPE = "order_status_changed";

    /**
     * Parsed eagerly in the constructor, so Gson errors propagate out of construction;
     * buildNotification and getType both read this field.
     */
    private final OrderStatusChangedPayload payload;
    /**
     * Chooses the message set in buildNotification: only ORDER_STATUS_CHANGED and ORDER_REFUND
     * fill the strings, and any other type leaves title, short text and text null.
     */
    private final PushNotificationType notificationType;

    public OrderStatusNotification(Map<String, String> dataMap, Context context, PushNotificationType notificationType) {
        super(dataMap, context);
        String json = dataMap.get("payload");
        Logger.debug(json);
        payload = JsonUtils.getGson().fromJson(json, OrderStatusChangedPayload.class);
        this.notificationType = notificationType;
    }

    @Override
    public NotificationCompat.Builder buildNotification() {

        Intent orderIntent = NavigationHelper.buildOrderIntent(context, payload.orderId, null, payload.orderNumber,
                true, false, null, false);

        // Opens MainActivity on the history section, and CLEAR_TOP closes activities above an
        // existing MainActivity in the task; this intent is added to the task stack builder before
        // orderIntent.
        Intent homeIntent = new Intent(context, MainActivity.class);
        homeIntent.putExtra("extra_show_profile", AppSection.HISTORY.navDrawerId);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int flag;
        // Same API-level split as the other handlers, but FLAG_UPDATE_CURRENT is added once after
        // the branch rather than in each arm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_MUTABLE;
        } else {
            flag = PendingIntent.FLAG_ONE_SHOT;
        }
        flag |= PendingIntent.FLAG_UPDATE_CURRENT;
        // Request code 0 is shared by every order-status notification, so a later one can match
        // the earlier PendingIntent; its extras are replaced with the latest order's.
        PendingIntent resultPendingIntent = TaskStackBuilder.k(context)
                .d(homeIntent)
                .d(orderIntent)
                .getPendingIntent(0, flag);

        String title = null;
        String shortText = null;
        String text = null;

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if (notificationType == PushNotificationType.ORDER_STATUS_CHANGED) {
            // The status name comes from the enum's string resource and the reason from the
            // payload, and each is replaced by an empty string when absent. The order number fills
            // the title and the short text.
            OrderDto.OrderStatuses status = payload.status;
            text = String.format(context.getString(R.string.n_order_status_changed_message),
                    status != null ? context.getString(status.getNameRes()) : "",
                    !TextUtils.isEmpty(payload.reason) ? payload.reason : "");
            title = String.format(context.getString(R.string.n_order_status_changed_title), payload.orderNumber);
            shortText = String.format(context.getString(R.string.n_order_status_changed_ticker), payload.orderNumber);
        } else if (notificationType == PushNotificationType.ORDER_REFUND) {
            // Refund notices read payStatus instead of status but pass the same arguments in the
            // same order.
            OrderDto.PaymentStatus status = payload.payStatus;
            text = String.format(context.getString(R.string.n_order_payment_status_changed_message),
                    status != null ? context.getString(status.nameRes) : "",
                    !TextUtils.isEmpty(payload.reason) ? payload.reason : "");
            title = String.format(context.getString(R.string.n_order_payment_status_changed_title), payload.orderNumber);
            shortText = String.format(context.getString(R.string.n_order_payment_status_changed_ticker), payload.orderNumber);
        }

        // Runs each time a notification is built, whatever the type, so the listener registered
        // for this order id and then each global listener receive the payload.
        PushNotificationRegistry.getInstance().notifyOrderStatusChanged(payload);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat
                .Builder(context, "chid")
                .setStyle(new NotificationCompat.BigTextStyle().h(text))
                .w(Application.getComponent().getNotificationIcon())
                .h(context.getResources().getColor(R.color.push))
                .k(title)
                .j(text)
                .z(shortText)
                .e(true)
                .u(NotificationCompat.PRIORITY_MAX)
                .setSound(defaultSoundUri)
                .v(true)
                .B(NotificationCompat.VISIBILITY_PUBLIC)
                .i(resultPendingIntent);

        return notificationBuilder;
    }

    @Override
    public int getNotificationId() {
        return 0;
    }

    @Override
    public String getType() {
        // For example, orderId 42 gives order_status_changed42, whereas every other handler here
        // returns a fixed type.
        return TYPE + payload.orderId;
    }

}
