/*
 * A two-argument composable lambda whose body emits nothing. When it runs, it only opens and
 * closes a trace event, and when the composer can skip, it jumps to the group end, so calling it
 * adds no UI.
 */
package com.mirotra.customer.core.common.helpers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class ContentLambda extends Lambda implements Function2 {
    public static final ContentLambda instance;

    static {
        instance = new ContentLambda();
    }

    ContentLambda() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // The flags argument must be a Number; it is unboxed before the typed invoke runs.
        invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer $composer, int $changed) {
        // The skip test matches AreYouSureLambda: $changed 2 with a skipping composer skips, while
        // $changed 0 gives 0 & 11 = 0 and runs the empty body.
        if (!(($changed & 11) == 2 && $composer.getSkipping())) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1344692055, $changed, -1, "com.mirotra.customer.core.common.helpers.ComposableSingletons$AlertDialogHelperKtKt.lambda-2.<anonymous> (AlertDialogHelperKt.kt:64)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
    }
}
