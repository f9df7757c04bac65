/*
 * Draws Compose Material dialogs and parts of them. The error dialog's OK button and its dismissal
 * both call the activity's onBackPressed. The delete dialog routes Cancel and dismissal to
 * onCancel and Confirm to onConfirm. showError puts ErrorContent and ErrorTextContent into an
 * AlertDialog, and those call back into showOkButton and showErrorText through INSTANCE;
 * showDeleteDialog fills its dialog with DeleteDialogButtons and DeleteDialogTitle. Each method
 * runs inside a composition on the composer it is given: it opens a restart group first, closes it
 * last, then registers a local lambda so the runtime can rerun it with the same arguments.
 */
package com.mirotra.customer.core.common.helpers;

import android.app.Activity;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material.AndroidAlertDialog_androidKt;
import androidx.compose.material.ButtonDefaults;
import androidx.compose.material.ButtonKt;
import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import com.yumasoft.ypos.sushiwhite.customer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Utils for working with AlertDialogs.
 */
public final class AlertDialogHelper {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Single shared instance; the content lambdas reach showOkButton and showErrorText through it.
     */
    public static final AlertDialogHelper INSTANCE = new AlertDialogHelper();

    /**
     * Private, so INSTANCE is the only instance.
     */
    private AlertDialogHelper() {
    }

