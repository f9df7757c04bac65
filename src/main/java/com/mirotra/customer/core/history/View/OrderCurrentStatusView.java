/*
 * Composes an order's current status as a box holding a card whose content, the local
 * StatusCardContent lambda, lays out a column with a label, an order-status row, a separator and a
 * payment-status row. The order status comes from the view model's getOrderStatus state through
 * b1.b_2.b and unwrapOrderStatuses, with the item's value used when that is null. The payment row
 * reads only the item. Each block closes its composer groups in reverse order at its end. A
 * non-null scope from B() then receives OrderStatusRestart, which calls showOrderCurrentStatus
 * again with the same arguments.
 */
package com.mirotra.customer.core.history.View;

import androidx.compose.foundation.layout.q_2;
import androidx.compose.foundation.layout.t_2;
import androidx.compose.ui.platform.q1_2;

import b0.j0_2;
import b0.l0_2;
import b0.p0_2;

import com.mirotra.customer.core.common.helpers.BorderedBoxHelper;
import com.mirotra.customer.core.history.ViewModel.OrderDetailViewModel;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import g2.g0_2;

import l0.h1_2;
import l0.m0_2;
import l0.w_2;

import q0.s1_2;

import s0.d2_2;
import s0.n2_2;
import s0.n_2;
import s0.o3_2;
import s0.p2_2;
import s0.t3_2;
import s0.v_2;

import uk.Function0;
import uk.Function2;
import uk.Function3;

import vk.Intrinsics;
import vk.Lambda;

import y1.d0_2;

