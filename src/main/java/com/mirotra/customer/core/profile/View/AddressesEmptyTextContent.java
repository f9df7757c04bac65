/*
 * Emits one lazy-list item: a box whose only child is the addresses_empty string passed to
 * TextKt.a, coloured with the text_color_hint resource and styled from the MaterialTheme
 * typography. The box node is created on first composition and reused afterwards, and its measure
 * policy, composition locals and key hash are supplied before the child is emitted. A single
 * stateless instance is shared as lambda1 of AddressesButtonSingletons, whose key matches the
 * trace key used here.
 */
package com.mirotra.customer.core.profile.View;

import a2.ComposeUiNode;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;

import c0.LazyItemScope;

import com.yumasoft.ypos.sushiwhite.customer.R;

import f1.Alignment;

import g2.TextStyle;

import ik.Unit;

import q0.MaterialTheme;
import q0.TextKt;

import s0.Applier;
import s0.ComposablesKt;
import s0.Composer;
import s0.ComposerKt;
import s0.CompositionLocalMap;
import s0.SkippableUpdater;
import s0.Updater;

import uk.Function0;
import uk.Function2;
import uk.Function3;

import vk.Intrinsics;
import vk.Lambda;

import y1.LayoutKt;
import y1.MeasurePolicy;

/* compiled from: AddressesButtonView.kt */
final class AddressesEmptyTextContent extends Lambda implements Function3 {
    public static final AddressesEmptyTextContent INSTANCE = new AddressesEmptyTextContent();

    AddressesEmptyTextContent() {
        super(3);
    }

    @Override
    public Object invoke(Object itemScope, Object composer, Object num) {
        invoke((LazyItemScope) itemScope, (Composer) composer, ((Number) num).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope item, Composer composer, int i) {
        // A null item scope throws here before anything is emitted, even though the body never
        // reads it.
        Intrinsics.checkNotNullParameter(item, "$this$item");
        // The box is emitted unless the change flags match the unchanged pattern and the composer
        // allows skipping; in that case the whole group is skipped.
        if ((i & 81) != 16 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(270007854, i, -1, "com.mirotra.customer.core.profile.View.ComposableSingletons$AddressesButtonViewKt.lambda-1.<anonymous> (AddressesButtonView.kt:189)");
            }
            // Inlined Box layout: a full-width box holding the empty-list text
            composer.startReplaceableGroup(733328855);
            MeasurePolicy measurePolicy = BoxKt.rememberBoxMeasurePolicy(Alignment.Companion.d(), false,
                    composer, 6);
            // Group starts and ends must nest exactly: this group and the one above are closed
            // after endNode at the bottom, and dropping any one call unbalances the composer.
            composer.startReplaceableGroup(-1323940314);
            int currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
            CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion companion = ComposeUiNode.Companion;
            Function0 constructor = companion.getConstructor();
            Function3 materializerOf = LayoutKt.materializerOf(SizeKt.f(Modifier.Companion, 0.0f, 1, null));
            // A node can only be emitted through an Applier; any other applier reaches
            // invalidApplier.
            if (!(composer.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            // On first composition a new node is built from the ComposeUiNode constructor; on
            // later passes the existing node is reused.
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            Composer updaterComposer = Updater.a(composer);
            Updater.b(updaterComposer, measurePolicy, companion.getSetMeasurePolicy());
            Updater.b(updaterComposer, currentCompositionLocalMap, companion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = companion.getSetCompositeKeyHash();
            // The key hash is stored and applied only when inserting or when it differs from the
            // remembered one. For example, a later pass with an equal hash and inserting false
            // writes nothing.
            if (updaterComposer.getInserting() || !Intrinsics.areEqual(updaterComposer.rememberedValue(), Integer.valueOf(currentCompositeKeyHash))) {
                updaterComposer.updateRememberedValue(Integer.valueOf(currentCompositeKeyHash));
                updaterComposer.apply(Integer.valueOf(currentCompositeKeyHash), setCompositeKeyHash);
            }
            materializerOf.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0);
            // Content group for the box's child, closed by the first of the four closing calls
            // below.
            composer.startReplaceableGroup(2058660585);
            BoxScopeInstance boxScopeInstance = BoxScopeInstance.INSTANCE;
            String stringResource = d2.StringResources_androidKt.stringResource(R.string.addresses_empty, composer, 6);
            TextStyle textStyle = MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable).n();
            // Only the string, colour and style are given; the other arguments stay at zero, null
            // or false.
            TextKt.a(stringResource, null, d2.ColorResources_androidKt.colorResource(R.color.text_color_hint, composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65530);
            // Closing order mirrors the openings in reverse: content group, node, then the two
            // outer groups.
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
