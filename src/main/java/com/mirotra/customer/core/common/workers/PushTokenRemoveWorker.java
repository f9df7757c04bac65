package com.mirotra.customer.core.common.workers;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * One-time worker that deletes the device's Firebase push token.
 * <p>
 * The work always ends with a 'success' result.
 */
public final class PushTokenRemoveWorker extends Worker {
    /**
     * Not read by this worker; doWork always returns success.
     */
    public static final int DEFAULT_RESULT = 0;

    public PushTokenRemoveWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        //fire-and-forget
        FirebaseMessaging.getInstance().deleteToken();

        return Result.success();
    }
}
