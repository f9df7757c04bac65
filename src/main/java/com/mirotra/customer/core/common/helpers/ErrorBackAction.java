/*
 * Dismiss handler for the dialog built by showError; it calls the activity's onBackPressed, the
 * same action as OkBackAction.
 */
package com.mirotra.customer.core.common.helpers;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ErrorBackAction extends Lambda implements Function0 {
    final Activity $activity;

    ErrorBackAction(Activity activity) {
        super(0);
        this.$activity = activity;
    }

    @Override
    public Object invoke() {
        goBack();
        return Unit.INSTANCE;
    }

    public final void goBack() {
        this.$activity.onBackPressed();
    }
}
