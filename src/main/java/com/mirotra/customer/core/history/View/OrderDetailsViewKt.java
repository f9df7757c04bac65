/*
 * Renders an order's detail card with Jetpack Compose: a bordered box holding a padded column
 * whose header row shows a title and an arrow icon. DetailsView reads the view model's expanded
 * value through readExpanded and uses it twice, to pick the arrow and to decide whether the three
 * detail sections are built. Those sections are string lists built from the item (creation time
 * and store, order and payment status, cutlery count and expected time), and each is handed to
 * SectionView with a flag marking the last one. SectionView chooses a font weight per line and
 * ends every section except the last with a divider. After its body, each function passes a lambda
 * that calls itself again with the same arguments to the object returned by B(), when that object
 * is non-null.
 */
package com.mirotra.customer.core.history.View;

import androidx.compose.foundation.layout.q_2;
import androidx.compose.foundation.layout.t_2;
import androidx.compose.ui.platform.q1_2;

import b0.j0_2;
import b0.l0_2;

import com.mirotra.customer.core.common.helpers.BorderedBoxHelper;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.history.ViewModel.OrderDetailViewModel;
import com.yumasoft.ypos.sushiwhite.customer.R;

import g2.g0_2;

import java.util.List;

import jk.r_2;

import l0.m2_2;
import l0.w_2;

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

import y1.d0_2;

/**
 * Stateless holder of the two static composable functions; it keeps no fields, so all state comes
 * from the view model and the composer passed in.
 */
public final class OrderDetailsViewKt {

    /**
     * The value is cast to Boolean and then unboxed, so a null value throws NullPointerException
     * here instead of being read as false.
     */
    private static boolean readExpanded(o3_2 expandedState) {
        return (Boolean) expandedState.getValue();
    }

