/*
 * Button-row content that passes the ok_button_text string, coloured with the text_on_primary
 * resource, to TextKt.a with the other arguments empty. Its only instance is lambda1 of
 * MonthDayPickerSingletons, keyed -1107242651 to match its trace event.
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

/* compiled from: MonthDayPickerView.kt */
final class OkButtonContent extends Lambda implements Function3 {
    public static final OkButtonContent INSTANCE = new OkButtonContent();

    OkButtonContent() {
        super(3);
    }

    @Override
    public Object invoke(Object rowScope, Object composer, Object num) {
        invoke((RowScope) rowScope, (Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(RowScope button, Composer composer, int i) {
        Intrinsics.checkNotNullParameter(button, "$this$Button");
        // A null button scope throws here; otherwise the label is composed unless the flags show
        // no change and skipping is allowed.
        if ((i & 81) != 16 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1107242651, i, -1, "com.mirotra.customer.core.profile.View.ComposableSingletons$MonthDayPickerViewKt.lambda-1.<anonymous> (MonthDayPickerView.kt:209)");
            }
            // Uses the same text colour resource as NewAddressButtonLabel; only the string
            // differs.
            TextKt.a(d2.StringResources_androidKt.stringResource(R.string.ok_button_text, composer, 6), null, d2.ColorResources_androidKt.colorResource(R.color.text_on_primary, composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
