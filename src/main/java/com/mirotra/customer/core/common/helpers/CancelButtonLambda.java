/*
 * Provides the cancel label for a button row: the cancel_button_text string in the text_on_primary
 * color, passed to TextKt.b inside a RowScope. The three-argument invoke casts its arguments and
 * delegates to renderButton, which either skips the group or emits the text.
 */
package com.mirotra.customer.core.common.helpers;

import com.yumasoft.ypos.sushiwhite.customer.R;

import androidx.compose.foundation.layout.RowScope;

import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import material.TextKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class CancelButtonLambda extends Lambda implements Function3 {
    public static final CancelButtonLambda instance;

    public final void renderButton(RowScope buttonScope, Composer $composer, int $changed) {
        // A null receiver throws a NullPointerException naming "$this$Button" before any
        // composition work starts.
        Intrinsics.checkNotNullParameter(buttonScope, "$this$Button");
        // With the mask 81, the body is skipped only when the masked bits equal 16 and the
        // composer is skipping. For example, $changed 16 gives 16 & 81 = 16 and may skip, while
        // $changed 17 gives 17 and always renders.
        if ((($changed & 81) != 16 || !$composer.getSkipping())) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1487175737, $changed, -1, "com.mirotra.customer.core.common.helpers.ComposableSingletons$AlertDialogHelperKtKt.lambda-3.<anonymous> (AlertDialogHelperKt.kt:141)");
            }
            // Only the string and color are resource reads; the other arguments are passed as zero
            // or null.
            TextKt.b(StringResources_androidKt.stringResource(R.string.cancel_button_text, $composer, 6), null, ColorResources_androidKt.colorResource(R.color.text_on_primary, $composer, 6), 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131066);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
    }

    static {
        instance = new CancelButtonLambda();
    }

    CancelButtonLambda() {
        super(3);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // The casts expect a RowScope, a Composer and a Number in that order, so arguments in any
        // other order fail here.
        renderButton((RowScope) p1, (Composer) p2, ((Number) p3).intValue());
        return Unit.INSTANCE;
    }
}
