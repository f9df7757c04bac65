/*
 * Draws the order-history card that lists what one order contained: its ordered items, its gifts
 * and its promo service items. OrderItems reads the three lists and an image-map state from the
 * view model, builds a bordered outer container and hands a new OrderItemsCard to w_2.a. The card
 * draws a header, then either the no_results text or one row per entry. Each row looks up its
 * picture by key through imageMap and otherwise shows an initial-letter placeholder. Every opening
 * e(...) call is matched by a later O() and every v() by a P(). RestartOrderItems re-runs
 * OrderItems with the same arguments.
 */
package com.mirotra.customer.core.history.View;

import android.content.Context;

import androidx.compose.foundation.layout.q_2;
import androidx.compose.foundation.layout.t_2;
import androidx.compose.ui.platform.q1_2;

import b0.j0_2;
import b0.l0_2;
import b0.p0_2;

import com.mirotra.customer.core.common.helpers.BorderedBoxHelper;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.history.ViewModel.OrderDetailViewModel;
import com.mirotra.customer.core.order.network.dtos.CommonModifiersInfoDto;
import com.mirotra.customer.core.order.network.dtos.GiftItemResponseDto;
import com.mirotra.customer.core.order.network.dtos.HistoryOrderItemDto;
import com.mirotra.customer.core.order.network.dtos.OrderingModifierRequestDto;
import com.mirotra.customer.core.order.network.dtos.RelatedModifiersInfoDto;
import com.mirotra.customer.core.order.network.dtos.ServiceItemDto;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import g2.g0_2;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import jk.k0_2;

import l0.h1_2;
import l0.w_2;

import q0.i0_2;
import q0.s1_2;

import s0.d2_2;
import s0.n2_2;
import s0.n_2;
import s0.o3_2;
import s0.p2_2;
import s0.t3_2;
import s0.v_2;

import uk.p_2;

import vk.o_2;

import w.u_2;

import y1.d0_2;

/**
 * Has no fields, so every call works only from its arguments and from the state it reads through
 * the view model.
 */
