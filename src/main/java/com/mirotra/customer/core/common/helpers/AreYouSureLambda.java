/*
 * Renders a full-width Box that holds one text: the are_you_sure string in the text_on_primary
 * color at 16 sp, with the padding_base_side dimension passed to PaddingKt.m. The Function2 invoke
 * unboxes the composer and flags and calls the typed invoke. That method either skips the group or
 * builds the node by hand. It opens groups, creates or reuses the layout node, sets its measure
 * policy, composition locals and key hash, passes the text to TextKt.b, then closes everything in
 * reverse order.
 */
package com.mirotra.customer.core.common.helpers;

import androidx.compose.ui.node.ComposeUiNode;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;

import com.yumasoft.ypos.sushiwhite.customer.R;

import androidx.compose.ui.Alignment;

import material.TextKt;

import measure.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;

import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import style.TextAlign;

import text.TextStyle;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import runtime.SkippableUpdater;
import runtime.Updater;

import androidx.compose.ui.unit.TextUnitKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

final class AreYouSureLambda extends Lambda implements Function2 {
    /**
     * The single shared instance that AlertDialogComposables wraps for the are-you-sure content.
     */
    public static final AreYouSureLambda instance;

    static {
        instance = new AreYouSureLambda();
    }

    AreYouSureLambda() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // The Number cast unboxes the flags argument, so a null or non-Number second argument
        // fails here with an exception.
        invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer $composer, int $changed) {
        // The body is skipped only when the flags masked with 11 equal 2 and the composer reports
        // skipping. For example, $changed 2 gives 2 & 11 = 2, so a skipping composer jumps to the
        // group end, while $changed 3 gives 3 and always runs the body.
        if (!(($changed & 11) == 2 && $composer.getSkipping())) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(712493162, $changed, -1, "com.mirotra.customer.core.common.helpers.ComposableSingletons$AlertDialogHelperKtKt.lambda-5.<anonymous> (AlertDialogHelperKt.kt:100)");
            }
            Modifier.Companion companion = Modifier.Companion;
            Modifier modifierFillMaxWidth$default = SizeKt.fillMaxWidth$default(companion, 0.0f, 1, null);
            $composer.startReplaceableGroup(733328855);
            // The Box measure policy uses top-start alignment, and rememberBoxMeasurePolicy keeps
            // it across recompositions.
            MeasurePolicy measurePolicyRememberBoxMeasurePolicy = BoxKt.rememberBoxMeasurePolicy(Alignment.Companion.getTopStart(), false, $composer, 0);
            $composer.startReplaceableGroup(-1323940314);
            int compositeKeyHash$iv = ComposablesKt.getCurrentCompositeKeyHash($composer, 0);
            CompositionLocalMap localMap$iv = $composer.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion companion2 = ComposeUiNode.Companion;
            Function0 constructor$iv = companion2.getConstructor();
            Function3 modifierMaterialized$iv = LayoutKt.b(modifierFillMaxWidth$default);
            // emit the Box layout node and apply its measure policy, locals and key hash
            if (!($composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            // startNode must come before createNode or useNode. A new node is built from the
            // ComposeUiNode constructor only while inserting; otherwise the existing node is
            // reused.
            $composer.startNode();
            if ($composer.getInserting()) {
                $composer.createNode(constructor$iv);
            } else {
                $composer.useNode();
            }
            Composer $composer$iv = Updater.a($composer);
            Updater.b($composer$iv, measurePolicyRememberBoxMeasurePolicy, companion2.getSetMeasurePolicy());
            Updater.b($composer$iv, localMap$iv, companion2.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash$iv = companion2.getSetCompositeKeyHash();
            // The key hash is stored and applied only when inserting or when it differs from the
            // remembered value, so an unchanged hash skips the setter on recomposition.
            if ($composer$iv.getInserting() || !Intrinsics.areEqual($composer$iv.rememberedValue(), compositeKeyHash$iv)) {
                $composer$iv.updateRememberedValue(compositeKeyHash$iv);
                $composer$iv.apply(compositeKeyHash$iv, setCompositeKeyHash$iv);
            }
            modifierMaterialized$iv.invoke(SkippableUpdater.a(SkippableUpdater.b($composer)), $composer, 0);
            $composer.startReplaceableGroup(2058660585);
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            String strStringResource = StringResources_androidKt.stringResource(R.string.are_you_sure, $composer, 6);
            long jColorResource = ColorResources_androidKt.colorResource(R.color.text_on_primary, $composer, 6);
            int textAlign = TextAlign.Companion.a();
            // The padding_base_side dimension is read twice and passed, with two 0.0F values, 10
            // and null, around a fresh full-width modifier, separate from the Box's own
            // fillMaxWidth modifier.
            Modifier paddedModifier = PaddingKt.m(SizeKt.fillMaxWidth$default(companion, 0.0f, 1,
                    null), PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_base_side, $composer, 6), 0.0F, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_base_side, $composer, 6),
                    0.0F, 10, null);
            // Only the font size, 16 sp, is set; the other TextStyle arguments are left at zero or
            // null.
            TextStyle textStyle = new TextStyle(0L, TextUnitKt.getSp(16), null, null, null, null, null, 0L, null, null, null, 0L, null, null,
                    null, 0, 0, 0L, null, null, null, 0, 0, null, 16777213, null);
            TextKt.b(strStringResource, paddedModifier, jColorResource, 0L, null, null, null, 0L, null, TextAlign.h(textAlign), 0L, 0, false, 0, 0, null, textStyle, $composer, 0, 1572864,
                    65016);
            // The closes mirror the opens in reverse: the 2058660585 group, the node, then the
            // -1323940314 and 733328855 groups. Dropping or reordering one leaves the composer's
            // groups unbalanced.
            $composer.endReplaceableGroup();
            $composer.endNode();
            $composer.endReplaceableGroup();
            $composer.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Nothing is emitted on this path, and the composer keeps the group's earlier content.
            $composer.skipToGroupEnd();
        }
    }
}
