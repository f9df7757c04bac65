/*
 * Draws the home screen's popular-items card with Jetpack Compose and opens a store's popular
 * items when it is tapped. render gathers three inputs: the main store id, the current order's
 * store id (if any) and the view model's main-store image state. It then nests layouts: a
 * clickable outer box, a row, and a bordered card whose content is the CardContent lambda.
 * CardContent holds an inner box and row with the optional store image, a title and an arrow icon.
 * OpenPopularItems is the click handler, and it prefers the order's store over the main store.
 * getStoreImage reads the image state's current value for CardContent. Recompose runs render again
 * with the same view model.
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

public final class HomeScreenPopularItemsView {
    /**
     * The low three bits of changed describe viewModel. Example: with changed = 0, dirty becomes 4
     * when currentComposer.R(viewModel) is true and 2 otherwise. Only dirty = 2 can satisfy (dirty
     * & 0xb) == 2 and let the body be skipped when w() allows it.
     */
    public static final void render(final HomeScreenViewModel viewModel, s0.k_2 composer, final int changed) {
        int dirty;
        vk.o_2.h(viewModel, "viewModel");
        s0.k_2 currentComposer = composer.t(-1182802448);
        if ((changed & 0xe) == 0) {
            dirty = (currentComposer.R(viewModel) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((dirty & 0xb) == 2 && currentComposer.w()) {
            currentComposer.D();
        } else {
            if (s0.n_2.G()) {
                s0.n_2.S(-1182802448, dirty, -1,
                        "com.mirotra.customer.core.homescreen.view.HomeScreenPopularItemsView (HomeScreenPopularItemsView.kt:41)");
            }
            // The main store id is read from the application's store repository each time the body
            // runs. It is captured by the click handler as the fallback target.
            String mainStoreId = Application.getComponent().getStoreRepository().getCurrentMainStoreId();
            vk.o_2.g(mainStoreId, "getCurrentMainStoreId(...)");
            // viewModel.getMainStoreImage() becomes a state object here, but its value is not read
            // until CardContent calls getStoreImage. Only the card content depends on the image.
            o3_2 storeImageState = b1.b_2.b(viewModel.getMainStoreImage(), currentComposer, 8);
            // getRotatedIcon returns a pair. Its first component is cast to a painter and its
            // second to a modifier, and both are used together for the arrow icon inside the card.
            ik.j_2 rotatedIcon = IconHelper.INSTANCE.getRotatedIcon(R.drawable.ic_arrow_small_right, 0.0F, currentComposer, 390, 2);
            o1.c_2 iconPainter = (o1.c_2) rotatedIcon.a();
            androidx.compose.ui.e_2 iconModifier = (androidx.compose.ui.e_2) rotatedIcon.b();
            // The Context is read from the composition with T(b1_2.g()) and captured by
            // OpenPopularItems for navigation.
            Context context = (Context) currentComposer.T(b1_2.g());
            OrderModel orderModel = Application.getComponent().getOrderModel();
            OrderDto orderDto;
            StoreLessDto storeLessDto;
            String orderStoreId;
            // orderStoreId is the current order's store id. It is null when there is no order
            // model, no current order, or an order whose store field is null. In each of those
            // cases a tap falls back to the main store.
            if (orderModel != null && (orderDto = orderModel.getCurrentOrder()) != null && (storeLessDto = orderDto.store) != null) {
                orderStoreId = storeLessDto.id;
            } else {
                orderStoreId = null;
            }
            androidx.compose.ui.e_2.a_2 modifierCompanion = androidx.compose.ui.e_2.a_5;
            float horizontalPadding = 12;
            androidx.compose.ui.e_2 paddedModifier = androidx.compose.foundation.layout.q_2.m(modifierCompanion, t2.h_2.l(horizontalPadding), 0.0F,
                    t2.h_2.l(horizontalPadding), 0.0F, 10, null);
            // The 94dp value sets the height of the clickable outer box, the row and the card, so
            // all three stay the same height.
            float cardHeight = 94;
            String targetStoreId = orderStoreId;
            // Opens the popular items of the ordered store, or of the main store when there is no order
            final class OpenPopularItems extends vk.p_2 implements uk.a_2 {
                @Override
                public Object invoke() {
                    onClick();
                    return ik.t_2.a;
                }

                public final void onClick() {
                    Context clickContext = context;
                    String storeId = targetStoreId;
                    // Example: with orderStoreId null and a main store id, openStore gets the main
                    // store id. With an order store id, the main store id is ignored. "is_popular"
                    // is always passed as the third argument.
                    NavigationHelper.openStore(clickContext, storeId == null ? mainStoreId : storeId, "is_popular");
                }

                OpenPopularItems() {
                    super(0);
                }
            }
            // The tap target starts from the 12dp horizontally padded modifier, then gets the 94dp
            // height and the full width. A new OpenPopularItems is created on each run of the
            // body, so it captures the current store ids and context.
            androidx.compose.ui.e_2 clickableModifier = androidx.compose.foundation.e_2.e(androidx.compose.foundation.layout.t_2.h(androidx.compose.foundation.layout.t_2.i(paddedModifier,
                    t2.h_2.l(cardHeight)), 0.0F, 1, null), false, null, null, new OpenPopularItems(), 7, null);
            currentComposer.e(733328855);
            f1.b_2.a_2 alignmentCompanion = f1.b_2.a;
            // This opens the outer box node. The same steps used here (e calls, v(), node creation
            // or reuse, then the key hash update) repeat for each nested layout below, and each
            // must later be closed in reverse order.
            d0_2 boxMeasurePolicy = androidx.compose.foundation.layout.f_2.g(alignmentCompanion.n(), false, currentComposer, 0);
            currentComposer.e(-1323940314);
            int boxKeyHash = s0.i_2.a(currentComposer, 0);
            s0.v_2 boxLocalMap = currentComposer.G();
            a2.g_2.a_2 nodeCompanion = a2.g_2.g0;
            uk.a_2 boxNodeFactory = nodeCompanion.a();
            uk.q_2 boxContent = y1.v_2.b(clickableModifier);
            if (!(currentComposer.z() instanceof s0.e_2)) {
                s0.i_2.c();
            }
            currentComposer.v();
            if (currentComposer.m()) {
                currentComposer.S(boxNodeFactory);
            } else {
                currentComposer.I();
            }
            s0.k_2 boxUpdater = t3_2.a(currentComposer);
            t3_2.b(boxUpdater, boxMeasurePolicy, nodeCompanion.e());
            t3_2.b(boxUpdater, boxLocalMap, nodeCompanion.g());
            uk.p_2 boxSetKeyHash = nodeCompanion.b();
            // The key hash is written only on a new node (m() true) or when the stored value
            // differs from it.
            if (boxUpdater.m() || !vk.o_2.c(boxUpdater.f(), boxKeyHash)) {
                boxUpdater.J(boxKeyHash);
                boxUpdater.o(boxKeyHash, boxSetKeyHash);
            }
            boxContent.invoke(p2_2.a(p2_2.b(currentComposer)), currentComposer, 0);
            currentComposer.e(2058660585);
            androidx.compose.foundation.layout.h_2 boxScope = androidx.compose.foundation.layout.h_2.a;
            androidx.compose.ui.e_2 rowModifier = androidx.compose.foundation.layout.t_2.h(androidx.compose.foundation.layout.t_2.i(modifierCompanion,
                    t2.h_2.l(cardHeight)), 0.0F, 1, null);
            b0.c_2.f_2 rowArrangement = b0.c_2.a.b();
            currentComposer.e(693286680);
            // This opens the row inside the box, using the arrangement from b0.c_2.a.b() and the
            // alignment k(). The row fills the width at the same 94dp height.
            d0_2 rowMeasurePolicy = j0_2.a(rowArrangement, alignmentCompanion.k(), currentComposer, 6);
            currentComposer.e(-1323940314);
            int rowKeyHash = s0.i_2.a(currentComposer, 0);
            s0.v_2 rowLocalMap = currentComposer.G();
            uk.a_2 rowNodeFactory = nodeCompanion.a();
            uk.q_2 rowContent = y1.v_2.b(rowModifier);
            if (!(currentComposer.z() instanceof s0.e_2)) {
                s0.i_2.c();
            }
            currentComposer.v();
            if (currentComposer.m()) {
                currentComposer.S(rowNodeFactory);
            } else {
                currentComposer.I();
            }
            s0.k_2 rowUpdater = t3_2.a(currentComposer);
            t3_2.b(rowUpdater, rowMeasurePolicy, nodeCompanion.e());
            t3_2.b(rowUpdater, rowLocalMap, nodeCompanion.g());
            uk.p_2 rowSetKeyHash = nodeCompanion.b();
            if (rowUpdater.m() || !vk.o_2.c(rowUpdater.f(), rowKeyHash)) {
                rowUpdater.J(rowKeyHash);
                rowUpdater.o(rowKeyHash, rowSetKeyHash);
            }
            rowContent.invoke(p2_2.a(p2_2.b(currentComposer)), currentComposer, 0);
            currentComposer.e(2058660585);
            // The card modifier takes a 1.0F factor from the row scope and the 94dp height.
            // BorderedBoxHelper.borderedBox then adds its border using its own defaults for the
            // omitted arguments.
            androidx.compose.ui.e_2 cardModifier = BorderedBoxHelper.borderedBox(androidx.compose.foundation.layout.t_2.i(k0_2.b(l0_2.a, modifierCompanion, 1.0F,
                    false, 2, null), t2.h_2.l(cardHeight)), 0L, 0.0F, 0.0F, 0.0F, 0.0F, currentComposer, 0, 31);
            // A zero elevation is passed to the card below.
            float cardElevation = t2.h_2.l(0);
            // CardContent is the card's (composer, changed) content lambda. It captures the icon
            // painter, icon modifier and image state from render, and its generic invoke unboxes
            // both arguments and returns the unit value.
            final class CardContent extends vk.p_2 implements uk.p_2 {
                CardContent() {
                    super(2);
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((s0.k_2) composerArg, ((Number) changedArg).intValue());
                    return ik.t_2.a;
                }

                public final void invoke(s0.k_2 contentComposer, int contentChanged) {
                    // This uses the same skip test as render: when the low bits of contentChanged
                    // equal 2 and w() allows it, the card's whole content is skipped.
                    if ((contentChanged & 0xb) == 2 && contentComposer.w()) {
                        contentComposer.D();
                    } else {
                        if (s0.n_2.G()) {
                            s0.n_2.S(1270272195, contentChanged, -1,
                                    "com.mirotra.customer.core.homescreen.view.HomeScreenPopularItemsView.<anonymous>.<anonymous>.<anonymous> (HomeScreenPopularItemsView.kt:75)");
                        }
                        androidx.compose.ui.e_2.a_2 contentModifierCompanion = androidx.compose.ui.e_2.a_5;
                        // The inner box gets 13dp padding, so the image, title and arrow sit
                        // inside the card's border.
                        androidx.compose.ui.e_2 innerBoxModifier = androidx.compose.foundation.layout.q_2.i(androidx.compose.foundation.layout.t_2.f(contentModifierCompanion,
                                0.0F, 1, null), t2.h_2.l(13));
                        o1.c_2 arrowPainter = iconPainter;
                        androidx.compose.ui.e_2 arrowModifier = iconModifier;
                        o3_2 imageState = storeImageState;
                        contentComposer.e(733328855);
                        f1.b_2.a_2 contentAlignmentCompanion = f1.b_2.a;
                        d0_2 innerBoxMeasurePolicy = androidx.compose.foundation.layout.f_2.g(contentAlignmentCompanion.n(), false, contentComposer, 0);
                        contentComposer.e(-1323940314);
                        int innerBoxKeyHash = s0.i_2.a(contentComposer, 0);
                        s0.v_2 innerBoxLocalMap = contentComposer.G();
                        a2.g_2.a_2 contentNodeCompanion = a2.g_2.g0;
                        uk.a_2 innerBoxNodeFactory = contentNodeCompanion.a();
                        uk.q_2 innerBoxContent = y1.v_2.b(innerBoxModifier);
                        if (!(contentComposer.z() instanceof s0.e_2)) {
                            s0.i_2.c();
                        }
                        contentComposer.v();
                        if (contentComposer.m()) {
                            contentComposer.S(innerBoxNodeFactory);
                        } else {
                            contentComposer.I();
                        }
                        s0.k_2 innerBoxUpdater = t3_2.a(contentComposer);
                        t3_2.b(innerBoxUpdater, innerBoxMeasurePolicy, contentNodeCompanion.e());
                        t3_2.b(innerBoxUpdater, innerBoxLocalMap, contentNodeCompanion.g());
                        uk.p_2 innerBoxSetKeyHash = contentNodeCompanion.b();
                        if (innerBoxUpdater.m() || !vk.o_2.c(innerBoxUpdater.f(), innerBoxKeyHash)) {
                            innerBoxUpdater.J(innerBoxKeyHash);
                            innerBoxUpdater.o(innerBoxKeyHash, innerBoxSetKeyHash);
                        }
                        innerBoxContent.invoke(p2_2.a(p2_2.b(contentComposer)), contentComposer, 0);
                        contentComposer.e(2058660585);
                        androidx.compose.foundation.layout.h_2 innerBoxScope = androidx.compose.foundation.layout.h_2.a;
                        androidx.compose.ui.e_2 innerRowModifier = androidx.compose.foundation.layout.t_2.f(contentModifierCompanion, 0.0F, 1, null);
                        f1.b_2.c_2 verticalAlignment = contentAlignmentCompanion.h();
                        contentComposer.e(693286680);
                        // The inner row uses the arrangement from b0.c_2.a.f() and the vertical
                        // alignment h(). It carries the image, spacer, title, flexible spacer and
                        // arrow in that order.
                        d0_2 innerRowMeasurePolicy = j0_2.a(b0.c_2.a.f(), verticalAlignment, contentComposer, 48);
                        contentComposer.e(-1323940314);
                        int innerRowKeyHash = s0.i_2.a(contentComposer, 0);
                        s0.v_2 innerRowLocalMap = contentComposer.G();
                        uk.a_2 innerRowNodeFactory = contentNodeCompanion.a();
                        uk.q_2 innerRowContent = y1.v_2.b(innerRowModifier);
                        if (!(contentComposer.z() instanceof s0.e_2)) {
                            s0.i_2.c();
                        }
                        contentComposer.v();
                        if (contentComposer.m()) {
                            contentComposer.S(innerRowNodeFactory);
                        } else {
                            contentComposer.I();
                        }
                        s0.k_2 innerRowUpdater = t3_2.a(contentComposer);
                        t3_2.b(innerRowUpdater, innerRowMeasurePolicy, contentNodeCompanion.e());
                        t3_2.b(innerRowUpdater, innerRowLocalMap, contentNodeCompanion.g());
                        uk.p_2 innerRowSetKeyHash = contentNodeCompanion.b();
                        if (innerRowUpdater.m() || !vk.o_2.c(innerRowUpdater.f(), innerRowKeyHash)) {
                            innerRowUpdater.J(innerRowKeyHash);
                            innerRowUpdater.o(innerRowKeyHash, innerRowSetKeyHash);
                        }
                        innerRowContent.invoke(p2_2.a(p2_2.b(contentComposer)), contentComposer, 0);
                        contentComposer.e(2058660585);
                        l0_2 rowScope = l0_2.a;
                        // The image state's value is read here, inside the card. That ties a
                        // change of the image to this lambda rather than to render's outer layout.
                        l1.t3_2 storeImage = HomeScreenPopularItemsView.getStoreImage(imageState);
                        // The group opened by e(-375512144) is closed right after the if, whether
                        // or not an image is drawn. A null image and a present image therefore
                        // leave the same group structure.
                        contentComposer.e(-375512144);
                        if (storeImage != null) {
                            y1.f_2 contentScale = y1.f_2.a.a();
                            // Only a non-null image is drawn: 68dp in size, clipped with a 10dp
                            // corner value, and scaled with y1.f_2.a.a(). Until the state holds an
                            // image, the row starts with the spacer.
                            w.u_2.b(storeImage, "Main Store Image",
                                    i1.e_2.a(androidx.compose.foundation.layout.t_2.n(contentModifierCompanion, t2.h_2.l(68)),
                                    h0.g_2.c(t2.h_2.l(10))), null, contentScale, 0.0F, null, 0, contentComposer, 24632, 232);
                        }
                        contentComposer.O();
                        // A 20dp spacer separates the image, or the row's start when there is no
                        // image, from the title.
                        p0_2.a(androidx.compose.foundation.layout.t_2.r(contentModifierCompanion, t2.h_2.l(20)), contentComposer, 6);
                        String title = d2.h_2.a(R.string.homescreen_popular_item, contentComposer, 6);
                        long fontSize = t2.w_2.f(25);
                        // The title is a string resource in the text_on_background_secondary color
                        // at 25sp, with the value 400 passed through l2.p_2.
                        v2_2.b(title, null, d2.b_2.a(R.color.text_on_background_secondary, contentComposer, 6), fontSize, null,
                                new l2.p_2(400), null, 0L, null, r2.j_2.h(r2.j_2.b.a()), 0L, 0, false, 0, 0, null, null,
                                contentComposer, 199680, 0, 130514);
                        // This spacer takes the row-scope 1.0F factor and sits between the title
                        // and the arrow.
                        p0_2.a(k0_2.b(rowScope, contentModifierCompanion, 1.0F, false, 2, null), contentComposer, 0);
                        // The arrow uses the painter and modifier pair from getRotatedIcon, tinted
                        // text_on_primary, with content description "Arrow".
                        q0.d0_2.a(arrowPainter, "Arrow", arrowModifier, d2.b_2.a(R.color.text_on_primary, contentComposer, 6), contentComposer, 56, 0);
                        // These eight closing calls first end the inner row's groups and node,
                        // then the inner box's. Their order mirrors the opening calls above.
                        contentComposer.O();
                        contentComposer.P();
                        contentComposer.O();
                        contentComposer.O();
                        contentComposer.O();
                        contentComposer.P();
                        contentComposer.O();
                        contentComposer.O();
                        if (s0.n_2.G()) {
                            s0.n_2.R();
                        }
                    }
                }
            }
            // The card gets the bordered modifier, the background_primary color and zero
            // elevation. CardContent is wrapped under key 1270272195, the same key that
            // CardContent passes to S.
            l0.w_2.a(cardModifier, null, d2.b_2.a(R.color.background_primary, currentComposer, 6), 0L, null, cardElevation,
                    a1.c_2.b(currentComposer, 1270272195, true, new CardContent()), currentComposer, 1769472, 26);
            // These eight closing calls end the row's groups and node, then the outer box's, in
            // the reverse of their opening order.
            currentComposer.O();
            currentComposer.P();
            currentComposer.O();
            currentComposer.O();
            currentComposer.O();
            currentComposer.P();
            currentComposer.O();
            currentComposer.O();
            if (s0.n_2.G()) {
                s0.n_2.R();
            }
        }
        // The scope is read after the body whether it ran or was skipped. A null scope means no
        // Recompose is registered.
        n2_2 scope = currentComposer.B();
        if (scope != null) {
            // Re-invokes this composable when its scope is invalidated
            final class Recompose extends vk.p_2 implements uk.p_2 {
                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((s0.k_2) composerArg, ((Number) changedArg).intValue());
                    return ik.t_2.a;
                }

                public final void invoke(s0.k_2 recomposer, int recomposeChanged) {
                    // This replays render with the same viewModel and with changed having its
                    // lowest bit set. For example, changed 0 becomes 1.
                    HomeScreenPopularItemsView.render(viewModel, recomposer, d2_2.a(changed | 1));
                }

                Recompose() {
                    super(2);
                }
            }
            scope.a(new Recompose());
        }
    }

    /**
     * The state's value is cast to the image type. A null value passes through unchanged, and
     * CardContent's null check relies on that to skip the image.
     */
    private static final l1.t3_2 readStoreImage(o3_2 storeImageState) {
        return (l1.t3_2) storeImageState.getValue();
    }

    /**
     * getStoreImage is the accessor CardContent calls, and it only delegates to readStoreImage.
     */
    public static final l1.t3_2 getStoreImage(o3_2 storeImageState) {
        return readStoreImage(storeImageState);
    }
}
