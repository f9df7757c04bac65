/*
 * Fills the error dialog's confirm slot with the OK button from showOkButton for the captured
 * activity. It skips when the masked bits equal 2 and the composer allows skipping. showError
 * creates it with the same activity that it gives to ErrorBackAction, so both the button and
 * dismissal leave through that activity.
 */
package com.mirotra.customer.core.common.helpers;

import android.app.Activity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ErrorContent extends Lambda implements Function2 {
    final Activity $activity;

    ErrorContent(Activity activity) {
        super(2);
        this.$activity = activity;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        if (((i & 11) ^ 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1741663290, i, -1, "com.mirotra.customer.core.common.helpers.AlertDialogHelperKt.Error.<anonymous> (AlertDialogHelperKt.kt:66)");
        }
        // Goes through INSTANCE because this class holds no helper reference; the button then
        // calls onBackPressed on $activity.
        AlertDialogHelper.INSTANCE.showOkButton(this.$activity, composer, 56);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
