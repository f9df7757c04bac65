package sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS User Consent broadcast and shows the system prompt that asks to share the
 * message; the message comes back to the activity's onActivityResult under request code 4000,
 * which hands it to the code screen.
 */
public class SmsBroadcastReceiver extends BroadcastReceiver {
    public static final int SMS_CONSENT_REQUEST = 4000;

    private final Activity activity;

    public SmsBroadcastReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()) || extras == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        Intent consentIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
        if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS && consentIntent != null && !activity.isFinishing()) {
            activity.startActivityForResult(consentIntent, SMS_CONSENT_REQUEST);
        }
    }
}
