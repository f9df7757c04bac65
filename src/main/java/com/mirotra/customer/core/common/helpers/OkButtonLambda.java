/*
 * Provides the plain OK label for a button row, inside a RowScope. Unlike the other button
 * lambdas, it fetches ok_button_text through ResourceUtils.getString and passes no color. The
 * three-argument invoke casts its arguments and calls renderButton, which skips or passes the text
 * to TextKt.b.
 */
package com.mirotra.customer.core.common.helpers;

import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.yumasoft.ypos.sushiwhite.customer.R;

import androidx.compose.foundation.layout.RowScope;

import material.TextKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class OkButtonLambda extends Lambda implements Function3 {
    public static final OkButtonLambda instance;

    public final void renderButton(RowScope buttonScope, Composer $composer, int $changed) {
        // A null receiver throws a NullPointerException before the skip check runs.
        Intrinsics.checkNotNullParameter(buttonScope, "$this$Button");
        // The same 81 mask applies here: for example, $changed 16 with a skipping composer jumps
        // to the group end, and $changed 0 gives 0 and renders.
        if ((($changed & 81) != 16 || !$composer.getSkipping())) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(792625581, $changed, -1, "com.mirotra.customer.core.common.helpers.ComposableSingletons$AlertDialogHelperKtKt.lambda-1.<anonymous> (AlertDialogHelperKt.kt:46)");
            }
            // The label is read through ResourceUtils.getString instead of stringResource, so this
            // read does not go through $composer.
            String text = ResourceUtils.getString(R.string.ok_button_text);
            // The color argument is 0L here, unlike the cancel and inverse OK buttons, which pass
            // a colorResource value.
            TextKt.b(text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 131070);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
    }

    static {
        instance = new OkButtonLambda();
    }

    OkButtonLambda() {
        super(3);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        renderButton((RowScope) p1, (Composer) p2, ((Number) p3).intValue());
        return Unit.INSTANCE;
    }
}
