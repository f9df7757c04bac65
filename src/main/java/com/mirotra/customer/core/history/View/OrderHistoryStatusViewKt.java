/*
 * Renders an order's status history as a full-width card whose header row switches between
 * collapsed and expanded, and when expanded lists one entry per status change.
 * OrderHistoryStatusView holds a remembered boolean state that starts false. The header click
 * flips it through setExpanded, and both the header arrow and the history loop read it through
 * isExpanded. Each history entry goes through StatusChangeItem into StatusChangeItemView, which
 * draws the status name, date and time, plus a divider when the caller asks for one. Both drawing
 * methods fold their incoming arguments into a dirty mask, may skip their body, and register a
 * restart block that calls them again with the same captured arguments.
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

import jk.r_2;

import l0.m2_2;
import l0.w_2;

import q0.s1_2;

import s0.d2_2;
import s0.e3_2;
import s0.j1_2;
import s0.n2_2;
import s0.n_2;
import s0.p2_2;
import s0.t3_2;
import s0.v_2;

import uk.p_2;

import vk.o_2;

import y1.d0_2;

public final class OrderHistoryStatusViewKt {
    /**
     * Entry point for one status item. item must be non-null, as checked through o_2.h before any
     * other work. The same integer 2078747037 is the key for t and for the trace call below.
     */
    public static final void OrderHistoryStatusView(final OrderDetailViewModel.OrderDetailItem.OrderStatusItem item, s0.k_2 parentComposer, final int changed) {
        int dirty = changed;
        o_2.h(item, "item");
        s0.k_2 composer = parentComposer.t(2078747037);
        // When the bits of changed under mask 14 are clear, the caller gave no comparison for
        // item, so this method asks composer.R itself: a true result adds 4 to dirty, a false one
        // adds 2.
        if ((changed & 14) == 0) {
            if (composer.R(item)) {
                dirty = 4 | changed;
            } else {
                dirty = 2 | changed;
            }
        }
        // Worked case: changed is 0 and R returns false, so dirty is 2 and 2 & 11 equals 2. The
        // body is then skipped via D() only if composer.w() also returns true. A dirty value of 4
        // gives 4 & 11 = 4, and the body runs.
        if ((dirty & 11) != 2 || !composer.w()) {
            if (n_2.G()) {
                n_2.S(2078747037, dirty, -1, "com.mirotra.customer.core.history.View.OrderHistoryStatusView (OrderHistoryStatusView.kt:38)");
            }
            // The expanded flag is created once in this group and stored with J. Later passes
            // therefore reuse the same j1_2 instead of building a new one set to false; without
            // that, every pass would show the card collapsed again.
            composer.e(-2058262920);
            Object remembered = composer.f();
            if (remembered == s0.k_2.a.a()) {
                remembered = e3_2.i(Boolean.FALSE, null, 2, null);
                composer.J(remembered);
            }
            final j1_2 expandedState = (j1_2) remembered;
            composer.O();
            androidx.compose.ui.e_2.a_2 modifierCompanion = androidx.compose.ui.e_2.a_5;
            // The outer modifier chain applies q_2.k with 6 and then t_2.h before handing the
            // result to BorderedBoxHelper.borderedBox.
            androidx.compose.ui.e_2 boxModifier = BorderedBoxHelper.borderedBox(t_2.h(q_2.k(modifierCompanion, t2.h_2.l(6), 0.0f, 2, null), 0.0f, 1, null), 0L, 0.0f, 0.0f, 0.0f, 0.0f, composer, 6, 31);
            composer.e(733328855);
            d0_2 boxMeasurePolicy = androidx.compose.foundation.layout.f_2.g(f1.b_2.a.n(), false, composer, 0);
            composer.e(-1323940314);
            // The node setup sequence (key hash, local map, constructor, content) is repeated here
            // for the box and inside HeaderContent for the column and the row. Each copy uses its
            // own variables, so the three setups do not share values.
            int boxKeyHash = s0.i_2.a(composer, 0);
            v_2 boxLocalMap = composer.G();
            a2.g_2.a_2 uiNode = a2.g_2.g0;
            uk.a_2 boxConstructor = uiNode.a();
            uk.q_2 boxContent = y1.v_2.b(boxModifier);
            if (!(composer.z() instanceof s0.e_2)) {
                s0.i_2.c();
            }
            composer.v();
            if (composer.m()) {
                composer.S(boxConstructor);
            } else {
                composer.I();
            }
            // The measure policy and local map are pushed through t3_2.b with the matching setters
            // from uiNode before the content is invoked.
            s0.k_2 boxUpdater = t3_2.a(composer);
            t3_2.b(boxUpdater, boxMeasurePolicy, uiNode.e());
            t3_2.b(boxUpdater, boxLocalMap, uiNode.g());
            p_2 boxSetKeyHash = uiNode.b();
            // The key hash is written only when boxUpdater.m() is true or the stored value no
            // longer matches boxKeyHash under o_2.c, so an unchanged hash causes no extra write.
            if (boxUpdater.m() || !o_2.c(boxUpdater.f(), Integer.valueOf(boxKeyHash))) {
                boxUpdater.J(Integer.valueOf(boxKeyHash));
                boxUpdater.o(Integer.valueOf(boxKeyHash), boxSetKeyHash);
            }
            boxContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
            composer.e(2058660585);
            androidx.compose.foundation.layout.h_2 boxScope = androidx.compose.foundation.layout.h_2.a;
            // Header card content, run with its own composer and changed mask. It captures item
            // and expandedState from the enclosing call, so it always reads the state object
            // remembered there.
            final class HeaderContent extends vk.p_2 implements p_2 {
                HeaderContent() {
                    super(2);
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((s0.k_2) composerArg, ((Number) changedArg).intValue());
                    return ik.t_2.a;
                }

                public final void invoke(s0.k_2 cardComposer, int cardChanged) {
                    // Same skip rule as the outer method: when the bits of cardChanged under 11
                    // equal 2 and w() returns true, the call ends right after D().
                    if ((cardChanged & 11) == 2 && cardComposer.w()) {
                        cardComposer.D();
                        return;
                    }
                    if (n_2.G()) {
                        n_2.S(-1532391098, cardChanged, -1, "com.mirotra.customer.core.history.View.OrderHistoryStatusView.<anonymous>.<anonymous> (OrderHistoryStatusView.kt:53)");
                    }
                    androidx.compose.ui.e_2.a_2 companion = androidx.compose.ui.e_2.a_5;
                    // The card background uses background_primary, with corners from
                    // order_box_corner, and fills the full width. The four padding values below
                    // are 8 for the first and 15 for the other three, passed to q_2.l in the order
                    // they are declared.
                    androidx.compose.ui.e_2 backgroundModifier = t_2.h(androidx.compose.foundation.c_2.a(companion, d2.b_2.a(R.color.background_primary, cardComposer, 6), h0.g_2.c(d2.f_2.a(R.dimen.order_box_corner, cardComposer, 6))), 0.0f, 1, null);
                    float paddingStart = t2.h_2.l(8);
                    float paddingTop = t2.h_2.l(15);
                    float paddingEnd = t2.h_2.l(15);
                    float paddingBottom = t2.h_2.l(15);
                    // The click handler is cached in this group the same way as the state. It is
                    // built only when f() returns the object given by s0.k_2.a.a(), so one
                    // instance survives later passes.
                    cardComposer.e(337534380);
                    Object onClick = cardComposer.f();
                    if (onClick == s0.k_2.a.a()) {
                        // toggledState holds the same state reference, so the cached handler reads
                        // the current value when clicked: the first click turns false into true,
                        // and the second turns true back into false.
                        final j1_2 toggledState = expandedState;
                        // Flips the expanded state when the header is clicked
                        onClick = new uk.a_2() {
                            @Override
                            public Object invoke() {
                                OrderHistoryStatusViewKt.setExpanded(toggledState, !OrderHistoryStatusViewKt.isExpanded(toggledState));
                                return ik.t_2.a;
                            }
                        };
                        cardComposer.J(onClick);
                    }
                    cardComposer.O();
                    // The cached handler is attached to backgroundModifier first, and the q_2.l
                    // padding is chained after it into columnModifier.
                    androidx.compose.ui.e_2 clickableModifier = androidx.compose.foundation.e_2.e(backgroundModifier, false, null, null, (uk.a_2) onClick, 7, null);
                    androidx.compose.ui.e_2 columnModifier = q_2.l(clickableModifier, paddingStart, paddingTop, paddingEnd, paddingBottom);
                    // Local copies of item and expandedState feed the column's body below.
                    OrderDetailViewModel.OrderDetailItem.OrderStatusItem statusItem = item;
                    j1_2 expanded = expandedState;
                    cardComposer.e(-483455358);
                    b0.c_2 arrangement = b0.c_2.a;
                    b0.c_2.m_2 verticalArrangement = arrangement.g();
                    f1.b_2.a_2 alignment = f1.b_2.a;
                    d0_2 columnMeasurePolicy = b0.h_2.a(verticalArrangement, alignment.j(), cardComposer, 0);
                    cardComposer.e(-1323940314);
                    int columnKeyHash = s0.i_2.a(cardComposer, 0);
                    v_2 columnLocalMap = cardComposer.G();
                    a2.g_2.a_2 columnNode = a2.g_2.g0;
                    uk.a_2 columnConstructor = columnNode.a();
                    uk.q_2 columnContent = y1.v_2.b(columnModifier);
                    if (!(cardComposer.z() instanceof s0.e_2)) {
                        s0.i_2.c();
                    }
                    cardComposer.v();
                    if (cardComposer.m()) {
                        cardComposer.S(columnConstructor);
                    } else {
                        cardComposer.I();
                    }
                    s0.k_2 columnUpdater = t3_2.a(cardComposer);
                    t3_2.b(columnUpdater, columnMeasurePolicy, columnNode.e());
                    t3_2.b(columnUpdater, columnLocalMap, columnNode.g());
                    p_2 columnSetKeyHash = columnNode.b();
                    if (columnUpdater.m() || !o_2.c(columnUpdater.f(), Integer.valueOf(columnKeyHash))) {
                        columnUpdater.J(Integer.valueOf(columnKeyHash));
                        columnUpdater.o(Integer.valueOf(columnKeyHash), columnSetKeyHash);
                    }
                    columnContent.invoke(p2_2.a(p2_2.b(cardComposer)), cardComposer, 0);
                    cardComposer.e(2058660585);
                    b0.j_2 columnScope = b0.j_2.a;
                    androidx.compose.ui.e_2 rowModifier = t_2.h(companion, 0.0f, 1, null);
                    f1.b_2.c_2 verticalAlignment = alignment.h();
                    b0.c_2.f_2 horizontalArrangement = arrangement.e();
                    cardComposer.e(693286680);
                    d0_2 rowMeasurePolicy = j0_2.a(horizontalArrangement, verticalAlignment, cardComposer, 54);
                    cardComposer.e(-1323940314);
                    int rowKeyHash = s0.i_2.a(cardComposer, 0);
                    v_2 rowLocalMap = cardComposer.G();
                    // The row reuses columnNode, the same a2.g_2.g0 object, for its constructor
                    // and setters, so the column and the row come from one factory.
                    uk.a_2 rowConstructor = columnNode.a();
                    uk.q_2 rowContent = y1.v_2.b(rowModifier);
                    if (!(cardComposer.z() instanceof s0.e_2)) {
                        s0.i_2.c();
                    }
                    cardComposer.v();
                    if (cardComposer.m()) {
                        cardComposer.S(rowConstructor);
                    } else {
                        cardComposer.I();
                    }
                    s0.k_2 rowUpdater = t3_2.a(cardComposer);
                    t3_2.b(rowUpdater, rowMeasurePolicy, columnNode.e());
                    t3_2.b(rowUpdater, rowLocalMap, columnNode.g());
                    p_2 rowSetKeyHash = columnNode.b();
                    if (rowUpdater.m() || !o_2.c(rowUpdater.f(), Integer.valueOf(rowKeyHash))) {
                        rowUpdater.J(Integer.valueOf(rowKeyHash));
                        rowUpdater.o(Integer.valueOf(rowKeyHash), rowSetKeyHash);
                    }
                    rowContent.invoke(p2_2.a(p2_2.b(cardComposer)), cardComposer, 0);
                    cardComposer.e(2058660585);
                    l0_2 rowScope = l0_2.a;
                    // The header label comes from order_status_history_label and is colored
                    // text_on_primary. Its size is the text_16 dimension passed through G on the
                    // t2.d_2 read by composer.T(q1_2.e()).
                    String label = d2.h_2.a(R.string.order_status_history_label, cardComposer, 6);
                    g0_2 labelStyle = new g0_2(d2.b_2.a(R.color.text_on_primary, cardComposer, 6), 0L, l2.p_2.b.a(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777210, null);
                    androidx.compose.ui.e_2 labelModifier = q_2.m(companion, d2.f_2.a(R.dimen.padding_15, cardComposer, 6), t2.h_2.l(5), 0.0f, t2.h_2.l(6), 4, null);
                    cardComposer.e(1297114431);
                    long labelFontSize = ((t2.d_2) cardComposer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_16, cardComposer, 6));
                    cardComposer.O();
                    s1_2.a(label, labelModifier, 0L, labelFontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, cardComposer, 0, 0, 65524);
                    o1.c_2 arrowIcon;
                    // The arrow drawable follows the flag: ic_arrow_up while expanded,
                    // ic_arrow_down while collapsed. Each branch opens its own keyed group, so the
                    // two loads are kept apart.
                    if (OrderHistoryStatusViewKt.isExpanded(expanded)) {
                        cardComposer.e(1556015020);
                        arrowIcon = d2.e_2.d(R.drawable.ic_arrow_up, cardComposer, 6);
                        cardComposer.O();
                    } else {
                        cardComposer.e(1556120234);
                        arrowIcon = d2.e_2.d(R.drawable.ic_arrow_down, cardComposer, 6);
                        cardComposer.O();
                    }
                    long arrowTint = d2.b_2.a(R.color.text_on_primary, cardComposer, 6);
                    q0.d0_2.a(arrowIcon, "", t_2.n(companion, t2.h_2.l(24)), arrowTint, cardComposer, 440, 0);
                    // These closing calls mirror the row's openings in reverse order (2058660585,
                    // v(), -1323940314, 693286680). Keep them matched when adding children to the
                    // row.
                    cardComposer.O();
                    cardComposer.P();
                    cardComposer.O();
                    cardComposer.O();
                    cardComposer.e(-623086100);
                    // Status history rows are shown only while expanded; the last one gets no divider
                    if (OrderHistoryStatusViewKt.isExpanded(expanded)) {
                        // Worked case: with three history entries, indices 0 and 1 pass index < 3
                        // - 1 and get a divider, while index 2 does not. An empty list draws no
                        // rows.
                        int index = 0;
                        for (Object change : statusItem.getOrderStatusHistoryValue()) {
                            int nextIndex = index + 1;
                            // index only goes negative after wrapping past Integer.MAX_VALUE, so
                            // r_2.v() is reached just in that case.
                            if (index < 0) {
                                r_2.v();
                            }
                            // Each element is cast to OrderStatusChangeItem before the call, and
                            // the list size is read again on every pass.
                            OrderHistoryStatusViewKt.StatusChangeItem((OrderDetailViewModel.OrderStatusChangeItem) change, index < statusItem.getOrderStatusHistoryValue().size() - 1, cardComposer, OrderDetailViewModel.OrderStatusChangeItem.$stable);
                            index = nextIndex;
                        }
                    }
                    // Closes the group opened before the loop, then the column's groups in reverse
                    // order of opening.
                    cardComposer.O();
                    cardComposer.O();
                    cardComposer.P();
                    cardComposer.O();
                    cardComposer.O();
                    if (n_2.G()) {
                        n_2.R();
                    }
                }
            }
            // The card call gets full width, the background_primary color and t2.h_2.l(0). The
            // HeaderContent instance is wrapped by a1.c_2.b under key -1532391098, the same key
            // HeaderContent passes to its trace call.
            w_2.a(t_2.h(modifierCompanion, 0.0f, 1, null), null, d2.b_2.a(R.color.background_primary, composer, 6), 0L, null, t2.h_2.l(0), a1.c_2.b(composer, -1532391098, true, new HeaderContent()), composer, 1769478, 26);
            composer.O();
            composer.P();
            composer.O();
            composer.O();
            if (n_2.G()) {
                n_2.R();
            }
        } else {
            composer.D();
        }
        // A restart block is registered only when composer.B() returns a non-null scope; a null
        // scope registers nothing.
        n2_2 restartScope = composer.B();
        if (restartScope != null) {
            final class HeaderRestartBlock extends vk.p_2 implements p_2 {
                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((s0.k_2) composerArg, ((Number) changedArg).intValue());
                    return ik.t_2.a;
                }

                public final void invoke(s0.k_2 restartComposer, int restartChanged) {
                    // The restart call passes the originally captured item and changed, with bit 1
                    // set before d2_2.a; restartChanged is not used.
                    OrderHistoryStatusViewKt.OrderHistoryStatusView(item, restartComposer, d2_2.a(changed | 1));
                }

                HeaderRestartBlock() {
                    super(2);
                }
            }
            restartScope.a(new HeaderRestartBlock());
        }
    }

    /**
     * Unboxes the stored Boolean. For the state created in OrderHistoryStatusView, the start value
     * is Boolean.FALSE and only boxed primitives are written through setExpandedState, so the
     * unboxing gets a non-null value.
     */
    private static final boolean getExpandedState(j1_2 state) {
        return ((Boolean) state.getValue()).booleanValue();
    }

    private static final void setExpandedState(j1_2 state, boolean value) {
        state.setValue(Boolean.valueOf(value));
    }

    /**
     * isExpanded and setExpanded are public wrappers used by the click handler and by
     * HeaderContent. They forward to the private accessors with no extra logic.
     */
    public static final boolean isExpanded(j1_2 state) {
        return getExpandedState(state);
    }

    public static final void setExpanded(j1_2 state, boolean value) {
        setExpandedState(state, value);
    }

    /**
     * Forwards all four arguments to StatusChangeItemView unchanged.
     */
    public static final void StatusChangeItem(final OrderDetailViewModel.OrderStatusChangeItem item, final boolean showDivider, s0.k_2 parentComposer, int changed) {
        StatusChangeItemView(item, showDivider, parentComposer, changed);
    }

    /**
     * Draws one history entry as a column of status name, date and time, optionally followed by a
     * divider. bottomPadding is final, so the branch below assigns it exactly once.
     */
    private static final void StatusChangeItemView(final OrderDetailViewModel.OrderStatusChangeItem item, final boolean showDivider, s0.k_2 parentComposer, final int changed) {
        final float bottomPadding;
        int dirty = changed;
        s0.k_2 composer = parentComposer.t(-406731071);
        // Two arguments are tracked. item adds 4 or 2 under mask 14 based on composer.R, and
        // showDivider adds 32 or 16 under mask 112 based on composer.c; each check runs only when
        // the caller's bits for that argument are clear.
        if ((changed & 14) == 0) {
            dirty |= composer.R(item) ? 4 : 2;
        }
        if ((changed & 112) == 0) {
            dirty |= composer.c(showDivider) ? 32 : 16;
        }
        // Worked case: both arguments unchanged gives 2 | 16 = 18, and 18 & 91 = 18, so the body
        // may be skipped when w() is true. With item changed, 4 | 16 = 20 and 20 & 91 = 16, so the
        // body runs.
        if ((dirty & 91) != 18 || !composer.w()) {
            if (n_2.G()) {
                n_2.S(-406731071, dirty, -1, "com.mirotra.customer.core.history.View.StatusChangeItemView (OrderHistoryStatusView.kt:115)");
            }
            b0.c_2.f_2 itemArrangement = b0.c_2.a.n(t2.h_2.l(4));
            androidx.compose.ui.e_2.a_2 companion = androidx.compose.ui.e_2.a_5;
            // The first entry sits lower: 10 above it when item.isFirst() is true, 5 otherwise.
            float topPadding = t2.h_2.l(item.isFirst() ? 10 : 5);
            float startPadding = d2.f_2.a(R.dimen.padding_15, composer, 6);
            // Bottom padding follows showDivider: padding_small when a divider follows the entry,
            // 0 when it does not.
            composer.e(-163852805);
            if (showDivider) {
                bottomPadding = d2.f_2.a(R.dimen.padding_small, composer, 6);
            } else {
                bottomPadding = t2.h_2.l(0);
            }
            composer.O();
            androidx.compose.ui.e_2 columnModifier = q_2.m(companion, startPadding, topPadding, 0.0f, bottomPadding, 4, null);
            composer.e(-483455358);
            d0_2 columnMeasurePolicy = b0.h_2.a(itemArrangement, f1.b_2.a.j(), composer, 6);
            composer.e(-1323940314);
            int columnKeyHash = s0.i_2.a(composer, 0);
            v_2 columnLocalMap = composer.G();
            a2.g_2.a_2 uiNode = a2.g_2.g0;
            uk.a_2 columnConstructor = uiNode.a();
            uk.q_2 columnContent = y1.v_2.b(columnModifier);
            if (!(composer.z() instanceof s0.e_2)) {
                s0.i_2.c();
            }
            composer.v();
            if (composer.m()) {
                composer.S(columnConstructor);
            } else {
                composer.I();
            }
            s0.k_2 columnUpdater = t3_2.a(composer);
            t3_2.b(columnUpdater, columnMeasurePolicy, uiNode.e());
            t3_2.b(columnUpdater, columnLocalMap, uiNode.g());
            p_2 columnSetKeyHash = uiNode.b();
            if (columnUpdater.m() || !o_2.c(columnUpdater.f(), Integer.valueOf(columnKeyHash))) {
                columnUpdater.J(Integer.valueOf(columnKeyHash));
                columnUpdater.o(Integer.valueOf(columnKeyHash), columnSetKeyHash);
            }
            columnContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
            composer.e(2058660585);
            b0.j_2 columnScope = b0.j_2.a;
            // The status name uses the same color as the date and time. Its style also fills the
            // third argument with l2.p_2.b.a(), which the date and time styles leave null.
            String statusName = item.getStatusName();
            g0_2 statusStyle = new g0_2(d2.b_2.a(R.color.text_on_primary, composer, 6), 0L, l2.p_2.b.a(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777210, null);
            composer.e(2071950399);
            long statusFontSize = ((t2.d_2) composer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_14, composer, 6));
            composer.O();
            // Each of the three texts gets 2 above and 2 below through q_2.m and is sized from
            // text_14 the same way as the header label.
            s1_2.a(statusName, q_2.m(companion, 0.0f, t2.h_2.l(2), 0.0f, t2.h_2.l(2), 5, null), 0L, statusFontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, statusStyle, composer, 48, 0, 65524);
            // The date text formats item.getDate() with false as the second argument and passes
            // the result through String.valueOf. The time is formatted separately from the same
            // date by formatTime.
            String date = String.valueOf(DateFormatter.formatDate(item.getDate(), false));
            g0_2 dateStyle = new g0_2(d2.b_2.a(R.color.text_on_primary, composer, 6), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
            composer.e(2071962047);
            long dateFontSize = ((t2.d_2) composer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_14, composer, 6));
            composer.O();
            s1_2.a(date, q_2.m(companion, 0.0f, t2.h_2.l(2), 0.0f, t2.h_2.l(2), 5, null), 0L, dateFontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, dateStyle, composer, 48, 0, 65524);
            String time = DateFormatter.formatTime(item.getDate());
            g0_2 timeStyle = new g0_2(d2.b_2.a(R.color.text_on_primary, composer, 6), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null);
            composer.e(2071972959);
            long timeFontSize = ((t2.d_2) composer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_14, composer, 6));
            composer.O();
            s1_2.a(time, q_2.m(companion, 0.0f, t2.h_2.l(2), 0.0f, t2.h_2.l(2), 5, null), 0L, timeFontSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, timeStyle, composer, 48, 0, 65524);
            composer.e(2071978430);
            // Divider separates this entry from the next one
            if (showDivider) {
                // The divider takes the color window_background_secondary and the thickness
                // separator_thickness_1dp, with 8 above it and 4 below.
                long dividerColor = d2.b_2.a(R.color.window_background_secondary, composer, 6);
                float dividerThickness = d2.f_2.a(R.dimen.separator_thickness_1dp, composer, 6);
                m2_2.a.a(q_2.m(companion, 0.0f, t2.h_2.l(8), 0.0f, t2.h_2.l(4), 5, null), dividerThickness, dividerColor, composer, (m2_2.e << 9) | 6, 0);
            }
            // Closes the divider group, then the column's groups in reverse order of opening; the
            // pairing must stay matched.
            composer.O();
            composer.O();
            composer.P();
            composer.O();
            composer.O();
            if (n_2.G()) {
                n_2.R();
            }
        } else {
            composer.D();
        }
        // As in OrderHistoryStatusView, a restart block is registered only for a non-null scope.
        n2_2 restartScope = composer.B();
        if (restartScope != null) {
            final class ItemRestartBlock extends vk.p_2 implements p_2 {
                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((s0.k_2) composerArg, ((Number) changedArg).intValue());
                    return ik.t_2.a;
                }

                public final void invoke(s0.k_2 restartComposer, int restartChanged) {
                    // The restart call reuses the captured item and showDivider and the original
                    // changed with bit 1 set; restartChanged is not used.
                    OrderHistoryStatusViewKt.StatusChangeItemView(item, showDivider, restartComposer, d2_2.a(changed | 1));
                }

                ItemRestartBlock() {
                    super(2);
                }
            }
            restartScope.a(new ItemRestartBlock());
        }
    }
}
