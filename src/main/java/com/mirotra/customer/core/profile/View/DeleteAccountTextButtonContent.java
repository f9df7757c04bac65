/*
 * Row content for a TextButton: the title_delete_account string, styled from the MaterialTheme
 * typography and given a PaddingKt.m modifier whose first value is 8, passed to TextKt.a. Its only
 * instance is lambda2 of SettingsButtonSingletons, registered under the key it also uses for
 * tracing.
 */
package com.mirotra.customer.core.profile.View;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.ui.Modifier;

import b0.RowScope;

import com.yumasoft.ypos.sushiwhite.customer.R;

import g2.TextStyle;

import ik.Unit;

import q0.MaterialTheme;
import q0.TextKt;

import s0.Composer;
import s0.ComposerKt;

import t2.Dp;

import uk.Function3;

import vk.Intrinsics;
import vk.Lambda;

/* compiled from: SettingsButtonView.kt */
final class DeleteAccountTextButtonContent extends Lambda implements Function3 {
    public static final DeleteAccountTextButtonContent INSTANCE = new DeleteAccountTextButtonContent();

    DeleteAccountTextButtonContent() {
        super(3);
    }

    @Override
    public Object invoke(Object rowScope, Object composer, Object num) {
        invoke((RowScope) rowScope, (Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(RowScope textButton, Composer composer, int i) {
        // The receiver is named for a TextButton scope; a null scope throws here before any
        // output.
        Intrinsics.checkNotNullParameter(textButton, "$this$TextButton");
        // Renders unless the flags say nothing changed and the composer may skip, in which case
        // the group is skipped.
        if ((i & 81) != 16 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-918057614, i, -1, "com.mirotra.customer.core.profile.View.ComposableSingletons$SettingsButtonViewKt.lambda-2.<anonymous> (SettingsButtonView.kt:151)");
            }
            TextStyle textStyle = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).n();
            // No colour is passed here (0L), unlike LogoutButtonContent, which passes the white
            // resource.
            TextKt.a(d2.StringResources_androidKt.stringResource(R.string.title_delete_account, composer, 6), PaddingKt.m(Modifier.Companion, Dp.l(8), 0.0f, 0.0f, 0.0f, 14, null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 48, 0, 65532);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
