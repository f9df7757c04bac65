// Stand-in for the Carrot quest SDK (not served): shows a new chat message as a notification that
// opens the chat on its conversation.
package io.carrotquest_sdk.android.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import io.carrotquest_sdk.android.Carrot;

public class PushNotifier {
    private static final PushNotifier INSTANCE = new PushNotifier();

    public static PushNotifier getInstance() { return INSTANCE; }

    public void showMessageNotification(String messageId, String sender, String text, String conversationId,
            String sentVia, String conversationType, String icon, String url) {
        Context c = ApiClient.getInstance().getContext();
        NotificationManager nm = c.getSystemService(NotificationManager.class);
        nm.createNotificationChannel(new NotificationChannel("carrot_chat", "Chat", NotificationManager.IMPORTANCE_DEFAULT));
        Intent open = Carrot.chatIntent(c).putExtra("conversation", conversationId)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        nm.notify(messageId.hashCode(), new Notification.Builder(c, "carrot_chat")
                .setSmallIcon(android.R.drawable.sym_action_chat).setContentTitle(sender).setContentText(text)
                .setAutoCancel(true).setContentIntent(PendingIntent.getActivity(c, conversationId.hashCode(), open,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)).build());
    }
}
