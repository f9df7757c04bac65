/*
 * Renders the screen where the user picks how a password-reset confirmation is delivered: a logo,
 * a prompt, one pill row for each option that has a confirmation type, and a two-button bar at the
 * bottom. The chosen option lives in one remembered MutableState that starts as null.
 * ChooseOptionAction writes it when a row is clicked, each row reads it to decide its highlight,
 * and SubmitAction reads it when the second button is pressed. The left button runs
 * BackOrSkipAction and shows ButtonLabel's text, and both are driven by canSkip. The layout is
 * spelled out as explicit composer calls, so every group or node opened must be closed in reverse
 * order.
 */
package com.mirotra.customer.core.auth.view;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;
import androidx.fragment.app.FragmentActivity;

import a1.ComposableLambdaKt;

import a2.ComposeUiNode;

import app.auth.ui.ConfirmationView;

import b0.Arrangement;
import b0.BoxWithConstraintsKt;
import b0.BoxWithConstraintsScope;
import b0.ColumnKt;
import b0.ColumnScope;
import b0.ColumnScopeInstance;
import b0.RowKt;
import b0.RowScope;
import b0.RowScopeInstance;
import b0.SpacerKt;

import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeEnum;
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeItem;
import com.mirotra.customer.core.auth.viewModel.ResetPasswordViewModel;
import com.yumasoft.ypos.sushiwhite.customer.R;

import d2.ColorResources_androidKt;
import d2.PainterResources_androidKt;
import d2.StringResources_androidKt;

import f1.Alignment;

import h0.RoundedCornerShapeKt;

import i1.ClipKt;
import i1.ShadowKt;

import ik.Unit;

import java.util.ArrayList;
import java.util.List;

import l0.ButtonDefaults;
import l0.ButtonKt;
import l0.IconKt;
import l0.TextKt;

import l1.Color;
import l1.ColorKt;

import o1.Painter;

import s0.Applier;
import s0.ComposablesKt;
import s0.Composer;
import s0.ComposerKt;
import s0.CompositionLocalMap;
import s0.MutableState;
import s0.RecomposeScopeImplKt;
import s0.ScopeUpdateScope;
import s0.SkippableUpdater;
import s0.SnapshotStateKt;
import s0.Updater;

import t2.Dp;

import vk.Intrinsics;
import vk.Lambda;

import w.BorderKt;
import w.ImageKt;

import y1.ContentScale;
import y1.LayoutKt;
import y1.MeasurePolicy;

/**
 * Holds the composable entry point, plus accessors for the selection state that the action classes
 * in this package share.
 */
