/*
 * Draws the delete dialog's button row. A Cancel button runs onCancel and a Confirm button runs
 * onConfirm; each has weight 1, so they split the width evenly around an 8dp spacer.
 * showDeleteDialog passes this class as the AlertDialog buttons slot. The row is built by hand as
 * a layout node: groups are opened, the node is created or reused, its measure policy, composition
 * locals, key hash and modifier are set, the buttons are emitted as its children, and the groups
 * are closed in reverse order.
 */
package com.mirotra.customer.core.common.helpers;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material.ButtonDefaults;
import androidx.compose.material.ButtonKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.unit.Dp;

import com.yumasoft.ypos.sushiwhite.customer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class DeleteDialogButtons extends Lambda implements Function2 {
    final Function0<Unit> $onCancel;
    final Function0<Unit> $onConfirm;

    /**
     * Argument order is onCancel then onConfirm, matching the call in showDeleteDialog.
     */
    DeleteDialogButtons(Function0<Unit> function0, Function0<Unit> function02) {
        super(2);
        this.$onCancel = function0;
        this.$onConfirm = function02;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((Composer) obj, ((Number) obj2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // Skips only when the masked bits (1, 2 and 8) equal 2, the unchanged value, and the
        // composer allows skipping.
        if (((i & 11) ^ 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1327826675, i, -1, "com.mirotra.customer.core.common.helpers.AlertDialogHelperKt.ShowDeleteDialog.<anonymous> (AlertDialogHelperKt.kt:121)");
        }
        Modifier.Companion companion = Modifier.Companion;
        Modifier fillMaxWidth = SizeKt.fillMaxWidth$default(companion, 0.0F, 1, null);
        float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_base_side, composer, 6);
        // Pads start and end by padding_base_side and the bottom by padding_small; default mask 2
        // leaves the top at zero.
        Modifier padding = PaddingKt.padding$default(fillMaxWidth, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_base_side, composer, 6), 0.0F, dimensionResource, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_small, composer, 6), 2, null);
        Arrangement.HorizontalOrVertical spaceBetween = Arrangement.INSTANCE.getSpaceBetween();
        Function0<Unit> function0 = this.$onCancel;
        Function0<Unit> function02 = this.$onConfirm;
        composer.startReplaceableGroup(693286680);
        // Children are spread with SpaceBetween and aligned to the top of the row.
        MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(spaceBetween, Alignment.Companion.getTop(), composer, 6);
        composer.startReplaceableGroup(-1323940314);
        int compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
        CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
        ComposeUiNode.Companion companion2 = ComposeUiNode.Companion;
        Function0 constructor = companion2.getConstructor();
        Function3 materializer = LayoutKt.modifierMaterializerOf(padding);
        if (!(composer.getApplier() instanceof Applier)) {
            ComposablesKt.invalidApplier();
        }
        composer.startReusableNode();
        // On first composition the node is created; on later passes the existing node is reused.
        if (composer.getInserting()) {
            composer.createNode(constructor);
        } else {
            composer.useNode();
        }
        Composer updater = Updater.constructorImpl(composer);
        Updater.setImpl(updater, rowMeasurePolicy, companion2.getSetMeasurePolicy());
        Updater.setImpl(updater, currentCompositionLocalMap, companion2.getSetResolvedCompositionLocals());
        Function2 setCompositeKeyHash = companion2.getSetCompositeKeyHash();
        // The key hash is stored and applied only when inserting or when it differs from the
        // remembered one.
        if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), Integer.valueOf(compositeKeyHash))) {
            updater.updateRememberedValue(Integer.valueOf(compositeKeyHash));
            updater.apply(Integer.valueOf(compositeKeyHash), setCompositeKeyHash);
        }
        materializer.invoke(SkippableUpdater.boxImpl(SkippableUpdater.constructorImpl(composer)), composer, 0);
        composer.startReplaceableGroup(2058660585);
        RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
        composer.startReplaceableGroup(347863717);
        // CancelClick is remembered and rebuilt only when onCancel changes or nothing is stored,
        // so the button gets a stable click object.
        boolean changed = composer.changed(function0);
        Object rememberedValue = composer.rememberedValue();
        if (changed || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new CancelClick(function0);
            composer.updateRememberedValue(rememberedValue);
        }
        Function0 function03 = (Function0) rememberedValue;
        composer.endReplaceableGroup();
        Modifier weight$default = RowScope.weight$default(rowScope, companion, 1.0F, false, 2, null);
        ButtonDefaults buttonDefaults = ButtonDefaults.INSTANCE;
        // Cancel is fixed at 48dp high on bg_cancel_btn with the default content color. Confirm
        // takes its height from height_button_dialog, so changing one height does not change the
        // other.
        ButtonKt.Button(function03, SizeKt.height(ClipKt.clip(weight$default, RoundedCornerShapeKt.RoundedCornerShape(PrimitiveResources_androidKt.dimensionResource(R.dimen.button_corner_radius, composer, 6))), Dp.constructorImpl(48)), false, null, null, null, null, buttonDefaults.buttonColors(ColorResources_androidKt.colorResource(R.color.bg_cancel_btn, composer, 6), 0L, 0L, 0L, composer, ButtonDefaults.$stable << 12, 14), null, AlertDialogComposables.Instance.getCancelButtonLambda(), composer, 805306368, 380);
        SpacerKt.Spacer(SizeKt.width(companion, Dp.constructorImpl(8)), composer, 6);
        composer.startReplaceableGroup(347889574);
        boolean changed2 = composer.changed(function02);
        Object rememberedValue2 = composer.rememberedValue();
        if (changed2 || rememberedValue2 == Composer.Companion.getEmpty()) {
            rememberedValue2 = new ConfirmClick(function02);
            composer.updateRememberedValue(rememberedValue2);
        }
        Function0 function04 = (Function0) rememberedValue2;
        composer.endReplaceableGroup();
        // Confirm uses an accent background with text_primary_inverse content, matching the OK
        // button in showOkButton.
        ButtonKt.Button(function04, SizeKt.height(ClipKt.clip(RowScope.weight$default(rowScope, companion, 1.0F, false, 2, null), RoundedCornerShapeKt.RoundedCornerShape(PrimitiveResources_androidKt.dimensionResource(R.dimen.button_corner_radius, composer, 6))), PrimitiveResources_androidKt.dimensionResource(R.dimen.height_button_dialog, composer, 6)), false, null, null, null, null, buttonDefaults.buttonColors(ColorResources_androidKt.colorResource(R.color.accent, composer, 6), ColorResources_androidKt.colorResource(R.color.text_primary_inverse, composer, 6), 0L, 0L, composer, ButtonDefaults.$stable << 12, 12), null, AlertDialogComposables.Instance.getInverseOkButtonLambda(), composer, 805306368, 380);
        // These four closes match, in reverse, the groups and node opened above, and they must
        // stay balanced with them.
        composer.endReplaceableGroup();
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
