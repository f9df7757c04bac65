/*
 * Composable lambda with no receiver, taking only the composer and change flags. It passes the
 * ic_delete_account drawable, a modifier built by SizeKt.n from the value 24, and the
 * text_on_primary colour to q0.IconKt.a. One stateless instance is shared as lambda1 of
 * CardsViewSingletons.
 */
package com.mirotra.customer.core.profile.View;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;

import com.yumasoft.ypos.sushiwhite.customer.R;

import ik.Unit;

import s0.Composer;
import s0.ComposerKt;

import t2.Dp;

import uk.Function2;

import vk.Lambda;

/* compiled from: CardsView.kt */
final class DeleteAccountIconContent extends Lambda implements Function2 {
    public static final DeleteAccountIconContent INSTANCE = new DeleteAccountIconContent();

    DeleteAccountIconContent() {
        super(2);
    }

    @Override
    public Object invoke(Object composer, Object num) {
        invoke((Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // With no receiver, this lambda tests a different mask and value than the three-argument
        // ones before skipping.
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1177137027, i, -1, "com.mirotra.customer.core.profile.View.ComposableSingletons$CardsViewKt.lambda-1.<anonymous> (CardsView.kt:199)");
            }
            // The drawable and colour are resolved from resources again on every pass that is not
            // skipped.
            q0.IconKt.a(d2.PainterResources_androidKt.painterResource(R.drawable.ic_delete_account, composer, 6), null, SizeKt.n(Modifier.Companion, Dp.l(24)), d2.ColorResources_androidKt.colorResource(R.color.text_on_primary, composer, 6), composer, 440, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