    /**
     * Draws the whole detail card for one order, reading expansion from viewModel and every
     * displayed value from item.
     */
    public static final void DetailsView(final OrderDetailViewModel viewModel, final OrderDetailViewModel.OrderDetailItem.OrderDetailsItem item, s0.k_2 composer, final int i) {
        int dirty;
        o_2.h(viewModel, "viewModel");
        o_2.h(item, "item");
        s0.k_2 startedComposer = composer.t(975291352);
        // Bits of i are only filled in from R when the caller left them at zero; viewModel
        // contributes 4 or 2 and item contributes 32 or 16.
        if ((i & 14) == 0) {
            dirty = (startedComposer.R(viewModel) ? 4 : 2) | i;
        } else {
            dirty = i;
        }
        if ((i & 112) == 0) {
            dirty |= startedComposer.R(item) ? 32 : 16;
        }
        // Example: when both R calls give false, dirty is 2|16 = 18 and 18 & 91 = 18, so the body
        // is skipped if w() also holds; if viewModel gives 4, dirty is 4|16 = 20, 20 & 91 = 16,
        // and the body runs.
        if ((dirty & 91) == 18 && startedComposer.w()) {
            startedComposer.D();
        } else {
            // The S call here and the R call at the end of this branch are guarded by the same G()
            // check, so they always come in pairs.
            if (n_2.G()) {
                n_2.S(975291352, dirty, -1, "com.mirotra.customer.core.history.View.DetailsView (OrderDetailsView.kt:35)");
            }
            // The resulting state is captured by the content lambda below and read through
            // readExpanded in two places, so the header icon and the sections always agree.
            final o3_2 expandedState = b1.b_2.a(viewModel.getExpanded(), Boolean.FALSE, startedComposer, 56);
            androidx.compose.ui.e_2.a_2 companion = androidx.compose.ui.e_2.a_5;
            androidx.compose.ui.e_2 modifierBordered = BorderedBoxHelper.bordered(t_2.h(q_2.k(companion, t2.h_2.l(6), 0.0f, 2, null), 0.0f, 1, null), 0L, 0.0f, 0.0f, 0.0f, 0.0f, startedComposer, 6, 31);
            startedComposer.e(733328855);
            d0_2 boxMeasurePolicy = androidx.compose.foundation.layout.f_2.g(f1.b_2.a.n(), false, startedComposer, 0);
            startedComposer.e(-1323940314);
            int compositeKeyHash = s0.i_2.a(startedComposer, 0);
            v_2 compositionLocalMap = startedComposer.G();
            a2.g_2.a_2 nodeCompanion = a2.g_2.g0;
            uk.a_2 constructor = nodeCompanion.a();
            uk.q_2 materializerOf = y1.v_2.b(modifierBordered);
            // The same node setup steps recur below for the inner column and for the header row,
            // each with its own measure policy and modifier.
            if (!(startedComposer.z() instanceof s0.e_2)) {
                s0.i_2.c();
            }
            startedComposer.v();
            if (startedComposer.m()) {
                startedComposer.S(constructor);
            } else {
                startedComposer.I();
            }
            s0.k_2 updater = t3_2.a(startedComposer);
            t3_2.b(updater, boxMeasurePolicy, nodeCompanion.e());
            t3_2.b(updater, compositionLocalMap, nodeCompanion.g());
            p_2 setCompositeKeyHash = nodeCompanion.b();
            // The hash is written only when m() holds or the stored value differs from
            // compositeKeyHash, so an unchanged hash is left alone.
            if (updater.m() || !o_2.c(updater.f(), compositeKeyHash)) {
                updater.J(compositeKeyHash);
                updater.o(compositeKeyHash, setCompositeKeyHash);
            }
            materializerOf.invoke(p2_2.a(p2_2.b(startedComposer)), startedComposer, 0);
            startedComposer.e(2058660585);
            androidx.compose.foundation.layout.h_2 boxScope = androidx.compose.foundation.layout.h_2.a;
            // The card body is a lambda built under key 506117583, with the primary background
            // color and a 0 dp value; everything inside the box is composed from it.
            w_2.a(t_2.h(companion, 0.0f, 1, null), null, d2.b_2.a(R.color.background_primary, startedComposer, 6), 0L, null, t2.h_2.l(0), a1.c_2.b(startedComposer, 506117583, true, new p_2() {
                @Override
                public Object invoke(Object composer2, Object changed) {
                    invoke((s0.k_2) composer2, ((Number) changed).intValue());
                    return ik.t_2.a;
                }

                public final void invoke(s0.k_2 composer2, int i4) {
                    // Example: with i4 = 2, 2 & 11 = 2 and the lambda returns early if w() holds;
                    // with i4 = 4, 4 & 11 = 0 and the content is composed.
                    if ((i4 & 11) == 2 && composer2.w()) {
                        composer2.D();
                        return;
                    }
                    if (n_2.G()) {
                        n_2.S(506117583, i4, -1, "com.mirotra.customer.core.history.View.DetailsView.<anonymous>.<anonymous> (OrderDetailsView.kt:50)");
                    }
                    androidx.compose.ui.e_2.a_2 companion4 = androidx.compose.ui.e_2.a_5;
                    // Tapping the header toggles the details
                    androidx.compose.ui.e_2 modifierClickable = androidx.compose.foundation.e_2.e(t_2.h(androidx.compose.foundation.c_2.a(companion4, d2.b_2.a(R.color.background_primary, composer2, 6), h0.g_2.c(d2.f_2.a(R.dimen.order_box_corner, composer2, 6))), 0.0f, 1, null), false, null, null, new uk.a_2() {
                        @Override
                        public Object invoke() {
                            onClick();
                            return ik.t_2.a;
                        }

                        public final void onClick() {
                            viewModel.toggleExpanded();
                        }
                    }, 7, null);
                    // The padding built below wraps the click modifier, and that padded modifier
                    // is given to the column that also holds the sections, so taps on expanded
                    // sections call toggleExpanded as well.
                    float f = 15;
                    float topPadding = t2.h_2.l(f);
                    float startPadding = t2.h_2.l(8);
                    float bottomPadding = t2.h_2.l(f);
                    // Three sides get 15 dp and the value named startPadding gets 8 dp.
                    androidx.compose.ui.e_2 modifierPadded = q_2.l(modifierClickable, startPadding, topPadding, t2.h_2.l(f), bottomPadding);
                    // Local copies of the captured item and state, used for every read inside the
                    // column.
                    OrderDetailViewModel.OrderDetailItem.OrderDetailsItem orderDetailsItem = item;
                    o3_2 state2 = expandedState;
                    composer2.e(-483455358);
                    b0.c_2 arrangement = b0.c_2.a;
                    b0.c_2.m_2 top = arrangement.g();
                    f1.b_2.a_2 alignment = f1.b_2.a;
                    d0_2 columnMeasurePolicy = b0.h_2.a(top, alignment.j(), composer2, 0);
                    composer2.e(-1323940314);
                    int compositeKeyHash2 = s0.i_2.a(composer2, 0);
                    v_2 compositionLocalMap2 = composer2.G();
                    a2.g_2.a_2 nodeCompanion2 = a2.g_2.g0;
                    uk.a_2 constructor2 = nodeCompanion2.a();
                    uk.q_2 materializerOf2 = y1.v_2.b(modifierPadded);
                    if (!(composer2.z() instanceof s0.e_2)) {
                        s0.i_2.c();
                    }
                    composer2.v();
                    if (composer2.m()) {
                        composer2.S(constructor2);
                    } else {
                        composer2.I();
                    }
                    s0.k_2 updater2 = t3_2.a(composer2);
                    t3_2.b(updater2, columnMeasurePolicy, nodeCompanion2.e());
                    t3_2.b(updater2, compositionLocalMap2, nodeCompanion2.g());
                    p_2 setCompositeKeyHash2 = nodeCompanion2.b();
                    if (updater2.m() || !o_2.c(updater2.f(), compositeKeyHash2)) {
                        updater2.J(compositeKeyHash2);
                        updater2.o(compositeKeyHash2, setCompositeKeyHash2);
                    }
                    materializerOf2.invoke(p2_2.a(p2_2.b(composer2)), composer2, 0);
                    composer2.e(2058660585);
                    b0.j_2 columnScope = b0.j_2.a;
                    androidx.compose.ui.e_2 modifierFillMaxWidth = t_2.h(companion4, 0.0f, 1, null);
                    f1.b_2.c_2 centerVertically = alignment.h();
                    b0.c_2.f_2 start = arrangement.e();
                    composer2.e(693286680);
                    d0_2 rowMeasurePolicy = j0_2.a(start, centerVertically, composer2, 54);
                    composer2.e(-1323940314);
                    int compositeKeyHash3 = s0.i_2.a(composer2, 0);
                    v_2 compositionLocalMap3 = composer2.G();
                    uk.a_2 constructor3 = nodeCompanion2.a();
                    uk.q_2 materializerOf3 = y1.v_2.b(modifierFillMaxWidth);
                    if (!(composer2.z() instanceof s0.e_2)) {
                        s0.i_2.c();
                    }
                    composer2.v();
                    if (composer2.m()) {
                        composer2.S(constructor3);
                    } else {
                        composer2.I();
                    }
                    s0.k_2 updater3 = t3_2.a(composer2);
                    t3_2.b(updater3, rowMeasurePolicy, nodeCompanion2.e());
                    t3_2.b(updater3, compositionLocalMap3, nodeCompanion2.g());
                    p_2 setCompositeKeyHash3 = nodeCompanion2.b();
                    if (updater3.m() || !o_2.c(updater3.f(), compositeKeyHash3)) {
                        updater3.J(compositeKeyHash3);
                        updater3.o(compositeKeyHash3, setCompositeKeyHash3);
                    }
                    materializerOf3.invoke(p2_2.a(p2_2.b(composer2)), composer2, 0);
                    composer2.e(2058660585);
                    l0_2 rowScope = l0_2.a;
                    // The title uses the same weight value a() that SectionView gives to
                    // emphasized lines, and the text_on_primary color.
                    String title = d2.h_2.a(R.string.detailed_info, composer2, 6);
                    g0_2 textStyle = new g0_2(d2.b_2.a(R.color.text_on_primary, composer2, 6), 0L, l2.p_2.b.a(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777210, null);
                    androidx.compose.ui.e_2 modifierTitle = q_2.m(companion4, d2.f_2.a(R.dimen.padding_15, composer2, 6), t2.h_2.l(5), 0.0f, t2.h_2.l(6), 4, null);
                    composer2.e(878182807);
                    // The text_16 dimension is converted through the object read with T(q1_2.e()),
                    // and e(878182807) is closed by the O() right after it.
                    long fontSize = ((t2.d_2) composer2.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_16, composer2, 6));
                    composer2.O();
                    s1_2.a(title, modifierTitle, 0L, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer2, 0, 0, 65524);
                    o1.c_2 painter;
                    // Arrow up when expanded, down otherwise; each branch opens its own key and
                    // closes it with O() before leaving, so both paths keep the calls balanced.
                    if (readExpanded(state2)) {
                        composer2.e(1454036564);
                        painter = d2.e_2.d(R.drawable.ic_arrow_up, composer2, 6);
                        composer2.O();
                    } else {
                        composer2.e(1454141778);
                        painter = d2.e_2.d(R.drawable.ic_arrow_down, composer2, 6);
                        composer2.O();
                    }
                    long tint = d2.b_2.a(R.color.text_on_primary, composer2, 6);
                    // The icon is fixed at 24 dp and tinted with the same color as the title.
                    q0.d0_2.a(painter, "", t_2.n(companion4, t2.h_2.l(24)), tint, composer2, 440, 0);
                    // These closing calls match, in reverse, the e(...) calls and v() made before
                    // the header row's content.
                    composer2.O();
                    composer2.P();
                    composer2.O();
                    composer2.O();
                    // The key is opened whether or not the card is expanded and closed after the
                    // if block, so collapsed and expanded frames end with the same call count.
                    composer2.e(824323075);
                    if (readExpanded(state2)) {
                        // Three sections: creation, statuses, cutlery and expected time
                        List[] sections = new List[3];
                        // First section: label, then the creation date and time joined by two
                        // spaces, then the store name.
                        sections[0] = r_2.p(new String[]{d2.h_2.a(R.string.detail_created_label, composer2, 6), DateFormatter.formatDate(orderDetailsItem.getCreatedAt(), false) + "  " + DateFormatter.formatTime(orderDetailsItem.getCreatedAt()), orderDetailsItem.getStore().name});
                        // Both status texts are looked up as string resources from ids the item
                        // supplies.
                        sections[1] = r_2.p(new String[]{d2.h_2.a(R.string.detail_status_label, composer2, 6), d2.h_2.a(orderDetailsItem.getOrderStatuses().getNameRes(), composer2, 0), d2.h_2.a(orderDetailsItem.getPaymentStatusRes(), composer2, 0)});
                        String[] lastSection = new String[2];
                        // The cutlery line begins with the number_of_cutlery string, which
                        // SectionView passes to el.g_2.E when picking weights, so the two must
                        // stay in step.
                        lastSection[0] = d2.h_2.a(R.string.number_of_cutlery, composer2, 6) + ": " + orderDetailsItem.getCutleryCount();
                        StringBuilder expectingTime = new StringBuilder().append(d2.h_2.a(R.string.order_label_expecting_time, composer2, 6)).append(' ');
                        composer2.e(824353512);
                        // With an expected time, date and time are joined by a single space;
                        // without one, the as_soon_as_possible string is used. Its own e/O pair
                        // wraps this choice.
                        String expectedTimeText = orderDetailsItem.hasExpectedTime() ? DateFormatter.formatDate(orderDetailsItem.getExpectedTime(), false) + " " + DateFormatter.formatTime(orderDetailsItem.getExpectedTime()) : d2.h_2.a(R.string.as_soon_as_possible, composer2, 6);
                        composer2.O();
                        lastSection[1] = expectingTime.append(expectedTimeText).toString();
                        sections[2] = r_2.p(lastSection);
                        // The three lists are wrapped in one list, and the loop walks it with an
                        // index counted by hand.
                        List listOf = r_2.p(sections);
                        int index = 0;
                        for (Object obj : listOf) {
                            int next = index + 1;
                            if (index < 0) {
                                r_2.v();
                            }
                            // isLast is true only where index equals r_2.o(listOf); SectionView
                            // then drops its bottom padding and divider for that section.
                            SectionView((List) obj, index == r_2.o(listOf), composer2, 8);
                            index = next;
                        }
                    }
                    // These closing calls match, in reverse, the key opened before the sections
                    // and the groups opened for the padded column.
                    composer2.O();
                    composer2.O();
                    composer2.P();
                    composer2.O();
                    composer2.O();
                    if (n_2.G()) {
                        n_2.R();
                    }
                }
            }), startedComposer, 1769478, 26);
            // These four closing calls match, in reverse, the e(...) calls and v() made before the
            // box content; dropping or reordering one breaks that pairing.
            startedComposer.O();
            startedComposer.P();
            startedComposer.O();
            startedComposer.O();
            if (n_2.G()) {
                n_2.R();
            }
        }
        // The lambda reruns DetailsView with the same viewModel and item and with i|1 passed
        // through d2_2.a; for example i = 0 becomes 1.
        n2_2 scopeUpdateScope = startedComposer.B();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.a(new p_2() {
                @Override
                public Object invoke(Object composer2, Object changed) {
                    invoke((s0.k_2) composer2, ((Number) changed).intValue());
                    return ik.t_2.a;
                }

                public final void invoke(s0.k_2 composer2, int i4) {
                    DetailsView(viewModel, item, composer2, d2_2.a(i | 1));
                }
            });
        }
    }

    /**
     * Draws one detail section as a column of text lines, followed by a divider unless isLast is
     * set.
     */
    public static final void SectionView(final List<String> section, final boolean isLast, s0.k_2 composer, final int i) {
        o_2.h(section, "section");
        s0.k_2 startedComposer = composer.t(-1947030114);
        if (n_2.G()) {
            n_2.S(-1947030114, i, -1, "com.mirotra.customer.core.history.View.SectionView (OrderDetailsView.kt:136)");
        }
        b0.c_2 arrangement = b0.c_2.a;
        float f = 4;
        // Children of the column are spaced 4 dp apart; the same f later sets one of the divider's
        // offsets, so changing it moves both.
        b0.c_2.f_2 verticalSpacedBy = arrangement.n(t2.h_2.l(f));
        androidx.compose.ui.e_2.a_2 companion = androidx.compose.ui.e_2.a_5;
        float topPadding = t2.h_2.l(10);
        float startPadding = d2.f_2.a(R.dimen.padding_15, startedComposer, 6);
        startedComposer.e(895276059);
        // The last section gets 0 dp below it; the others get padding_small, with the choice
        // wrapped in its own e/O pair.
        float bottomPadding = isLast ? t2.h_2.l(0) : d2.f_2.a(R.dimen.padding_small, startedComposer, 6);
        startedComposer.O();
        // The start offset comes from padding_15 and the top offset is a fixed 10 dp.
        androidx.compose.ui.e_2 modifierPadded = q_2.m(companion, startPadding, topPadding, 0.0f, bottomPadding, 4, null);
        startedComposer.e(-483455358);
        d0_2 columnMeasurePolicy = b0.h_2.a(verticalSpacedBy, f1.b_2.a.j(), startedComposer, 6);
        startedComposer.e(-1323940314);
        int compositeKeyHash = s0.i_2.a(startedComposer, 0);
        v_2 compositionLocalMap = startedComposer.G();
        a2.g_2.a_2 nodeCompanion = a2.g_2.g0;
        uk.a_2 constructor = nodeCompanion.a();
        uk.q_2 materializerOf = y1.v_2.b(modifierPadded);
        if (!(startedComposer.z() instanceof s0.e_2)) {
            s0.i_2.c();
        }
        startedComposer.v();
        if (startedComposer.m()) {
            startedComposer.S(constructor);
        } else {
            startedComposer.I();
        }
        s0.k_2 updater = t3_2.a(startedComposer);
        t3_2.b(updater, columnMeasurePolicy, nodeCompanion.e());
        t3_2.b(updater, compositionLocalMap, nodeCompanion.g());
        p_2 setCompositeKeyHash = nodeCompanion.b();
        if (updater.m() || !o_2.c(updater.f(), compositeKeyHash)) {
            updater.J(compositeKeyHash);
            updater.o(compositeKeyHash, setCompositeKeyHash);
        }
        materializerOf.invoke(p2_2.a(p2_2.b(startedComposer)), startedComposer, 0);
        startedComposer.e(2058660585);
        b0.j_2 columnScope = b0.j_2.a;
        startedComposer.e(-555227999);
        // Each string becomes one text line; an empty list gives a column with no lines, followed
        // only by the divider when isLast is false.
        for (String str : section) {
            // The cutlery line keeps the regular weight, the last line of other sections gets the emphasized one
            l2.p_2 fontWeight = el.g_2.E(str, d2.h_2.a(R.string.number_of_cutlery, startedComposer, 6), false, 2, null) ? l2.p_2.b.d() : o_2.c(str, r_2.V(section)) ? l2.p_2.b.a() : l2.p_2.b.d();
            g0_2 textStyle = new g0_2(d2.b_2.a(R.color.text_on_primary, startedComposer, 6), 0L, fontWeight, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777210, null);
            startedComposer.e(-555212099);
            // The text_14 dimension is converted the same way as the title size in DetailsView,
            // under its own e/O pair.
            long fontSize = ((t2.d_2) startedComposer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_14, startedComposer, 6));
            startedComposer.O();
            androidx.compose.ui.e_2.a_2 companion3 = androidx.compose.ui.e_2.a_5;
            float f2 = 2;
            // Each line gets 2 dp in two of its padding slots, on top of the 4 dp spacing between
            // children.
            s1_2.a(str, q_2.m(companion3, 0.0f, t2.h_2.l(f2), 0.0f, t2.h_2.l(f2), 5, null), 0L, fontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, startedComposer, 48, 0, 65524);
        }
        startedComposer.O();
        // As in DetailsView, the key is opened before the if and closed after it, so the count
        // matches whether or not the divider is drawn.
        startedComposer.e(-555206017);
        if (!isLast) {
            m2_2 divider = m2_2.a;
            long color = d2.b_2.a(R.color.window_background_secondary, startedComposer, 6);
            float thickness = d2.f_2.a(R.dimen.separator_thickness_1dp, startedComposer, 6);
            // The divider uses window_background_secondary and separator_thickness_1dp, with 8 dp
            // and the 4 dp value f in its padding.
            divider.a(q_2.m(androidx.compose.ui.e_2.a_5, 0.0f, t2.h_2.l(8), 0.0f, t2.h_2.l(f), 5, null), thickness, color, startedComposer, m2_2.e << 9 | 6, 0);
        }
        startedComposer.O();
        startedComposer.O();
        startedComposer.P();
        startedComposer.O();
        startedComposer.O();
        if (n_2.G()) {
            n_2.R();
        }
        // Same rerun pattern as DetailsView: section and isLast are captured and i|1 goes through
        // d2_2.a.
        n2_2 scopeUpdateScope = startedComposer.B();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.a(new p_2() {
                @Override
                public Object invoke(Object composer3, Object changed) {
                    invoke((s0.k_2) composer3, ((Number) changed).intValue());
                    return ik.t_2.a;
                }

                public final void invoke(s0.k_2 composer3, int i2) {
                    SectionView(section, isLast, composer3, d2_2.a(i | 1));
                }
            });
        }
    }
}
