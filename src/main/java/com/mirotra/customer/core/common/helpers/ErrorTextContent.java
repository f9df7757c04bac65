/*
 * Fills the error dialog's text slot with errorText drawn by showErrorText, skipping when the
 * masked bits equal 2 and the composer allows skipping.
 */
package com.mirotra.customer.core.common.helpers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.style.TextAlign;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ErrorTextContent extends Lambda implements Function2 {
    final String $errorText;

    ErrorTextContent(String str) {
        super(2);
        this.$errorText = str;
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
            ComposerKt.traceEventStart(1212368310, i, -1, "com.mirotra.customer.core.common.helpers.AlertDialogHelperKt.Error.<anonymous> (AlertDialogHelperKt.kt:65)");
        }
        // Size 16, padding 12 and center alignment are fixed here, so every error dialog lays out
        // its text the same way and only the string varies.
        AlertDialogHelper.INSTANCE.showErrorText(this.$errorText, 16, 12, TextAlign.Companion.getCenter(), composer, 25008);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
