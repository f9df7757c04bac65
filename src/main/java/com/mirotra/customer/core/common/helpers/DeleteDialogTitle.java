/*
 * Draws the delete dialog's title: textTitle in bold 18sp, centered across the full width in the
 * text_on_primary color. showDeleteDialog wraps it with composableLambda and places it in the
 * AlertDialog title slot.
 */
package com.mirotra.customer.core.common.helpers;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.unit.TextUnitKt;

import com.yumasoft.ypos.sushiwhite.customer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class DeleteDialogTitle extends Lambda implements Function2 {
    final String $textTitle;

    DeleteDialogTitle(String str) {
        super(2);
        this.$textTitle = str;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // Skips only when the masked bits equal 2, the unchanged value, and the composer allows
        // skipping.
        if (((i & 11) ^ 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1464042315, i, -1, "com.mirotra.customer.core.common.helpers.AlertDialogHelperKt.ShowDeleteDialog.<anonymous> (AlertDialogHelperKt.kt:81)");
        }
        long colorResource = ColorResources_androidKt.colorResource(R.color.text_on_primary, composer, 6);
        int textAlign = TextAlign.Companion.getCenter();
        Modifier fillMaxWidth = SizeKt.fillMaxWidth$default(Modifier.Companion, 0.0F, 1, null);
        float paddingMedium = PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_medium, composer, 6);
        // padding_large at start and end and padding_medium on top; default mask 8 leaves the
        // bottom at zero.
        Modifier padding = PaddingKt.padding$default(fillMaxWidth, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_large, composer, 6), paddingMedium, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_large, composer, 6), 0.0F, 8, null);
        FontWeight bold = FontWeight.Companion.getBold();
        long fontSize = TextUnitKt.getSp(18);
        // The style carries only the 18sp size and bold weight; color and alignment go to Text
        // directly.
        TextStyle textStyle = new TextStyle(0L, fontSize, bold, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777209, null);
        TextKt.Text(this.$textTitle, padding, colorResource, 0L, null, null, null, 0L, null, TextAlign.boxImpl(textAlign), 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65016);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