public final class OptionsResetPasswordView {
    /**
     * show must run during composition with the caller's Composer, and changed carries the
     * caller's change flags. A new ScreenContent is built on every call and captures the final
     * arguments, so the layout always uses the values from the latest call.
     */
    @SuppressLint("UnusedBoxWithConstraintsScope")
    public static final void show(final ConfirmationView authView, final boolean canSkip,
                                  final ResetPasswordViewModel viewModel,
                                  final List<ConfirmationTypeItem> confirmOptions,
                                  final String phoneNumber, final uk.Function1 onContinueClick,
                                  final Context context, final FragmentActivity activity,
                                  Composer composer, final int changed) {
        // Each object argument other than the Composer is checked for null first. A null fails
        // here under the given name rather than somewhere inside the layout.
        Intrinsics.checkNotNullParameter(authView, "authView");
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        Intrinsics.checkNotNullParameter(confirmOptions, "confirmOptions");
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        Intrinsics.checkNotNullParameter(onContinueClick, "onContinueClick");
        Intrinsics.checkNotNullParameter(context, "requireContext");
        Intrinsics.checkNotNullParameter(activity, "requireActivity");
        // The restart group lets Compose rerun only this function. It is closed by endRestartGroup
        // after the layout is emitted.
        Composer composer2 = composer.startRestartGroup(-1055849978);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1055849978, changed, -1, "com.mirotra.customer.core.auth.view.OptionsResetPasswordView (OptionsResetPasswordView.kt:59)");
        }
        // The selection is kept in the slot table. On the first composition the slot is empty, so
        // a new state holding null is stored. Later compositions get that same state object back,
        // which keeps the choice across recompositions.
        composer2.startReplaceableGroup(1514270338);
        Object it = composer2.rememberedValue();
        if (it == Composer.Companion.getEmpty()) {
            it = SnapshotStateKt.mutableStateOf$default(null, null, 2, null);
            composer2.updateRememberedValue(it);
        }
        // This single state object is written by ChooseOptionAction and read by the row highlight
        // and by SubmitAction.
        final MutableState selected$delegate = (MutableState) it;
        composer2.endReplaceableGroup();

        // Body of the BoxWithConstraints. It builds a column holding a weighted spacer, the logo
        // and options column, a second weighted spacer, and the button bar.
        final class ScreenContent extends Lambda implements uk.Function3 {
            ScreenContent() {
                super(3);
            }

            @Override
            public Object invoke(Object object, Object object2, Object object3) {
                invoke((BoxWithConstraintsScope) object, (Composer) object2, ((Number) object3).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(BoxWithConstraintsScope $this$BoxWithConstraints, Composer composer22, int i) {
                Intrinsics.checkNotNullParameter($this$BoxWithConstraints, "$this$BoxWithConstraints");
                // The same skip rule as in the button label applies: unchanged flags together with
                // a skipping composer leave the earlier layout in place.
                if ((i & 0x51) == 16 && composer22.getSkipping()) {
                    composer22.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2025254052, i, -1, "com.mirotra.customer.core.auth.view.OptionsResetPasswordView.<anonymous> (OptionsResetPasswordView.kt:67)");
                    }
                    Modifier.Companion modifierCompanion = Modifier.Companion;
                    Modifier columnModifier = SizeKt.h(modifierCompanion, 0.0F, 1, null);
                    Alignment.Companion alignment = Alignment.Companion;
                    Alignment.Horizontal columnAlignment = alignment.f();
                    // Every layout below follows the same expanded pattern. Open a replaceable
                    // group and build a measure policy, open the layout group, then create or
                    // reuse the node. Next push the policy, composition locals and key hash into
                    // the node, materialize the modifier, emit the children, and close everything
                    // in reverse order.
                    composer22.startReplaceableGroup(-483455358);
                    Arrangement arrangement = Arrangement.INSTANCE;
                    MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(arrangement.g(), columnAlignment, composer22, 48);
                    composer22.startReplaceableGroup(-1323940314);
                    int columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer22, 0);
                    CompositionLocalMap columnLocals = composer22.getCurrentCompositionLocalMap();
                    ComposeUiNode.Companion node = ComposeUiNode.Companion;
                    uk.Function0 columnFactory = node.getConstructor();
                    uk.Function3 columnMaterialized = LayoutKt.modifierMaterializerOf(columnModifier);
                    // This guards node creation: if the composer's applier is not an Applier,
                    // invalidApplier is called before any node is touched.
                    if (!(composer22.getApplier() instanceof Applier)) {
                        ComposablesKt.invalidApplier();
                    }
                    composer22.startReusableNode();
                    // While inserting, a fresh node is built from the factory. On recomposition
                    // the node already at this position is reused.
                    if (composer22.getInserting()) {
                        composer22.createNode(columnFactory);
                    } else {
                        composer22.useNode();
                    }
                    // Updater.a exposes the composer for node updates. Each Updater.b call then
                    // sets one property on the current node: first the measure policy, then the
                    // composition locals.
                    Composer columnUpdater = Updater.a(composer22);
                    Updater.b(columnUpdater, columnMeasurePolicy, node.getSetMeasurePolicy());
                    Updater.b(columnUpdater, columnLocals, node.getSetResolvedCompositionLocals());
                    uk.Function2 setColumnKeyHash = node.getSetCompositeKeyHash();
                    // The key hash is pushed into the node only when the node is new or the
                    // remembered hash differs. An unchanged hash therefore costs no update.
                    if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), columnKeyHash)) {
                        columnUpdater.updateRememberedValue(columnKeyHash);
                        columnUpdater.apply(columnKeyHash, setColumnKeyHash);
                    }
                    // The modifier is materialized only after the node exists, so its settings
                    // apply to this column's node.
                    columnMaterialized.invoke(SkippableUpdater.a(SkippableUpdater.b(composer22)), composer22, 0);
                    composer22.startReplaceableGroup(2058660585);
                    ColumnScopeInstance $this$BoxWithConstraints_u24lambda_u206_u240 = ColumnScopeInstance.INSTANCE;
                    // This spacer and its twin after the options column each take weight 1. Any
                    // leftover height in the column is split equally, one share above the options
                    // and one below.
                    SpacerKt.Spacer(ColumnScope.weight$default($this$BoxWithConstraints_u24lambda_u206_u240, modifierCompanion, 1.0F, false, 2, null), composer22, 0);
                    // Options column: 35dp start and end padding, 15dp top padding, none at the
                    // bottom, and an 8dp arrangement between children.
                    Modifier optionsModifier = PaddingKt.m(SizeKt.h(modifierCompanion, 0.0F, 1, null), Dp.l(35), Dp.l(15), Dp.l(35), 0.0F, 8, null);
                    Arrangement.HorizontalOrVertical optionsSpacing = arrangement.n(Dp.l(8));
                    Alignment.Horizontal optionsAlignment = alignment.f();
                    composer22.startReplaceableGroup(-483455358);
                    MeasurePolicy optionsMeasurePolicy = ColumnKt.columnMeasurePolicy(optionsSpacing, optionsAlignment, composer22, 54);
                    composer22.startReplaceableGroup(-1323940314);
                    int optionsKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer22, 0);
                    CompositionLocalMap optionsLocals = composer22.getCurrentCompositionLocalMap();
                    uk.Function0 optionsFactory = node.getConstructor();
                    uk.Function3 optionsMaterialized = LayoutKt.modifierMaterializerOf(optionsModifier);
                    if (!(composer22.getApplier() instanceof Applier)) {
                        ComposablesKt.invalidApplier();
                    }
                    composer22.startReusableNode();
                    if (composer22.getInserting()) {
                        composer22.createNode(optionsFactory);
                    } else {
                        composer22.useNode();
                    }
                    Composer optionsUpdater = Updater.a(composer22);
                    Updater.b(optionsUpdater, optionsMeasurePolicy, node.getSetMeasurePolicy());
                    Updater.b(optionsUpdater, optionsLocals, node.getSetResolvedCompositionLocals());
                    uk.Function2 setOptionsKeyHash = node.getSetCompositeKeyHash();
                    if (optionsUpdater.getInserting() || !Intrinsics.areEqual(optionsUpdater.rememberedValue(), optionsKeyHash)) {
                        optionsUpdater.updateRememberedValue(optionsKeyHash);
                        optionsUpdater.apply(optionsKeyHash, setOptionsKeyHash);
                    }
                    optionsMaterialized.invoke(SkippableUpdater.a(SkippableUpdater.b(composer22)), composer22, 0);
                    composer22.startReplaceableGroup(2058660585);
                    // The logo's padding is built in two steps: 8dp top and bottom first, then
                    // 16dp start and end around that.
                    Painter startLogo = PainterResources_androidKt.painterResource(R.drawable.start_logo, composer22, 6);
                    Modifier logoPadding = PaddingKt.m(modifierCompanion, 0.0F, Dp.l(8), 0.0F, Dp.l(8), 5, null);
                    ImageKt.Image(startLogo, "Tenant logo", PaddingKt.m(logoPadding, Dp.l(16), 0.0F, Dp.l(16), 0.0F, 10, null), null, ContentScale.Companion.c(), 0.0F, null, composer22, 25016, 104);
                    // Prompt text asking the user to choose an option, drawn in text_white.
                    TextKt.b(StringResources_androidKt.stringResource(R.string.verify_label_choose_options, composer22, 6), null, ColorResources_androidKt.colorResource(R.color.text_white, composer22, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer22, 0, 0, 131066);
                    // This 8dp spacer under the prompt adds to the column's 8dp arrangement. The
                    // first row therefore starts 8 + 8 + 8 = 24dp below the prompt.
                    SpacerKt.Spacer(SizeKt.i(modifierCompanion, Dp.l(8)), composer22, 6);
                    // The whole option list lives in one replaceable group. Adding or removing
                    // options changes only this group.
                    composer22.startReplaceableGroup(476693409);
                    // Options without a confirmation type are not shown.
                    ArrayList<ConfirmationTypeItem> destination$iv$iv = new ArrayList<>();
                    // Only items whose getter returned a non-null type reach the loop. This
                    // matters because both switch statements below would throw
                    // NullPointerException on a null enum.
                    for (ConfirmationTypeItem optionDto : confirmOptions) {
                        if (optionDto.getConfirmationTypeCopy() != null) {
                            destination$iv$iv.add(optionDto);
                        }
                    }
                    // Each remaining option becomes one pill row followed by a spacer, in list
                    // order. An empty list, or one where every item is filtered out, leaves only
                    // the logo and the prompt.
                    for (ConfirmationTypeItem optionDto2 : destination$iv$iv) {
                        ConfirmationTypeEnum confirmationType = optionDto2.getConfirmationTypeCopy();
                        Integer icon;
                        // Three types map to an icon. Any other constant leaves icon null, and the
                        // row is then drawn without one.
                        switch (confirmationType) {
                            case TELEGRAM:
                                icon = R.drawable.ic_telegram;
                                break;
                            case FLASH_CALL_THEN_SMS:
                                icon = R.drawable.ic_phone;
                                break;
                            case SMS:
                                icon = R.drawable.ic_cq_message_1;
                                break;
                            default:
                                icon = null;
                                break;
                        }
                        // Each row's modifier is built in a fixed order: a 55dp size, 12dp
                        // padding, then click, background, border and shadow. Because the padding
                        // comes first, both the clickable area and the painted pill sit inside it.
                        Modifier outerModifier = PaddingKt.k(SizeKt.i(SizeKt.h(modifierCompanion, 0.0F, 1, null), Dp.l(55)), Dp.l(12), 0.0F, 2, null);
                        composer22.startReplaceableGroup(-660120223);
                        // The click handler is remembered per row and rebuilt only when
                        // composer.changed reports a different item. For example, selecting an
                        // option changes only the state, not the items, so every row keeps its
                        // existing ChooseOptionAction.
                        boolean changed2 = composer22.changed(optionDto2);
                        Object it2 = composer22.rememberedValue();
                        if (changed2 || it2 == Composer.Companion.getEmpty()) {
                            it2 = new ChooseOptionAction(optionDto2, selected$delegate);
                            composer22.updateRememberedValue(it2);
                        }
                        uk.Function0 onOptionClick = (uk.Function0) it2;
                        composer22.endReplaceableGroup();
                        Modifier clickableSettings = ClickableKt.e(outerModifier, false, null, null, onOptionClick, 7, null);
                        composer22.startReplaceableGroup(476716222);
                        // The row whose item equals the selected one (by equals) gets the accent
                        // background, and every other row uses Color.Companion.f(). Before any
                        // click the selection is null, and since the filtered items are non-null,
                        // no row is highlighted.
                        long selectColor = Intrinsics.areEqual(OptionsResetPasswordView.access$getSelected(selected$delegate), optionDto2) ? ColorResources_androidKt.colorResource(R.color.accent, composer22, 6) : Color.Companion.f();
                        composer22.endReplaceableGroup();
                        // The 2dp border swaps colours with the selection: the selected row's
                        // border uses Color.Companion.f() and the others use Color.Companion.h().
                        // The background, border and shadow all share the same 31dp rounded shape.
                        Modifier borderModifier = BorderKt.f(BackgroundKt.a(clickableSettings, selectColor, RoundedCornerShapeKt.c(Dp.l(31))), Dp.l(2), Intrinsics.areEqual(OptionsResetPasswordView.access$getSelected(selected$delegate), optionDto2) ? Color.Companion.f() : Color.Companion.h(), RoundedCornerShapeKt.c(Dp.l(31)));
                        // A 1dp shadow is applied last, outside the border. It uses one colour
                        // constant for both the ambient and the spot shadow.
                        float elevation = Dp.l(1);
                        long spotColor = ColorKt.Color(1073741824);
                        long ambientColor = ColorKt.Color(1073741824);
                        Modifier borderClick = ShadowKt.b(borderModifier, elevation, RoundedCornerShapeKt.c(Dp.l(31)), false, ambientColor, spotColor, 4, null);
                        Alignment.Companion rowAlignment = Alignment.Companion;
                        Alignment.Vertical centerConfirm = rowAlignment.h();
                        Arrangement.HorizontalOrVertical start = Arrangement.INSTANCE.b();
                        composer22.startReplaceableGroup(693286680);
                        MeasurePolicy optionMeasurePolicy = RowKt.rowMeasurePolicy(start, centerConfirm, composer22, 54);
                        composer22.startReplaceableGroup(-1323940314);
                        int optionKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer22, 0);
                        CompositionLocalMap optionLocals = composer22.getCurrentCompositionLocalMap();
                        ComposeUiNode.Companion optionNode = ComposeUiNode.Companion;
                        uk.Function0 optionFactory = optionNode.getConstructor();
                        // The row's node is materialized with the whole modifier chain, so clicks,
                        // background, border and shadow all belong to this row's node.
                        uk.Function3 optionMaterialized = LayoutKt.modifierMaterializerOf(borderClick);
                        if (!(composer22.getApplier() instanceof Applier)) {
                            ComposablesKt.invalidApplier();
                        }
                        composer22.startReusableNode();
                        if (composer22.getInserting()) {
                            composer22.createNode(optionFactory);
                        } else {
                            composer22.useNode();
                        }
                        Composer optionUpdater = Updater.a(composer22);
                        Updater.b(optionUpdater, optionMeasurePolicy, optionNode.getSetMeasurePolicy());
                        Updater.b(optionUpdater, optionLocals, optionNode.getSetResolvedCompositionLocals());
                        uk.Function2 setOptionKeyHash = optionNode.getSetCompositeKeyHash();
                        if (optionUpdater.getInserting() || !Intrinsics.areEqual(optionUpdater.rememberedValue(), optionKeyHash)) {
                            optionUpdater.updateRememberedValue(optionKeyHash);
                            optionUpdater.apply(optionKeyHash, setOptionKeyHash);
                        }
                        optionMaterialized.invoke(SkippableUpdater.a(SkippableUpdater.b(composer22)), composer22, 0);
                        composer22.startReplaceableGroup(2058660585);
                        RowScope this$RowKt_u24RowScope = RowScopeInstance.INSTANCE;
                        // The icon sits in its own replaceable group, so rows with and without an
                        // icon keep the same slot layout for the label that follows.
                        composer22.startReplaceableGroup(-479790505);
                        if (icon != null) {
                            Painter iconPainter = PainterResources_androidKt.painterResource(icon.intValue(), composer22, 0);
                            // The icon has a 24dp size and 16dp start padding, and is tinted
                            // text_on_primary.
                            Modifier iconModifier = SizeKt.n(PaddingKt.m(modifierCompanion, Dp.l(16), 0.0F, 0.0F, 0.0F, 14, null), Dp.l(24));
                            long iconTint = ColorResources_androidKt.colorResource(R.color.text_on_primary, composer22, 6);
                            IconKt.a(iconPainter, null, iconModifier, iconTint, composer22, 440, 0);
                        }
                        composer22.endReplaceableGroup();
                        String tendsMess;
                        // The label choice repeats the type switch, and each case uses its own
                        // group key so a type change replaces the string resource slot. The
                        // default case, reached only by enum constants outside these three, shows
                        // the fixed text Unknow.
                        switch (optionDto2.getConfirmationTypeCopy()) {
                            case TELEGRAM:
                                composer22.startReplaceableGroup(-479763842);
                                tendsMess = StringResources_androidKt.stringResource(R.string.telegram_label_radio_button, composer22, 6);
                                composer22.endReplaceableGroup();
                                break;
                            case FLASH_CALL_THEN_SMS:
                                composer22.startReplaceableGroup(-479768000);
                                tendsMess = StringResources_androidKt.stringResource(R.string.flash_call_label_radio_button, composer22, 6);
                                composer22.endReplaceableGroup();
                                break;
                            case SMS:
                                composer22.startReplaceableGroup(-479759911);
                                tendsMess = StringResources_androidKt.stringResource(R.string.sms_label_radio_button, composer22, 6);
                                composer22.endReplaceableGroup();
                                break;
                            default:
                                composer22.startReplaceableGroup(-1987560429);
                                composer22.endReplaceableGroup();
                                tendsMess = "Unknow";
                                break;
                        }
                        // The label gets 16dp start padding and is aligned with rowAlignment.h(),
                        // the same vertical alignment the row uses.
                        TextKt.b(tendsMess, this$RowKt_u24RowScope.align(PaddingKt.m(modifierCompanion, Dp.l(16), 0.0F, 0.0F, 0.0F, 14, null), rowAlignment.h()), ColorResources_androidKt.colorResource(R.color.text_white, composer22, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer22, 0, 0, 131064);
                        // Closing mirrors the opening: first the row content group, then the node,
                        // then the layout and policy groups.
                        composer22.endReplaceableGroup();
                        composer22.endNode();
                        composer22.endReplaceableGroup();
                        composer22.endReplaceableGroup();
                        // A spacer follows every row, including the last. With the column's 8dp
                        // arrangement on both sides, two neighbouring rows end up 8 + 8 + 8 = 24dp
                        // apart.
                        SpacerKt.Spacer(SizeKt.i(modifierCompanion, Dp.l(8)), composer22, 6);
                    }
                    // This ends the option loop's group, then unwinds the logo and options column
                    // in reverse order.
                    composer22.endReplaceableGroup();
                    composer22.endReplaceableGroup();
                    composer22.endNode();
                    composer22.endReplaceableGroup();
                    composer22.endReplaceableGroup();
                    SpacerKt.Spacer(ColumnScope.weight$default($this$BoxWithConstraints_u24lambda_u206_u240, modifierCompanion, 1.0F, false, 2, null), composer22, 0);
                    // Button bar: a box with 10dp padding from PaddingKt.j.
                    Modifier m174padding = PaddingKt.j(SizeKt.h(modifierCompanion, 0.0F, 1, null), Dp.l(10), Dp.l(10));
                    composer22.startReplaceableGroup(733328855);
                    Alignment.Companion companion = Alignment.Companion;
                    // The box aligns its content with companion.n() and passes false for
                    // propagating minimum constraints.
                    MeasurePolicy boxMeasurePolicy = BoxKt.rememberBoxMeasurePolicy(companion.n(), false, composer22, 0);
                    composer22.startReplaceableGroup(-1323940314);
                    int boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer22, 0);
                    CompositionLocalMap boxLocals = composer22.getCurrentCompositionLocalMap();
                    ComposeUiNode.Companion rowFactory = ComposeUiNode.Companion;
                    uk.Function0 boxFactory = rowFactory.getConstructor();
                    uk.Function3 boxMaterialized = LayoutKt.modifierMaterializerOf(m174padding);
                    if (!(composer22.getApplier() instanceof Applier)) {
                        ComposablesKt.invalidApplier();
                    }
                    composer22.startReusableNode();
                    if (composer22.getInserting()) {
                        composer22.createNode(boxFactory);
                    } else {
                        composer22.useNode();
                    }
                    Composer boxUpdater = Updater.a(composer22);
                    Updater.b(boxUpdater, boxMeasurePolicy, rowFactory.getSetMeasurePolicy());
                    Updater.b(boxUpdater, boxLocals, rowFactory.getSetResolvedCompositionLocals());
                    uk.Function2 setBoxKeyHash = rowFactory.getSetCompositeKeyHash();
                    if (boxUpdater.getInserting() || !Intrinsics.areEqual(boxUpdater.rememberedValue(), boxKeyHash)) {
                        boxUpdater.updateRememberedValue(boxKeyHash);
                        boxUpdater.apply(boxKeyHash, setBoxKeyHash);
                    }
                    boxMaterialized.invoke(SkippableUpdater.a(SkippableUpdater.b(composer22)), composer22, 0);
                    composer22.startReplaceableGroup(2058660585);
                    Modifier modifierButton = SizeKt.h(modifierCompanion, 0.0F, 1, null);
                    // Inside the box, a row places its two buttons with a 10dp arrangement between
                    // them.
                    Arrangement.HorizontalOrVertical horizontalArrangement = Arrangement.INSTANCE.n(Dp.l(10));
                    composer22.startReplaceableGroup(693286680);
                    MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(horizontalArrangement, companion.k(), composer22, 6);
                    composer22.startReplaceableGroup(-1323940314);
                    int flag2 = ComposablesKt.getCurrentCompositeKeyHash(composer22, 0);
                    CompositionLocalMap rowCompositionLocal = composer22.getCurrentCompositionLocalMap();
                    uk.Function0 rowFactory2 = rowFactory.getConstructor();
                    uk.Function3 rowMaterialized = LayoutKt.modifierMaterializerOf(modifierButton);
                    if (!(composer22.getApplier() instanceof Applier)) {
                        ComposablesKt.invalidApplier();
                    }
                    composer22.startReusableNode();
                    if (composer22.getInserting()) {
                        composer22.createNode(rowFactory2);
                    } else {
                        composer22.useNode();
                    }
                    Composer $this$set$iv$iv$iv$iv = Updater.a(composer22);
                    Updater.b($this$set$iv$iv$iv$iv, rowMeasurePolicy, rowFactory.getSetMeasurePolicy());
                    Updater.b($this$set$iv$iv$iv$iv, rowCompositionLocal, rowFactory.getSetResolvedCompositionLocals());
                    uk.Function2 function2 = rowFactory.getSetCompositeKeyHash();
                    if ($this$set$iv$iv$iv$iv.getInserting() || !Intrinsics.areEqual($this$set$iv$iv$iv$iv.rememberedValue(), flag2)) {
                        $this$set$iv$iv$iv$iv.updateRememberedValue(flag2);
                        $this$set$iv$iv$iv$iv.apply(flag2, function2);
                    }
                    rowMaterialized.invoke(SkippableUpdater.a(SkippableUpdater.b(composer22)), composer22, 0);
                    composer22.startReplaceableGroup(2058660585);
                    RowScopeInstance $this$BoxWithConstraints_u24lambda_u206_u240_u24lambda_u2351_u246 = RowScopeInstance.INSTANCE;
                    // A new BackOrSkipAction is created on every run of this body rather than
                    // being remembered.
                    BackOrSkipAction onBackOrSkip = new BackOrSkipAction(canSkip, activity, authView);
                    // Both buttons take weight 1 in the row, so they split its free width equally.
                    // Each also gets a 48dp size and is clipped to a 24dp rounded shape, half of
                    // 48, which gives round ends.
                    Modifier btn1 = ClipKt.clip(SizeKt.i(RowScope.weight$default($this$BoxWithConstraints_u24lambda_u206_u240_u24lambda_u2351_u246, modifierCompanion, 1.0F, false, 2, null), Dp.l(48)), RoundedCornerShapeKt.c(Dp.l(24)));
                    ButtonDefaults buttonDefaults = ButtonDefaults.INSTANCE;
                    long accentColor = ColorResources_androidKt.colorResource(R.color.accent, composer22, 6);
                    int buttonDefaultsStable = ButtonDefaults.$stable;
                    // The left button uses the accent colour. Its label is ButtonLabel, wrapped in
                    // a composable lambda whose key matches the trace key used inside ButtonLabel.
                    ButtonKt.Button(onBackOrSkip, btn1, false, null, null, null, null, buttonDefaults.a(accentColor, 0L, 0L, 0L, composer22, buttonDefaultsStable << 12, 14), null, ComposableLambdaKt.composableLambda(composer22, 1207071276, true, new ButtonLabel(canSkip)), composer22, 805306368, 380);
                    Modifier btn2 = ClipKt.clip(SizeKt.i(RowScope.weight$default($this$BoxWithConstraints_u24lambda_u206_u240_u24lambda_u2351_u246, modifierCompanion, 1.0F, false, 2, null), Dp.l(48)), RoundedCornerShapeKt.c(Dp.l(24)));
                    // The right button submits through SubmitAction, which shares the selection
                    // state. Its label lambda comes from OptionsResetPasswordViewSingletons.
                    ButtonKt.Button(new SubmitAction(context, viewModel, phoneNumber, selected$delegate), btn2, false, null, null, null, null, buttonDefaults.a(ColorResources_androidKt.colorResource(R.color.accent, composer22, 6), 0L, 0L, 0L, composer22, buttonDefaultsStable << 12, 14), null, OptionsResetPasswordViewSingletons.INSTANCE.getButtonLambda(), composer22, 805306368, 380);
                    // From here the row, the box, the outer column and their groups are closed in
                    // reverse order of opening. A missing or extra end call would break the
                    // composer's group structure.
                    composer22.endReplaceableGroup();
                    composer22.endNode();
                    composer22.endReplaceableGroup();
                    composer22.endReplaceableGroup();
                    composer22.endReplaceableGroup();
                    composer22.endNode();
                    composer22.endReplaceableGroup();
                    composer22.endReplaceableGroup();
                    composer22.endReplaceableGroup();
                    composer22.endNode();
                    composer22.endReplaceableGroup();
                    composer22.endReplaceableGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
            }
        }
        // The whole screen is a BoxWithConstraints built from SizeKt.f. Its content lambda is
        // keyed with the same number as the trace inside ScreenContent.
        BoxWithConstraintsKt.BoxWithConstraints(SizeKt.f(Modifier.Companion, 0.0F, 1, null), Alignment.Companion.d(), false, ComposableLambdaKt.composableLambda(composer2, -2025254052, true, new ScreenContent()), composer2, 3126, 4);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        // When endRestartGroup returns a scope, Recompose is registered on it so that Compose can
        // rerun show by itself later.
        ScopeUpdateScope u = composer2.endRestartGroup();
        if (u != null) {
            final class Recompose extends Lambda implements uk.Function2 {
                Recompose() {
                    super(2);
                }

                @Override
                public Object invoke(Object object, Object object2) {
                    invoke((Composer) object, ((Number) object2).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer composer3, int i) {
                    // The rerun reuses every captured argument. changed is passed with its lowest
                    // bit set, normalised through updateChangedFlags.
                    OptionsResetPasswordView.show(authView, canSkip, viewModel, confirmOptions, phoneNumber, onContinueClick, context, activity, composer3, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }
            }
            u.updateScope(new Recompose());
        }
    }

    /**
     * These are a plain read and write of the selection. Reading the value during composition
     * registers the reader, so a write from ChooseOptionAction recomposes the highlight.
     */
    private static final ConfirmationTypeItem getSelected(MutableState<ConfirmationTypeItem> mutableState) {
        return mutableState.getValue();
    }

    private static final void setSelected(MutableState<ConfirmationTypeItem> mutableState, ConfirmationTypeItem item) {
        mutableState.setValue(item);
    }

    /**
     * These package-visible bridges let ChooseOptionAction, SubmitAction and the nested lambdas
     * reach the private accessors.
     */
    public static final ConfirmationTypeItem access$getSelected(MutableState<ConfirmationTypeItem> mutableState) {
        return getSelected(mutableState);
    }

    public static final void access$setSelected(MutableState<ConfirmationTypeItem> mutableState, ConfirmationTypeItem item) {
        setSelected(mutableState, item);
    }
}
