// Stand-in for the hCaptcha SDK (not served): answers verify through the registered listeners, with a token computed locally.
package com.hcaptcha.sdk;

import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import captcha.HCaptchaResponse;
import com.hcaptcha.sdk.tasks.OnFailureListener;
import com.hcaptcha.sdk.tasks.OnSuccessListener;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class HCaptcha {
    // The app names the token response captcha.HCaptchaResponse (mapped to HCaptchaTokenResponse).
    private final List<OnSuccessListener<HCaptchaResponse>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private HCaptchaConfig config;

    public static HCaptcha getClient(FragmentActivity activity) {
        return new HCaptcha();
    }

    public HCaptcha addOnSuccessListener(OnSuccessListener<HCaptchaResponse> listener) {
        successListeners.add(listener);
        return this;
    }

    public HCaptcha addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        return this;
    }

    public HCaptcha setup(HCaptchaConfig config) {
        this.config = config;
        return this;
    }

    /** Later on the main thread: a token from the site key and the time, or ERROR without a key. */
    public HCaptcha verifyWithHCaptcha() {
        String siteKey = config == null ? null : config.siteKey;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (siteKey == null || siteKey.isEmpty()) {
                for (OnFailureListener l : failureListeners) l.onFailure(new HCaptchaException(HCaptchaError.ERROR));
                return;
            }
            HCaptchaResponse response = new HCaptchaResponse(
                    UUID.nameUUIDFromBytes((siteKey + ":" + System.currentTimeMillis()).getBytes()).toString());
            for (OnSuccessListener<HCaptchaResponse> l : successListeners) l.onSuccess(response);
        });
        return this;
    }
}
