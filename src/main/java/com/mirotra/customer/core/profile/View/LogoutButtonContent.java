/*
 * Button-row content for the settings screen's logout button: the logout string coloured with the
 * white resource, handed to TextKt.a with every other argument left empty. Its only instance is
 * lambda1 of SettingsButtonSingletons, keyed 750610789 like its trace event.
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

/* compiled from: SettingsButtonView.kt */
final class LogoutButtonContent extends Lambda implements Function3 {
    public static final LogoutButtonContent INSTANCE = new LogoutButtonContent();

    LogoutButtonContent() {
        super(3);
    }

    @Override
    public Object invoke(Object rowScope, Object composer, Object num) {
        invoke((RowScope) rowScope, (Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(RowScope button, Composer composer, int i) {
        // A null button scope throws here, before any trace starts or any text is composed.
        Intrinsics.checkNotNullParameter(button, "$this$Button");
        // Either the label is composed or, when the flags show no change and skipping is allowed,
        // the whole group is skipped.
        if ((i & 81) != 16 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(750610789, i, -1, "com.mirotra.customer.core.profile.View.ComposableSingletons$SettingsButtonViewKt.lambda-1.<anonymous> (SettingsButtonView.kt:137)");
            }
            TextKt.a(d2.StringResources_androidKt.stringResource(R.string.logout, composer, 6), null, d2.ColorResources_androidKt.colorResource(R.color.white, composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