public final class OrderItemsViewKt {
    /**
     * Builds the items card for one order. The three lists are read from item once per call,
     * before the card object is created, so the card sees the lists as they were when this call
     * began. viewModel is used only to get the image-map state, and context is only passed on to
     * the weight formatter. The changed flags go into n_2.S and, with the lowest bit set, into the
     * restart call at the end.
     */
    public static final void OrderItems(Context context, OrderDetailViewModel viewModel,
            OrderDetailViewModel.OrderDetailItem.OrderItemsItem item, s0.k_2 parentComposer, int changed) {
        // 253822994 is the key given both to t and to n_2.S. Everything after this uses the object
        // returned by t, not parentComposer, including the closing calls and B().
        s0.k_2 composer = parentComposer.t(253822994);
        // n_2.S runs only when n_2.G() is true, and its partner n_2.R at the end is guarded by the
        // same test.
        if (n_2.G()) {
            n_2.S(253822994, changed, -1, "com.mirotra.customer.core.history.View.OrderItems (OrderItemsView.kt:45)");
        }
        // The three lists decide the layout. When all of them are empty, the card shows only the
        // header and the no_results text. Otherwise each list gets its own loop, in the order
        // ordered items, gifts, service items.
        List itemsList = item.getItemsValue();
        List giftsList = item.getGiftsValue();
        List serviceItemsList = item.getServiceItemsValue();
        // Rows never touch viewModel directly. Each row calls imageMap(imageMapState) and looks up
        // its own key in the map it returns, with k0_2.g() given here as the second argument to
        // b1.b_2.a.
        o3_2 imageMapState = b1.b_2.a(viewModel.getImageMap(), k0_2.g(), composer, 56);
        androidx.compose.ui.e_2.a_2 modifier = androidx.compose.ui.e_2.a_5;
        // Only the modifier chain built from q_2.k and t_2.h with the value 6 is supplied here.
        // The zero arguments and 0L after it are left for BorderedBoxHelper to interpret, and the
        // result is what y1.v_2.b receives below.
        androidx.compose.ui.e_2 borderedModifier = BorderedBoxHelper.bordered(
                t_2.h(q_2.k(modifier, t2.h_2.l(6), 0.0F, 2, null), 0.0F, 1, null), 0L, 0.0F,
                0.0F, 0.0F, 0.0F, composer, 6, 31);
        // Opens the outer container. Every nested container in this method repeats the same
        // sequence: e with a layout key (733328855 for f_2.g boxes, 693286680 for j0_2.a rows,
        // -483455358 for b0.h_2.a columns), then e(-1323940314), the hash, locals and factory
        // reads, the guard, v(), the m() branch, the updater writes, the content invoke and
        // e(2058660585). O, P, O, O close it later. Adding or dropping one step leaves the e and O
        // calls unmatched.
        composer.e(733328855);
        // boxPolicy comes from f_2.g with f1.b_2.a.n() and false. The note box inside each
        // ordered-item row builds its policy the same way.
        d0_2 boxPolicy = androidx.compose.foundation.layout.f_2.g(f1.b_2.a.n(), false, composer, 0);
        composer.e(-1323940314);
        int boxHash = s0.i_2.a(composer, 0);
        v_2 boxLocals = composer.G();
        a2.g_2.a_2 boxNode = a2.g_2.g0;
        uk.a_2 boxFactory = boxNode.a();
        uk.q_2 boxContent = y1.v_2.b(borderedModifier);
        // When z() is not an s0.e_2, s0.i_2.c() is called before anything else is emitted. The
        // same guard comes before every v() call in this method.
        if (!(composer.z() instanceof s0.e_2)) {
            s0.i_2.c();
        }
        composer.v();
        // The m() test chooses between S(boxFactory) and I(). The factory comes from a2.g_2.g0,
        // and the updater writes that follow run in both cases.
        if (composer.m()) {
            composer.S(boxFactory);
        } else {
            composer.I();
        }
        // t3_2.b pairs the policy with the setter from boxNode.e() and the locals with the setter
        // from boxNode.g(), both applied through boxUpdater.
        s0.k_2 boxUpdater = t3_2.a(composer);
        t3_2.b(boxUpdater, boxPolicy, boxNode.e());
        t3_2.b(boxUpdater, boxLocals, boxNode.g());
        p_2 boxSetHash = boxNode.b();
        // The hash setter from boxNode.b() runs only when m() is true or when the value from f()
        // differs from boxHash, checked with o_2.c. An unchanged hash is therefore not written
        // again. Every nested container repeats this check with its own hash.
        if (boxUpdater.m() || !o_2.c(boxUpdater.f(), boxHash)) {
            boxUpdater.J(boxHash);
            boxUpdater.o(boxHash, boxSetHash);
        }
        // boxContent was built from borderedModifier by y1.v_2.b. It is invoked only after the
        // updater has received the policy, the locals and the hash.
        boxContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
        composer.e(2058660585);
        androidx.compose.foundation.layout.h_2 boxScope = androidx.compose.foundation.layout.h_2.a;
        // Card content: header, then order items, gifts and promo service items
        final class OrderItemsCard extends vk.p_2 implements p_2 {
            /**
             * The 2 passed to the vk.p_2 constructor matches the two arguments that both invoke
             * methods take: a composer and the changed flags.
             */
            OrderItemsCard() {
                super(2);
            }

            /**
             * Untyped entry point. It casts the first argument to s0.k_2 and the second to Number,
             * forwards to the typed invoke, and then returns ik.t_2.a. A second argument that is
             * not a Number fails with ClassCastException.
             */
            @Override
            public Object invoke(Object composerArg, Object changedArg) {
                invoke((s0.k_2) composerArg, ((Number) changedArg).intValue());
                return ik.t_2.a;
            }

            /**
             * Builds the card contents from the lists, image state, context and item captured from
             * OrderItems. OrderItems creates a new OrderItemsCard on each call, so the captured
             * values always come from the latest call. The body uses cardComposer throughout and
             * never the outer composer.
             */
            public final void invoke(s0.k_2 cardComposer, int cardChanged) {
                // The mask 0xb (binary 1011) keeps bits 0, 1 and 3, and the test passes only when
                // bit 1 alone is set among them. For example, cardChanged 2 or 6 gives 2 and
                // passes, while 3 gives 3 and 10 gives 10, and both fail. Only when this holds and
                // w() is true is D() called in place of the whole card body.
                if ((cardChanged & 0xb) == 2 && cardComposer.w()) {
                    cardComposer.D();
                } else {
                    // -1078348101 is also the key that OrderItems passes with this card to
                    // a1.c_2.b. n_2.R at the end of the body is guarded by the same n_2.G() test.
                    if (n_2.G()) {
                        n_2.S(-1078348101, cardChanged, -1,
                                "com.mirotra.customer.core.history.View.OrderItems.<anonymous>.<anonymous> (OrderItemsView.kt:68)");
                    }
                    androidx.compose.ui.e_2.a_2 cardModifier = androidx.compose.ui.e_2.a_5;
                    // The column chains t_2.h, q_2.i with 14, and c_2.b with background_primary.
                    // The outer w_2.a call also uses background_primary, so the inner column and
                    // the outer container share one color resource.
                    androidx.compose.ui.e_2 columnModifier = androidx.compose.foundation.c_2.b(q_2.i(t_2.h(cardModifier, 0.0F, 1, null),
                            t2.h_2.l(14)), d2.b_2.a(R.color.background_primary, cardComposer, 6), null, 2, null);
                    b0.c_2 arrangement = b0.c_2.a;
                    // spacing (8) is the gap given to arrangement.n for the column's children. It
                    // is reused for the note box's q_2.i value and for the spacer between the gift
                    // icon and the promo label.
                    float spacing = 8;
                    b0.c_2.f_2 spacedBy = arrangement.n(t2.h_2.l(spacing));
                    // The captured lists and values are copied into locals once. Every loop below
                    // reads these copies.
                    List<HistoryOrderItemDto> orderItems = itemsList;
                    List<GiftItemResponseDto> giftItems = giftsList;
                    List<ServiceItemDto> serviceItemList = serviceItemsList;
                    o3_2 imageState = imageMapState;
                    Context viewContext = context;
                    OrderDetailViewModel.OrderDetailItem.OrderItemsItem orderItem = item;
                    cardComposer.e(-483455358);
                    d0_2 columnPolicy = b0.h_2.a(spacedBy, f1.b_2.a.j(), cardComposer, 6);
                    cardComposer.e(-1323940314);
                    int columnHash = s0.i_2.a(cardComposer, 0);
                    v_2 columnLocals = cardComposer.G();
                    a2.g_2.a_2 columnNode = a2.g_2.g0;
                    uk.a_2 columnFactory = columnNode.a();
                    uk.q_2 columnContent = y1.v_2.b(columnModifier);
                    if (!(cardComposer.z() instanceof s0.e_2)) {
                        s0.i_2.c();
                    }
                    cardComposer.v();
                    if (cardComposer.m()) {
                        cardComposer.S(columnFactory);
                    } else {
                        cardComposer.I();
                    }
                    s0.k_2 columnUpdater = t3_2.a(cardComposer);
                    t3_2.b(columnUpdater, columnPolicy, columnNode.e());
                    t3_2.b(columnUpdater, columnLocals, columnNode.g());
                    p_2 columnSetHash = columnNode.b();
                    if (columnUpdater.m() || !o_2.c(columnUpdater.f(), columnHash)) {
                        columnUpdater.J(columnHash);
                        columnUpdater.o(columnHash, columnSetHash);
                    }
                    columnContent.invoke(p2_2.a(p2_2.b(cardComposer)), cardComposer, 0);
                    cardComposer.e(2058660585);
                    b0.j_2 columnScope = b0.j_2.a;
                    // The header comes from R.string.orderItemsHeader and is drawn even when all
                    // lists are empty. Its size is read from the text_16 dimension through
                    // q1_2.e() and G, while row texts use text_14.
                    String header = d2.h_2.a(R.string.orderItemsHeader, cardComposer, 6);
                    g0_2 headerStyle = new g0_2(d2.b_2.a(R.color.text_on_primary, cardComposer, 6), 0L, l2.p_2.b.a(), null, null, null,
                            null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null,
                            16777210, null);
                    cardComposer.e(915585909);
                    long headerSize = ((t2.d_2) cardComposer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_16, cardComposer, 6));
                    cardComposer.O();
                    // rowPadding (5) is the header's last q_2.m value and also the second value of
                    // each row's q_2.k. Changing it moves the header and every row together.
                    float rowPadding = 5;
                    s1_2.a(header, q_2.m(cardModifier, 0.0F, 0.0F, 0.0F, t2.h_2.l(rowPadding), 7, null), 0L, headerSize, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, headerStyle, cardComposer, 48, 0, 65524);
                    // Emptiness is judged on the raw lists, before the PROMO_ITEM filter in the
                    // service loop. A service list that holds only other types is not empty, so
                    // the code takes the else branch, draws nothing for those entries and does not
                    // show no_results.
                    if (orderItems.isEmpty() && giftItems.isEmpty() && serviceItemList.isEmpty()) {
                        cardComposer.e(-1681345290);
                        String noResults = d2.h_2.a(R.string.no_results, cardComposer, 6);
                        g0_2 noResultsStyle = i0_2.a.c(cardComposer, i0_2.b).c();
                        s1_2.a(noResults, null, d2.b_2.a(R.color.text_on_primary, cardComposer, 6), 0L, null, null, null, 0L, null,
                                null, 0L, 0, false, 0, 0, null, noResultsStyle, cardComposer, 0, 0, 65530);
                        cardComposer.O();
                    } else {
                        // The else branch opens -1680494929, then one group for the ordered-items
                        // loop (915611857) and one for the gift loop (915871447). Each loop's
                        // group is closed right after that loop. The service loop has only its
                        // per-item groups, and -1680494929 is closed after it.
                        cardComposer.e(-1680494929);
                        cardComposer.e(915611857);
                        // One row per HistoryOrderItemDto, in list order. Each row holds an image
                        // or an initial placeholder, a fixed gap, a weighted details column and
                        // then the quantity text placed with rowScope.c.
                        for (HistoryOrderItemDto orderItemDto : orderItems) {
                            ImageDto image = orderItemDto.image;
                            // The key is image.imageId, or null when the item has no image. That
                            // key goes straight to Map.get, and whatever the map returns for it
                            // decides between the picture and the placeholder.
                            String imageId = image != null ? image.imageId : null;
                            // The cast to l1.t3_2 relies on the map's values being of that type,
                            // which matches the value type declared in readImageMap.
                            l1.t3_2 bitmap = (l1.t3_2) OrderItemsViewKt.imageMap(imageState).get(imageId);
                            androidx.compose.ui.e_2.a_2 rowModifier = androidx.compose.ui.e_2.a_5;
                            androidx.compose.ui.e_2 rowPaddingModifier = q_2.k(t_2.h(rowModifier, 0.0F, 1, null), 0.0F, t2.h_2.l(rowPadding), 1, null);
                            f1.b_2.a_2 alignment = f1.b_2.a;
                            f1.b_2.c_2 centerVertically = alignment.k();
                            cardComposer.e(693286680);
                            b0.c_2 rowArrangement = b0.c_2.a;
                            d0_2 rowPolicy = j0_2.a(rowArrangement.f(), centerVertically, cardComposer, 48);
                            cardComposer.e(-1323940314);
                            int rowHash = s0.i_2.a(cardComposer, 0);
                            v_2 rowLocals = cardComposer.G();
                            a2.g_2.a_2 rowNode = a2.g_2.g0;
                            uk.a_2 rowFactory = rowNode.a();
                            uk.q_2 rowContent = y1.v_2.b(rowPaddingModifier);
                            if (!(cardComposer.z() instanceof s0.e_2)) {
                                s0.i_2.c();
                            }
                            cardComposer.v();
                            if (cardComposer.m()) {
                                cardComposer.S(rowFactory);
                            } else {
                                cardComposer.I();
                            }
                            s0.k_2 rowUpdater = t3_2.a(cardComposer);
                            t3_2.b(rowUpdater, rowPolicy, rowNode.e());
                            t3_2.b(rowUpdater, rowLocals, rowNode.g());
                            p_2 rowSetHash = rowNode.b();
                            if (rowUpdater.m() || !o_2.c(rowUpdater.f(), rowHash)) {
                                rowUpdater.J(rowHash);
                                rowUpdater.o(rowHash, rowSetHash);
                            }
                            rowContent.invoke(p2_2.a(p2_2.b(cardComposer)), cardComposer, 0);
                            cardComposer.e(2058660585);
                            b0.k0_2 rowScope = l0_2.a;
                            // A found bitmap is drawn by u_2.b with the item name as its
                            // description and y1.f_2.a.a() as the crop argument. Both the picture
                            // and the placeholder pass 64 to t_2.n and 10 to h0.g_2.c.
                            if (bitmap != null) {
                                cardComposer.e(1887045152);
                                String description = orderItemDto.name;
                                y1.f_2 crop = y1.f_2.a.a();
                                u_2.b(bitmap, description, t_2.n(i1.e_2.a(rowModifier, h0.g_2.c(t2.h_2.l(10))), t2.h_2.l(64)), null, crop,
                                        0.0F, null, 0, cardComposer, 24584, 232);
                                cardComposer.O();
                            } else {
                                // Placeholder with the item's initial when there is no image
                                cardComposer.e(1887509067);
                                androidx.compose.ui.e_2 placeholderModifier = androidx.compose.foundation.c_2.a(t_2.n(rowModifier,
                                        t2.h_2.l(64)), d2.b_2.a(R.color.background_secondary, cardComposer, 6),
                                        h0.g_2.c(t2.h_2.l(10)));
                                f1.b_2 center = alignment.d();
                                cardComposer.e(733328855);
                                d0_2 placeholderPolicy = androidx.compose.foundation.layout.f_2.g(center, false, cardComposer, 6);
                                cardComposer.e(-1323940314);
                                int placeholderHash = s0.i_2.a(cardComposer, 0);
                                v_2 placeholderLocals = cardComposer.G();
                                // The placeholder, details and promo containers take their factory
                                // and setters from rowNode. rowNode holds the same a2.g_2.g0 field
                                // the other containers read, so this matches fetching the field
                                // again.
                                uk.a_2 placeholderFactory = rowNode.a();
                                uk.q_2 placeholderContent = y1.v_2.b(placeholderModifier);
                                if (!(cardComposer.z() instanceof s0.e_2)) {
                                    s0.i_2.c();
                                }
                                cardComposer.v();
                                if (cardComposer.m()) {
                                    cardComposer.S(placeholderFactory);
                                } else {
                                    cardComposer.I();
                                }
                                s0.k_2 placeholderUpdater = t3_2.a(cardComposer);
                                t3_2.b(placeholderUpdater, placeholderPolicy, rowNode.e());
                                t3_2.b(placeholderUpdater, placeholderLocals, rowNode.g());
                                p_2 placeholderSetHash = rowNode.b();
                                if (placeholderUpdater.m() || !o_2.c(placeholderUpdater.f(), placeholderHash)) {
                                    placeholderUpdater.J(placeholderHash);
                                    placeholderUpdater.o(placeholderHash, placeholderSetHash);
                                }
                                placeholderContent.invoke(p2_2.a(p2_2.b(cardComposer)), cardComposer, 0);
                                cardComposer.e(2058660585);
                                androidx.compose.foundation.layout.h_2 placeholderScope = androidx.compose.foundation.layout.h_2.a;
                                // The initial is the first character of the name, upper-cased:
                                // "maki roll" gives "M". The name is read with charAt(0) and no
                                // check, so it has to be non-null and non-empty here.
                                String initial = String.valueOf(Character.toUpperCase(orderItemDto.name.charAt(0)));
                                g0_2 initialStyle = i0_2.a.c(cardComposer, i0_2.b).c();
                                long initialColor = d2.b_2.a(R.color.text_on_background_secondary, cardComposer, 6);
                                cardComposer.e(386881298);
                                // text_32 is used only for the initials of ordered items and
                                // gifts. The service-item placeholder passes 0L in the size
                                // position instead.
                                long initialSize = ((t2.d_2) cardComposer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_32, cardComposer, 6));
                                cardComposer.O();
                                s1_2.a(initial, null, initialColor, initialSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                        initialStyle, cardComposer, 0, 0, 65522);
                                // Closes the placeholder box. The four O calls match the four e
                                // calls opened since 1887509067, and P matches its v().
                                cardComposer.O();
                                cardComposer.P();
                                cardComposer.O();
                                cardComposer.O();
                                cardComposer.O();
                            }
                            // p0_2.a with t_2.r and 10 sits between the image slot and the details
                            // column in every row type.
                            p0_2.a(t_2.r(rowModifier, t2.h_2.l(10)), cardComposer, 6);
                            float smallPadding = 2;
                            // The details column is given weight 1.0F through b0.k0_2.b on
                            // rowScope, with smallPadding (2) as the second value of q_2.m.
                            androidx.compose.ui.e_2 detailsModifier = b0.k0_2.b(rowScope,
                                    q_2.m(rowModifier, 0.0F, t2.h_2.l(smallPadding), 0.0F, 0.0F, 13, null), 1.0F, false, 2, null);
                            b0.c_2.m_2 topArrangement = rowArrangement.g();
                            cardComposer.e(-483455358);
                            d0_2 detailsPolicy = b0.h_2.a(topArrangement, alignment.j(), cardComposer, 6);
                            cardComposer.e(-1323940314);
                            int detailsHash = s0.i_2.a(cardComposer, 0);
                            v_2 detailsLocals = cardComposer.G();
                            uk.a_2 detailsFactory = rowNode.a();
                            uk.q_2 detailsContent = y1.v_2.b(detailsModifier);
                            if (!(cardComposer.z() instanceof s0.e_2)) {
                                s0.i_2.c();
                            }
                            cardComposer.v();
                            if (cardComposer.m()) {
                                cardComposer.S(detailsFactory);
                            } else {
                                cardComposer.I();
                            }
                            s0.k_2 detailsUpdater = t3_2.a(cardComposer);
                            t3_2.b(detailsUpdater, detailsPolicy, rowNode.e());
                            t3_2.b(detailsUpdater, detailsLocals, rowNode.g());
                            p_2 detailsSetHash = rowNode.b();
                            if (detailsUpdater.m() || !o_2.c(detailsUpdater.f(), detailsHash)) {
                                detailsUpdater.J(detailsHash);
                                detailsUpdater.o(detailsHash, detailsSetHash);
                            }
                            detailsContent.invoke(p2_2.a(p2_2.b(cardComposer)), cardComposer, 0);
                            cardComposer.e(2058660585);
                            b0.j_2 detailsScope = b0.j_2.a;
                            // The title is the name, a space, then the weight text. When a weight
                            // is present, DateFormatter.formatWeight formats it with context and
                            // uom. When there is none, one space is appended instead, so "Tea"
                            // with no weight becomes "Tea" followed by two spaces.
                            StringBuilder titleBuilder = new StringBuilder().append(orderItemDto.name).append(' ');
                            BigDecimal weight = orderItemDto.weight;
                            String weightText;
                            if (weight != null) {
                                weightText = DateFormatter.formatWeight(viewContext, weight, orderItemDto.uom);
                            } else {
                                weightText = " ";
                            }
                            String title = titleBuilder.append(weightText).toString();
                            // The title style takes the theme style from i0_2.a.c(...).b() and
                            // swaps in text_on_primary through g0_2.c.
                            g0_2 titleStyle = g0_2.c(i0_2.a.c(cardComposer, i0_2.b).b(), d2.b_2.a(R.color.text_on_primary, cardComposer, 6), 0L,
                                    null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L,
                                    null, null, null, 0, 0, null, 16777214, null);
                            cardComposer.e(386921746);
                            long titleSize = ((t2.d_2) cardComposer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_14, cardComposer, 6));
                            cardComposer.O();
                            s1_2.a(title, null, 0L, titleSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle,
                                    cardComposer, 0, 0, 65526);
                            // Modifier lines are drawn only for a non-null, non-empty list. Each
                            // line is the name plus a bracketed price: qty 2 and price 1.5 read
                            // "Sauce (2 x 1.5)", and qty 1 reads "Sauce (1.5)". The test uses
                            // qty.intValue(), so a fractional qty such as 1.5 truncates to 1 and
                            // shows no multiplier.
                            List<CommonModifiersInfoDto> commonModifiersInfo = orderItemDto.commonModifiersInfo;
                            cardComposer.e(386928063);
                            if (commonModifiersInfo != null) {
                                cardComposer.e(386929614);
                                if (!commonModifiersInfo.isEmpty()) {
                                    for (CommonModifiersInfoDto modifierInfo : commonModifiersInfo) {
                                        StringBuilder lineBuilder = new StringBuilder().append(modifierInfo.name).append(' ');
                                        Number qty = modifierInfo.qty;
                                        StringBuilder priceBuilder;
                                        if (qty.intValue() > 1) {
                                            priceBuilder = new StringBuilder();
                                            priceBuilder.append('(');
                                            priceBuilder.append(modifierInfo.qty);
                                            priceBuilder.append(" x ");
                                            // price.floatValue() is appended as a Java float, so a
                                            // whole price of 10 prints as "10.0", not "10". The
                                            // line shows the modifier's own price, not qty times
                                            // price.
                                            priceBuilder.append(modifierInfo.price.floatValue());
                                        } else {
                                            priceBuilder = new StringBuilder();
                                            priceBuilder.append('(');
                                            priceBuilder.append(modifierInfo.price.floatValue());
                                        }
                                        String line = lineBuilder.append(priceBuilder.append(')').toString()).toString();
                                        // Modifier lines use the text_color_hint color and start
                                        // at the padding_12 dimension, unlike the title. Common
                                        // and related lines are built the same way.
                                        g0_2 lineStyle = i0_2.a.c(cardComposer, i0_2.b).c();
                                        long lineColor = d2.b_2.a(R.color.text_color_hint, cardComposer, 6);
                                        cardComposer.e(28363117);
                                        long lineSize = ((t2.d_2) cardComposer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_14, cardComposer, 6));
                                        cardComposer.O();
                                        s1_2.a(line,
                                                q_2.m(androidx.compose.ui.e_2.a_5, d2.f_2.a(R.dimen.padding_12, cardComposer, 6),
                                                t2.h_2.l(smallPadding), 0.0F, 0.0F, 12, null), lineColor, lineSize, null, null, null, 0L,
                                                null, null, 0L, 0, false, 0, 0, null, lineStyle, cardComposer, 0, 0, 65520);
                                    }
                                }
                                cardComposer.O();
                            }
                            cardComposer.O();
                            // Related modifiers come after the common ones and use the same text
                            // format and style. A row with both lists shows its common lines
                            // first.
                            List<RelatedModifiersInfoDto> relatedModifiersInfo = orderItemDto.relatedModifiersInfo;
                            cardComposer.e(386968575);
                            if (relatedModifiersInfo != null) {
                                cardComposer.e(386970126);
                                if (!relatedModifiersInfo.isEmpty()) {
                                    for (RelatedModifiersInfoDto modifierInfo : relatedModifiersInfo) {
                                        StringBuilder lineBuilder = new StringBuilder().append(modifierInfo.name).append(' ');
                                        Number qty = modifierInfo.qty;
                                        StringBuilder priceBuilder;
                                        if (qty.intValue() > 1) {
                                            priceBuilder = new StringBuilder();
                                            priceBuilder.append('(');
                                            priceBuilder.append(modifierInfo.qty);
                                            priceBuilder.append(" x ");
                                            priceBuilder.append(modifierInfo.price.floatValue());
                                        } else {
                                            priceBuilder = new StringBuilder();
                                            priceBuilder.append('(');
                                            priceBuilder.append(modifierInfo.price.floatValue());
                                        }
                                        String line = lineBuilder.append(priceBuilder.append(')').toString()).toString();
                                        g0_2 lineStyle = i0_2.a.c(cardComposer, i0_2.b).c();
                                        long lineColor = d2.b_2.a(R.color.text_color_hint, cardComposer, 6);
                                        cardComposer.e(28403629);
                                        long lineSize = ((t2.d_2) cardComposer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_14, cardComposer, 6));
                                        cardComposer.O();
                                        s1_2.a(line,
                                                q_2.m(androidx.compose.ui.e_2.a_5, d2.f_2.a(R.dimen.padding_12, cardComposer, 6),
                                                t2.h_2.l(smallPadding), 0.0F, 0.0F, 12, null), lineColor, lineSize, null, null, null, 0L,
                                                null, null, 0L, 0, false, 0, 0, null, lineStyle, cardComposer, 0, 0, 65520);
                                    }
                                }
                                cardComposer.O();
                            }
                            cardComposer.O();
                            // A note gets its own box only when it is non-null and has at least
                            // one character, so an empty string adds nothing. The box uses
                            // background_primary, corner value 21 and the spacing value 8.
                            String note = orderItemDto.note;
                            cardComposer.e(387008887);
                            if (note != null) {
                                cardComposer.e(387010283);
                                if (note.length() > 0) {
                                    androidx.compose.ui.e_2.a_2 noteModifier = androidx.compose.ui.e_2.a_5;
                                    androidx.compose.ui.e_2 noteBoxModifier = q_2.i(androidx.compose.foundation.c_2.a(t_2.h(noteModifier,
                                            0.0F, 1, null), d2.b_2.a(R.color.background_primary, cardComposer, 6),
                                            h0.g_2.c(t2.h_2.l(21))), t2.h_2.l(spacing));
                                    cardComposer.e(733328855);
                                    d0_2 notePolicy = androidx.compose.foundation.layout.f_2.g(f1.b_2.a.n(), false, cardComposer, 0);
                                    cardComposer.e(-1323940314);
                                    int noteHash = s0.i_2.a(cardComposer, 0);
                                    v_2 noteLocals = cardComposer.G();
                                    a2.g_2.a_2 noteNode = a2.g_2.g0;
                                    uk.a_2 noteFactory = noteNode.a();
                                    uk.q_2 noteContent = y1.v_2.b(noteBoxModifier);
                                    if (!(cardComposer.z() instanceof s0.e_2)) {
                                        s0.i_2.c();
                                    }
                                    cardComposer.v();
                                    if (cardComposer.m()) {
                                        cardComposer.S(noteFactory);
                                    } else {
                                        cardComposer.I();
                                    }
                                    s0.k_2 noteUpdater = t3_2.a(cardComposer);
                                    t3_2.b(noteUpdater, notePolicy, noteNode.e());
                                    t3_2.b(noteUpdater, noteLocals, noteNode.g());
                                    p_2 noteSetHash = noteNode.b();
                                    if (noteUpdater.m() || !o_2.c(noteUpdater.f(), noteHash)) {
                                        noteUpdater.J(noteHash);
                                        noteUpdater.o(noteHash, noteSetHash);
                                    }
                                    noteContent.invoke(p2_2.a(p2_2.b(cardComposer)), cardComposer, 0);
                                    cardComposer.e(2058660585);
                                    androidx.compose.foundation.layout.h_2 noteScope = androidx.compose.foundation.layout.h_2.a;
                                    long noteColor = d2.b_2.a(R.color.text_on_primary, cardComposer, 6);
                                    cardComposer.e(-1472734878);
                                    long noteSize = ((t2.d_2) cardComposer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_14, cardComposer, 6));
                                    cardComposer.O();
                                    // The note's color and size go into g0_2 itself, and s1_2.a
                                    // then receives 0L in its color and size positions.
                                    g0_2 noteStyle = new g0_2(noteColor, noteSize, null, null, null, null, null, 0L, null, null, null,
                                            0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777212,
                                            null);
                                    s1_2.a(note, q_2.m(noteModifier, t2.h_2.l(smallPadding), t2.h_2.l(smallPadding), 0.0F, 0.0F, 12, null), 0L, 0L,
                                            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, noteStyle, cardComposer, 48,
                                            0, 65532);
                                    cardComposer.O();
                                    cardComposer.P();
                                    cardComposer.O();
                                    cardComposer.O();
                                }
                                cardComposer.O();
                            }
                            cardComposer.O();
                            // The price text comes from DateFormatter.formatPrice, using the
                            // item's price and the store value on the OrderItemsItem. Every row on
                            // this card therefore uses the same store.
                            String price = DateFormatter.formatPrice(orderItemDto.price, orderItem.getStoreValue());
                            i0_2 theme = i0_2.a;
                            int themeKey = i0_2.b;
                            g0_2 priceStyle = theme.c(cardComposer, themeKey).b();
                            long priceColor = d2.b_2.a(R.color.text_on_primary, cardComposer, 6);
                            cardComposer.e(387066642);
                            long priceSize = ((t2.d_2) cardComposer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_14, cardComposer, 6));
                            cardComposer.O();
                            s1_2.a(price, null, priceColor, priceSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, priceStyle,
                                    cardComposer, 0, 0, 65522);
                            // Closes the details column opened with -483455358, so the quantity
                            // text that follows sits beside the column inside the row.
                            cardComposer.O();
                            cardComposer.P();
                            cardComposer.O();
                            cardComposer.O();
                            // The quantity text is "x" plus the string form of qty, so qty 3 gives
                            // "x3". It is placed with rowScope.c and f1.b_2.a.k().
                            String quantity = "x" + orderItemDto.qty;
                            g0_2 quantityStyle = theme.c(cardComposer, themeKey).b();
                            long quantityColor = d2.b_2.a(R.color.text_on_primary, cardComposer, 6);
                            androidx.compose.ui.e_2 quantityModifier = rowScope.c(androidx.compose.ui.e_2.a_5, f1.b_2.a.k());
                            cardComposer.e(2000776691);
                            long quantitySize = ((t2.d_2) cardComposer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_14, cardComposer, 6));
                            cardComposer.O();
                            s1_2.a(quantity, quantityModifier, quantityColor, quantitySize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, quantityStyle,
                                    cardComposer, 0, 0, 65520);
                            // Closes the row opened with 693286680 for this item.
                            cardComposer.O();
                            cardComposer.P();
                            cardComposer.O();
                            cardComposer.O();
                        }
                        cardComposer.O();
                        cardComposer.e(915871447);
                        // Gift rows share the ordered-item layout but differ in four ways. They
                        // are keyed by menuItemId, show modifier names without prices, add a promo
                        // label row under the modifiers, and take their quantity from
                        // giftDto.quantity.
                        for (GiftItemResponseDto giftDto : giftItems) {
                            String menuItemId = giftDto.menuItemId;
                            l1.t3_2 bitmap = (l1.t3_2) OrderItemsViewKt.imageMap(imageState).get(menuItemId);
                            androidx.compose.ui.e_2.a_2 rowModifier = androidx.compose.ui.e_2.a_5;
                            androidx.compose.ui.e_2 rowPaddingModifier = q_2.k(t_2.h(rowModifier, 0.0F, 1, null), 0.0F, t2.h_2.l(rowPadding), 1, null);
                            f1.b_2.a_2 alignment = f1.b_2.a;
                            f1.b_2.c_2 centerVertically = alignment.k();
                            cardComposer.e(693286680);
                            b0.c_2 rowArrangement = b0.c_2.a;
                            d0_2 rowPolicy = j0_2.a(rowArrangement.f(), centerVertically, cardComposer, 48);
                            cardComposer.e(-1323940314);
                            int rowHash = s0.i_2.a(cardComposer, 0);
                            v_2 rowLocals = cardComposer.G();
                            a2.g_2.a_2 rowNode = a2.g_2.g0;
                            uk.a_2 rowFactory = rowNode.a();
                            uk.q_2 rowContent = y1.v_2.b(rowPaddingModifier);
                            if (!(cardComposer.z() instanceof s0.e_2)) {
                                s0.i_2.c();
                            }
                            cardComposer.v();
                            if (cardComposer.m()) {
                                cardComposer.S(rowFactory);
                            } else {
                                cardComposer.I();
                            }
                            s0.k_2 rowUpdater = t3_2.a(cardComposer);
                            t3_2.b(rowUpdater, rowPolicy, rowNode.e());
                            t3_2.b(rowUpdater, rowLocals, rowNode.g());
                            p_2 rowSetHash = rowNode.b();
                            if (rowUpdater.m() || !o_2.c(rowUpdater.f(), rowHash)) {
                                rowUpdater.J(rowHash);
                                rowUpdater.o(rowHash, rowSetHash);
                            }
                            rowContent.invoke(p2_2.a(p2_2.b(cardComposer)), cardComposer, 0);
                            cardComposer.e(2058660585);
                            b0.k0_2 rowScope = l0_2.a;
                            if (bitmap != null) {
                                cardComposer.e(1895145824);
                                String description = giftDto.name;
                                y1.f_2 crop = y1.f_2.a.a();
                                u_2.b(bitmap, description, t_2.n(i1.e_2.a(rowModifier, h0.g_2.c(t2.h_2.l(10))), t2.h_2.l(64)), null, crop,
                                        0.0F, null, 0, cardComposer, 24584, 232);
                                cardComposer.O();
                            } else {
                                cardComposer.e(1895609181);
                                // Gift placeholders use bg_placeholder with black initials, while
                                // placeholders for ordered items and service items use
                                // background_secondary.
                                androidx.compose.ui.e_2 placeholderModifier = androidx.compose.foundation.c_2.a(t_2.n(rowModifier,
                                        t2.h_2.l(64)), d2.b_2.a(R.color.bg_placeholder, cardComposer, 6), h0.g_2.c(t2.h_2.l(10)));
                                f1.b_2 center = alignment.d();
                                cardComposer.e(733328855);
                                d0_2 placeholderPolicy = androidx.compose.foundation.layout.f_2.g(center, false, cardComposer, 6);
                                cardComposer.e(-1323940314);
                                int placeholderHash = s0.i_2.a(cardComposer, 0);
                                v_2 placeholderLocals = cardComposer.G();
                                uk.a_2 placeholderFactory = rowNode.a();
                                uk.q_2 placeholderContent = y1.v_2.b(placeholderModifier);
                                if (!(cardComposer.z() instanceof s0.e_2)) {
                                    s0.i_2.c();
                                }
                                cardComposer.v();
                                if (cardComposer.m()) {
                                    cardComposer.S(placeholderFactory);
                                } else {
                                    cardComposer.I();
                                }
                                s0.k_2 placeholderUpdater = t3_2.a(cardComposer);
                                t3_2.b(placeholderUpdater, placeholderPolicy, rowNode.e());
                                t3_2.b(placeholderUpdater, placeholderLocals, rowNode.g());
                                p_2 placeholderSetHash = rowNode.b();
                                if (placeholderUpdater.m() || !o_2.c(placeholderUpdater.f(), placeholderHash)) {
                                    placeholderUpdater.J(placeholderHash);
                                    placeholderUpdater.o(placeholderHash, placeholderSetHash);
                                }
                                placeholderContent.invoke(p2_2.a(p2_2.b(cardComposer)), cardComposer, 0);
                                cardComposer.e(2058660585);
                                androidx.compose.foundation.layout.h_2 placeholderScope = androidx.compose.foundation.layout.h_2.a;
                                String giftName = giftDto.name;
                                // Unlike for ordered items, the gift name is checked for null
                                // before its first character is read. A name such as "cake" gives
                                // "C".
                                String initial = String.valueOf(giftName != null
                                        ? Character.valueOf(Character.toUpperCase(giftName.charAt(0))) : null);
                                g0_2 initialStyle = i0_2.a.c(cardComposer, i0_2.b).c();
                                long initialColor = d2.b_2.a(R.color.black, cardComposer, 6);
                                cardComposer.e(387141874);
                                long initialSize = ((t2.d_2) cardComposer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_32, cardComposer, 6));
                                cardComposer.O();
                                s1_2.a(initial, null, initialColor, initialSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                        initialStyle, cardComposer, 0, 0, 65522);
                                cardComposer.O();
                                cardComposer.P();
                                cardComposer.O();
                                cardComposer.O();
                                cardComposer.O();
                            }
                            p0_2.a(t_2.r(rowModifier, t2.h_2.l(10)), cardComposer, 6);
                            androidx.compose.ui.e_2 detailsModifier = b0.k0_2.b(rowScope,
                                    q_2.m(rowModifier, 0.0F, t2.h_2.l(2), 0.0F, 0.0F, 13, null), 1.0F, false, 2, null);
                            b0.c_2.m_2 topArrangement = rowArrangement.g();
                            cardComposer.e(-483455358);
                            d0_2 detailsPolicy = b0.h_2.a(topArrangement, alignment.j(), cardComposer, 6);
                            cardComposer.e(-1323940314);
                            int detailsHash = s0.i_2.a(cardComposer, 0);
                            v_2 detailsLocals = cardComposer.G();
                            uk.a_2 detailsFactory = rowNode.a();
                            uk.q_2 detailsContent = y1.v_2.b(detailsModifier);
                            if (!(cardComposer.z() instanceof s0.e_2)) {
                                s0.i_2.c();
                            }
                            cardComposer.v();
                            if (cardComposer.m()) {
                                cardComposer.S(detailsFactory);
                            } else {
                                cardComposer.I();
                            }
                            s0.k_2 detailsUpdater = t3_2.a(cardComposer);
                            t3_2.b(detailsUpdater, detailsPolicy, rowNode.e());
                            t3_2.b(detailsUpdater, detailsLocals, rowNode.g());
                            p_2 detailsSetHash = rowNode.b();
                            if (detailsUpdater.m() || !o_2.c(detailsUpdater.f(), detailsHash)) {
                                detailsUpdater.J(detailsHash);
                                detailsUpdater.o(detailsHash, detailsSetHash);
                            }
                            detailsContent.invoke(p2_2.a(p2_2.b(cardComposer)), cardComposer, 0);
                            cardComposer.e(2058660585);
                            b0.j_2 detailsScope = b0.j_2.a;
                            // The gift weight is shown as its own string form in brackets, with no
                            // formatting: a weight whose text is 250 gives "Mochi (250)". Without
                            // a weight, the title ends in two spaces.
                            String title = new StringBuilder().append(giftDto.name).append(' ')
                                    .append(giftDto.weight != null ? "(" + giftDto.weight + ")" : " ").toString();
                            g0_2 titleStyle = g0_2.c(i0_2.a.c(cardComposer, i0_2.b).b(), d2.b_2.a(R.color.text_on_primary, cardComposer, 6), 0L,
                                    null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L,
                                    null, null, null, 0, 0, null, 16777214, null);
                            cardComposer.e(387170834);
                            long titleSize = ((t2.d_2) cardComposer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_14, cardComposer, 6));
                            cardComposer.O();
                            s1_2.a(title, null, 0L, titleSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle,
                                    cardComposer, 0, 0, 65526);
                            // Gift modifiers come from OrderingModifierRequestDto lists and show
                            // only their names. They use text_on_primary rather than the hint
                            // color, with padding_12 as the start value and no top value.
                            List<OrderingModifierRequestDto> commonModifiers = giftDto.commonModifiers;
                            cardComposer.e(387176763);
                            if (commonModifiers != null) {
                                cardComposer.e(387178314);
                                if (!commonModifiers.isEmpty()) {
                                    for (OrderingModifierRequestDto commonModifier : commonModifiers) {
                                        String modifierName = commonModifier.name;
                                        g0_2 modifierStyle = i0_2.a.c(cardComposer, i0_2.b).c();
                                        long modifierColor = d2.b_2.a(R.color.text_on_primary, cardComposer, 6);
                                        cardComposer.e(28608685);
                                        long modifierSize = ((t2.d_2) cardComposer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_14, cardComposer, 6));
                                        cardComposer.O();
                                        s1_2.a(modifierName,
                                                q_2.m(androidx.compose.ui.e_2.a_5, d2.f_2.a(R.dimen.padding_12, cardComposer, 6),
                                                0.0F, 0.0F, 0.0F, 14, null), modifierColor, modifierSize, null, null, null, 0L, null, null,
                                                0L, 0, false, 0, 0, null, modifierStyle, cardComposer, 0, 0, 65520);
                                    }
                                }
                                cardComposer.O();
                            }
                            cardComposer.O();
                            List<OrderingModifierRequestDto> relatedModifiers = giftDto.relatedModifiers;
                            cardComposer.e(387208816);
                            if (relatedModifiers != null) {
                                cardComposer.e(387210367);
                                if (!relatedModifiers.isEmpty()) {
                                    for (OrderingModifierRequestDto relatedModifier : relatedModifiers) {
                                        String modifierName = relatedModifier.name;
                                        g0_2 modifierStyle = i0_2.a.c(cardComposer, i0_2.b).c();
                                        long modifierColor = d2.b_2.a(R.color.text_on_primary, cardComposer, 6);
                                        cardComposer.e(28640397);
                                        long modifierSize = ((t2.d_2) cardComposer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_14, cardComposer, 6));
                                        cardComposer.O();
                                        androidx.compose.ui.e_2 modifierPadding = q_2.m(androidx.compose.ui.e_2.a_5,
                                                d2.f_2.a(R.dimen.padding_12, cardComposer, 6), 0.0F, 0.0F, 0.0F, 14, null);
                                        s1_2.a(modifierName, modifierPadding, modifierColor, modifierSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                                null, modifierStyle, cardComposer, 0, 0, 65520);
                                    }
                                }
                                cardComposer.O();
                            }
                            cardComposer.O();
                            // Promo label row with the gift icon
                            cardComposer.e(693286680);
                            // promoModifier is the bare e_2.a_5. It is the base for the icon, the
                            // spacer and the gift's quantity text placed by rowScope.c.
                            androidx.compose.ui.e_2.a_2 promoModifier = androidx.compose.ui.e_2.a_5;
                            b0.c_2.e_2 promoArrangement = b0.c_2.a.f();
                            f1.b_2.a_2 promoAlignment = f1.b_2.a;
                            d0_2 promoPolicy = j0_2.a(promoArrangement, promoAlignment.k(), cardComposer, 0);
                            cardComposer.e(-1323940314);
                            int promoHash = s0.i_2.a(cardComposer, 0);
                            v_2 promoLocals = cardComposer.G();
                            a2.g_2.a_2 promoNode = a2.g_2.g0;
                            uk.a_2 promoFactory = promoNode.a();
                            uk.q_2 promoContent = y1.v_2.b(promoModifier);
                            if (!(cardComposer.z() instanceof s0.e_2)) {
                                s0.i_2.c();
                            }
                            cardComposer.v();
                            if (cardComposer.m()) {
                                cardComposer.S(promoFactory);
                            } else {
                                cardComposer.I();
                            }
                            s0.k_2 promoUpdater = t3_2.a(cardComposer);
                            t3_2.b(promoUpdater, promoPolicy, promoNode.e());
                            t3_2.b(promoUpdater, promoLocals, promoNode.g());
                            p_2 promoSetHash = promoNode.b();
                            if (promoUpdater.m() || !o_2.c(promoUpdater.f(), promoHash)) {
                                promoUpdater.J(promoHash);
                                promoUpdater.o(promoHash, promoSetHash);
                            }
                            promoContent.invoke(p2_2.a(p2_2.b(cardComposer)), cardComposer, 0);
                            cardComposer.e(2058660585);
                            l0_2 promoScope = l0_2.a;
                            o1.c_2 giftIcon = d2.e_2.d(R.drawable.ic_order_history_gift, cardComposer, 6);
                            long iconTint = d2.b_2.a(R.color.text_on_primary, cardComposer, 6);
                            // The icon gets an empty description "" and t_2.n with 24. The promo
                            // row for service items passes null in that position instead.
                            h1_2.a(giftIcon, "", t_2.n(promoModifier, t2.h_2.l(24)), iconTint, cardComposer, 440, 0);
                            p0_2.a(t_2.r(promoModifier, t2.h_2.l(spacing)), cardComposer, 6);
                            String promoLabel = d2.h_2.a(R.string.service_type_promoItem, cardComposer, 6);
                            i0_2 theme = i0_2.a;
                            int themeKey = i0_2.b;
                            g0_2 promoStyle = theme.c(cardComposer, themeKey).b();
                            long promoColor = d2.b_2.a(R.color.text_on_primary, cardComposer, 6);
                            cardComposer.e(28681597);
                            long promoSize = ((t2.d_2) cardComposer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_14, cardComposer, 6));
                            cardComposer.O();
                            s1_2.a(promoLabel, null, promoColor, promoSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, promoStyle,
                                    cardComposer, 0, 0, 65522);
                            // The first O, P, O, O close the promo row, and the second set right
                            // after closes the details column. The gift quantity that follows is
                            // therefore placed in the outer row.
                            cardComposer.O();
                            cardComposer.P();
                            cardComposer.O();
                            cardComposer.O();
                            cardComposer.O();
                            cardComposer.P();
                            cardComposer.O();
                            cardComposer.O();
                            // The gift quantity text is "x" plus giftDto.quantity, so quantity 2
                            // gives "x2".
                            String quantity = "x" + giftDto.quantity;
                            g0_2 quantityStyle = theme.c(cardComposer, themeKey).b();
                            long quantityColor = d2.b_2.a(R.color.text_on_primary, cardComposer, 6);
                            androidx.compose.ui.e_2 quantityModifier = rowScope.c(promoModifier, promoAlignment.k());
                            cardComposer.e(2000978899);
                            long quantitySize = ((t2.d_2) cardComposer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_14, cardComposer, 6));
                            cardComposer.O();
                            s1_2.a(quantity, quantityModifier, quantityColor, quantitySize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, quantityStyle,
                                    cardComposer, 0, 0, 65520);
                            cardComposer.O();
                            cardComposer.P();
                            cardComposer.O();
                            cardComposer.O();
                        }
                        cardComposer.O();
                        // Every service item opens group 916073635 and closes it at the end of the
                        // loop body, whatever its type. Only PROMO_ITEM entries add a row inside
                        // that group.
                        for (ServiceItemDto serviceItem : serviceItemList) {
                            cardComposer.e(916073635);
                            // Only promo service items are shown
                            if (serviceItem.type == ServiceItemDto.ServiceItemType.PROMO_ITEM) {
                                String itemId = serviceItem.itemId;
                                // Service items are looked up by itemId in the same image map used
                                // by the other two loops.
                                l1.t3_2 bitmap = (l1.t3_2) OrderItemsViewKt.imageMap(imageState).get(itemId);
                                androidx.compose.ui.e_2.a_2 rowModifier = androidx.compose.ui.e_2.a_5;
                                androidx.compose.ui.e_2 rowPaddingModifier = q_2.k(t_2.h(rowModifier, 0.0F, 1, null), 0.0F, t2.h_2.l(rowPadding), 1,
                                        null);
                                f1.b_2.a_2 alignment = f1.b_2.a;
                                f1.b_2.c_2 centerVertically = alignment.k();
                                cardComposer.e(693286680);
                                b0.c_2 rowArrangement = b0.c_2.a;
                                d0_2 rowPolicy = j0_2.a(rowArrangement.f(), centerVertically, cardComposer, 48);
                                cardComposer.e(-1323940314);
                                int rowHash = s0.i_2.a(cardComposer, 0);
                                v_2 rowLocals = cardComposer.G();
                                a2.g_2.a_2 rowNode = a2.g_2.g0;
                                uk.a_2 rowFactory = rowNode.a();
                                uk.q_2 rowContent = y1.v_2.b(rowPaddingModifier);
                                if (!(cardComposer.z() instanceof s0.e_2)) {
                                    s0.i_2.c();
                                }
                                cardComposer.v();
                                if (cardComposer.m()) {
                                    cardComposer.S(rowFactory);
                                } else {
                                    cardComposer.I();
                                }
                                s0.k_2 rowUpdater = t3_2.a(cardComposer);
                                t3_2.b(rowUpdater, rowPolicy, rowNode.e());
                                t3_2.b(rowUpdater, rowLocals, rowNode.g());
                                p_2 rowSetHash = rowNode.b();
                                if (rowUpdater.m() || !o_2.c(rowUpdater.f(), rowHash)) {
                                    rowUpdater.J(rowHash);
                                    rowUpdater.o(rowHash, rowSetHash);
                                }
                                rowContent.invoke(p2_2.a(p2_2.b(cardComposer)), cardComposer, 0);
                                cardComposer.e(2058660585);
                                b0.k0_2 rowScope = l0_2.a;
                                if (bitmap != null) {
                                    cardComposer.e(1901557461);
                                    String description = serviceItem.name;
                                    y1.f_2 crop = y1.f_2.a.a();
                                    u_2.b(bitmap, description, t_2.n(i1.e_2.a(rowModifier, h0.g_2.c(t2.h_2.l(10))), t2.h_2.l(64)), null,
                                            crop, 0.0F, null, 0, cardComposer, 24584, 232);
                                    cardComposer.O();
                                } else {
                                    cardComposer.e(1902060622);
                                    androidx.compose.ui.e_2 placeholderModifier = androidx.compose.foundation.c_2.a(t_2.n(rowModifier,
                                            t2.h_2.l(64)), d2.b_2.a(R.color.background_secondary, cardComposer, 6),
                                            h0.g_2.c(t2.h_2.l(10)));
                                    f1.b_2 center = alignment.d();
                                    cardComposer.e(733328855);
                                    d0_2 placeholderPolicy = androidx.compose.foundation.layout.f_2.g(center, false, cardComposer, 6);
                                    cardComposer.e(-1323940314);
                                    int placeholderHash = s0.i_2.a(cardComposer, 0);
                                    v_2 placeholderLocals = cardComposer.G();
                                    uk.a_2 placeholderFactory = rowNode.a();
                                    uk.q_2 placeholderContent = y1.v_2.b(placeholderModifier);
                                    if (!(cardComposer.z() instanceof s0.e_2)) {
                                        s0.i_2.c();
                                    }
                                    cardComposer.v();
                                    if (cardComposer.m()) {
                                        cardComposer.S(placeholderFactory);
                                    } else {
                                        cardComposer.I();
                                    }
                                    s0.k_2 placeholderUpdater = t3_2.a(cardComposer);
                                    t3_2.b(placeholderUpdater, placeholderPolicy, rowNode.e());
                                    t3_2.b(placeholderUpdater, placeholderLocals, rowNode.g());
                                    p_2 placeholderSetHash = rowNode.b();
                                    if (placeholderUpdater.m() || !o_2.c(placeholderUpdater.f(), placeholderHash)) {
                                        placeholderUpdater.J(placeholderHash);
                                        placeholderUpdater.o(placeholderHash, placeholderSetHash);
                                    }
                                    placeholderContent.invoke(p2_2.a(p2_2.b(cardComposer)), cardComposer, 0);
                                    cardComposer.e(2058660585);
                                    androidx.compose.foundation.layout.h_2 placeholderScope = androidx.compose.foundation.layout.h_2.a;
                                    String serviceName = serviceItem.name;
                                    // Same null check as for gifts. The initial is drawn in
                                    // grey_middle, with 0L in the size position.
                                    String initial = String.valueOf(serviceName != null
                                            ? Character.valueOf(Character.toUpperCase(serviceName.charAt(0))) : null);
                                    g0_2 initialStyle = i0_2.a.c(cardComposer, i0_2.b).c();
                                    s1_2.a(initial, null, d2.b_2.a(R.color.grey_middle, cardComposer, 6), 0L, null, null, null, 0L,
                                            null, null, 0L, 0, false, 0, 0, null, initialStyle, cardComposer, 0, 0, 65530);
                                    cardComposer.O();
                                    cardComposer.P();
                                    cardComposer.O();
                                    cardComposer.O();
                                    cardComposer.O();
                                }
                                p0_2.a(t_2.r(rowModifier, t2.h_2.l(10)), cardComposer, 6);
                                androidx.compose.ui.e_2 detailsModifier = b0.k0_2.b(rowScope,
                                        q_2.m(rowModifier, 0.0F, t2.h_2.l(2), 0.0F, 0.0F, 13, null), 1.0F, false, 2, null);
                                b0.c_2.m_2 topArrangement = rowArrangement.g();
                                cardComposer.e(-483455358);
                                d0_2 detailsPolicy = b0.h_2.a(topArrangement, alignment.j(), cardComposer, 6);
                                cardComposer.e(-1323940314);
                                int detailsHash = s0.i_2.a(cardComposer, 0);
                                v_2 detailsLocals = cardComposer.G();
                                uk.a_2 detailsFactory = rowNode.a();
                                uk.q_2 detailsContent = y1.v_2.b(detailsModifier);
                                if (!(cardComposer.z() instanceof s0.e_2)) {
                                    s0.i_2.c();
                                }
                                cardComposer.v();
                                if (cardComposer.m()) {
                                    cardComposer.S(detailsFactory);
                                } else {
                                    cardComposer.I();
                                }
                                s0.k_2 detailsUpdater = t3_2.a(cardComposer);
                                t3_2.b(detailsUpdater, detailsPolicy, rowNode.e());
                                t3_2.b(detailsUpdater, detailsLocals, rowNode.g());
                                p_2 detailsSetHash = rowNode.b();
                                if (detailsUpdater.m() || !o_2.c(detailsUpdater.f(), detailsHash)) {
                                    detailsUpdater.J(detailsHash);
                                    detailsUpdater.o(detailsHash, detailsSetHash);
                                }
                                detailsContent.invoke(p2_2.a(p2_2.b(cardComposer)), cardComposer, 0);
                                cardComposer.e(2058660585);
                                b0.j_2 detailsScope = b0.j_2.a;
                                // A missing service name is replaced by the service_type_promoItem
                                // string, so the title never gets null. The placeholder initial
                                // above reads serviceItem.name directly and does not use this
                                // fallback.
                                String name = serviceItem.name;
                                cardComposer.e(387368341);
                                if (name == null) {
                                    name = d2.h_2.a(R.string.service_type_promoItem, cardComposer, 6);
                                }
                                cardComposer.O();
                                i0_2 theme = i0_2.a;
                                int themeKey = i0_2.b;
                                g0_2 nameStyle = g0_2.c(theme.c(cardComposer, themeKey).b(), d2.b_2.a(R.color.text_on_primary, cardComposer, 6), 0L,
                                        null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0,
                                        0L, null, null, null, 0, 0, null, 16777214, null);
                                cardComposer.e(387380510);
                                long nameSize = ((t2.d_2) cardComposer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_14, cardComposer, 6));
                                cardComposer.O();
                                s1_2.a(name, null, 0L, nameSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                        nameStyle, cardComposer, 0, 0, 65526);
                                // This promo row is built on rowModifier and uses the same icon
                                // and label string as the gift promo row.
                                cardComposer.e(693286680);
                                d0_2 promoPolicy = j0_2.a(rowArrangement.f(), alignment.k(), cardComposer, 0);
                                cardComposer.e(-1323940314);
                                int promoHash = s0.i_2.a(cardComposer, 0);
                                v_2 promoLocals = cardComposer.G();
                                uk.a_2 promoFactory = rowNode.a();
                                uk.q_2 promoContent = y1.v_2.b(rowModifier);
                                if (!(cardComposer.z() instanceof s0.e_2)) {
                                    s0.i_2.c();
                                }
                                cardComposer.v();
                                if (cardComposer.m()) {
                                    cardComposer.S(promoFactory);
                                } else {
                                    cardComposer.I();
                                }
                                s0.k_2 promoUpdater = t3_2.a(cardComposer);
                                t3_2.b(promoUpdater, promoPolicy, rowNode.e());
                                t3_2.b(promoUpdater, promoLocals, rowNode.g());
                                p_2 promoSetHash = rowNode.b();
                                if (promoUpdater.m() || !o_2.c(promoUpdater.f(), promoHash)) {
                                    promoUpdater.J(promoHash);
                                    promoUpdater.o(promoHash, promoSetHash);
                                }
                                promoContent.invoke(p2_2.a(p2_2.b(cardComposer)), cardComposer, 0);
                                cardComposer.e(2058660585);
                                h1_2.a(d2.e_2.d(R.drawable.ic_order_history_gift, cardComposer, 6), "", null,
                                        d2.b_2.a(R.color.text_on_primary, cardComposer, 6), cardComposer, 56, 4);
                                p0_2.a(t_2.r(rowModifier, t2.h_2.l(spacing)), cardComposer, 6);
                                String promoLabel = d2.h_2.a(R.string.service_type_promoItem, cardComposer, 6);
                                g0_2 promoStyle = theme.c(cardComposer, themeKey).b();
                                long promoColor = d2.b_2.a(R.color.text_on_primary, cardComposer, 6);
                                cardComposer.e(28829349);
                                long promoSize = ((t2.d_2) cardComposer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_14, cardComposer, 6));
                                cardComposer.O();
                                s1_2.a(promoLabel, null, promoColor, promoSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                        promoStyle, cardComposer, 0, 0, 65522);
                                cardComposer.O();
                                cardComposer.P();
                                cardComposer.O();
                                cardComposer.O();
                                cardComposer.O();
                                cardComposer.P();
                                cardComposer.O();
                                cardComposer.O();
                                g0_2 quantityStyle = theme.c(cardComposer, themeKey).b();
                                long quantityColor = d2.b_2.a(R.color.text_on_primary, cardComposer, 6);
                                androidx.compose.ui.e_2 quantityModifier = rowScope.c(rowModifier, alignment.k());
                                cardComposer.e(2001127571);
                                long quantitySize = ((t2.d_2) cardComposer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_14, cardComposer, 6));
                                cardComposer.O();
                                // "x1" is fixed: a service row never reads a quantity from
                                // ServiceItemDto.
                                s1_2.a("x1", quantityModifier, quantityColor, quantitySize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                        quantityStyle, cardComposer, 6, 0, 65520);
                                cardComposer.O();
                                cardComposer.P();
                                cardComposer.O();
                                cardComposer.O();
                            }
                            cardComposer.O();
                        }
                        cardComposer.O();
                    }
                    // Closes the card column. The O, P, O, O mirror the -483455358 opening near
                    // the top of the typed invoke.
                    cardComposer.O();
                    cardComposer.P();
                    cardComposer.O();
                    cardComposer.O();
                    if (n_2.G()) {
                        n_2.R();
                    }
                }
            }
        }
        // Hands the card to w_2.a. The modifier is c_2.b in background_primary, then t_2.h, then
        // q_2.m with 8 and 5. The other arguments are background_primary as a color and
        // t2.h_2.l(0). The card is wrapped by a1.c_2.b under key -1078348101, the same key the
        // card reports to n_2.S.
        w_2.a(q_2.m(t_2.h(androidx.compose.foundation.c_2.b(modifier, d2.b_2.a(R.color.background_primary, composer, 6), null, 2,
                null), 0.0F, 1, null), t2.h_2.l(8), 0.0F, t2.h_2.l(5), 0.0F, 10, null), null,
                d2.b_2.a(R.color.background_primary, composer, 6), 0L, null, t2.h_2.l(0),
                a1.c_2.b(composer, -1078348101, true, new OrderItemsCard()), composer, 1769472, 26);
        // These four calls close the outer container opened with 733328855 before the card was
        // built. They run before B() is read.
        composer.O();
        composer.P();
        composer.O();
        composer.O();
        if (n_2.G()) {
            n_2.R();
        }
        // B() may return null, and then no restart is registered. Otherwise a RestartOrderItems is
        // handed to restartScope.a.
        n2_2 restartScope = composer.B();
        if (restartScope != null) {
            // Restart callback. Like OrderItemsCard it takes a composer and changed flags, and it
            // captures the four parameters of OrderItems.
            final class RestartOrderItems extends vk.p_2 implements p_2 {
                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((s0.k_2) composerArg, ((Number) changedArg).intValue());
                    return ik.t_2.a;
                }

                /**
                 * Calls OrderItems again with the captured context, viewModel, item and original
                 * changed value, not with restartChanged. changed | 1 sets the lowest bit before
                 * d2_2.a is applied, so 0 becomes 1 and 6 becomes 7.
                 */
                public final void invoke(s0.k_2 restartComposer, int restartChanged) {
                    OrderItemsViewKt.OrderItems(context, viewModel, item, restartComposer, d2_2.a(changed | 1));
                }

                RestartOrderItems() {
                    super(2);
                }
            }
            restartScope.a(new RestartOrderItems());
        }
    }

    /**
     * Reads the state with getValue and casts it to Map<String, l1.t3_2>. The generic cast checks
     * neither keys nor values, so a value of the wrong type shows up only at the l1.t3_2 casts in
     * the row loops.
     */
    private static final Map<String, l1.t3_2> readImageMap(o3_2 imageMapState) {
        return (Map) imageMapState.getValue();
    }

    /**
     * Public wrapper that returns the raw Map from readImageMap. Every row lookup in OrderItems
     * goes through here, so getValue is read once per row.
     */
    public static final Map imageMap(o3_2 imageMapState) {
        return readImageMap(imageMapState);
    }
}
