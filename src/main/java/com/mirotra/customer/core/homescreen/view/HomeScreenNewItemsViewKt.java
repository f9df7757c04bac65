/*
 * Draws the home-screen new-items card and opens a store when it is tapped. showNewItems reads the
 * current main store id from the application component and turns the view model's main store image
 * data into state through b1.b_2.b. It also takes an arrow painter and modifier from IconHelper
 * and finds the current order's store when one exists. Two local classes capture these values:
 * NewItemClickAction calls NavigationHelper.openStore, and NewItemsCardContent fills a card of
 * height 94 with the optional image, the label and the arrow. getMainStoreImage reads the image
 * state for that card.
 */
package com.mirotra.customer.core.homescreen.view;

import android.content.Context;

import androidx.compose.ui.platform.b1_2;

import b0.j0_2;
import b0.k0_2;
import b0.l0_2;
import b0.p0_2;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.BorderedBoxHelper;
import com.mirotra.customer.core.common.helpers.IconHelper;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.homescreen.models.HomeScreenViewModel;
import com.mirotra.customer.core.order.model.OrderModel;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import l0.v2_2;

import s0.d2_2;
import s0.n2_2;
import s0.o3_2;
import s0.p2_2;
import s0.t3_2;

import y1.d0_2;

public final class HomeScreenNewItemsViewKt {
    public static final void showNewItems(final HomeScreenViewModel viewModel, s0.k_2 $composer, final int $changed) {
        int $dirty;
        s0.k_2 $composer2;
        vk.o_2.h(viewModel, "viewModel");
        $composer2 = $composer.t(-341573424);
        $dirty = $changed;
        // viewModel is the only tracked argument, held in bits 0x0E: 4 when R(viewModel) is true,
        // else 2.
        if (($changed & 0xE) == 0) {
            $dirty |= $composer2.R(viewModel) ? 4 : 2;
        }
        // With $changed 0 and R false, $dirty is 2 and 2 & 0xB is 2, so the body is skipped when
        // w() is true. With R true, $dirty is 4, 4 & 0xB is 0, and the body runs.
        if (($dirty & 0xB) != 2 || !$composer2.w()) {
            if (s0.n_2.G()) {
                s0.n_2.S(-341573424, $dirty, -1, "com.mirotra.customer.core.homescreen.view.HomeScreenNewItemsView (HomeScreenNewItemsView.kt:41)");
            }
            // mainStoreId is read on each run of the body and captured by the click action, so a
            // tap uses the copy from the run that built that action, not a fresh read of the
            // settings.
            final String mainStoreId = Application.getComponent().getStoreSettings().getCurrentMainStoreId();
            // imageState is read only inside NewItemsCardContent, through getMainStoreImage.
            final o3_2 imageState = b1.b_2.b(viewModel.getMainStoreImageData(), $composer2, 8);
            // The pair's first item is cast to the painter and its second to a modifier; both are
            // captured for the arrow inside the card.
            ik.j_2 iconPair = IconHelper.INSTANCE.getRotatedIcon(R.drawable.ic_arrow_small_right, 0.0F, $composer2, 390, 2);
            final o1.c_2 arrowPainter = (o1.c_2) iconPair.a();
            final androidx.compose.ui.e_2 arrowModifier = (androidx.compose.ui.e_2) iconPair.b();
            final Context context = (Context) $composer2.T(b1_2.g());

            // Prefer the store of the current order, if there is one
            OrderModel orderModel = Application.getComponent().getOrderModel();
            OrderDto dto;
            StoreLessDto store;
            String orderStoreId;
            // Any of orderModel, its order or the order's store may be null. A null anywhere
            // leaves orderStoreId null, and the click then falls back to mainStoreId.
            if (orderModel != null && (dto = orderModel.getOrder()) != null && (store = dto.store) != null) {
                orderStoreId = store.id;
            } else {
                orderStoreId = null;
            }
            androidx.compose.ui.e_2.a_2 companion = androidx.compose.ui.e_2.a_5;
            float horizontalPadding = 12;
            // horizontalPadding (12) fills the first and third size slots of q_2.m, and 0 fills
            // the other two.
            androidx.compose.ui.e_2 paddingModifier = androidx.compose.foundation.layout.q_2.m(companion, t2.h_2.l(horizontalPadding), 0.0F,
                    t2.h_2.l(horizontalPadding), 0.0F, 10, null);
            float cardHeight = 94;
            final String clickStoreId = orderStoreId;
            final class NewItemClickAction extends vk.p_2 implements uk.a_2 {
                @Override
                public Object invoke() {
                    onClick();
                    return ik.t_2.a;
                }

                /**
                 * Example: with no current order, storeId is null, so mainStoreId goes to
                 * openStore; either way the third argument is "is_new_item".
                 */
                public final void onClick() {
                    Context clickContext = context;
                    String storeId = clickStoreId;
                    NavigationHelper.openStore(clickContext, storeId == null ? mainStoreId : storeId, "is_new_item");
                }

                NewItemClickAction() {
                    super(0);
                }
            }
            // The padded modifier gets height cardHeight and t_2.h, then the click handler. A new
            // NewItemClickAction is created on each run of the body.
            androidx.compose.ui.e_2 clickableModifier = androidx.compose.foundation.e_2.e(androidx.compose.foundation.layout.t_2.h(androidx.compose.foundation.layout.t_2.i(paddingModifier,
                    t2.h_2.l(cardHeight)), 0.0F, 1, null), false, null, null, new NewItemClickAction(), 7, null);

            // Outer clickable box
            $composer2.e(733328855);
            f1.b_2.a_2 alignments = f1.b_2.a;
            // The outer box, the row, and inside the card the inner box and inner row are each
            // built with the same sequence: groups, key hash, factory or reuse, updater writes,
            // content call. A change to one must keep that order.
            d0_2 boxMeasurePolicy = androidx.compose.foundation.layout.f_2.g(alignments.n(), false, $composer2, 0);
            $composer2.e(-1323940314);
            int boxKeyHash = s0.i_2.a($composer2, 0);
            s0.v_2 boxLocalMap = $composer2.G();
            a2.g_2.a_2 nodeOps = a2.g_2.g0;
            uk.a_2 boxFactory = nodeOps.a();
            uk.q_2 boxContent = y1.v_2.b(clickableModifier);
            if (!($composer2.z() instanceof s0.e_2)) {
                s0.i_2.c();
            }
            $composer2.v();
            if ($composer2.m()) {
                $composer2.S(boxFactory);
            } else {
                $composer2.I();
            }
            s0.k_2 boxUpdater = t3_2.a($composer2);
            t3_2.b(boxUpdater, boxMeasurePolicy, nodeOps.e());
            t3_2.b(boxUpdater, boxLocalMap, nodeOps.g());
            uk.p_2 boxSetKeyHash = nodeOps.b();
            // The key hash is rewritten only when m() is true or the stored f() value differs.
            if (boxUpdater.m() || !vk.o_2.c(boxUpdater.f(), boxKeyHash)) {
                boxUpdater.J(boxKeyHash);
                boxUpdater.o(boxKeyHash, boxSetKeyHash);
            }
            boxContent.invoke(p2_2.a(p2_2.b($composer2)), $composer2, 0);
            $composer2.e(2058660585);
            androidx.compose.foundation.layout.h_2 boxScope = androidx.compose.foundation.layout.h_2.a;

            // Row holding the bordered card
            androidx.compose.ui.e_2 rowModifier = androidx.compose.foundation.layout.t_2.h(androidx.compose.foundation.layout.t_2.i(companion,
                    t2.h_2.l(cardHeight)), 0.0F, 1, null);
            b0.c_2.f_2 rowArrangement = b0.c_2.a.b();
            $composer2.e(693286680);
            // rowArrangement and alignments.k() shape the row that holds the card.
            d0_2 rowMeasurePolicy = j0_2.a(rowArrangement, alignments.k(), $composer2, 6);
            $composer2.e(-1323940314);
            int rowKeyHash = s0.i_2.a($composer2, 0);
            s0.v_2 rowLocalMap = $composer2.G();
            uk.a_2 rowFactory = nodeOps.a();
            uk.q_2 rowContent = y1.v_2.b(rowModifier);
            if (!($composer2.z() instanceof s0.e_2)) {
                s0.i_2.c();
            }
            $composer2.v();
            if ($composer2.m()) {
                $composer2.S(rowFactory);
            } else {
                $composer2.I();
            }
            s0.k_2 rowUpdater = t3_2.a($composer2);
            t3_2.b(rowUpdater, rowMeasurePolicy, nodeOps.e());
            t3_2.b(rowUpdater, rowLocalMap, nodeOps.g());
            uk.p_2 rowSetKeyHash = nodeOps.b();
            if (rowUpdater.m() || !vk.o_2.c(rowUpdater.f(), rowKeyHash)) {
                rowUpdater.J(rowKeyHash);
                rowUpdater.o(rowKeyHash, rowSetKeyHash);
            }
            rowContent.invoke(p2_2.a(p2_2.b($composer2)), $composer2, 0);
            $composer2.e(2058660585);
            // The card modifier gets k0_2.b with 1.0F on the row scope, then the card height, then
            // borderedBox with zero values for its remaining parameters.
            androidx.compose.ui.e_2 cardModifier = BorderedBoxHelper.borderedBox(androidx.compose.foundation.layout.t_2.i(k0_2.b(l0_2.a, companion, 1.0F,
                    false, 2, null), t2.h_2.l(cardHeight)), 0L, 0.0F, 0.0F, 0.0F, 0.0F, $composer2, 0, 31);
            float cardElevation = t2.h_2.l(0);
            // Reads the painter, modifier and image state captured from the outer body, so each
            // instance shows the values from the run that created it.
            final class NewItemsCardContent extends vk.p_2 implements uk.p_2 {
                NewItemsCardContent() {
                    super(2);
                }

                @Override
                public Object invoke(Object p0, Object p1) {
                    invoke((s0.k_2) p0, ((Number) p1).intValue());
                    return ik.t_2.a;
                }

                public final void invoke(s0.k_2 cardComposer, int cardChanged) {
                    // Example: cardChanged 2 gives 2 & 0xB = 2, so D() is called when w() is true;
                    // cardChanged 4 gives 0, and the content is drawn.
                    if ((cardChanged & 0xB) == 2 && cardComposer.w()) {
                        cardComposer.D();
                    } else {
                        if (s0.n_2.G()) {
                            s0.n_2.S(1454929571, cardChanged, -1,
                                    "com.mirotra.customer.core.homescreen.view.HomeScreenNewItemsView.<anonymous>.<anonymous>.<anonymous> (HomeScreenNewItemsView.kt:74)");
                        }
                        androidx.compose.ui.e_2.a_2 cardCompanion = androidx.compose.ui.e_2.a_5;
                        androidx.compose.ui.e_2 innerBoxModifier = androidx.compose.foundation.layout.q_2.i(androidx.compose.foundation.layout.t_2.f(cardCompanion,
                                0.0F, 1, null), t2.h_2.l(13));
                        o1.c_2 painter = arrowPainter;
                        androidx.compose.ui.e_2 iconModifier = arrowModifier;
                        o3_2 storeImageState = imageState;

                        // Padded inner box
                        cardComposer.e(733328855);
                        f1.b_2.a_2 cardAlignments = f1.b_2.a;
                        d0_2 innerBoxMeasurePolicy = androidx.compose.foundation.layout.f_2.g(cardAlignments.n(), false, cardComposer, 0);
                        cardComposer.e(-1323940314);
                        int innerBoxKeyHash = s0.i_2.a(cardComposer, 0);
                        s0.v_2 innerBoxLocalMap = cardComposer.G();
                        a2.g_2.a_2 cardNodeOps = a2.g_2.g0;
                        uk.a_2 innerBoxFactory = cardNodeOps.a();
                        uk.q_2 innerBoxContent = y1.v_2.b(innerBoxModifier);
                        if (!(cardComposer.z() instanceof s0.e_2)) {
                            s0.i_2.c();
                        }
                        cardComposer.v();
                        if (cardComposer.m()) {
                            cardComposer.S(innerBoxFactory);
                        } else {
                            cardComposer.I();
                        }
                        s0.k_2 innerBoxUpdater = t3_2.a(cardComposer);
                        t3_2.b(innerBoxUpdater, innerBoxMeasurePolicy, cardNodeOps.e());
                        t3_2.b(innerBoxUpdater, innerBoxLocalMap, cardNodeOps.g());
                        uk.p_2 innerBoxSetKeyHash = cardNodeOps.b();
                        if (innerBoxUpdater.m() || !vk.o_2.c(innerBoxUpdater.f(), innerBoxKeyHash)) {
                            innerBoxUpdater.J(innerBoxKeyHash);
                            innerBoxUpdater.o(innerBoxKeyHash, innerBoxSetKeyHash);
                        }
                        innerBoxContent.invoke(p2_2.a(p2_2.b(cardComposer)), cardComposer, 0);
                        cardComposer.e(2058660585);
                        androidx.compose.foundation.layout.h_2 innerBoxScope = androidx.compose.foundation.layout.h_2.a;

                        // Row: store image, label, arrow
                        androidx.compose.ui.e_2 innerRowModifier = androidx.compose.foundation.layout.t_2.f(cardCompanion, 0.0F, 1, null);
                        f1.b_2.c_2 verticalCenter = cardAlignments.h();
                        cardComposer.e(693286680);
                        d0_2 innerRowMeasurePolicy = j0_2.a(b0.c_2.a.f(), verticalCenter, cardComposer, 48);
                        cardComposer.e(-1323940314);
                        int innerRowKeyHash = s0.i_2.a(cardComposer, 0);
                        s0.v_2 innerRowLocalMap = cardComposer.G();
                        uk.a_2 innerRowFactory = cardNodeOps.a();
                        uk.q_2 innerRowContent = y1.v_2.b(innerRowModifier);
                        if (!(cardComposer.z() instanceof s0.e_2)) {
                            s0.i_2.c();
                        }
                        cardComposer.v();
                        if (cardComposer.m()) {
                            cardComposer.S(innerRowFactory);
                        } else {
                            cardComposer.I();
                        }
                        s0.k_2 innerRowUpdater = t3_2.a(cardComposer);
                        t3_2.b(innerRowUpdater, innerRowMeasurePolicy, cardNodeOps.e());
                        t3_2.b(innerRowUpdater, innerRowLocalMap, cardNodeOps.g());
                        uk.p_2 innerRowSetKeyHash = cardNodeOps.b();
                        if (innerRowUpdater.m() || !vk.o_2.c(innerRowUpdater.f(), innerRowKeyHash)) {
                            innerRowUpdater.J(innerRowKeyHash);
                            innerRowUpdater.o(innerRowKeyHash, innerRowSetKeyHash);
                        }
                        innerRowContent.invoke(p2_2.a(p2_2.b(cardComposer)), cardComposer, 0);
                        cardComposer.e(2058660585);
                        l0_2 rowScope = l0_2.a;
                        l1.t3_2 mainStoreImage = HomeScreenNewItemsViewKt.getMainStoreImage(storeImageState);
                        // This e call and the O() after the image enclose the optional image, so
                        // the calls stay matched whether or not the image is emitted.
                        cardComposer.e(1337995401);
                        // When getMainStoreImage returns null, no image is emitted and the 20-unit
                        // spacer becomes the row's first child.
                        if (mainStoreImage != null) {
                            y1.f_2 contentScale = y1.f_2.a.a();
                            // The image is sized 68 through t_2.n and clipped through i1.e_2.a
                            // with h0.g_2.c(10).
                            w.u_2.b(mainStoreImage, "Main Store Image",
                                    i1.e_2.a(androidx.compose.foundation.layout.t_2.n(cardCompanion, t2.h_2.l(68)),
                                    h0.g_2.c(t2.h_2.l(10))), null, contentScale, 0.0F, null, 0, cardComposer, 24632, 232);
                        }
                        cardComposer.O();
                        p0_2.a(androidx.compose.foundation.layout.t_2.r(cardCompanion, t2.h_2.l(20)), cardComposer, 6);
                        String label = d2.h_2.a(R.string.homescreen_new_item, cardComposer, 6);
                        long labelSize = t2.w_2.f(25);
                        v2_2.b(label, null, d2.b_2.a(R.color.text_on_primary, cardComposer, 6), labelSize, null, new l2.p_2(400), null, 0L,
                                null, r2.j_2.h(r2.j_2.b.a()), 0L, 0, false, 0, 0, null, null, cardComposer, 199680, 0, 130514);
                        // This spacer gets the same k0_2.b call with 1.0F that the card gets in
                        // the outer row, and it sits between the label and the arrow.
                        p0_2.a(k0_2.b(rowScope, cardCompanion, 1.0F, false, 2, null), cardComposer, 0);
                        q0.d0_2.a(painter, "Arrow", iconModifier, d2.b_2.a(R.color.text_on_primary, cardComposer, 6), cardComposer, 56, 0);
                        // These eight calls close, in reverse, the inner row's openings and then
                        // the inner box's, O, P, O, O for each.
                        cardComposer.O();
                        cardComposer.P();
                        cardComposer.O();
                        cardComposer.O();
                        cardComposer.O();
                        cardComposer.P();
                        cardComposer.O();
                        cardComposer.O();
                        if (s0.n_2.G()) {
                            s0.n_2.R();
                        }
                    }
                }
            }
            // a1.c_2.b wraps the card content under key 1454929571, the same key that content
            // passes to s0.n_2.S. background_primary and cardElevation 0 go to l0.w_2.a beside it.
            l0.w_2.a(cardModifier, null, d2.b_2.a(R.color.background_primary, $composer2, 6), 0L, null, cardElevation,
                    a1.c_2.b($composer2, 1454929571, true, new NewItemsCardContent()), $composer2, 1769472, 26);
            // Closes the row's openings and then the outer box's, O, P, O, O for each.
            $composer2.O();
            $composer2.P();
            $composer2.O();
            $composer2.O();
            $composer2.O();
            $composer2.P();
            $composer2.O();
            $composer2.O();
            if (s0.n_2.G()) {
                s0.n_2.R();
            }
        } else {
            $composer2.D();
        }
        // If B() returns a scope, the object re-enters showNewItems with the captured viewModel
        // and $changed with bit 0 set through d2_2.a.
        final n2_2 scope = $composer2.B();
        if (scope != null) {
            final class NewItemsViewRestart extends vk.p_2 implements uk.p_2 {
                @Override
                public Object invoke(Object p0, Object p1) {
                    invoke((s0.k_2) p0, ((Number) p1).intValue());
                    return ik.t_2.a;
                }

                public final void invoke(s0.k_2 restartComposer, int force) {
                    HomeScreenNewItemsViewKt.showNewItems(viewModel, restartComposer, d2_2.a($changed | 0x1));
                }

                NewItemsViewRestart() {
                    super(2);
                }
            }
            scope.a(new NewItemsViewRestart());
        }
    }

    /**
     * Returns the image state's current value, cast to l1.t3_2 by readImageState. A null value
     * passes through, and the card then skips the image.
     */
    public static final l1.t3_2 getMainStoreImage(o3_2 $this$getValue$iv) {
        return HomeScreenNewItemsViewKt.readImageState($this$getValue$iv);
    }

    private static final l1.t3_2 readImageState(o3_2 $this$getValue$iv) {
        return (l1.t3_2) $this$getValue$iv.getValue();
    }
}
