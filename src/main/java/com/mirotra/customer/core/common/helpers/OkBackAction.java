/*
 * Click handler for the OK button drawn by showOkButton; each click calls the activity's
 * onBackPressed.
 */
package com.mirotra.customer.core.common.helpers;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class OkBackAction extends Lambda implements Function0 {
    final Activity $activity;

    OkBackAction(Activity activity) {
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
