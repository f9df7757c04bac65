/*
 * Renders the money breakdown of an order with Jetpack Compose from a single
 * CombinedAmountAndServicesItem. OrderServicesView first decides which sections have content, then
 * emits two bordered boxes one after the other: the first holds a services title followed by
 * ServiceDetailsView, the second holds one line with the order total. ServiceDetailsView shows one
 * ServiceRow for each charge that is present, then an optional separator and a two-column summary
 * of discount, points earned and subtotal. All three functions share the caller's Composer, so
 * every group and node they start must be ended in exact reverse order. Each function also
 * compares its parameters through the changed bitmask so it can skip work, and registers a restart
 * lambda that calls it again with the same arguments.
 */
package com.mirotra.customer.core.history.View;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;

import com.mirotra.customer.core.common.helpers.BorderedBoxHelper;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.history.ViewModel.OrderDetailViewModel;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.math.BigDecimal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import l0.w_2;

import q0.s1_2;

/**
 * Holds no fields or state, only static composables. Within this class, OrderServicesView is the
 * entry point, ServiceDetailsView is called only from the services box content, and ServiceRow is
 * called only from ServiceDetailsView. Each value is read from the item or from resources during
 * composition, so nothing is cached between calls here apart from what the Composer remembers.
 */
public final class OrderServicesViewKt {
    /**
     * Emits the services box and the total box for one item and returns nothing. A null item makes
     * checkNotNullParameter throw NullPointerException before anything is composed. The changed
     * argument carries the caller's knowledge of whether item is the same as in the last
     * composition. When that is unknown, the method asks the composer itself.
     */
    public static final void OrderServicesView(final OrderDetailViewModel.OrderDetailItem.CombinedAmountAndServicesItem item, Composer composer, final int changed) {
        // dirty begins as the caller's flags and gains this method's own comparison of item. The
        // skip test and the trace event use dirty, not changed.
        int dirty = changed;
        Intrinsics.checkNotNullParameter(item, "item");
        // Opens a restart group keyed 552296070. The group is closed by endRestartGroup at the end
        // of the method on both the skip path and the compose path, which keeps the composer
        // balanced.
        Composer startRestartGroup = composer.startRestartGroup(552296070);
        // Bits 2 to 4 (mask 14) describe item. If the caller left them at 0, the composer compares
        // item with the remembered value. A match yields 2 and a difference yields 4, and the
        // caller's other bits are kept. Example: changed 0 with an equal item gives dirty 2, and
        // with a different item gives dirty 4.
        if ((changed & 14) == 0) {
            dirty = (startRestartGroup.changed(item) ? 4 : 2) | changed;
        }
        // Mask 11 keeps the force bit 1 and item's "same" bit 2 along with bit 8. The body is
        // skipped only when the result is exactly 2, meaning item is unchanged and no forced run
        // was requested, and the composer also reports that it may skip. Example: dirty 2 gives 2
        // & 11 = 2, so skipToGroupEnd keeps the previous UI. Dirty 4 gives 0, so everything is
        // recomposed.
        if ((dirty & 11) == 2 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            // Trace events are emitted only while a trace is running. traceEventEnd at the end of
            // this branch is guarded by the same check, so the two stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(552296070, dirty, -1, "com.mirotra.customer.core.history.View.OrderServicesView (OrderServicesView.kt:31)");
            }
            // Intrinsics.areEqual is null-tolerant and case-sensitive. A null order type, or
            // "delivery" in lower case, does not count as delivery.
            boolean isDelivery = Intrinsics.areEqual(item.getOrderTypeValue(), "DELIVERY");
            boolean hasPointsSpent = item.getPointsSpentValue() > 0;
            // compareTo ignores scale, so 0.00 counts as zero. Negative amounts also count as
            // absent. Example: tips of 0.00 give compareTo 0, so hasTips is false; tips of 1.50
            // give 1, so it is true.
            boolean hasTips = item.getTipsValue().compareTo(BigDecimal.ZERO) > 0;
            boolean hasServiceFee = item.getServiceFeeValue().compareTo(BigDecimal.ZERO) > 0;
            boolean hasSurcharge = item.getSurchargeValue().compareTo(BigDecimal.ZERO) > 0;
            boolean hasDiscount = item.getTotalDiscountsValue().compareTo(BigDecimal.ZERO) > 0;
            boolean hasPointsEarned = item.getPointsEarnedValue() > 0;
            // Counts delivery orders and any positive spent points, tips, service fee or
            // surcharge. Taxes and discounts do not count here. ServiceDetailsView receives this
            // value and uses it only to decide whether its separator is shown.
            final boolean hasServices = isDelivery || hasPointsSpent || hasTips || hasServiceFee || hasSurcharge;
            // The summary shows when a discount, earned points or a positive subtotal exists.
            // Example: subtotal 0 with 20 points earned still gives true, so the subtotal line
            // then shows the formatted zero.
            final boolean hasSummary = hasDiscount || hasPointsEarned || item.getSubTotalValue().compareTo(BigDecimal.ZERO) > 0;
            Modifier.Companion companion = Modifier.Companion;
            // The outer modifier for the services box: PaddingKt.k with 6, then fillMaxWidth, then
            // passed to BorderedBoxHelper.bordered.
            Modifier outerModifier = SizeKt.fillMaxWidth$default(PaddingKt.k(companion, Dp.l(6), 0.0f, 2, null), 0.0f, 1, null);
            // The bordered result is the modifier later applied to the box node through its
            // materializer. The total box builds its own bordered modifier separately, so a change
            // here affects only the services box.
            Modifier bordered = BorderedBoxHelper.bordered(outerModifier, 0L, 0.0f, 0.0f, 0.0f, 0.0f, startRestartGroup, 6, 31);
            // Opens the box's outer replaceable group. It is closed by the matching run of
            // endReplaceableGroup and endNode calls after the content call, in reverse order of
            // these starts.
            startRestartGroup.startReplaceableGroup(733328855);
            Alignment.Companion alignment = Alignment.Companion;
            // The measure policy is remembered, so recompositions reuse it while the top-start
            // alignment and the false flag stay the same.
            MeasurePolicy boxPolicy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, startRestartGroup, 0);
            startRestartGroup.startReplaceableGroup(-1323940314);
            // The composite key hash and the local map are captured before the node is created, so
            // that the values set on the node match this position in the composition.
            int keyHash = ComposablesKt.getCurrentCompositeKeyHash(startRestartGroup, 0);
            CompositionLocalMap localMap = startRestartGroup.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion nodeFactory = ComposeUiNode.Companion;
            Function0 constructor = nodeFactory.getConstructor();
            Function3 materializer = LayoutKt.b(bordered);
            if (!(startRestartGroup.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            // On first composition (inserting) a new node is built from the factory constructor.
            // On later recompositions the existing node at this position is reused instead.
            startRestartGroup.startNode();
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(constructor);
            } else {
                startRestartGroup.useNode();
            }
            // The policy and the composition locals are set on every pass through the updater.
            Composer updater = Updater.a(startRestartGroup);
            Updater.b(updater, boxPolicy, nodeFactory.getSetMeasurePolicy());
            Updater.b(updater, localMap, nodeFactory.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = nodeFactory.getSetCompositeKeyHash();
            // The key hash is written only when the node is new or the remembered hash differs.
            // Example: a recomposition with the same hash as before skips the apply call entirely.
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), Integer.valueOf(keyHash))) {
                updater.updateRememberedValue(Integer.valueOf(keyHash));
                updater.apply(Integer.valueOf(keyHash), setCompositeKeyHash);
            }
            // The modifier is applied after the node's policy and locals are set up, and before
            // any children are emitted into it.
            materializer.invoke(SkippableUpdater.a(SkippableUpdater.b(startRestartGroup)), startRestartGroup, 0);
            startRestartGroup.startReplaceableGroup(2058660585);
            BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
            // The surface modifier uses the background_primary color, fills the width, and is
            // passed to PaddingKt.m with 8 and 5. The total box rebuilds the same chain inline
            // rather than sharing this value, so the two can drift apart if only one is edited.
            Modifier surfaceModifier = PaddingKt.m(SizeKt.fillMaxWidth$default(BackgroundKt.b(companion, ColorResources_androidKt.colorResource(R.color.background_primary, startRestartGroup, 6), null, 2, null), 0.0f, 1, null), Dp.l(8), 0.0f, Dp.l(5), 0.0f, 10, null);
            // The same color resource is read again here as a separate value for the w_2.a call.
            // Both reads happen inside composition, so a theme or resource change recomposes them
            // together.
            long surfaceColor = ColorResources_androidKt.colorResource(R.color.background_primary, startRestartGroup, 6);
            // Zero elevation is passed to w_2.a for this box. The total box passes zero as well.
            float surfaceElevation = Dp.l(0);

            // Header "Services" followed by the service details
            final class ServicesContent extends Lambda implements Function2 {
                /**
                 * ServicesContent is the content lambda handed to w_2.a. As a local class it reads
                 * item, hasServices and hasSummary from the enclosing method, which is why those
                 * locals are final. It is wrapped by composableLambda under key -779875025, so it
                 * can recompose as its own scope.
                 */
                ServicesContent() {
                    super(2);
                }

                @Override
                public Object invoke(Object composer, Object changed) {
                    // This bridge turns the untyped Function2 call into the typed overload. It
                    // unboxes the flags from a Number and always returns Unit.INSTANCE.
                    invoke((Composer) composer, ((Number) changed).intValue());
                    return Unit.INSTANCE;
                }

                /**
                 * This lambda's changed flags carry no parameter bits of its own, only the force
                 * bit and bit 2. The skip test therefore depends on the composer's skipping state
                 * and on those bits.
                 */
                public final void invoke(Composer composer, int changed) {
                    // Example: flags 2 give 2 & 11 = 2, so if the composer is skipping, the whole
                    // content keeps its previous state. Flags 3 include the force bit, giving 3,
                    // so it runs.
                    if ((changed & 11) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-779875025, changed, -1, "com.mirotra.customer.core.history.View.OrderServicesView.<anonymous>.<anonymous> (OrderServicesView.kt:60)");
                        }
                        Arrangement arrangement = Arrangement.INSTANCE;
                        // The outer column spaces its children with arrangement.n applied to 5.
                        // That column holds only the inner box, so the spacing has no visible gap
                        // unless more children are added.
                        Arrangement.HorizontalOrVertical spacedArrangement = arrangement.n(Dp.l(5));
                        composer.startReplaceableGroup(-483455358);
                        Modifier.Companion companion = Modifier.Companion;
                        Alignment.Companion alignment = Alignment.Companion;
                        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(spacedArrangement, alignment.getStart(), composer, 6);
                        composer.startReplaceableGroup(-1323940314);
                        int columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                        CompositionLocalMap columnLocalMap = composer.getCurrentCompositionLocalMap();
                        ComposeUiNode.Companion nodeFactory = ComposeUiNode.Companion;
                        Function0 columnConstructor = nodeFactory.getConstructor();
                        // The column's modifier is the bare companion, so the column adds no size
                        // or padding of its own.
                        Function3 columnMaterializer = LayoutKt.b(companion);
                        if (!(composer.getApplier() instanceof Applier)) {
                            ComposablesKt.invalidApplier();
                        }
                        composer.startNode();
                        if (composer.getInserting()) {
                            composer.createNode(columnConstructor);
                        } else {
                            composer.useNode();
                        }
                        Composer columnUpdater = Updater.a(composer);
                        Updater.b(columnUpdater, columnPolicy, nodeFactory.getSetMeasurePolicy());
                        Updater.b(columnUpdater, columnLocalMap, nodeFactory.getSetResolvedCompositionLocals());
                        Function2 columnSetKeyHash = nodeFactory.getSetCompositeKeyHash();
                        if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), Integer.valueOf(columnKeyHash))) {
                            columnUpdater.updateRememberedValue(Integer.valueOf(columnKeyHash));
                            columnUpdater.apply(Integer.valueOf(columnKeyHash), columnSetKeyHash);
                        }
                        columnMaterializer.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0);
                        composer.startReplaceableGroup(2058660585);
                        ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
                        // The inner box fills the width over a background_primary background with
                        // the shape from h0.g_2.c of 21, then goes through PaddingKt.m with 8. The
                        // total box uses the order_box_corner resource for its shape instead of
                        // the fixed 21.
                        Modifier boxModifier = PaddingKt.m(SizeKt.fillMaxWidth$default(BackgroundKt.a(companion, ColorResources_androidKt.colorResource(R.color.background_primary, composer, 6), h0.g_2.c(Dp.l(21))), 0.0f, 1, null), Dp.l(8), 0.0f, 0.0f, 0.0f, 14, null);
                        composer.startReplaceableGroup(733328855);
                        MeasurePolicy boxPolicy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, composer, 0);
                        composer.startReplaceableGroup(-1323940314);
                        int boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                        CompositionLocalMap boxLocalMap = composer.getCurrentCompositionLocalMap();
                        Function0 boxConstructor = nodeFactory.getConstructor();
                        Function3 boxMaterializer = LayoutKt.b(boxModifier);
                        if (!(composer.getApplier() instanceof Applier)) {
                            ComposablesKt.invalidApplier();
                        }
                        composer.startNode();
                        if (composer.getInserting()) {
                            composer.createNode(boxConstructor);
                        } else {
                            composer.useNode();
                        }
                        Composer boxUpdater = Updater.a(composer);
                        Updater.b(boxUpdater, boxPolicy, nodeFactory.getSetMeasurePolicy());
                        Updater.b(boxUpdater, boxLocalMap, nodeFactory.getSetResolvedCompositionLocals());
                        Function2 boxSetKeyHash = nodeFactory.getSetCompositeKeyHash();
                        if (boxUpdater.getInserting() || !Intrinsics.areEqual(boxUpdater.rememberedValue(), Integer.valueOf(boxKeyHash))) {
                            boxUpdater.updateRememberedValue(Integer.valueOf(boxKeyHash));
                            boxUpdater.apply(Integer.valueOf(boxKeyHash), boxSetKeyHash);
                        }
                        boxMaterializer.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0);
                        composer.startReplaceableGroup(2058660585);
                        BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
                        // innerPadding is 15 and is used in two places: the inner column's padding
                        // and the last spacing slot of the title modifier. Changing it moves both.
                        float innerPadding = 15;
                        Modifier innerModifier = PaddingKt.i(companion, Dp.l(innerPadding));
                        composer.startReplaceableGroup(-483455358);
                        // The inner column stacks the title and the details with a top arrangement
                        // and no extra spacing. Any gap comes only from the title modifier.
                        MeasurePolicy innerPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), alignment.getStart(), composer, 0);
                        composer.startReplaceableGroup(-1323940314);
                        int innerKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                        CompositionLocalMap innerLocalMap = composer.getCurrentCompositionLocalMap();
                        Function0 innerConstructor = nodeFactory.getConstructor();
                        Function3 innerMaterializer = LayoutKt.b(innerModifier);
                        if (!(composer.getApplier() instanceof Applier)) {
                            ComposablesKt.invalidApplier();
                        }
                        composer.startNode();
                        if (composer.getInserting()) {
                            composer.createNode(innerConstructor);
                        } else {
                            composer.useNode();
                        }
                        Composer innerUpdater = Updater.a(composer);
                        Updater.b(innerUpdater, innerPolicy, nodeFactory.getSetMeasurePolicy());
                        Updater.b(innerUpdater, innerLocalMap, nodeFactory.getSetResolvedCompositionLocals());
                        Function2 innerSetKeyHash = nodeFactory.getSetCompositeKeyHash();
                        if (innerUpdater.getInserting() || !Intrinsics.areEqual(innerUpdater.rememberedValue(), Integer.valueOf(innerKeyHash))) {
                            innerUpdater.updateRememberedValue(Integer.valueOf(innerKeyHash));
                            innerUpdater.apply(Integer.valueOf(innerKeyHash), innerSetKeyHash);
                        }
                        innerMaterializer.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0);
                        composer.startReplaceableGroup(2058660585);
                        // The title text comes from the services string resource, so it follows
                        // the device locale.
                        String servicesTitle = StringResources_androidKt.stringResource(R.string.services, composer, 6);
                        // PaddingKt.m receives 2 and innerPadding (15) here; both reach the title,
                        // not the details below it.
                        Modifier titleModifier = PaddingKt.m(companion, 0.0f, Dp.l(2), 0.0f, Dp.l(innerPadding), 5, null);
                        // The title style sets text_on_primary as its color and a weight from
                        // FontWeight.Companion.a. The row styles in ServiceDetailsView and
                        // ServiceRow set only the color.
                        TextStyle titleStyle = new TextStyle(ColorResources_androidKt.colorResource(R.color.text_on_primary, composer, 6), 0L, FontWeight.Companion.a(), null, null,
                                null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0,
                                0, null, 16777210, null);
                        // The density read is wrapped in its own replaceable group keyed
                        // -1454516512. consume reads LocalDensity, so a density change recomposes
                        // this size.
                        composer.startReplaceableGroup(-1454516512);
                        // The text_16 dimension is passed through the current density's G to
                        // produce the long font size handed to s1_2.a below.
                        long titleFontSize = ((Density) composer.consume(CompositionLocalsKt.getLocalDensity())).G(PrimitiveResources_androidKt.dimensionResource(R.dimen.text_16, composer, 6));
                        composer.endReplaceableGroup();
                        // s1_2.a receives the title string, its modifier, the computed font size
                        // and the style. Flags 48 are passed as its changed bits.
                        s1_2.a(servicesTitle, titleModifier, 0L, titleFontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (g2.g0_2) (Object) titleStyle, composer, 48,
                                0, 65524);
                        // The precomputed hasServices and hasSummary are handed down, so
                        // ServiceDetailsView does not recompute them. Its changed argument is
                        // CombinedAmountAndServicesItem.$stable rather than this lambda's flags.
                        OrderServicesViewKt.ServiceDetailsView(item, hasServices, hasSummary, composer, OrderDetailViewModel.OrderDetailItem.CombinedAmountAndServicesItem.$stable);
                        // The inner column, the inner box and the outer column are each closed
                        // with a group end, a node end and two more group ends. This mirrors the
                        // starts above in reverse order, and any missing or reordered call leaves
                        // the composer's groups unbalanced.
                        composer.endReplaceableGroup();
                        composer.endNode();
                        composer.endReplaceableGroup();
                        composer.endReplaceableGroup();
                        composer.endReplaceableGroup();
                        composer.endNode();
                        composer.endReplaceableGroup();
                        composer.endReplaceableGroup();
                        composer.endReplaceableGroup();
                        composer.endNode();
                        composer.endReplaceableGroup();
                        composer.endReplaceableGroup();
                        // Closes the trace event that was opened at the top of this lambda, under
                        // the same tracing check.
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                }
            }
            // w_2.a receives the surface modifier, color and elevation, plus the content lambda.
            // The lambda is wrapped by composableLambda under key -779875025, the same number used
            // in the lambda's trace event. The flags 1769472 and 26 are passed unchanged.
            w_2.a(surfaceModifier, null, surfaceColor, 0L, null, surfaceElevation, ComposableLambdaKt.composableLambda(startRestartGroup, -779875025, true, new ServicesContent()), startRestartGroup, 1769472, 26);
            // Closes the services box's content group, then its node, then its two outer groups,
            // in that order.
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.endNode();
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.endReplaceableGroup();
            // A 6 value goes into the top slot of the total box's padding, which separates it from
            // the services box emitted just before.
            float totalTopPadding = Dp.l(6);
            // A second bordered modifier is built separately for the total box, with 6 in the side
            // slots of PaddingKt.m and full width.
            Modifier totalBordered = BorderedBoxHelper.bordered(SizeKt.fillMaxWidth$default(PaddingKt.m(companion, Dp.l(6), totalTopPadding, Dp.l(6), 0.0f, 8, null), 0.0f, 1,
                    null), 0L, 0.0f, 0.0f, 0.0f, 0.0f, startRestartGroup, 0, 31);
            startRestartGroup.startReplaceableGroup(733328855);
            // The total box follows the same node setup as the services box: a remembered policy,
            // the key hash captured before the node, create or reuse, then the updater writes.
            MeasurePolicy totalBoxPolicy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, startRestartGroup, 0);
            startRestartGroup.startReplaceableGroup(-1323940314);
            int totalKeyHash = ComposablesKt.getCurrentCompositeKeyHash(startRestartGroup, 0);
            CompositionLocalMap totalLocalMap = startRestartGroup.getCurrentCompositionLocalMap();
            Function0 totalConstructor = nodeFactory.getConstructor();
            Function3 totalMaterializer = LayoutKt.b(totalBordered);
            if (!(startRestartGroup.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            startRestartGroup.startNode();
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(totalConstructor);
            } else {
                startRestartGroup.useNode();
            }
            Composer totalUpdater = Updater.a(startRestartGroup);
            Updater.b(totalUpdater, totalBoxPolicy, nodeFactory.getSetMeasurePolicy());
            Updater.b(totalUpdater, totalLocalMap, nodeFactory.getSetResolvedCompositionLocals());
            Function2 totalSetKeyHash = nodeFactory.getSetCompositeKeyHash();
            // As with the first box, the key hash is applied only on insert or when it differs
            // from the remembered value.
            if (totalUpdater.getInserting() || !Intrinsics.areEqual(totalUpdater.rememberedValue(), Integer.valueOf(totalKeyHash))) {
                totalUpdater.updateRememberedValue(Integer.valueOf(totalKeyHash));
                totalUpdater.apply(Integer.valueOf(totalKeyHash), totalSetKeyHash);
            }
            totalMaterializer.invoke(SkippableUpdater.a(SkippableUpdater.b(startRestartGroup)), startRestartGroup, 0);
            startRestartGroup.startReplaceableGroup(2058660585);

            // Order total line
            final class TotalContent extends Lambda implements Function2 {
                /**
                 * TotalContent is the content lambda for the total box. It reads item from the
                 * enclosing method and needs neither hasServices nor hasSummary.
                 */
                TotalContent() {
                    super(2);
                }

                @Override
                public Object invoke(Object composer, Object changed) {
                    // Same typed bridge as in ServicesContent: it unboxes the flags and returns
                    // Unit.INSTANCE.
                    invoke((Composer) composer, ((Number) changed).intValue());
                    return Unit.INSTANCE;
                }

                /**
                 * The skip rule matches ServicesContent: flags 2 on a skipping composer keep the
                 * earlier content, and anything else composes it.
                 */
                public final void invoke(Composer composer, int changed) {
                    if ((changed & 11) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-100153306, changed, -1, "com.mirotra.customer.core.history.View.OrderServicesView.<anonymous>.<anonymous> (OrderServicesView.kt:107)");
                        }
                        Modifier.Companion companion = Modifier.Companion;
                        // The box shape here comes from the order_box_corner dimension resource
                        // rather than a fixed number, so it follows resource overrides for screen
                        // sizes or themes.
                        Modifier boxModifier = PaddingKt.m(SizeKt.fillMaxWidth$default(BackgroundKt.a(companion,
                                ColorResources_androidKt.colorResource(R.color.background_primary, composer, 6),
                                h0.g_2.c(PrimitiveResources_androidKt.dimensionResource(R.dimen.order_box_corner, composer, 6))), 0.0f, 1, null), Dp.l(8),
                                0.0f, 0.0f, 0.0f, 14, null);
                        composer.startReplaceableGroup(733328855);
                        Alignment.Companion alignment = Alignment.Companion;
                        MeasurePolicy boxPolicy = BoxKt.rememberBoxMeasurePolicy(alignment.getTopStart(), false, composer, 0);
                        composer.startReplaceableGroup(-1323940314);
                        int boxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                        CompositionLocalMap boxLocalMap = composer.getCurrentCompositionLocalMap();
                        ComposeUiNode.Companion nodeFactory = ComposeUiNode.Companion;
                        Function0 boxConstructor = nodeFactory.getConstructor();
                        Function3 boxMaterializer = LayoutKt.b(boxModifier);
                        if (!(composer.getApplier() instanceof Applier)) {
                            ComposablesKt.invalidApplier();
                        }
                        composer.startNode();
                        if (composer.getInserting()) {
                            composer.createNode(boxConstructor);
                        } else {
                            composer.useNode();
                        }
                        Composer boxUpdater = Updater.a(composer);
                        Updater.b(boxUpdater, boxPolicy, nodeFactory.getSetMeasurePolicy());
                        Updater.b(boxUpdater, boxLocalMap, nodeFactory.getSetResolvedCompositionLocals());
                        Function2 boxSetKeyHash = nodeFactory.getSetCompositeKeyHash();
                        if (boxUpdater.getInserting() || !Intrinsics.areEqual(boxUpdater.rememberedValue(), Integer.valueOf(boxKeyHash))) {
                            boxUpdater.updateRememberedValue(Integer.valueOf(boxKeyHash));
                            boxUpdater.apply(Integer.valueOf(boxKeyHash), boxSetKeyHash);
                        }
                        boxMaterializer.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0);
                        composer.startReplaceableGroup(2058660585);
                        BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
                        // The column's padding comes from the padding_16 resource, while the
                        // services box uses the fixed innerPadding of 15 for the same role.
                        Modifier columnModifier = PaddingKt.i(companion, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_16, composer, 6));
                        composer.startReplaceableGroup(-483455358);
                        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), alignment.getStart(), composer, 0);
                        composer.startReplaceableGroup(-1323940314);
                        int columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0);
                        CompositionLocalMap columnLocalMap = composer.getCurrentCompositionLocalMap();
                        Function0 columnConstructor = nodeFactory.getConstructor();
                        Function3 columnMaterializer = LayoutKt.b(columnModifier);
                        if (!(composer.getApplier() instanceof Applier)) {
                            ComposablesKt.invalidApplier();
                        }
                        composer.startNode();
                        if (composer.getInserting()) {
                            composer.createNode(columnConstructor);
                        } else {
                            composer.useNode();
                        }
                        Composer columnUpdater = Updater.a(composer);
                        Updater.b(columnUpdater, columnPolicy, nodeFactory.getSetMeasurePolicy());
                        Updater.b(columnUpdater, columnLocalMap, nodeFactory.getSetResolvedCompositionLocals());
                        Function2 columnSetKeyHash = nodeFactory.getSetCompositeKeyHash();
                        if (columnUpdater.getInserting() || !Intrinsics.areEqual(columnUpdater.rememberedValue(), Integer.valueOf(columnKeyHash))) {
                            columnUpdater.updateRememberedValue(Integer.valueOf(columnKeyHash));
                            columnUpdater.apply(Integer.valueOf(columnKeyHash), columnSetKeyHash);
                        }
                        columnMaterializer.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0);
                        composer.startReplaceableGroup(2058660585);
                        ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
                        // Joins the localized label, a colon and a space, then the total formatted
                        // with the store value. For a label L and a formatted price P the text is
                        // "L: P". The total is shown whether or not hasServices or hasSummary is
                        // true.
                        String totalText = StringResources_androidKt.stringResource(R.string.orderPriceLabelTotal, composer, 6) + ": " + DateFormatter.formatPrice(item.getTotalValue(), item.getStoreValue());
                        // Same color and weight as the services title, so the two boxes' headings
                        // match.
                        TextStyle totalStyle = new TextStyle(ColorResources_androidKt.colorResource(R.color.text_on_primary, composer, 6), 0L, FontWeight.Companion.a(), null, null,
                                null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0,
                                0, null, 16777210, null);
                        // The density read for the total's font size sits in its own group keyed
                        // 1181725313.
                        composer.startReplaceableGroup(1181725313);
                        long totalFontSize = ((Density) composer.consume(CompositionLocalsKt.getLocalDensity())).G(PrimitiveResources_androidKt.dimensionResource(R.dimen.text_16, composer, 6));
                        composer.endReplaceableGroup();
                        // No modifier is passed, so the text takes its place in the column without
                        // added spacing.
                        s1_2.a(totalText, null, 0L, totalFontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (g2.g0_2) (Object) totalStyle, composer, 0,
                                0, 65526);
                        // Closes the column, then the box, each as a group end, a node end and two
                        // group ends, mirroring their starts.
                        composer.endReplaceableGroup();
                        composer.endNode();
                        composer.endReplaceableGroup();
                        composer.endReplaceableGroup();
                        composer.endReplaceableGroup();
                        composer.endNode();
                        composer.endReplaceableGroup();
                        composer.endReplaceableGroup();
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    }
                }
            }
            // The surface for the total box repeats the services box's arguments inline: the same
            // background color, fill width, PaddingKt.m with 8 and 5, and zero elevation. The
            // lambda key is -100153306, matching TotalContent's trace key.
            w_2.a(PaddingKt.m(SizeKt.fillMaxWidth$default(BackgroundKt.b(companion, ColorResources_androidKt.colorResource(R.color.background_primary, startRestartGroup, 6), null,
                    2, null), 0.0f, 1, null), Dp.l(8), 0.0f, Dp.l(5), 0.0f, 10, null), null,
                    ColorResources_androidKt.colorResource(R.color.background_primary, startRestartGroup, 6), 0L, null, Dp.l(0),
                    ComposableLambdaKt.composableLambda(startRestartGroup, -100153306, true, new TotalContent()), startRestartGroup, 1769472, 26);
            // Closes the total box's content group, node and outer groups, which balances the
            // starts made before TotalContent.
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.endNode();
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // endRestartGroup returns null when the runtime needs no restart scope for this call.
        // Otherwise the lambda registered below is what the runtime invokes to recompose this
        // function by itself.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart lambda captures item and the original changed value, so a later
            // recomposition reruns the function with the same inputs.
            final class RestartOrderServicesView extends Lambda implements Function2 {
                RestartOrderServicesView() {
                    super(2);
                }

                @Override
                public Object invoke(Object composer, Object force) {
                    invoke((Composer) composer, ((Number) force).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer composer, int force) {
                    // Calls the function again with bit 1 ORed into the original flags and passed
                    // through updateChangedFlags. Example: changed 0 becomes 1 before that
                    // adjustment.
                    OrderServicesViewKt.OrderServicesView(item, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }
            }
            endRestartGroup.updateScope(new RestartOrderServicesView());
        }
    }

    /**
     * Lays out the charge rows, an optional separator and the summary for one item. hasServices
     * and hasSummary come from the caller and are not recomputed here, while the individual row
     * conditions are. A null item makes checkNotNullParameter throw NullPointerException.
     */
    public static final void ServiceDetailsView(final OrderDetailViewModel.OrderDetailItem.CombinedAmountAndServicesItem item, final boolean hasServices, final boolean hasSummary,
            Composer composer, final int changed) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(item, "item");
        Composer startRestartGroup = composer.startRestartGroup(-279357989);
        // Each parameter has a 3-bit slot: item uses mask 14, hasServices 112, hasSummary 896. In
        // each slot "different" is the higher bit and "same" the lower. Example: changed 0 with
        // item same, hasServices changed and hasSummary same gives 2 | 32 | 128 = 162.
        if ((changed & 14) == 0) {
            dirty = (startRestartGroup.changed(item) ? 4 : 2) | changed;
        }
        if ((changed & 112) == 0) {
            dirty |= startRestartGroup.changed(hasServices) ? 32 : 16;
        }
        if ((changed & 896) == 0) {
            dirty |= startRestartGroup.changed(hasSummary) ? 256 : 128;
        }
        // 146 is 2 + 16 + 128, meaning all three slots report "same". Example: dirty 162 gives 162
        // & 731 = 130, which is not 146, so the body runs. Dirty 146 on a skipping composer is
        // skipped.
        if ((dirty & 731) == 146 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-279357989, dirty, -1, "com.mirotra.customer.core.history.View.ServiceDetailsView (OrderServicesView.kt:141)");
            }
            // The row conditions are recomputed from the item with the same comparisons used in
            // OrderServicesView, plus hasTaxes, which only this function checks.
            boolean isDelivery = Intrinsics.areEqual(item.getOrderTypeValue(), "DELIVERY");
            boolean hasPointsSpent = item.getPointsSpentValue() > 0;
            boolean hasTips = item.getTipsValue().compareTo(BigDecimal.ZERO) > 0;
            boolean hasServiceFee = item.getServiceFeeValue().compareTo(BigDecimal.ZERO) > 0;
            boolean hasSurcharge = item.getSurchargeValue().compareTo(BigDecimal.ZERO) > 0;
            boolean hasTaxes = item.getTotalTaxesValue().compareTo(BigDecimal.ZERO) > 0;
            boolean hasDiscount = item.getTotalDiscountsValue().compareTo(BigDecimal.ZERO) > 0;
            boolean hasPointsEarned = item.getPointsEarnedValue() > 0;
            // The outer column stacks rows with a top arrangement and the bare companion modifier,
            // so its height is the sum of the rows that are present.
            startRestartGroup.startReplaceableGroup(-483455358);
            Modifier.Companion companion = Modifier.Companion;
            Arrangement arrangement = Arrangement.INSTANCE;
            Arrangement.Vertical top = arrangement.getTop();
            Alignment.Companion alignment = Alignment.Companion;
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(top, alignment.getStart(), startRestartGroup, 0);
            startRestartGroup.startReplaceableGroup(-1323940314);
            int keyHash = ComposablesKt.getCurrentCompositeKeyHash(startRestartGroup, 0);
            CompositionLocalMap localMap = startRestartGroup.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion nodeFactory = ComposeUiNode.Companion;
            Function0 constructor = nodeFactory.getConstructor();
            Function3 materializer = LayoutKt.b(companion);
            if (!(startRestartGroup.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            startRestartGroup.startNode();
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(constructor);
            } else {
                startRestartGroup.useNode();
            }
            Composer updater = Updater.a(startRestartGroup);
            Updater.b(updater, columnPolicy, nodeFactory.getSetMeasurePolicy());
            Updater.b(updater, localMap, nodeFactory.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = nodeFactory.getSetCompositeKeyHash();
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), Integer.valueOf(keyHash))) {
                updater.updateRememberedValue(Integer.valueOf(keyHash));
                updater.apply(Integer.valueOf(keyHash), setCompositeKeyHash);
            }
            materializer.invoke(SkippableUpdater.a(SkippableUpdater.b(startRestartGroup)), startRestartGroup, 0);
            startRestartGroup.startReplaceableGroup(2058660585);
            ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
            // Each optional row sits in its own replaceable group with a distinct key. When one
            // condition flips, only that group is inserted or removed, and the rows after it keep
            // their remembered state.
            startRestartGroup.startReplaceableGroup(245532862);
            // The delivery row depends on the order type only. A delivery order shows this row
            // even when its delivery amount is zero.
            if (isDelivery) {
                String stringResource = StringResources_androidKt.stringResource(R.string.service_type_delivery, startRestartGroup, 6);
                String formatPrice = DateFormatter.formatPrice(item.getDeliveryAmountValue(), item.getStoreValue());
                // checkNotNullExpressionValue throws NullPointerException if formatPrice returns
                // null, before ServiceRow is reached.
                Intrinsics.checkNotNullExpressionValue(formatPrice, "formatPrice(...)");
                // Flags 0 leave ServiceRow to compare the label and the amount against its
                // previous call itself.
                ServiceRow(stringResource, formatPrice, startRestartGroup, 0);
            }
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.startReplaceableGroup(245538868);
            if (hasPointsSpent) {
                // Spent points are shown with String.valueOf, so they appear as a plain number
                // without price formatting or the store value.
                ServiceRow(StringResources_androidKt.stringResource(R.string.points_spent, startRestartGroup, 6), String.valueOf(item.getPointsSpentValue()), startRestartGroup, 0);
            }
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.startReplaceableGroup(245543583);
            if (hasTips) {
                // Tips are shown only when strictly positive; a tip of 0.00 produces no row.
                String stringResource2 = StringResources_androidKt.stringResource(R.string.tips, startRestartGroup, 6);
                String formatPrice2 = DateFormatter.formatPrice(item.getTipsValue(), item.getStoreValue());
                Intrinsics.checkNotNullExpressionValue(formatPrice2, "formatPrice(...)");
                ServiceRow(stringResource2, formatPrice2, startRestartGroup, 0);
            }
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.startReplaceableGroup(245548658);
            if (hasServiceFee) {
                String stringResource3 = StringResources_androidKt.stringResource(R.string.service_fee, startRestartGroup, 6);
                String formatPrice3 = DateFormatter.formatPrice(item.getServiceFeeValue(), item.getStoreValue());
                Intrinsics.checkNotNullExpressionValue(formatPrice3, "formatPrice(...)");
                ServiceRow(stringResource3, formatPrice3, startRestartGroup, 0);
            }
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.startReplaceableGroup(245554318);
            if (hasSurcharge) {
                String stringResource4 = StringResources_androidKt.stringResource(R.string.surcharge, startRestartGroup, 6);
                String formatPrice4 = DateFormatter.formatPrice(item.getSurchargeValue(), item.getStoreValue());
                Intrinsics.checkNotNullExpressionValue(formatPrice4, "formatPrice(...)");
                ServiceRow(stringResource4, formatPrice4, startRestartGroup, 0);
            }
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.startReplaceableGroup(245559847);
            // The taxes row is independent of hasServices. An order whose only positive extra is
            // tax shows the taxes row without the q0.t_2.a element below it.
            if (hasTaxes) {
                String stringResource5 = StringResources_androidKt.stringResource(R.string.taxes, startRestartGroup, 6);
                String formatPrice5 = DateFormatter.formatPrice(item.getTotalTaxesValue(), item.getStoreValue());
                Intrinsics.checkNotNullExpressionValue(formatPrice5, "formatPrice(...)");
                ServiceRow(stringResource5, formatPrice5, startRestartGroup, 0);
            }
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.startReplaceableGroup(245565343);
            // The q0.t_2.a element appears only when the caller's hasServices is true, that is,
            // when at least one of the delivery, points-spent, tips, service-fee or surcharge rows
            // was shown.
            if (hasServices) {
                long dividerColor = ColorResources_androidKt.colorResource(R.color.window_background_secondary, startRestartGroup, 6);
                float dividerThickness = Dp.l(1);
                // q0.t_2.a receives a modifier built by PaddingKt.j from 0 and the padding_small
                // dimension, a thickness of 1 and the window_background_secondary color.
                q0.t_2.a(PaddingKt.j(companion, Dp.l(0), PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_small, startRestartGroup, 6)), dividerThickness, dividerColor, startRestartGroup, 48, 0);
            }
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.startReplaceableGroup(245578109);
            // The summary is a full-width row holding two columns: labels first, amounts second.
            // Both columns hold the same conditional entries under the same flags.
            if (hasSummary) {
                // Labels on the left, amounts on the right
                Modifier rowModifier = SizeKt.fillMaxWidth$default(companion, 0.0f, 1, null);
                Arrangement.HorizontalOrVertical rowArrangement = arrangement.e();
                startRestartGroup.startReplaceableGroup(693286680);
                // The row's measure policy uses top vertical alignment, so columns of unequal
                // height start level.
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(rowArrangement, alignment.getTop(), startRestartGroup, 6);
                startRestartGroup.startReplaceableGroup(-1323940314);
                int rowKeyHash = ComposablesKt.getCurrentCompositeKeyHash(startRestartGroup, 0);
                CompositionLocalMap rowLocalMap = startRestartGroup.getCurrentCompositionLocalMap();
                Function0 rowConstructor = nodeFactory.getConstructor();
                Function3 rowMaterializer = LayoutKt.b(rowModifier);
                if (!(startRestartGroup.getApplier() instanceof Applier)) {
                    ComposablesKt.invalidApplier();
                }
                startRestartGroup.startNode();
                if (startRestartGroup.getInserting()) {
                    startRestartGroup.createNode(rowConstructor);
                } else {
                    startRestartGroup.useNode();
                }
                Composer rowUpdater = Updater.a(startRestartGroup);
                Updater.b(rowUpdater, rowPolicy, nodeFactory.getSetMeasurePolicy());
                Updater.b(rowUpdater, rowLocalMap, nodeFactory.getSetResolvedCompositionLocals());
                Function2 rowSetKeyHash = nodeFactory.getSetCompositeKeyHash();
                if (rowUpdater.getInserting() || !Intrinsics.areEqual(rowUpdater.rememberedValue(), Integer.valueOf(rowKeyHash))) {
                    rowUpdater.updateRememberedValue(Integer.valueOf(rowKeyHash));
                    rowUpdater.apply(Integer.valueOf(rowKeyHash), rowSetKeyHash);
                }
                rowMaterializer.invoke(SkippableUpdater.a(SkippableUpdater.b(startRestartGroup)), startRestartGroup, 0);
                startRestartGroup.startReplaceableGroup(2058660585);
                RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
                // Both columns use the same spacing of 5, and each shows the discount, points and
                // subtotal entries under identical conditions. This keeps the nth label level with
                // the nth amount. Adding an entry to one column without the same condition in the
                // other misaligns every line below it.
                float spacing = 5;
                Arrangement.HorizontalOrVertical labelsArrangement = arrangement.n(Dp.l(spacing));
                Alignment.Horizontal labelsAlignment = alignment.getStart();
                startRestartGroup.startReplaceableGroup(-483455358);
                // The labels column is aligned to the start, and its child entries follow in the
                // order discount, points earned, subtotal.
                MeasurePolicy labelsPolicy = ColumnKt.columnMeasurePolicy(labelsArrangement, labelsAlignment, startRestartGroup, 54);
                startRestartGroup.startReplaceableGroup(-1323940314);
                int labelsKeyHash = ComposablesKt.getCurrentCompositeKeyHash(startRestartGroup, 0);
                CompositionLocalMap labelsLocalMap = startRestartGroup.getCurrentCompositionLocalMap();
                Function0 labelsConstructor = nodeFactory.getConstructor();
                Function3 labelsMaterializer = LayoutKt.b(companion);
                if (!(startRestartGroup.getApplier() instanceof Applier)) {
                    ComposablesKt.invalidApplier();
                }
                startRestartGroup.startNode();
                if (startRestartGroup.getInserting()) {
                    startRestartGroup.createNode(labelsConstructor);
                } else {
                    startRestartGroup.useNode();
                }
                Composer labelsUpdater = Updater.a(startRestartGroup);
                Updater.b(labelsUpdater, labelsPolicy, nodeFactory.getSetMeasurePolicy());
                Updater.b(labelsUpdater, labelsLocalMap, nodeFactory.getSetResolvedCompositionLocals());
                Function2 labelsSetKeyHash = nodeFactory.getSetCompositeKeyHash();
                if (labelsUpdater.getInserting() || !Intrinsics.areEqual(labelsUpdater.rememberedValue(), Integer.valueOf(labelsKeyHash))) {
                    labelsUpdater.updateRememberedValue(Integer.valueOf(labelsKeyHash));
                    labelsUpdater.apply(Integer.valueOf(labelsKeyHash), labelsSetKeyHash);
                }
                labelsMaterializer.invoke(SkippableUpdater.a(SkippableUpdater.b(startRestartGroup)), startRestartGroup, 0);
                startRestartGroup.startReplaceableGroup(2058660585);
                startRestartGroup.startReplaceableGroup(-2081883061);
                // The discount label appears only for a strictly positive total discount. The
                // matching amount in the second column uses the same hasDiscount flag.
                if (hasDiscount) {
                    String discountLabel = StringResources_androidKt.stringResource(R.string.discount, startRestartGroup, 6);
                    // Summary label styles set only the text_on_primary color. The text size comes
                    // separately from the text_14 dimension.
                    TextStyle discountLabelStyle = new TextStyle(ColorResources_androidKt.colorResource(R.color.text_on_primary, startRestartGroup, 6), 0L, null, null, null, null, null, 0L,
                            null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214,
                            null);
                    startRestartGroup.startReplaceableGroup(-2081874987);
                    long discountLabelSize = ((Density) startRestartGroup.consume(CompositionLocalsKt.getLocalDensity())).G(PrimitiveResources_androidKt.dimensionResource(R.dimen.text_14, startRestartGroup, 6));
                    startRestartGroup.endReplaceableGroup();
                    s1_2.a(discountLabel, null, 0L, discountLabelSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (g2.g0_2) (Object) discountLabelStyle, startRestartGroup, 0, 0,
                            65526);
                }
                startRestartGroup.endReplaceableGroup();
                startRestartGroup.startReplaceableGroup(-2081870002);
                // The points-earned label appears only for a positive count, matching the amount
                // entry in the second column.
                if (hasPointsEarned) {
                    String pointsLabel = StringResources_androidKt.stringResource(R.string.points_earned, startRestartGroup, 6);
                    TextStyle pointsLabelStyle = new TextStyle(ColorResources_androidKt.colorResource(R.color.text_on_primary, startRestartGroup, 6), 0L, null, null, null, null, null, 0L,
                            null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214,
                            null);
                    startRestartGroup.startReplaceableGroup(-2081861835);
                    long pointsLabelSize = ((Density) startRestartGroup.consume(CompositionLocalsKt.getLocalDensity())).G(PrimitiveResources_androidKt.dimensionResource(R.dimen.text_14, startRestartGroup, 6));
                    startRestartGroup.endReplaceableGroup();
                    s1_2.a(pointsLabel, null, 0L, pointsLabelSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (g2.g0_2) (Object) pointsLabelStyle, startRestartGroup, 0, 0,
                            65526);
                }
                startRestartGroup.endReplaceableGroup();
                // The subtotal label has no condition of its own: whenever the summary shows, the
                // subtotal shows, even at zero.
                String subtotalLabel = StringResources_androidKt.stringResource(R.string.subtotal, startRestartGroup, 6);
                TextStyle subtotalLabelStyle = new TextStyle(ColorResources_androidKt.colorResource(R.color.text_on_primary, startRestartGroup, 6), 0L, null, null, null, null, null, 0L,
                        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
                startRestartGroup.startReplaceableGroup(-2081850731);
                long subtotalLabelSize = ((Density) startRestartGroup.consume(CompositionLocalsKt.getLocalDensity())).G(PrimitiveResources_androidKt.dimensionResource(R.dimen.text_14, startRestartGroup, 6));
                startRestartGroup.endReplaceableGroup();
                s1_2.a(subtotalLabel, null, 0L, subtotalLabelSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (g2.g0_2) (Object) subtotalLabelStyle, startRestartGroup, 0, 0,
                        65526);
                // Closes the labels column before the amounts column opens, so the two become
                // siblings inside the row.
                startRestartGroup.endReplaceableGroup();
                startRestartGroup.endNode();
                startRestartGroup.endReplaceableGroup();
                startRestartGroup.endReplaceableGroup();
                // The amounts column reuses the spacing of 5 so its lines stay level with the
                // labels.
                Arrangement.HorizontalOrVertical amountsArrangement = arrangement.n(Dp.l(spacing));
                Alignment.Horizontal amountsAlignment = alignment.i();
                // Opens the amounts column's group with the same key as the labels column. The
                // composer tells them apart by their position inside the row.
                startRestartGroup.startReplaceableGroup(-483455358);
                MeasurePolicy amountsPolicy = ColumnKt.columnMeasurePolicy(amountsArrangement, amountsAlignment, startRestartGroup, 54);
                startRestartGroup.startReplaceableGroup(-1323940314);
                int amountsKeyHash = ComposablesKt.getCurrentCompositeKeyHash(startRestartGroup, 0);
                CompositionLocalMap amountsLocalMap = startRestartGroup.getCurrentCompositionLocalMap();
                Function0 amountsConstructor = nodeFactory.getConstructor();
                Function3 amountsMaterializer = LayoutKt.b(companion);
                if (!(startRestartGroup.getApplier() instanceof Applier)) {
                    ComposablesKt.invalidApplier();
                }
                startRestartGroup.startNode();
                if (startRestartGroup.getInserting()) {
                    startRestartGroup.createNode(amountsConstructor);
                } else {
                    startRestartGroup.useNode();
                }
                Composer amountsUpdater = Updater.a(startRestartGroup);
                Updater.b(amountsUpdater, amountsPolicy, nodeFactory.getSetMeasurePolicy());
                Updater.b(amountsUpdater, amountsLocalMap, nodeFactory.getSetResolvedCompositionLocals());
                Function2 amountsSetKeyHash = nodeFactory.getSetCompositeKeyHash();
                if (amountsUpdater.getInserting() || !Intrinsics.areEqual(amountsUpdater.rememberedValue(), Integer.valueOf(amountsKeyHash))) {
                    amountsUpdater.updateRememberedValue(Integer.valueOf(amountsKeyHash));
                    amountsUpdater.apply(Integer.valueOf(amountsKeyHash), amountsSetKeyHash);
                }
                amountsMaterializer.invoke(SkippableUpdater.a(SkippableUpdater.b(startRestartGroup)), startRestartGroup, 0);
                startRestartGroup.startReplaceableGroup(2058660585);
                startRestartGroup.startReplaceableGroup(-2081840546);
                if (hasDiscount) {
                    // The discount total is formatted with the store value, just like the charge
                    // rows. The result is passed to s1_2.a without a separate null check.
                    String discountAmount = DateFormatter.formatPrice(item.getTotalDiscountsValue(), item.getStoreValue());
                    TextStyle discountAmountStyle = new TextStyle(ColorResources_androidKt.colorResource(R.color.text_on_primary, startRestartGroup, 6), 0L, null, null, null, null, null,
                            0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null,
                            16777214, null);
                    startRestartGroup.startReplaceableGroup(-2081831883);
                    long discountAmountSize = ((Density) startRestartGroup.consume(CompositionLocalsKt.getLocalDensity())).G(PrimitiveResources_androidKt.dimensionResource(R.dimen.text_14, startRestartGroup, 6));
                    startRestartGroup.endReplaceableGroup();
                    s1_2.a(discountAmount, null, 0L, discountAmountSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (g2.g0_2) (Object) discountAmountStyle, startRestartGroup, 0,
                            0, 65526);
                }
                startRestartGroup.endReplaceableGroup();
                startRestartGroup.startReplaceableGroup(-2081826912);
                if (hasPointsEarned) {
                    // Earned points are printed with String.valueOf, matching the spent-points row
                    // in using no price formatting.
                    String pointsAmount = String.valueOf(item.getPointsEarnedValue());
                    TextStyle pointsAmountStyle = new TextStyle(ColorResources_androidKt.colorResource(R.color.text_on_primary, startRestartGroup, 6), 0L, null, null, null, null, null,
                            0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null,
                            16777214, null);
                    startRestartGroup.startReplaceableGroup(-2081819179);
                    long pointsAmountSize = ((Density) startRestartGroup.consume(CompositionLocalsKt.getLocalDensity())).G(PrimitiveResources_androidKt.dimensionResource(R.dimen.text_14, startRestartGroup, 6));
                    startRestartGroup.endReplaceableGroup();
                    s1_2.a(pointsAmount, null, 0L, pointsAmountSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (g2.g0_2) (Object) pointsAmountStyle, startRestartGroup, 0,
                            0, 65526);
                }
                startRestartGroup.endReplaceableGroup();
                // The subtotal is always formatted inside the summary. Example: with subtotal 0
                // and a positive discount, the formatted zero appears next to the subtotal label.
                String subtotalAmount = DateFormatter.formatPrice(item.getSubTotalValue(), item.getStoreValue());
                TextStyle subtotalAmountStyle = new TextStyle(ColorResources_androidKt.colorResource(R.color.text_on_primary, startRestartGroup, 6), 0L, null, null, null, null, null, 0L,
                        null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
                startRestartGroup.startReplaceableGroup(-2081807659);
                long subtotalAmountSize = ((Density) startRestartGroup.consume(CompositionLocalsKt.getLocalDensity())).G(PrimitiveResources_androidKt.dimensionResource(R.dimen.text_14, startRestartGroup, 6));
                startRestartGroup.endReplaceableGroup();
                s1_2.a(subtotalAmount, null, 0L, subtotalAmountSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (g2.g0_2) (Object) subtotalAmountStyle, startRestartGroup, 0, 0,
                        65526);
                // Closes the amounts column, then the row, and finally the summary's conditional
                // group, in reverse order of their starts.
                startRestartGroup.endReplaceableGroup();
                startRestartGroup.endNode();
                startRestartGroup.endReplaceableGroup();
                startRestartGroup.endReplaceableGroup();
                startRestartGroup.endReplaceableGroup();
                startRestartGroup.endNode();
                startRestartGroup.endReplaceableGroup();
                startRestartGroup.endReplaceableGroup();
            }
            // Closes the outer column's content group, node and outer groups, balancing the starts
            // made before the first row.
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.endNode();
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // As in OrderServicesView, a non-null scope means the runtime can later recompose this
        // function by itself through the registered lambda.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // Captures item, both flags and the original changed value, so the rerun gets the
            // exact inputs of this call.
            final class RestartServiceDetailsView extends Lambda implements Function2 {
                RestartServiceDetailsView() {
                    super(2);
                }

                @Override
                public Object invoke(Object composer, Object force) {
                    invoke((Composer) composer, ((Number) force).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer composer, int force) {
                    // Reruns with bit 1 ORed into the original flags and passed through
                    // updateChangedFlags, so the restarted call composes instead of skipping on
                    // unchanged inputs.
                    OrderServicesViewKt.ServiceDetailsView(item, hasServices, hasSummary, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }
            }
            endRestartGroup.updateScope(new RestartServiceDetailsView());
        }
    }

    /**
     * Shows one label and one amount side by side across the full width. Both strings must be
     * non-null or checkNotNullParameter throws. Callers in this class pass the localized label and
     * an already-formatted amount or point count.
     */
    public static final void ServiceRow(final String label, final String amount, Composer composer, final int changed) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(amount, "amount");
        Composer startRestartGroup = composer.startRestartGroup(766036311);
        // label uses mask 14 and amount uses 112. Each slot is filled from the composer's
        // comparison only when the caller left it at 0. Example: label same and amount changed
        // give 2 | 32 = 34.
        if ((changed & 14) == 0) {
            dirty = (startRestartGroup.changed(label) ? 4 : 2) | changed;
        }
        if ((changed & 112) == 0) {
            dirty |= startRestartGroup.changed(amount) ? 32 : 16;
        }
        // 91 is 64 + 16 + 8 + 2 + 1 and 18 is 2 + 16, so skipping needs both strings reported
        // "same" and no force bit. Example: dirty 34 gives 34 & 91 = 2, not 18, so the row
        // recomposes.
        if ((dirty & 91) == 18 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(766036311, dirty, -1, "com.mirotra.customer.core.history.View.ServiceRow (OrderServicesView.kt:240)");
            }
            // The row fills the width and passes 2 to PaddingKt.m, which gives each row in the
            // list the same spacing below it.
            Modifier rowModifier = PaddingKt.m(SizeKt.fillMaxWidth$default(Modifier.Companion, 0.0f, 1, null), 0.0f, 0.0f, 0.0f,
                    Dp.l(2), 7, null);
            // The arrangement comes from Arrangement.INSTANCE.e and the row uses top alignment, so
            // a label that wraps to more lines does not shift the amount downward.
            Arrangement.HorizontalOrVertical rowArrangement = Arrangement.INSTANCE.e();
            startRestartGroup.startReplaceableGroup(693286680);
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(rowArrangement, Alignment.Companion.getTop(), startRestartGroup, 6);
            startRestartGroup.startReplaceableGroup(-1323940314);
            int keyHash = ComposablesKt.getCurrentCompositeKeyHash(startRestartGroup, 0);
            CompositionLocalMap localMap = startRestartGroup.getCurrentCompositionLocalMap();
            ComposeUiNode.Companion nodeFactory = ComposeUiNode.Companion;
            Function0 constructor = nodeFactory.getConstructor();
            Function3 materializer = LayoutKt.b(rowModifier);
            if (!(startRestartGroup.getApplier() instanceof Applier)) {
                ComposablesKt.invalidApplier();
            }
            startRestartGroup.startNode();
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(constructor);
            } else {
                startRestartGroup.useNode();
            }
            Composer updater = Updater.a(startRestartGroup);
            Updater.b(updater, rowPolicy, nodeFactory.getSetMeasurePolicy());
            Updater.b(updater, localMap, nodeFactory.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = nodeFactory.getSetCompositeKeyHash();
            if (updater.getInserting() || !Intrinsics.areEqual(updater.rememberedValue(), Integer.valueOf(keyHash))) {
                updater.updateRememberedValue(Integer.valueOf(keyHash));
                updater.apply(Integer.valueOf(keyHash), setCompositeKeyHash);
            }
            materializer.invoke(SkippableUpdater.a(SkippableUpdater.b(startRestartGroup)), startRestartGroup, 0);
            startRestartGroup.startReplaceableGroup(2058660585);
            RowScopeInstance rowScope = RowScopeInstance.INSTANCE;
            // The label and amount styles set only the text_on_primary color. Their size comes
            // from the text_14 dimension, read through the current density inside its own group.
            TextStyle labelStyle = new TextStyle(ColorResources_androidKt.colorResource(R.color.text_on_primary, startRestartGroup, 6), 0L, null, null, null, null, null, 0L, null,
                    null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
            startRestartGroup.startReplaceableGroup(-410663542);
            long labelFontSize = ((Density) startRestartGroup.consume(CompositionLocalsKt.getLocalDensity())).G(PrimitiveResources_androidKt.dimensionResource(R.dimen.text_14, startRestartGroup, 6));
            startRestartGroup.endReplaceableGroup();
            // dirty & 14 forwards the label's own change bits into the first-parameter slot of
            // s1_2.a. Example: a changed label gives 4, so s1_2.a also sees its text as changed.
            s1_2.a(label, null, 0L, labelFontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (g2.g0_2) (Object) labelStyle, startRestartGroup, dirty & 14, 0,
                    65526);
            TextStyle amountStyle = new TextStyle(ColorResources_androidKt.colorResource(R.color.text_on_primary, startRestartGroup, 6), 0L, null, null, null, null, null, 0L,
                    null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
            startRestartGroup.startReplaceableGroup(-410655990);
            long amountFontSize = ((Density) startRestartGroup.consume(CompositionLocalsKt.getLocalDensity())).G(PrimitiveResources_androidKt.dimensionResource(R.dimen.text_14, startRestartGroup, 6));
            startRestartGroup.endReplaceableGroup();
            // Shifting by 3 moves the amount's bits from its second-parameter slot into the first
            // slot of s1_2.a. Example: dirty 34 >> 3 is 4, and 4 & 14 = 4, so the amount text is
            // marked changed.
            s1_2.a(amount, null, 0L, amountFontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, (g2.g0_2) (Object) amountStyle, startRestartGroup,
                    (dirty >> 3) & 14, 0, 65526);
            // Closes the row's content group, node and outer groups, matching the starts before
            // the two texts.
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.endNode();
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // Captures label, amount and the original changed value, so a restart of this row
            // rebuilds it from the same strings.
            final class RestartServiceRow extends Lambda implements Function2 {
                RestartServiceRow() {
                    super(2);
                }

                @Override
                public Object invoke(Object composer, Object force) {
                    invoke((Composer) composer, ((Number) force).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer composer, int force) {
                    // Calls ServiceRow again with bit 1 ORed into the original flags and passed
                    // through updateChangedFlags, so the row is recomposed even if both strings
                    // compare equal.
                    OrderServicesViewKt.ServiceRow(label, amount, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                }
            }
            endRestartGroup.updateScope(new RestartServiceRow());
        }
    }
}
