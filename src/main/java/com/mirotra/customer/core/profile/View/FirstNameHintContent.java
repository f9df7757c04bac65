/*
 * Composable lambda with no receiver that passes the first_name_hint string, coloured with the
 * text_on_primary resource, to TextKt.a with every other argument empty. Its single instance is
 * lambda1 of EditNameViewSingletons, keyed -29473381 to match its trace event.
 */
package com.mirotra.customer.core.profile.View;

import com.yumasoft.ypos.sushiwhite.customer.R;

import ik.Unit;

import q0.TextKt;

import s0.Composer;
import s0.ComposerKt;

import uk.Function2;

import vk.Lambda;

/* compiled from: EditNameView.kt */
final class FirstNameHintContent extends Lambda implements Function2 {
    public static final FirstNameHintContent INSTANCE = new FirstNameHintContent();

    FirstNameHintContent() {
        super(2);
    }

    @Override
    public Object invoke(Object composer, Object num) {
        // Casts the two untyped arguments to composer and flag int, delegates, and returns Unit.
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // Having no receiver, it checks a different mask and value than the three-argument lambdas
        // before skipping the group.
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-29473381, i, -1, "com.mirotra.customer.core.profile.View.ComposableSingletons$EditNameViewKt.lambda-1.<anonymous> (EditNameView.kt:195)");
            }
            TextKt.a(d2.StringResources_androidKt.stringResource(R.string.first_name_hint, composer, 6), null, d2.ColorResources_androidKt.colorResource(R.color.text_on_primary, composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
