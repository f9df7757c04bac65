/*
 * Builds the notification for a push that delivers promo codes. buildNotification parses the
 * payload entry and describes only the first code in the list, adding its validity days when
 * present. A tap opens MainActivity on the messages section. An absent or invalid payload, an
 * empty list, or a first entry with a null code leaves the message empty.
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

import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.models.AppSection;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.promo.network.dto.PromoCodeDto;
import com.mirotra.customer.core.promo.network.dto.PromoCodeNotificationPayload;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PromoCodeNotification extends PushNotificationHandler {
    private static final String TYPE = "promocode";

    public PromoCodeNotification(Map<String, String> dataMap, Context context) {
        super(dataMap, context);
    }

    @Override
    public NotificationCompat.Builder buildNotification() {
        String json = data.get("payload");
        Logger.debug(json);
        PromoCodeNotificationPayload payload = null;
        try {
            payload = JsonUtils.getGson().fromJson(json, PromoCodeNotificationPayload.class);
        } catch (JsonSyntaxException ex) {
            // catch exception if json invalid
            Logger.debug(json);
            Logger.logException(ex);
        }
        // codeList is never null, because a null payload or null promoCodes becomes an empty list,
        // which keeps the checks below from dereferencing null.
        List<PromoCodeDto> codeList = payload != null && payload.promoCodes != null ? payload.promoCodes : new ArrayList<PromoCodeDto>();
        String text = "";
        // The days variant needs a non-empty code and non-null days. For example, first code X
        // with 7 days uses the with-days string and fills in X and 7. Code X with null days falls
        // to the second branch, and so does an empty code with 7 days, since that branch only
        // needs the code to be non-null.
        if (!StringUtils.isEmpty(codeList)
                && codeList.get(0).daysOfValidity != null
                && !TextUtils.isEmpty(codeList.get(0).promoCode)
                && codeList.get(0).daysOfValidity != null) {
            text = String.format(ResourceUtils.getString(R.string.msg_promo_code_text_with_days), codeList.get(0).promoCode,
                    codeList.get(0).daysOfValidity);
        } else if (!StringUtils.isEmpty(codeList)
                && codeList.get(0).promoCode != null) {
            text = String.format(ResourceUtils.getString(R.string.msg_promo_code_text_wo_days), codeList.get(0).promoCode);
        }

        Intent mainIntent = new Intent(context, MainActivity.class);
        // Unlike the points-earned handler, this one opens the messages section.
        mainIntent.putExtra("extra_show_profile", AppSection.MESSAGES.navDrawerId);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int flag;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flag = PendingIntent.FLAG_MUTABLE;
        } else {
            flag = PendingIntent.FLAG_ONE_SHOT;
        }
        // Request code 3 and the MainActivity target match the points-earned handler, so with
        // FLAG_UPDATE_CURRENT the section extra of whichever notification was built last is the
        // one the shared PendingIntent carries.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 3,
                mainIntent, flag | PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat
                .Builder(context, "chid")
                .w(Application.getComponent().getNotificationIcon())
                .h(context.getResources().getColor(R.color.push))
                .k(ResourceUtils.getString(R.string.msg_promo_code_title))
                .j(text)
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
