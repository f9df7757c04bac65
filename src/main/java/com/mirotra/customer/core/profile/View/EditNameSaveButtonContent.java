/*
 * Button-row content for the name editor's save action: the all_button_save string coloured with
 * the white resource, given to TextKt.a with the rest of its arguments empty. The one instance is
 * lambda3 of EditNameViewSingletons, keyed 1146165673 to match its trace event.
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

/* compiled from: EditNameView.kt */
final class EditNameSaveButtonContent extends Lambda implements Function3 {
    public static final EditNameSaveButtonContent INSTANCE = new EditNameSaveButtonContent();

    EditNameSaveButtonContent() {
        super(3);
    }

    @Override
    public Object invoke(Object rowScope, Object composer, Object num) {
        invoke((RowScope) rowScope, (Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(RowScope button, Composer composer, int i) {
        // A null button scope throws here before anything is composed.
        Intrinsics.checkNotNullParameter(button, "$this$Button");
        // Skips the whole group when the flags show no change and skipping is allowed.
        if ((i & 81) != 16 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1146165673, i, -1, "com.mirotra.customer.core.profile.View.ComposableSingletons$EditNameViewKt.lambda-3.<anonymous> (EditNameView.kt:255)");
            }
            // Same string and colour as EditEmailSaveButtonContent, so keep both in step when
            // either label changes.
            TextKt.a(d2.StringResources_androidKt.stringResource(R.string.all_button_save, composer, 6), null, d2.ColorResources_androidKt.colorResource(R.color.white, composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
