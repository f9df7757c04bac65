/*
 * Button-row content for the email editor: the all_button_save string in the white colour
 * resource, passed to TextKt.a with every other argument left empty. Its single instance is
 * lambda1 of EditEmailViewSingletons under the key -1597393016, which it also uses for its trace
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

/* compiled from: EditEmailView.kt */
final class EditEmailSaveButtonContent extends Lambda implements Function3 {
    public static final EditEmailSaveButtonContent INSTANCE = new EditEmailSaveButtonContent();

    EditEmailSaveButtonContent() {
        super(3);
    }

    @Override
    public Object invoke(Object rowScope, Object composer, Object num) {
        invoke((RowScope) rowScope, (Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(RowScope button, Composer composer, int i) {
        Intrinsics.checkNotNullParameter(button, "$this$Button");
        // Composes the label unless the flags show no change and the composer allows skipping;
        // otherwise the group is skipped.
        if ((i & 81) != 16 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1597393016, i, -1, "com.mirotra.customer.core.profile.View.ComposableSingletons$EditEmailViewKt.lambda-1.<anonymous> (EditEmailView.kt:235)");
            }
            // Output is identical to EditNameSaveButtonContent, so change both together if the two
            // save buttons must keep matching.
            TextKt.a(d2.StringResources_androidKt.stringResource(R.string.all_button_save, composer, 6), null, d2.ColorResources_androidKt.colorResource(R.color.white, composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
