/*
 * Builds the home screen's QR-scan strip as a Compose UI tree: a Box node holding a Row node,
 * whose single child is a clickable, bordered Surface filled with the background_primary color.
 * Its content comes from HomeScreenScanQrViewKt.INSTANCE.getLambda1(). Each layout node is opened
 * with startNode and its groups, given measure policy, locals and key hash through its updater,
 * then closed in reverse order. The caller's onScanQr callback is wrapped once in a remembered
 * click lambda and handed to ClickableKt.e. A restart lambda lets Compose re-run the whole
 * function later.
 */
package com.mirotra.customer.core.homescreen.view;

import b0.Arrangement;
import b0.RowKt;
import b0.RowScope;
import b0.RowScopeInstance;

import com.mirotra.customer.core.common.helpers.BorderedBoxHelper;
import com.yumasoft.ypos.sushiwhite.customer.R;

import d2.ColorResources_androidKt;

import f1.Alignment;

import ik.Unit;

import l0.SurfaceKt;

import a2.ComposeUiNode;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.foundation.ClickableKt;

import androidx.compose.ui.Modifier;

import s0.Applier;
import s0.Composer;
import s0.ComposablesKt;
import s0.ComposerKt;
import s0.CompositionLocalMap;
import s0.RecomposeScopeImplKt;
import s0.ScopeUpdateScope;
import s0.SkippableUpdater;
import s0.Updater;

import t2.Dp;

import uk.Function0;
import uk.Function2;
import uk.Function3;

import vk.Intrinsics;
import vk.Lambda;

import y1.LayoutKt;
import y1.MeasurePolicy;

/**
 * Stateless holder for the single composable entry point; it keeps no fields.
 */