    /**
     * Draws a full-width button 50dp high, padded 20dp at start and end, 8dp above and 12dp below,
     * and clipped to 20dp rounded corners, with an accent background and text_primary_inverse
     * content. A click runs OkBackAction, which calls activity.onBackPressed. The label comes from
     * AlertDialogComposables. Unlike the other methods it has no skip test, so its body runs each
     * time it is composed.
     */
    public final void showOkButton(Activity activity, Composer composer, int i) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // The restart group opened here is closed by endRestartGroup below on every path, and the
        // two calls must stay paired.
        Composer startRestartGroup = composer.startRestartGroup(-434949699);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-434949699, i, -1, "com.mirotra.customer.core.common.helpers.AlertDialogHelperKt.ButtonOk (AlertDialogHelperKt.kt:34)");
        }
        OkBackAction okBackAction = new OkBackAction(activity);
        Modifier.Companion companion = Modifier.Companion;
        Modifier fillMaxWidth = SizeKt.fillMaxWidth$default(companion, 0.0F, 1, null);
        // f10 holds 20, reused as the start and end padding and the corner radius in dp.
        float f10 = 20;
        ButtonKt.Button(okBackAction, SizeKt.height(ClipKt.clip(PaddingKt.padding(fillMaxWidth, Dp.constructorImpl(f10), Dp.constructorImpl(8), Dp.constructorImpl(f10), Dp.constructorImpl(12)), RoundedCornerShapeKt.RoundedCornerShape(Dp.constructorImpl(f10))), Dp.constructorImpl(50)), false, null, null, null, null, ButtonDefaults.INSTANCE.buttonColors(ColorResources_androidKt.colorResource(R.color.accent, startRestartGroup, 6), ColorResources_androidKt.colorResource(R.color.text_primary_inverse, startRestartGroup, 6), 0L, 0L, startRestartGroup, ButtonDefaults.$stable << 12, 12), null, AlertDialogComposables.Instance.getOkButtonLambda(), startRestartGroup, 805306368, 380);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        // endRestartGroup can return null, and then no restart lambda is registered.
        if (endRestartGroup != null) {
            // Lets the runtime run this function again when it recomposes.
            final class ShowOkButtonRestart extends Lambda implements Function2 {
                ShowOkButtonRestart() {
                    super(2);
                }

                @Override
                public Object invoke(Object obj, Object obj2) {
                    invoke((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer restartComposer, int changed) {
                    // Ignores the changed argument and reuses the original flags i with the low
                    // bit set, passed through updateChangedFlags.
                    AlertDialogHelper.this.showOkButton(activity, restartComposer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                }
            }
            endRestartGroup.updateScope(new ShowOkButtonRestart());
        }
    }

    /**
     * Shows an AlertDialog on window_background with 15dp rounded corners. ErrorContent (the OK
     * button) fills the confirm slot, AlertDialogComposables supplies the title, and
     * ErrorTextContent shows errorText. Dismissing the dialog runs ErrorBackAction, which calls
     * onBackPressed just as the OK button does.
     */
    public final void showError(Activity activity, String errorText, Composer composer, int i) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(errorText, "errorText");
        Composer startRestartGroup = composer.startRestartGroup(-2055811198);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2055811198, i, -1, "com.mirotra.customer.core.common.helpers.AlertDialogHelperKt.Error (AlertDialogHelperKt.kt:61)");
        }
        long colorResource = ColorResources_androidKt.colorResource(R.color.window_background, startRestartGroup, 6);
        RoundedCornerShape RoundedCornerShape = RoundedCornerShapeKt.RoundedCornerShape(Dp.constructorImpl(15));
        ErrorBackAction okBackAction = new ErrorBackAction(activity);
        // Argument order follows Material's AlertDialog: onDismissRequest, confirmButton,
        // modifier, dismissButton (null here), title, text, shape, background color.
        AndroidAlertDialog_androidKt.AlertDialog(okBackAction, ComposableLambdaKt.composableLambda(startRestartGroup, 1741663290, true, new ErrorContent(activity)), null, null, AlertDialogComposables.Instance.getContentLambda(), ComposableLambdaKt.composableLambda(startRestartGroup, 1212368310, true, new ErrorTextContent(errorText)), RoundedCornerShape, colorResource, 0L, null, startRestartGroup, 221232, 780);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // Lets the runtime run this function again when it recomposes.
            final class ShowErrorRestart extends Lambda implements Function2 {
                ShowErrorRestart() {
                    super(2);
                }

                @Override
                public Object invoke(Object obj, Object obj2) {
                    invoke((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer restartComposer, int changed) {
                    // Reruns with the activity and errorText captured when this call ran.
                    AlertDialogHelper.this.showError(activity, errorText, restartComposer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                }
            }
            endRestartGroup.updateScope(new ShowErrorRestart());
        }
    }

    /**
     * Draws text in the text_on_primary color at textSize sp, with padding dp on every side and
     * the given TextAlign value. For example, ErrorTextContent passes 16, 12 and center, which
     * gives 16sp text with 12dp padding.
     */
    public final void showErrorText(String text, int textSize, int padding, int textAlign, Composer composer, int i) {
        int i10;
        Intrinsics.checkNotNullParameter(text, "text");
        Composer startRestartGroup = composer.startRestartGroup(-1250201306);
        // Each parameter owns a three-bit slot in the flags. If the caller left text's slot (mask
        // 14) empty, it gets 4 when the composer sees a changed value and 2 when it does not. The
        // next three tests do the same for textSize, padding and textAlign in slots 112, 896 and
        // 7168.
        if ((i & 14) == 0) {
            i10 = (startRestartGroup.changed(text) ? 4 : 2) | i;
        } else {
            i10 = i;
        }
        if ((i & 112) == 0) {
            i10 |= startRestartGroup.changed(textSize) ? 32 : 16;
        }
        if ((i & 896) == 0) {
            i10 |= startRestartGroup.changed(padding) ? 256 : 128;
        }
        if ((i & 7168) == 0) {
            i10 |= startRestartGroup.changed(textAlign) ? 2048 : 1024;
        }
        // Skips only when the masked flags equal exactly 1170 (2 + 16 + 128 + 1024): all four
        // slots say unchanged and the lowest bit is clear. If text reports 4 instead of 2, the XOR
        // is nonzero and the Text is drawn again.
        if (((i10 & 5851) ^ 1170) == 0 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1250201306, i10, -1, "com.mirotra.customer.core.common.helpers.AlertDialogHelperKt.ErrorText (AlertDialogHelperKt.kt:50)");
            }
            // padding is read as dp and textSize as sp, so callers pass plain ints; textAlign is
            // boxed from its raw int.
            TextKt.Text(text, PaddingKt.padding(Modifier.Companion, Dp.constructorImpl(padding)), ColorResources_androidKt.colorResource(R.color.text_on_primary, startRestartGroup, 6), TextUnitKt.getSp(textSize), null, null, null, 0L, null, TextAlign.boxImpl(textAlign), 0L, 0, false, 0, 0, null, null, startRestartGroup, (i10 & 14) | ((i10 << 18) & 1879048192), 0, 130544);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // Lets the runtime run this function again when it recomposes.
            final class ShowErrorTextRestart extends Lambda implements Function2 {
                ShowErrorTextRestart() {
                    super(2);
                }

                @Override
                public Object invoke(Object obj, Object obj2) {
                    invoke((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer restartComposer, int changed) {
                    AlertDialogHelper.this.showErrorText(text, textSize, padding, textAlign, restartComposer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                }
            }
            endRestartGroup.updateScope(new ShowErrorTextRestart());
        }
    }

    /**
     * Shows a full-width, wrap-content AlertDialog on window_background, with corners from
     * tag_corner_radius. DeleteDialogTitle shows textTitle, AlertDialogComposables supplies the
     * text, and DeleteDialogButtons draws Cancel and Confirm. The dialog stays up while this
     * method keeps being composed, so the caller hides it by no longer calling it.
     */
    public final void showDeleteDialog(String textTitle, Function0<Unit> onConfirm, Function0<Unit> onCancel, Composer composer, int i) {
        int i10;
        Intrinsics.checkNotNullParameter(textTitle, "textTitle");
        Intrinsics.checkNotNullParameter(onConfirm, "onConfirm");
        Intrinsics.checkNotNullParameter(onCancel, "onCancel");
        Composer startRestartGroup = composer.startRestartGroup(-1389824427);
        // Same slot scheme as showErrorText, except that the two callbacks are compared with
        // changedInstance.
        if ((i & 14) == 0) {
            i10 = (startRestartGroup.changed(textTitle) ? 4 : 2) | i;
        } else {
            i10 = i;
        }
        if ((i & 112) == 0) {
            i10 |= startRestartGroup.changedInstance(onConfirm) ? 32 : 16;
        }
        if ((i & 896) == 0) {
            i10 |= startRestartGroup.changedInstance(onCancel) ? 256 : 128;
        }
        // Skips only when the masked flags equal 146 (2 + 16 + 128): all three slots say unchanged
        // and the lowest bit is clear.
        if (((i10 & 731) ^ 146) == 0 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1389824427, i10, -1, "com.mirotra.customer.core.common.helpers.AlertDialogHelperKt.ShowDeleteDialog (AlertDialogHelperKt.kt:77)");
            }
            Modifier wrapContentSize$default = SizeKt.wrapContentSize$default(SizeKt.fillMaxWidth$default(Modifier.Companion, 0.0F, 1, null), null, false, 3, null);
            long colorResource = ColorResources_androidKt.colorResource(R.color.window_background, startRestartGroup, 6);
            RoundedCornerShape RoundedCornerShape = RoundedCornerShapeKt.RoundedCornerShape(PrimitiveResources_androidKt.dimensionResource(R.dimen.tag_corner_radius, startRestartGroup, 6));
            // DismissAction is remembered so the dialog keeps the same object across
            // recompositions. It is rebuilt only when onCancel's slot reads 256 (the changed value
            // 4 shifted into that slot) or when nothing has been stored yet.
            startRestartGroup.startReplaceableGroup(914315495);
            boolean z10 = (i10 & 896) == 256;
            Object rememberedValue = startRestartGroup.rememberedValue();
            if (z10 || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new DismissAction(onCancel);
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            startRestartGroup.endReplaceableGroup();
            // Uses the AlertDialog form with a single buttons slot: onDismissRequest, buttons,
            // modifier, title, text, shape, background color.
            AndroidAlertDialog_androidKt.AlertDialog((Function0) rememberedValue, ComposableLambdaKt.composableLambda(startRestartGroup, -1327826675, true, new DeleteDialogButtons(onCancel, onConfirm)), wrapContentSize$default, ComposableLambdaKt.composableLambda(startRestartGroup, 1464042315, true, new DeleteDialogTitle(textTitle)), AlertDialogComposables.Instance.getAreYouSureLambda(), RoundedCornerShape, colorResource, 0L, null, startRestartGroup, 28080, 384);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // Lets the runtime run this function again when it recomposes.
            final class ShowDeleteDialogRestart extends Lambda implements Function2 {
                ShowDeleteDialogRestart() {
                    super(2);
                }

                @Override
                public Object invoke(Object obj, Object obj2) {
                    invoke((Composer) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer restartComposer, int changed) {
                    AlertDialogHelper.this.showDeleteDialog(textTitle, onConfirm, onCancel, restartComposer, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                }
            }
            endRestartGroup.updateScope(new ShowDeleteDialogRestart());
        }
    }
}
