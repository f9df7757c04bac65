/*
 * Draws the back-arrow icon inside the top bar's navigation button. It is a two-argument
 * composable lambda that keeps the painter and modifier it was built with. When Compose invokes
 * it, it renders an icon tinted with the text-on-primary color and labelled "back".
 */
package com.mirotra.customer.core.history.View;

import androidx.compose.ui.Modifier;

import com.yumasoft.ypos.sushiwhite.customer.R;

import ik.Unit;

import o1.Painter;

import d2.ColorResources_androidKt;

import q0.IconKt;

import s0.Composer;
import s0.ComposerKt;

import vk.Lambda;
import uk.Function2;

final class TopBarBackIconContent extends Lambda implements Function2 {
    final Painter painter;
    final Modifier modifier;

    TopBarBackIconContent(Painter painter, Modifier modifier) {
        super(2);
        this.painter = painter;
        this.modifier = modifier;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Compose calls this generic form; it unboxes the composer and change flags, delegates to
        // the typed overload and returns Unit.
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        // When the change flags show nothing to redraw and the composer allows skipping, the group
        // is skipped and the earlier output stays.
        if ((changed & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1278159345, changed, -1, "com.mirotra.customer.core.history.View.TopBar.<anonymous>.<anonymous> (TopBarView.kt:41)");
            }
            long tint = ColorResources_androidKt.colorResource(R.color.text_on_primary, composer, 6);
            IconKt.a(painter, "back", modifier, tint, composer, 56, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