public final class OrderCurrentStatusView {
    /**
     * changed packs flags per parameter: bits 0xe for viewModel and bits 0x70 for item. Where a
     * slot is zero, it is filled with 4 or 2 for viewModel and 32 or 16 for item, chosen by
     * restartComposer.R on that argument, and the result is collected in dirty.
     */
    public static final void showOrderCurrentStatus(final OrderDetailViewModel viewModel,
            final OrderDetailViewModel.OrderDetailItem.CurrentOrderStatusItem item, s0.k_2 composer, final int changed) {
        int dirty = changed;
        // The same key 490793061 is passed to n_2.S below.
        s0.k_2 restartComposer = composer.t(490793061);
        if ((changed & 0xe) == 0) {
            dirty = (restartComposer.R(viewModel) ? 4 : 2) | changed;
        }
        if ((changed & 0x70) == 0) {
            dirty |= restartComposer.R(item) ? 32 : 16;
        }
        // 0x5b = 91 tests bits 0, 1, 3, 4 and 6, so the result equals 18 only with bits 1 and 4
        // set and bits 0, 3 and 6 clear. For example, changed = 0 with both R checks false gives
        // dirty = 2 | 16 = 18, so if w() is true, D() runs and the body is skipped. A true R for
        // viewModel gives 4 | 16 = 20, and 20 & 91 = 16, so the body runs.
        if ((dirty & 0x5b) == 18 && restartComposer.w()) {
            restartComposer.D();
        } else {
            // n_2.S here and n_2.R at the end of this branch are both guarded by n_2.G(), and both
            // use the key and dirty flags of this call.
            if (n_2.G()) {
                n_2.S(490793061, dirty, -1,
                        "com.mirotra.customer.core.history.View.OrderCurrentStatusView (OrderCurrentStatusView.kt:36)");
            }
            // Fall back to the item's own status while the view model has none
            OrderDto.OrderStatuses statuses = unwrapOrderStatuses(b1.b_2.b(viewModel.getOrderStatus(), restartComposer, 8));
            // unwrapOrderStatuses casts the state's value, so a null state value arrives here as
            // null and selects the item's status.
            if (statuses == null) {
                statuses = item.getOrderStatusValue();
            }
            androidx.compose.ui.e_2.a_2 modifierCompanion = androidx.compose.ui.e_2.a_5;
            // The float 6 goes through t2.h_2.l for three of the four values passed to q_2.m, and
            // the fourth is 0.0F. topPadding holds the same converted 6 under its own name.
            float outerPadding = 6;
            float topPadding = t2.h_2.l(outerPadding);
            // The padded modifier passes through BorderedBoxHelper.withBorder, with zeros and 31
            // for its remaining arguments, and then through t_2.h before it is used as
            // boxModifier.
            androidx.compose.ui.e_2 boxModifier = t_2.h(BorderedBoxHelper.withBorder(q_2.m(modifierCompanion, t2.h_2.l(outerPadding), topPadding, t2.h_2.l(outerPadding), 0.0F, 8, null), 0L, 0.0F,
                    0.0F, 0.0F, 0.0F, restartComposer, 0, 31), 0.0F, 1, null);
            // The box opens three groups with e(733328855), e(-1323940314) and e(2058660585), plus
            // v(). The O, P, O, O calls after the card match them in reverse.
            restartComposer.e(733328855);
            d0_2 boxMeasurePolicy = androidx.compose.foundation.layout.f_2.g(f1.b_2.a.n(), false, restartComposer, 0);
            restartComposer.e(-1323940314);
            int boxHash = s0.i_2.a(restartComposer, 0);
            v_2 boxLocals = restartComposer.G();
            a2.g_2.a_2 nodeFactory = a2.g_2.g0;
            Function0 boxConstructor = nodeFactory.a();
            Function3 boxContent = y1.v_2.b(boxModifier);
            // s0.i_2.c() is called only when z() is not an s0.e_2. The same check precedes every
            // v() in this file.
            if (!(restartComposer.z() instanceof s0.e_2)) {
                s0.i_2.c();
            }
            restartComposer.v();
            // m() chooses between S with boxConstructor and I(). The updater below repeats an m()
            // check before writing the hash.
            if (restartComposer.m()) {
                restartComposer.S(boxConstructor);
            } else {
                restartComposer.I();
            }
            s0.k_2 boxUpdater = t3_2.a(restartComposer);
            t3_2.b(boxUpdater, boxMeasurePolicy, nodeFactory.e());
            t3_2.b(boxUpdater, boxLocals, nodeFactory.g());
            Function2 setBoxHash = nodeFactory.b();
            // boxHash is written through J and then o with setBoxHash only when m() is true or f()
            // returns a different value. An equal stored hash skips both calls.
            if (boxUpdater.m() || !Intrinsics.areEqual(boxUpdater.f(), boxHash)) {
                boxUpdater.J(boxHash);
                boxUpdater.o(boxHash, setBoxHash);
            }
            boxContent.invoke(p2_2.a(p2_2.b(restartComposer)), restartComposer, 0);
            restartComposer.e(2058660585);
            androidx.compose.foundation.layout.h_2 boxScope = androidx.compose.foundation.layout.h_2.a;
            androidx.compose.ui.e_2 cardModifier = t_2.h(modifierCompanion, 0.0F, 1, null);
            // The card colour comes from the background_primary resource, and the elevation is the
            // converted 0. Both are passed to w_2.a below.
            long cardColor = d2.b_2.a(R.color.background_primary, restartComposer, 6);
            float cardElevation = t2.h_2.l(0);
            // statuses is reassigned above, so a Java local class cannot capture it directly.
            // StatusCardContent reads this final copy instead.
            final OrderDto.OrderStatuses currentStatus = statuses;
            // Builds the card content as a two-argument lambda. The Object overload casts the
            // composer and unboxes the flags before delegating, and it returns Unit.INSTANCE.
            final class StatusCardContent extends Lambda implements Function2 {
                @Override
                public Object invoke(Object composer, Object changed) {
                    invoke((s0.k_2) composer, ((Number) changed).intValue());
                    return ik.Unit.INSTANCE;
                }

                public final void invoke(s0.k_2 contentComposer, int contentChanged) {
                    // 0xb = 11 tests bits 0, 1 and 3, so a value such as 2 or 6 reaches the w()
                    // check, while 3 gives 3 & 11 = 3 and always runs the body.
                    if ((contentChanged & 0xb) == 2 && contentComposer.w()) {
                        contentComposer.D();
                    } else {
                        if (n_2.G()) {
                            n_2.S(-642733938, contentChanged, -1,
                                    "com.mirotra.customer.core.history.View.OrderCurrentStatusView.<anonymous>.<anonymous> (OrderCurrentStatusView.kt:52)");
                        }
                        androidx.compose.ui.e_2.a_2 companion = androidx.compose.ui.e_2.a_5;
                        // The padding comes from the padding_15 dimension. spacing (8) is then
                        // reused for the column modifier, the column's vertical arrangement and
                        // both spacer widths, so changing it moves all four.
                        androidx.compose.ui.e_2 paddedModifier = q_2.i(companion, d2.f_2.a(R.dimen.padding_15, contentComposer, 6));
                        float spacing = 8;
                        androidx.compose.ui.e_2 columnModifier = q_2.m(paddedModifier, t2.h_2.l(spacing), 0.0F, 0.0F, 0.0F, 14, null);
                        b0.c_2 arrangement = b0.c_2.a;
                        b0.c_2.f_2 verticalArrangement = arrangement.n(t2.h_2.l(spacing));
                        OrderDto.OrderStatuses orderStatus = currentStatus;
                        OrderDetailViewModel.OrderDetailItem.CurrentOrderStatusItem statusItem = item;
                        // The column opens e(-483455358), e(-1323940314), v() and e(2058660585).
                        // It is closed by the last O, P, O, O sequence, after both rows have
                        // closed their own groups.
                        contentComposer.e(-483455358);
                        f1.b_2.a_2 alignment = f1.b_2.a;
                        d0_2 columnMeasurePolicy = b0.h_2.a(verticalArrangement, alignment.j(), contentComposer, 6);
                        contentComposer.e(-1323940314);
                        int columnHash = s0.i_2.a(contentComposer, 0);
                        v_2 columnLocals = contentComposer.G();
                        a2.g_2.a_2 columnNodeFactory = a2.g_2.g0;
                        Function0 columnConstructor = columnNodeFactory.a();
                        Function3 columnContent = y1.v_2.b(columnModifier);
                        if (!(contentComposer.z() instanceof s0.e_2)) {
                            s0.i_2.c();
                        }
                        contentComposer.v();
                        if (contentComposer.m()) {
                            contentComposer.S(columnConstructor);
                        } else {
                            contentComposer.I();
                        }
                        s0.k_2 columnUpdater = t3_2.a(contentComposer);
                        t3_2.b(columnUpdater, columnMeasurePolicy, columnNodeFactory.e());
                        t3_2.b(columnUpdater, columnLocals, columnNodeFactory.g());
                        Function2 setColumnHash = columnNodeFactory.b();
                        if (columnUpdater.m() || !Intrinsics.areEqual(columnUpdater.f(), columnHash)) {
                            columnUpdater.J(columnHash);
                            columnUpdater.o(columnHash, setColumnHash);
                        }
                        columnContent.invoke(p2_2.a(p2_2.b(contentComposer)), contentComposer, 0);
                        contentComposer.e(2058660585);
                        b0.j_2 columnScope = b0.j_2.a;
                        // The label uses the order_status_label string with text_on_primary as the
                        // colour in labelStyle. The text_16 size is converted through
                        // T(q1_2.e()).G and passed separately as the fourth argument.
                        String label = d2.h_2.a(R.string.order_status_label, contentComposer, 6);
                        g0_2 labelStyle = new g0_2(d2.b_2.a(R.color.text_on_primary, contentComposer, 6), 0L, null, null, null, null, null,
                                0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null,
                                16777214, null);
                        l2.p_2 labelWeight = l2.p_2.b.a();
                        // e(-187806107) and the O() after the size lookup bracket only that
                        // lookup. The two status texts use the same pattern with their own keys.
                        contentComposer.e(-187806107);
                        long labelSize = ((t2.d_2) contentComposer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_16, contentComposer, 6));
                        contentComposer.O();
                        s1_2.a(label, null, 0L, labelSize, null, labelWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle, contentComposer,
                                196608, 0, 65494);
                        androidx.compose.ui.e_2 orderRowModifier = q_2.m(t_2.h(companion, 0.0F, 1, null), 0.0F, t2.h_2.l(4), 0.0F, 0.0F,
                                13, null);
                        // Both rows use arrangement.f() and alignment.h() with flag 48, and they
                        // differ only in their modifiers and content.
                        f1.b_2.c_2 orderRowAlignment = alignment.h();
                        contentComposer.e(693286680);
                        d0_2 orderRowMeasurePolicy = j0_2.a(arrangement.f(), orderRowAlignment, contentComposer, 48);
                        contentComposer.e(-1323940314);
                        int orderRowHash = s0.i_2.a(contentComposer, 0);
                        v_2 orderRowLocals = contentComposer.G();
                        // The row reuses columnNodeFactory, which is the same a2.g_2.g0 field the
                        // box and column read, for its constructor and setters.
                        Function0 orderRowConstructor = columnNodeFactory.a();
                        Function3 orderRowContent = y1.v_2.b(orderRowModifier);
                        if (!(contentComposer.z() instanceof s0.e_2)) {
                            s0.i_2.c();
                        }
                        contentComposer.v();
                        if (contentComposer.m()) {
                            contentComposer.S(orderRowConstructor);
                        } else {
                            contentComposer.I();
                        }
                        s0.k_2 orderRowUpdater = t3_2.a(contentComposer);
                        t3_2.b(orderRowUpdater, orderRowMeasurePolicy, columnNodeFactory.e());
                        t3_2.b(orderRowUpdater, orderRowLocals, columnNodeFactory.g());
                        Function2 setOrderRowHash = columnNodeFactory.b();
                        if (orderRowUpdater.m() || !Intrinsics.areEqual(orderRowUpdater.f(), orderRowHash)) {
                            orderRowUpdater.J(orderRowHash);
                            orderRowUpdater.o(orderRowHash, setOrderRowHash);
                        }
                        orderRowContent.invoke(p2_2.a(p2_2.b(contentComposer)), contentComposer, 0);
                        contentComposer.e(2058660585);
                        l0_2 orderRowScope = l0_2.a;
                        // The icon and name come from the chosen status's getIconRes and
                        // getNameRes, so they follow the view model's state when it has a value
                        // and the item's status otherwise.
                        o1.c_2 orderStatusIcon = d2.e_2.d(orderStatus.getIconRes(), contentComposer, 0);
                        long orderStatusIconTint = d2.b_2.a(R.color.text_on_primary, contentComposer, 6);
                        float iconSize = 24;
                        // The icon is sized 24 with the description "Order status" and the
                        // text_on_primary tint. The payment row uses the same size and tint with
                        // "Paid status".
                        h1_2.a(orderStatusIcon, "Order status", t_2.n(companion, t2.h_2.l(iconSize)), orderStatusIconTint, contentComposer, 440, 0);
                        p0_2.a(t_2.r(companion, t2.h_2.l(spacing)), contentComposer, 6);
                        String orderStatusName = d2.h_2.a(orderStatus.getNameRes(), contentComposer, 0);
                        long orderStatusColor = d2.b_2.a(R.color.text_on_primary, contentComposer, 6);
                        contentComposer.e(962647908);
                        long orderStatusSize = ((t2.d_2) contentComposer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_14, contentComposer, 6));
                        contentComposer.O();
                        s1_2.a(orderStatusName, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                new g0_2(orderStatusColor, orderStatusSize, null, null, null, null, null, 0L, null, null, null, 0L, null, null,
                                null, 0, 0, 0L, null, null, null, 0, 0, null, 16777212, null), contentComposer, 0, 0, 65534);
                        // These close the order row's e(693286680), e(-1323940314), v() and
                        // e(2058660585) in reverse order before the separator is added.
                        contentComposer.O();
                        contentComposer.P();
                        contentComposer.O();
                        contentComposer.O();
                        // The separator between the two rows takes its colour from
                        // window_background_secondary and its thickness from
                        // separator_thickness_1dp.
                        m0_2.a(null, d2.b_2.a(R.color.window_background_secondary, contentComposer, 6),
                                d2.f_2.a(R.dimen.separator_thickness_1dp, contentComposer, 6), 0.0F, contentComposer, 0, 9);
                        androidx.compose.ui.e_2 paymentRowModifier = q_2.k(t_2.h(companion, 0.0F, 1, null), 0.0F, 0.0F, 3, null);
                        f1.b_2.c_2 paymentRowAlignment = alignment.h();
                        contentComposer.e(693286680);
                        d0_2 paymentRowMeasurePolicy = j0_2.a(arrangement.f(), paymentRowAlignment, contentComposer, 48);
                        contentComposer.e(-1323940314);
                        int paymentRowHash = s0.i_2.a(contentComposer, 0);
                        v_2 paymentRowLocals = contentComposer.G();
                        Function0 paymentRowConstructor = columnNodeFactory.a();
                        Function3 paymentRowContent = y1.v_2.b(paymentRowModifier);
                        if (!(contentComposer.z() instanceof s0.e_2)) {
                            s0.i_2.c();
                        }
                        contentComposer.v();
                        if (contentComposer.m()) {
                            contentComposer.S(paymentRowConstructor);
                        } else {
                            contentComposer.I();
                        }
                        s0.k_2 paymentRowUpdater = t3_2.a(contentComposer);
                        t3_2.b(paymentRowUpdater, paymentRowMeasurePolicy, columnNodeFactory.e());
                        t3_2.b(paymentRowUpdater, paymentRowLocals, columnNodeFactory.g());
                        Function2 setPaymentRowHash = columnNodeFactory.b();
                        if (paymentRowUpdater.m() || !Intrinsics.areEqual(paymentRowUpdater.f(), paymentRowHash)) {
                            paymentRowUpdater.J(paymentRowHash);
                            paymentRowUpdater.o(paymentRowHash, setPaymentRowHash);
                        }
                        paymentRowContent.invoke(p2_2.a(p2_2.b(contentComposer)), contentComposer, 0);
                        contentComposer.e(2058660585);
                        // getPaymentStatus() is read twice, once for iconRes and once for nameRes.
                        // Both reads come from the item, so this row does not change with the view
                        // model's order status.
                        o1.c_2 paymentStatusIcon = d2.e_2.d(statusItem.getPaymentStatus().iconRes, contentComposer, 0);
                        long paymentStatusIconTint = d2.b_2.a(R.color.text_on_primary, contentComposer, 6);
                        h1_2.a(paymentStatusIcon, "Paid status", t_2.n(companion, t2.h_2.l(iconSize)), paymentStatusIconTint, contentComposer, 440, 0);
                        p0_2.a(t_2.r(companion, t2.h_2.l(spacing)), contentComposer, 6);
                        String paymentStatusName = d2.h_2.a(statusItem.getPaymentStatus().nameRes, contentComposer, 0);
                        long paymentStatusColor = d2.b_2.a(R.color.text_on_primary, contentComposer, 6);
                        contentComposer.e(962687108);
                        long paymentStatusSize = ((t2.d_2) contentComposer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_14, contentComposer, 6));
                        contentComposer.O();
                        s1_2.a(paymentStatusName, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                new g0_2(paymentStatusColor, paymentStatusSize, null, null, null, null, null, 0L, null, null, null, 0L, null, null,
                                null, 0, 0, 0L, null, null, null, 0, 0, null, 16777212, null), contentComposer, 0, 0, 65534);
                        contentComposer.O();
                        contentComposer.P();
                        contentComposer.O();
                        contentComposer.O();
                        // These four close the column after the payment row has closed its own
                        // four groups above.
                        contentComposer.O();
                        contentComposer.P();
                        contentComposer.O();
                        contentComposer.O();
                        // This pairs with the guarded n_2.S at the start of invoke and uses the
                        // same n_2.G() test.
                        if (n_2.G()) {
                            n_2.R();
                        }
                    }
                }

