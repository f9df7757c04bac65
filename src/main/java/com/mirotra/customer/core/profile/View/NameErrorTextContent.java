/*
 * Lazy-list item content for the name editor. It passes the notification_input_name_error string
 * to TextKt.a, coloured from Color.Companion.e() rather than a colour resource, with a PaddingKt.m
 * modifier whose first value is the padding_base_side dimension resource. The single instance is
 * lambda2 of EditNameViewSingletons, keyed -950917092 to match its trace event.
 */
package com.mirotra.customer.core.profile.View;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.ui.Modifier;

import c0.LazyItemScope;

import com.yumasoft.ypos.sushiwhite.customer.R;

import ik.Unit;

import l1.Color;

import q0.TextKt;

import s0.Composer;
import s0.ComposerKt;

import uk.Function3;

import vk.Intrinsics;
import vk.Lambda;

/* compiled from: EditNameView.kt */
final class NameErrorTextContent extends Lambda implements Function3 {
    public static final NameErrorTextContent INSTANCE = new NameErrorTextContent();

    NameErrorTextContent() {
        super(3);
    }

    @Override
    public Object invoke(Object itemScope, Object composer, Object num) {
        invoke((LazyItemScope) itemScope, (Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope item, Composer composer, int i) {
        // A null item scope throws before anything is composed, although the body never reads it.
        Intrinsics.checkNotNullParameter(item, "$this$item");
        // Composes the text unless the flags show no change and the composer allows skipping.
        if ((i & 81) != 16 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-950917092, i, -1, "com.mirotra.customer.core.profile.View.ComposableSingletons$EditNameViewKt.lambda-2.<anonymous> (EditNameView.kt:208)");
            }
            String stringResource = d2.StringResources_androidKt.stringResource(R.string.notification_input_name_error, composer, 6);
            long textColor = Color.Companion.e();
            // The dimension resource is read on each pass that is not skipped, so the padding
            // follows the current resource values.
            TextKt.a(stringResource, PaddingKt.m(Modifier.Companion, d2.PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_base_side, composer, 6), 0.0f, 0.0f, 0.0f, 14, null), textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131064);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
