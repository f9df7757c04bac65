/*
 * Button-row content for the addresses view: the new_address string coloured with the
 * text_on_primary resource, passed to TextKt.a with the rest of its arguments left empty. Its
 * single instance is lambda2 of AddressesButtonSingletons, keyed 1395645475 to match its trace
 * event.
 */
package com.mirotra.customer.core.profile.View;

import b0.RowScope;

import com.yumasoft.ypos.sushiwhite.customer.R;

import ik.Unit;

import q0.TextKt;

import s0.Composer;
import s0.ComposerKt;

import uk.Function3;

import vk.Intrinsics;
import vk.Lambda;

/* compiled from: AddressesButtonView.kt */
final class NewAddressButtonLabel extends Lambda implements Function3 {
    public static final NewAddressButtonLabel INSTANCE = new NewAddressButtonLabel();

    NewAddressButtonLabel() {
        super(3);
    }

    @Override
    public Object invoke(Object rowScope, Object composer, Object num) {
        // Casts the untyped arguments to row scope, composer and flag int, delegates, and returns
        // Unit.
        invoke((RowScope) rowScope, (Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(RowScope button, Composer composer, int i) {
        Intrinsics.checkNotNullParameter(button, "$this$Button");
        // Composes the label unless the flags show no change and the composer allows skipping;
        // otherwise the group is skipped.
        if ((i & 81) != 16 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1395645475, i, -1, "com.mirotra.customer.core.profile.View.ComposableSingletons$AddressesButtonViewKt.lambda-2.<anonymous> (AddressesButtonView.kt:216)");
            }
            TextKt.a(d2.StringResources_androidKt.stringResource(R.string.new_address, composer, 6), null, d2.ColorResources_androidKt.colorResource(R.color.text_on_primary, composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
