/*
 * Composable content of the reset-option screen's left button. It picks the skip or back label
 * from canSkip and draws it as text_white text inside the button's row scope.
 */
package com.mirotra.customer.core.auth.view;

import b0.RowScope;

import com.yumasoft.ypos.sushiwhite.customer.R;

import d2.ColorResources_androidKt;
import d2.StringResources_androidKt;

import ik.Unit;

import l0.TextKt;

import s0.Composer;
import s0.ComposerKt;

import vk.Intrinsics;
import vk.Lambda;

final class ButtonLabel extends Lambda implements uk.Function3 {
    final boolean canSkip;

    ButtonLabel(boolean z) {
        super(3);
        this.canSkip = z;
    }

    public final void invoke(RowScope Button, Composer composer, int i) {
        String tendsMess;
        Intrinsics.checkNotNullParameter(Button, "$this$Button");
        // When the changed flags report nothing new for this lambda and the composer allows
        // skipping, the earlier output is kept and the body does not run.
        if ((i & 0x51) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1207071276, i, -1, "com.mirotra.customer.core.auth.view.OptionsResetPasswordView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OptionsResetPasswordView.kt:182)");
        }
        // Each branch opens its own replaceable group with a distinct key. Flipping canSkip
        // between compositions therefore replaces the label's slot contents instead of mixing
        // them.
        if (this.canSkip) {
            composer.startReplaceableGroup(-1985725136);
            tendsMess = StringResources_androidKt.stringResource(R.string.all_button_skip, composer, 6);
            composer.endReplaceableGroup();
        } else {
            composer.startReplaceableGroup(-1985835372);
            tendsMess = StringResources_androidKt.stringResource(R.string.back_button, composer, 6);
            composer.endReplaceableGroup();
        }
        TextKt.b(tendsMess, null, ColorResources_androidKt.colorResource(R.color.text_white, composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    /**
     * This generic entry is the one the composable lambda wrapper calls. It unboxes the changed
     * flags and delegates to the typed overload above.
     */
    @Override
    public Object invoke(Object rowScope, Object composer, Object changed) {
        invoke((RowScope) rowScope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }
}