public final class HomeScreenScanQrView {
    /**
     * Emits the strip into composer; changed carries Compose's per-parameter change bits, whose
     * lowest three-bit slot (mask 14) describes onScanQr.
     */
    public static final void ScanQrView(Function0<Unit> onScanQr, Composer composer, int changed) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(onScanQr, "onScanQr");
        Composer startRestartGroup = composer.startRestartGroup(1135836356);
        // The slot is only checked when the caller left it empty: a true result from l sets 4
        // (changed) and a false one sets 2 (same). For example, changed = 0 with l returning false
        // gives dirty = 2.
        if ((changed & 14) == 0) {
            dirty |= startRestartGroup.l(onScanQr) ? 4 : 2;
        }
        // Skipping is allowed only when dirty & 11 equals 2, that is, onScanQr is unchanged and
        // bit 1 is clear. Dirty 2 can skip, but dirty 4 (4 & 11 = 0) or 3 (3 & 11 = 3) always
        // recomposes.
        if ((dirty & 11) != 2 || !startRestartGroup.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1135836356, dirty, -1, "com.mirotra.customer.core.homescreen.view.HomeScreenScanQrView (HomeScreenScanQrView.kt:30)");
            }
            Modifier.Companion companion = Modifier.Companion;
            // The same value of 12 goes into both padding arguments of the outer box's modifier.
            float horizontalPadding = 12;
            Modifier boxModifier = SizeKt.fillMaxWidth$default(SizeKt.i(PaddingKt.m(companion, Dp.l(horizontalPadding), 0.0f, Dp.l(horizontalPadding), 0.0f, 10, null), Dp.l(94)), 0.0f, 1, null);
            startRestartGroup.startReplaceableGroup(733328855);
            Alignment.Companion alignmentCompanion = Alignment.Companion;
            // Outer Box measure policy; the false argument and the alignment from n() feed the
            // library call unchanged.
            MeasurePolicy rememberBoxMeasurePolicy = BoxKt.rememberBoxMeasurePolicy(alignmentCompanion.n(), false, startRestartGroup, 0);
            startRestartGroup.startReplaceableGroup(-1323940314);
            int currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(startRestartGroup, 0);
            CompositionLocalMap currentCompositionLocalMap = startRestartGroup.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0<ComposeUiNode> constructor = nodeCompanion.getConstructor();
            Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> modifierMaterializerOf = LayoutKt.b(boxModifier);
            // The node calls below need a UI Applier; otherwise the library's invalidApplier path
            // runs before any node is touched.
            if (!(startRestartGroup.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            // On first composition a new node is built from the constructor; on recomposition the
            // existing node is reused in place.
            startRestartGroup.startNode();
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(constructor);
            } else {
                startRestartGroup.useNode();
            }
            Composer boxUpdater = Updater.a(startRestartGroup);
            Updater.b(boxUpdater, rememberBoxMeasurePolicy, nodeCompanion.getSetMeasurePolicy());
            Updater.b(boxUpdater, currentCompositionLocalMap, nodeCompanion.getSetResolvedCompositionLocals());
            Function2<ComposeUiNode, Integer, Unit> setCompositeKeyHash = nodeCompanion.getSetCompositeKeyHash();
            // The key hash is written to the node only when inserting or when it differs from the
            // remembered one, avoiding redundant updates.
            if (boxUpdater.getInserting() || !Intrinsics.areEqual(boxUpdater.rememberedValue(), Integer.valueOf(currentCompositeKeyHash))) {
                boxUpdater.updateRememberedValue(Integer.valueOf(currentCompositeKeyHash));
                boxUpdater.apply(Integer.valueOf(currentCompositeKeyHash), setCompositeKeyHash);
            }
            // Materializes boxModifier onto the node just created, after measure policy and locals
            // are set.
            modifierMaterializerOf.invoke(SkippableUpdater.a(SkippableUpdater.b(startRestartGroup)), startRestartGroup, 0);
            startRestartGroup.startReplaceableGroup(2058660585);
            BoxScopeInstance boxScopeInstance = BoxScopeInstance.INSTANCE;
            // The inner row repeats the 94 value used by the outer box and the surface, so all
            // three share it.
            Modifier rowModifier = SizeKt.i(SizeKt.fillMaxWidth$default(companion, 0.0f, 1, null), Dp.l(94));
            Arrangement.Horizontal horizontalArrangement = Arrangement.INSTANCE.b();
            Alignment.Vertical verticalAlignment = alignmentCompanion.h();
            startRestartGroup.startReplaceableGroup(693286680);
            // Flag 54 is passed for the arrangement and alignment arguments.
            MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(horizontalArrangement, verticalAlignment, startRestartGroup, 54);
            startRestartGroup.startReplaceableGroup(-1323940314);
            int currentCompositeKeyHash2 = ComposablesKt.getCurrentCompositeKeyHash(startRestartGroup, 0);
            CompositionLocalMap currentCompositionLocalMap2 = startRestartGroup.getCurrentCompositionLocalMap();
            Function0<ComposeUiNode> constructor2 = nodeCompanion.getConstructor();
            Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> modifierMaterializerOf2 = LayoutKt.b(rowModifier);
            if (!(startRestartGroup.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            startRestartGroup.startNode();
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(constructor2);
            } else {
                startRestartGroup.useNode();
            }
            Composer rowUpdater = Updater.a(startRestartGroup);
            Updater.b(rowUpdater, rowMeasurePolicy, nodeCompanion.getSetMeasurePolicy());
            Updater.b(rowUpdater, currentCompositionLocalMap2, nodeCompanion.getSetResolvedCompositionLocals());
            Function2<ComposeUiNode, Integer, Unit> setCompositeKeyHash2 = nodeCompanion.getSetCompositeKeyHash();
            if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), Integer.valueOf(currentCompositeKeyHash2))) {
                rowUpdater.updateRememberedValue(Integer.valueOf(currentCompositeKeyHash2));
                rowUpdater.apply(Integer.valueOf(currentCompositeKeyHash2), setCompositeKeyHash2);
            }
            modifierMaterializerOf2.invoke(SkippableUpdater.a(SkippableUpdater.b(startRestartGroup)), startRestartGroup, 0);
            startRestartGroup.startReplaceableGroup(2058660585);
            // Weight 1 makes the bordered surface take the row's remaining width. The trailing 31
            // tells bordered to use its own defaults for the five zero arguments.
            Modifier borderedModifier = BorderedBoxHelper.bordered(SizeKt.i(RowScope.weight$default(RowScopeInstance.INSTANCE, companion, 1.0f, false, 2, null), Dp.l(94)), 0L, 0.0f, 0.0f, 0.0f, 0.0f, startRestartGroup, 0, 31);
            startRestartGroup.startReplaceableGroup(136878306);
            // True only when the dirty slot was set to 4 by the change check, not when it was 2.
            boolean onScanQrChanged = (dirty & 14) == 4;
            Object rememberedValue = startRestartGroup.rememberedValue();
            // A new click lambda is created when onScanQr changed or on first composition (empty
            // slot); otherwise the stored one is reused, so the clickable modifier keeps a stable
            // callback.
            if (onScanQrChanged || rememberedValue == Composer.Companion.getEmpty()) {
                // Forwards each click to the current onScanQr captured at creation, which is why
                // it must be rebuilt when onScanQr changes.
                final class OnScanQrClick extends Lambda implements Function0<Unit> {
                    OnScanQrClick() {
                        super(0);
                    }

                    @Override
                    public Unit invoke() {
                        onClick();
                        return Unit.INSTANCE;
                    }

                    public final void onClick() {
                        onScanQr.invoke();
                    }
                }
                rememberedValue = new OnScanQrClick();
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            startRestartGroup.endReplaceableGroup();
            // The surface gets the remembered lambda as its click handler, a zero elevation value
            // and the background_primary color resolved through the composer.
            SurfaceKt.a(ClickableKt.e(borderedModifier, false, null, null, (Function0) rememberedValue, 7, null), null, ColorResources_androidKt.colorResource(R.color.background_primary, startRestartGroup, 6), 0L, null, Dp.l(0), HomeScreenScanQrViewKt.INSTANCE.getLambda1(), startRestartGroup, 1769472, 26);
            // Closes groups and nodes in reverse of opening: row content, row node, row groups,
            // then box content, box node and box groups. Any mismatch corrupts the slot table.
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.endNode();
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.endNode();
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Inputs unchanged and skipping permitted, so the previously emitted tree is kept as
            // is.
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        // Null means Compose has nothing to reschedule for this scope, so no restart lambda is
        // registered.
        if (endRestartGroup == null) {
            return;
        }
        // Registered as the scope's restart action; Compose invokes it with a fresh composer when
        // this scope must recompose.
        final class Restart extends Lambda implements Function2<Composer, Integer, Unit> {
            Restart() {
                super(2);
            }

            @Override
            public Unit invoke(Composer nextComposer, Integer changedFlags) {
                invoke(nextComposer, changedFlags.intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(Composer nextComposer, int changedFlags) {
                // Re-enters with the same onScanQr; changed | 1 sets bit 1, which as traced above
                // keeps dirty & 11 from equalling 2 if the updated flags keep it.
                HomeScreenScanQrView.ScanQrView(onScanQr, nextComposer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
            }
        }
        endRestartGroup.updateScope(new Restart());
    }
}