                StatusCardContent() {
                    super(2);
                }
            }
            // a1.c_2.b wraps a new StatusCardContent under key -642733938, the same number the
            // lambda passes to n_2.S. 1769478 and 26 are passed as the final flag values.
            w_2.a(cardModifier, null, cardColor, 0L, null, cardElevation, a1.c_2.b(restartComposer, -642733938, true, new StatusCardContent()), restartComposer, 1769478, 26);
            // This closes the box groups opened before the card, in reverse order.
            restartComposer.O();
            restartComposer.P();
            restartComposer.O();
            restartComposer.O();
            if (n_2.G()) {
                n_2.R();
            }
        }
        // B() is read after both branches, so the restart lambda is registered whether the body
        // ran or was skipped.
        n2_2 scope = restartComposer.B();
        if (scope != null) {
            final class OrderStatusRestart extends Lambda implements Function2 {
                @Override
                public Object invoke(Object composer, Object force) {
                    invoke((s0.k_2) composer, ((Number) force).intValue());
                    return ik.Unit.INSTANCE;
                }

                public final void invoke(s0.k_2 restartedComposer, int force) {
                    // changed | 1 sets bit 0 before d2_2.a. viewModel and item are the captured
                    // originals, so a restart reads the view model's current state again.
                    OrderCurrentStatusView.showOrderCurrentStatus(viewModel, item, restartedComposer, d2_2.a(changed | 1));
                }

                OrderStatusRestart() {
                    super(2);
                }
            }
            scope.a(new OrderStatusRestart());
        }
    }

    /**
     * The state's value is cast to OrderStatuses. A null value passes through as null, and the
     * caller treats that as missing.
     */
    private static final OrderDto.OrderStatuses unwrapOrderStatuses(o3_2 state) {
        return (OrderDto.OrderStatuses) state.getValue();
    }
}
