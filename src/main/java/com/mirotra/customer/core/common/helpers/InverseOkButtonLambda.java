/*
 * Provides an OK label for a button row: the ok_button_text string in the text_primary_inverse
 * color, passed to TextKt.b inside a RowScope. This differs from the cancel label only in string
 * and color. The three-argument invoke casts its arguments and hands them to renderButton, which
 * skips or emits the text.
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

final class InverseOkButtonLambda extends Lambda implements Function3 {
    public static final InverseOkButtonLambda instance;

    public final void renderButton(RowScope buttonScope, Composer $composer, int $changed) {
        // A null receiver fails immediately with a NullPointerException naming "$this$Button".
        Intrinsics.checkNotNullParameter(buttonScope, "$this$Button");
        // The skip rule matches the cancel button. For example, $changed 16 gives 16 & 81 = 16 and
        // can skip, while $changed 20 gives 20 & 81 = 16 and can also skip, because bit 4 is
        // outside the mask.
        if ((($changed & 81) != 16 || !$composer.getSkipping())) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-257456286, $changed, -1, "com.mirotra.customer.core.common.helpers.ComposableSingletons$AlertDialogHelperKtKt.lambda-4.<anonymous> (AlertDialogHelperKt.kt:158)");
            }
            // text_primary_inverse is read through colorResource on the composer, so the color
            // follows the current resources during composition.
            TextKt.b(StringResources_androidKt.stringResource(R.string.ok_button_text, $composer, 6), null, ColorResources_androidKt.colorResource(R.color.text_primary_inverse, $composer, 6), 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131066);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
    }

    static {
        instance = new InverseOkButtonLambda();
    }

    InverseOkButtonLambda() {
        super(3);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        renderButton((RowScope) p1, (Composer) p2, ((Number) p3).intValue());
        return Unit.INSTANCE;
    }
}
