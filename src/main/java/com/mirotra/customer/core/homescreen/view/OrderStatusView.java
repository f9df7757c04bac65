/*
 * Draws a home-screen card for the customer's current order, with a status headline, a row of
 * progress icons and a row showing the total price and payment status. OrderStatus builds the
 * outer card and attaches two local classes: OpenOrderAction, which passes the activity to the
 * view model's onOrderClick, and StatusCardContent, which lays out the three parts in order. All
 * order data comes from the holder created from viewModel.getOrderState(). StatusCardContent reads
 * that holder through getOrder at every check instead of caching the order. The headline text and
 * the icon flags come from the numeric status value, with one set of ranges for delivery orders
 * and another for every other order type, including a missing order. After the card is built,
 * RestartAction is registered so OrderStatus can be called again with the same view model and
 * activity.
 */
package com.mirotra.customer.core.homescreen.view;

import b0.j0_2;
import b0.p0_2;

import com.mirotra.customer.core.common.helpers.BorderedBoxHelper;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.homescreen.models.OrderDetails;
import com.mirotra.customer.core.homescreen.models.OrderStatusViewModel;
import com.mirotra.customer.core.order.compose.OrderHistoryScreenKt;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import g2.g0_2;

import java.math.BigDecimal;
import java.util.Arrays;

import q0.s1_2;

import s0.d2_2;
import s0.n2_2;
import s0.o3_2;
import s0.p2_2;
import s0.t3_2;

import vk.l0_2;

import y1.d0_2;

/**
 * Holds only static functions and no fields. Callers use OrderStatus to draw the card and getOrder
 * to read the current order from a state holder.
 */
public final class OrderStatusView {

    /**
     * Builds the card inside an outer box and then registers a restart action. The activity must
     * be a FragmentActivity, because OpenOrderAction casts it to one before calling onOrderClick.
     * $changed is not inspected here; it is passed to s0.n_2.S for tracing and, with its lowest
     * bit set, to the restart call.
     */
    public static final void OrderStatus(OrderStatusViewModel viewModel, androidx.fragment.app.t_2 activity,
            s0.k_2 composer, int $changed) {
        vk.o_2.h(viewModel, "viewModel");
        vk.o_2.h(activity, "activity");
        s0.k_2 $composer = composer.t(-1390401011);
        if (s0.n_2.G()) {
            s0.n_2.S(-1390401011, $changed, -1,
                    "com.mirotra.customer.core.homescreen.view.OrderStatusView (OrderStatusView.kt:39)");
        }
        // This holder is the single source of order data for the card. StatusCardContent captures
        // it as orderState and reads it through getOrder for every headline, icon and price
        // decision.
        o3_2 orderState$delegate = b1.b_2.b(viewModel.getOrderState(), $composer, 8);
        androidx.compose.ui.e_2.a_2 thisElem$iv = androidx.compose.ui.e_2.a_5;
        // The modifier returned here is materialized for the outer box. The card inside the box
        // gets its own separate modifier chain when it is drawn.
        androidx.compose.ui.e_2 withConditional$iv = BorderedBoxHelper.shadow(thisElem$iv, 0L, 0.0F, 0.0F, 0.0F, 0.0F,
                $composer, 6, 31);
        $composer.e(733328855);
        d0_2 maybeCachedBoxMeasurePolicy$iv = androidx.compose.foundation.layout.f_2.g(f1.b_2.a.n(), false, $composer, 0);
        $composer.e(-1323940314);
        int currentCompositeKeyHash$iv = s0.i_2.a($composer, 0);
        s0.v_2 localMap$iv = $composer.G();
        a2.g_2.a_2 companion$iv = a2.g_2.g0;
        uk.a_2 factory$iv$iv = companion$iv.a();
        uk.q_2 materializerOf$iv = y1.v_2.b(withConditional$iv);
        // The same node sequence is repeated for each nested layout below. The node is built from
        // factory when m() is true and I() runs otherwise. Then the measure policy and local map
        // are written through the updater.
        if (!($composer.z() instanceof s0.e_2)) {
            s0.i_2.c();
        }
        $composer.v();
        if ($composer.m()) {
            $composer.S(factory$iv$iv);
        } else {
            $composer.I();
        }
        s0.k_2 updater$iv$iv = t3_2.a($composer);
        t3_2.b(updater$iv$iv, maybeCachedBoxMeasurePolicy$iv, companion$iv.e());
        t3_2.b(updater$iv$iv, localMap$iv, companion$iv.g());
        uk.p_2 setCompositeKeyHash$iv$iv = companion$iv.b();
        // The key hash is written again only when m() is true or the value stored in f() differs
        // from the current hash. An unchanged hash on a later pass skips J and o.
        if (updater$iv$iv.m() || !vk.o_2.c(updater$iv$iv.f(), Integer.valueOf(currentCompositeKeyHash$iv))) {
            updater$iv$iv.J(Integer.valueOf(currentCompositeKeyHash$iv));
            updater$iv$iv.o(Integer.valueOf(currentCompositeKeyHash$iv), setCompositeKeyHash$iv$iv);
        }
        materializerOf$iv.invoke(p2_2.a(p2_2.b($composer)), $composer, 0);
        $composer.e(2058660585);
        androidx.compose.foundation.layout.h_2 boxScope = androidx.compose.foundation.layout.h_2.a;

        // Click on the card opens the order
        final class OpenOrderAction extends vk.p_2 implements uk.a_2 {
            /**
             * Zero-argument entry point handed to the card. It delegates to performClick and
             * returns ik.t_2.a as its result.
             */
            @Override
            public Object invoke() {
                performClick();
                return ik.t_2.a;
            }

            /**
             * Casts activity to FragmentActivity when the card is clicked. Any other activity type
             * makes this cast throw a ClassCastException at that point, not when the card is
             * built.
             */
            public final void performClick() {
                viewModel.onOrderClick((androidx.fragment.app.FragmentActivity) activity);
            }

            /**
             * The 0 given to super matches the number of parameters that invoke() takes.
             */
            OpenOrderAction() {
                super(0);
            }
        }

        // Card content: status headline, progress icons, total and payment status
        final class StatusCardContent extends vk.p_2 implements uk.p_2 {
            /**
             * The 2 given to super matches the two parameters of the invoke(Object, Object) bridge
             * below.
             */
            StatusCardContent() {
                super(2);
            }

            @Override
            public Object invoke(Object p1, Object p2) {
                // p1 must be an s0.k_2 and p2 a Number, otherwise the casts throw. The Number is
                // narrowed to int with intValue before the typed overload runs.
                invoke((s0.k_2) p1, ((Number) p2).intValue());
                return ik.t_2.a;
            }

            /**
             * Lays out a column holding the headline, the icon row and the price row, in that
             * order. The later rows are built with arrangement, alignment and thisElem$iv2, which
             * are declared at the top of this method.
             */
            public final void invoke(s0.k_2 contentComposer, int changed) {
                // Masking with 11 keeps bits 0, 1 and 3 of changed. The body is skipped, and only
                // D() runs, when that result is exactly 2 and w() is true. For example, changed 2
                // gives 2 & 11 = 2 and can skip, while changed 3 gives 3 and always draws.
                if ((changed & 11) == 2 && contentComposer.w()) {
                    contentComposer.D();
                } else {
                    // Tracing is opened only under s0.n_2.G(). It is matched by s0.n_2.R() under
                    // the same condition at the end of this body.
                    if (s0.n_2.G()) {
                        s0.n_2.S(1101945668, changed, -1,
                                "com.mirotra.customer.core.homescreen.view.OrderStatusView.<anonymous>.<anonymous> (OrderStatusView.kt:55)");
                    }
                    androidx.compose.ui.e_2.a_2 thisElem$iv2 = androidx.compose.ui.e_2.a_5;
                    androidx.compose.ui.e_2 fillMaxWidth$default4 = androidx.compose.foundation.layout.t_2.i(
                            androidx.compose.foundation.layout.t_2.h(thisElem$iv2, 0.0F, 1, null), t2.h_2.l(207));
                    // The value named iconSize is not an icon size. It is given with 25 to q_2.j
                    // for the column modifier and again to arrangement.n for the column's vertical
                    // arrangement.
                    float iconSize = 35;
                    androidx.compose.ui.e_2 modifier = androidx.compose.foundation.layout.q_2.j(fillMaxWidth$default4,
                            t2.h_2.l(iconSize), t2.h_2.l(25));
                    f1.b_2.a_2 alignment = f1.b_2.a;
                    f1.b_2.b_3 horizontalAlignment = alignment.f();
                    b0.c_2 arrangement = b0.c_2.a;
                    b0.c_2.f_2 verticalArrangement = arrangement.n(t2.h_2.l(iconSize));
                    // Local alias of the captured state holder. Every branch below passes it to
                    // getOrder, so each check sees the holder's value at the moment of that call.
                    o3_2 orderState = orderState$delegate;
                    contentComposer.e(-483455358);
                    d0_2 maybeCachedBoxMeasurePolicy$iv2 = b0.h_2.a(verticalArrangement, horizontalAlignment,
                            contentComposer, 54);
                    contentComposer.e(-1323940314);
                    int currentCompositeKeyHash$iv2 = s0.i_2.a(contentComposer, 0);
                    s0.v_2 localMap$iv2 = contentComposer.G();
                    a2.g_2.a_2 companion$iv2 = a2.g_2.g0;
                    uk.a_2 factory$iv$iv2 = companion$iv2.a();
                    uk.q_2 materializerOf$iv2 = y1.v_2.b(modifier);
                    if (!(contentComposer.z() instanceof s0.e_2)) {
                        s0.i_2.c();
                    }
                    contentComposer.v();
                    if (contentComposer.m()) {
                        contentComposer.S(factory$iv$iv2);
                    } else {
                        contentComposer.I();
                    }
                    s0.k_2 updater$iv$iv2 = t3_2.a(contentComposer);
                    t3_2.b(updater$iv$iv2, maybeCachedBoxMeasurePolicy$iv2, companion$iv2.e());
                    t3_2.b(updater$iv$iv2, localMap$iv2, companion$iv2.g());
                    uk.p_2 setCompositeKeyHash$iv$iv2 = companion$iv2.b();
                    if (updater$iv$iv2.m()
                            || !vk.o_2.c(updater$iv$iv2.f(), Integer.valueOf(currentCompositeKeyHash$iv2))) {
                        updater$iv$iv2.J(Integer.valueOf(currentCompositeKeyHash$iv2));
                        updater$iv$iv2.o(Integer.valueOf(currentCompositeKeyHash$iv2), setCompositeKeyHash$iv$iv2);
                    }
                    materializerOf$iv2.invoke(p2_2.a(p2_2.b(contentComposer)), contentComposer, 0);
                    contentComposer.e(2058660585);
                    b0.j_2 columnScope = b0.j_2.a;

                    // Status headline
                    OrderDetails unwrapOrder = OrderStatusView.getOrder(orderState);
                    // The order type picks which set of status ranges drives the headline. A
                    // missing order yields a null type, which never equals DELIVERY, so it takes
                    // the non-delivery branch, where every check fails and the headline ends up
                    // empty.
                    OrderDto.OrderType orderType = unwrapOrder != null ? unwrapOrder.getOrderType() : null;
                    OrderDto.OrderType deliveryType = OrderDto.OrderType.DELIVERY;
                    String str;
                    // Delivery headline mapping: status 1–4 gives the accepted text, 5–7 the
                    // in-progress text, 8–14 the delivery text, and any other value, or a missing
                    // order or status, gives an empty string. For example, value 9 fails 1 <= 9 <
                    // 5 and 5 <= 9 < 8, then passes 8 <= 9 < 15 and gets the delivery text.
                    if (orderType == deliveryType) {
                        contentComposer.e(1238770929);
                        OrderDetails unwrapOrder2 = OrderStatusView.getOrder(orderState);
                        boolean isAccepted;
                        if (unwrapOrder2 != null) {
                            OrderDto.OrderStatuses status = unwrapOrder2.getOrderStatus();
                            if (status != null) {
                                int value = status.getValue();
                                // The range is half-open, so 4 counts as accepted and 5 falls
                                // through to the in-progress check.
                                isAccepted = 1 <= value && value < 5;
                            } else {
                                isAccepted = false;
                            }
                        } else {
                            isAccepted = false;
                        }
                        if (isAccepted) {
                            contentComposer.e(594154730);
                            l0_2 stringCompanion = l0_2.a;
                            // The string resource is used as a format pattern with exactly one
                            // argument, the order number. The pattern's placeholder must accept a
                            // String value.
                            String format = d2.h_2.a(R.string.order_status_accept_main_screen, contentComposer, 6);
                            Object[] objArr = new Object[1];
                            OrderDetails unwrapOrder3 = OrderStatusView.getOrder(orderState);
                            // The order number is boxed and turned into text with String.valueOf.
                            // If getOrder returned null at this moment, the literal text "null"
                            // would be substituted.
                            objArr[0] = String.valueOf(
                                    unwrapOrder3 != null ? Long.valueOf(unwrapOrder3.getOrderNumber()) : null);
                            // Arrays.copyOf passes a copy of the one-element array as the varargs.
                            // String.format uses the default locale for formatting.
                            str = String.format(format, Arrays.copyOf(objArr, 1));
                            vk.o_2.g(str, "format(...)");
                            contentComposer.O();
                        } else {
                            OrderDetails unwrapOrder4 = OrderStatusView.getOrder(orderState);
                            boolean isInProgress;
                            if (unwrapOrder4 != null) {
                                OrderDto.OrderStatuses status = unwrapOrder4.getOrderStatus();
                                if (status != null) {
                                    int value = status.getValue();
                                    // Only values that failed the 1..4 check reach this point, so
                                    // 5, 6 and 7 produce the in-progress text for delivery orders.
                                    isInProgress = 5 <= value && value < 8;
                                } else {
                                    isInProgress = false;
                                }
                            } else {
                                isInProgress = false;
                            }
                            if (isInProgress) {
                                contentComposer.e(594166127);
                                l0_2 stringCompanion = l0_2.a;
                                String format = d2.h_2.a(R.string.order_status_in_progress_main_screen,
                                        contentComposer, 6);
                                Object[] objArr = new Object[1];
                                OrderDetails unwrapOrder5 = OrderStatusView.getOrder(orderState);
                                objArr[0] = String.valueOf(
                                        unwrapOrder5 != null ? Long.valueOf(unwrapOrder5.getOrderNumber()) : null);
                                str = String.format(format, Arrays.copyOf(objArr, 1));
                                vk.o_2.g(str, "format(...)");
                                contentComposer.O();
                            } else {
                                OrderDetails unwrapOrder6 = OrderStatusView.getOrder(orderState);
                                boolean isDelivering;
                                if (unwrapOrder6 != null) {
                                    OrderDto.OrderStatuses status = unwrapOrder6.getOrderStatus();
                                    if (status != null) {
                                        int value = status.getValue();
                                        // Upper bound 15 is exclusive, so 14 is the last value
                                        // that still shows the delivery text. Value 15 or more
                                        // leaves the headline empty.
                                        isDelivering = 8 <= value && value < 15;
                                    } else {
                                        isDelivering = false;
                                    }
                                } else {
                                    isDelivering = false;
                                }
                                if (isDelivering) {
                                    contentComposer.e(594177708);
                                    l0_2 stringCompanion = l0_2.a;
                                    String format = d2.h_2.a(R.string.order_status_delivery_main_screen,
                                            contentComposer, 6);
                                    Object[] objArr = new Object[1];
                                    OrderDetails unwrapOrder7 = OrderStatusView.getOrder(orderState);
                                    objArr[0] = String.valueOf(
                                            unwrapOrder7 != null ? Long.valueOf(unwrapOrder7.getOrderNumber()) : null);
                                    str = String.format(format, Arrays.copyOf(objArr, 1));
                                    vk.o_2.g(str, "format(...)");
                                    contentComposer.O();
                                } else {
                                    // No range matched, so the headline is the empty string and no
                                    // string resource is read.
                                    contentComposer.e(1239869786);
                                    contentComposer.O();
                                    str = "";
                                }
                            }
                        }
                        contentComposer.O();
                    } else {
                        // Non-delivery headline mapping: 1–4 gives the accepted text, 5 and 13–14
                        // give in-progress, 6 gives ready, and 0, 7–12, 15 and above, or a missing
                        // order or status, give an empty string. For example, value 14 is not in
                        // 1..4 and is not 5, but 13 <= 14 < 15, so it gets the in-progress text.
                        contentComposer.e(1240026181);
                        OrderDetails unwrapOrder8 = OrderStatusView.getOrder(orderState);
                        boolean isAccepted;
                        if (unwrapOrder8 != null) {
                            OrderDto.OrderStatuses status = unwrapOrder8.getOrderStatus();
                            if (status != null) {
                                int value = status.getValue();
                                isAccepted = 1 <= value && value < 5;
                            } else {
                                isAccepted = false;
                            }
                        } else {
                            isAccepted = false;
                        }
                        if (isAccepted) {
                            contentComposer.e(594195210);
                            l0_2 stringCompanion = l0_2.a;
                            String format = d2.h_2.a(R.string.order_status_accept_main_screen, contentComposer, 6);
                            Object[] objArr = new Object[1];
                            OrderDetails unwrapOrder9 = OrderStatusView.getOrder(orderState);
                            objArr[0] = String.valueOf(
                                    unwrapOrder9 != null ? Long.valueOf(unwrapOrder9.getOrderNumber()) : null);
                            str = String.format(format, Arrays.copyOf(objArr, 1));
                            vk.o_2.g(str, "format(...)");
                            contentComposer.O();
                        } else {
                            OrderDetails unwrapOrder10 = OrderStatusView.getOrder(orderState);
                            boolean isInProgress;
                            if (unwrapOrder10 != null) {
                                OrderDto.OrderStatuses status = unwrapOrder10.getOrderStatus();
                                if (status != null) {
                                    // Value 5 short-circuits straight to in-progress. Any other
                                    // value must fall in 13..14 to count.
                                    if (status.getValue() != 5) {
                                        int value = status.getValue();
                                        isInProgress = 13 <= value && value < 15;
                                    } else {
                                        isInProgress = true;
                                    }
                                } else {
                                    isInProgress = false;
                                }
                            } else {
                                isInProgress = false;
                            }
                            if (isInProgress) {
                                contentComposer.e(594207215);
                                l0_2 stringCompanion = l0_2.a;
                                String format = d2.h_2.a(R.string.order_status_in_progress_main_screen,
                                        contentComposer, 6);
                                Object[] objArr = new Object[1];
                                OrderDetails unwrapOrder11 = OrderStatusView.getOrder(orderState);
                                objArr[0] = String.valueOf(
                                        unwrapOrder11 != null ? Long.valueOf(unwrapOrder11.getOrderNumber()) : null);
                                str = String.format(format, Arrays.copyOf(objArr, 1));
                                vk.o_2.g(str, "format(...)");
                                contentComposer.O();
                            } else {
                                OrderDetails unwrapOrder12 = OrderStatusView.getOrder(orderState);
                                OrderDto.OrderStatuses status;
                                boolean isReady;
                                // Reached only after the accepted and in-progress checks failed,
                                // so 6 is the single value that produces the ready text.
                                if (unwrapOrder12 != null && (status = unwrapOrder12.getOrderStatus()) != null
                                        && status.getValue() == 6) {
                                    isReady = true;
                                } else {
                                    isReady = false;
                                }
                                if (isReady) {
                                    contentComposer.e(594218665);
                                    l0_2 stringCompanion = l0_2.a;
                                    String format = d2.h_2.a(R.string.order_status_ready_main_screen,
                                            contentComposer, 6);
                                    Object[] objArr = new Object[1];
                                    OrderDetails unwrapOrder13 = OrderStatusView.getOrder(orderState);
                                    objArr[0] = String.valueOf(
                                            unwrapOrder13 != null ? Long.valueOf(unwrapOrder13.getOrderNumber()) : null);
                                    str = String.format(format, Arrays.copyOf(objArr, 1));
                                    vk.o_2.g(str, "format(...)");
                                    contentComposer.O();
                                } else {
                                    // Values 7 to 12, 0 and 15 or more end here with an empty
                                    // headline for non-delivery orders.
                                    contentComposer.e(1241136570);
                                    contentComposer.O();
                                    str = "";
                                }
                            }
                        }
                        contentComposer.O();
                    }
                    l2.p_2.a_2 fontWeight = l2.p_2.b;
                    // Headline style: colour text_on_primary, size 18 and weight from
                    // fontWeight.g(). The price, divider and payment styles later reuse this
                    // constructor shape with size 14.
                    g0_2 titleStyle = new g0_2(d2.b_2.a(R.color.text_on_primary, contentComposer, 6), t2.w_2.f(18),
                            fontWeight.g(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0,
                            0L, null, null, null, 0, 0, null, 16777208, null);
                    r2.j_2.a_2 textAlign = r2.j_2.b;
                    // Draws the chosen headline, which may be empty, with titleStyle and the
                    // alignment value from textAlign.a().
                    s1_2.a(str, null, 0L, 0L, null, null, null, 0L, null, r2.j_2.h(textAlign.a()), 0L, 0, false, 0, 0,
                            null, titleStyle, contentComposer, 0, 0, 65022);

                    // Progress icons
                    androidx.compose.ui.e_2 fillMaxWidth$default5 = androidx.compose.foundation.layout.t_2.h(
                            thisElem$iv2, 0.0F, 1, null);
                    // Progress icons are separated by the value 20 and placed using alignment.f(),
                    // inside a full-width row.
                    b0.c_2.e_2 rowArrangement = arrangement.o(t2.h_2.l(20), alignment.f());
                    f1.b_2.c_2 verticalAlignment = alignment.h();
                    contentComposer.e(693286680);
                    d0_2 maybeCachedBoxMeasurePolicy$iv3 = j0_2.a(rowArrangement, verticalAlignment, contentComposer,
                            54);
                    contentComposer.e(-1323940314);
                    int currentCompositeKeyHash$iv3 = s0.i_2.a(contentComposer, 0);
                    s0.v_2 localMap$iv3 = contentComposer.G();
                    uk.a_2 factory$iv$iv3 = companion$iv2.a();
                    uk.q_2 materializerOf$iv3 = y1.v_2.b(fillMaxWidth$default5);
                    if (!(contentComposer.z() instanceof s0.e_2)) {
                        s0.i_2.c();
                    }
                    contentComposer.v();
                    if (contentComposer.m()) {
                        contentComposer.S(factory$iv$iv3);
                    } else {
                        contentComposer.I();
                    }
                    s0.k_2 updater$iv$iv3 = t3_2.a(contentComposer);
                    t3_2.b(updater$iv$iv3, maybeCachedBoxMeasurePolicy$iv3, companion$iv2.e());
                    t3_2.b(updater$iv$iv3, localMap$iv3, companion$iv2.g());
                    uk.p_2 setCompositeKeyHash$iv$iv3 = companion$iv2.b();
                    if (updater$iv$iv3.m()
                            || !vk.o_2.c(updater$iv$iv3.f(), Integer.valueOf(currentCompositeKeyHash$iv3))) {
                        updater$iv$iv3.J(Integer.valueOf(currentCompositeKeyHash$iv3));
                        updater$iv$iv3.o(Integer.valueOf(currentCompositeKeyHash$iv3), setCompositeKeyHash$iv$iv3);
                    }
                    materializerOf$iv3.invoke(p2_2.a(p2_2.b(contentComposer)), contentComposer, 0);
                    contentComposer.e(2058660585);
                    b0.l0_2 rowScope = b0.l0_2.a;
                    // The first icon, ic_applied, does not depend on the order. It is drawn at
                    // size 23 with the text_on_primary tint on every pass.
                    o1.c_2 applied = d2.e_2.d(R.drawable.ic_applied, contentComposer, 6);
                    long appliedTint = d2.b_2.a(R.color.text_on_primary, contentComposer, 6);
                    q0.d0_2.a(applied, "", androidx.compose.foundation.layout.t_2.n(thisElem$iv2, t2.h_2.l(23)),
                            appliedTint, contentComposer, 440, 0);
                    OrderDetails unwrapOrder14 = OrderStatusView.getOrder(orderState);
                    boolean isAcceptedActive;
                    if (unwrapOrder14 != null) {
                        OrderDto.OrderStatuses status = unwrapOrder14.getOrderStatus();
                        if (status != null) {
                            int value = status.getValue();
                            // The accepted ellipse is active for 1–4 and passed for any value
                            // above 4. The two flags can never both be true: a value is either in
                            // 1..4, above 4, or neither (0 or a missing status).
                            isAcceptedActive = 1 <= value && value < 5;
                        } else {
                            isAcceptedActive = false;
                        }
                    } else {
                        isAcceptedActive = false;
                    }
                    // smallIconSize 7 is used for the ellipse markers, and largeIconSize 33 is
                    // used for the in-progress, delivery and closed icons.
                    float smallIconSize = 7;
                    float ellipseSize = t2.h_2.l(smallIconSize);
                    OrderDetails unwrapOrder15 = OrderStatusView.getOrder(orderState);
                    OrderDto.OrderStatuses acceptedStatus;
                    boolean isAcceptedPassed;
                    if (unwrapOrder15 != null && (acceptedStatus = unwrapOrder15.getOrderStatus()) != null
                            && acceptedStatus.getValue() > 4) {
                        isAcceptedPassed = true;
                    } else {
                        isAcceptedPassed = false;
                    }
                    // Arguments are drawable, active flag, size and passed flag. For example,
                    // status 3 gives active true and passed false, while status 7 gives active
                    // false and passed true.
                    OrderHistoryScreenKt.OrderStatusIcon(R.drawable.ic_ellipse, isAcceptedActive, ellipseSize,
                            isAcceptedPassed, contentComposer, 390);
                    OrderDetails unwrapOrder16 = OrderStatusView.getOrder(orderState);
                    // The rest of the icon row branches on order type again. A missing order or
                    // type takes the non-delivery icons.
                    if ((unwrapOrder16 != null ? unwrapOrder16.getOrderType() : null) == deliveryType) {
                        contentComposer.e(-1294823387);
                        OrderDetails unwrapOrder17 = OrderStatusView.getOrder(orderState);
                        boolean isInProgressActive;
                        if (unwrapOrder17 != null) {
                            OrderDto.OrderStatuses status = unwrapOrder17.getOrderStatus();
                            if (status != null) {
                                int value = status.getValue();
                                // 5 <= value < 6 holds for 5 alone, so the in-progress icon is
                                // active only at that value for delivery orders.
                                isInProgressActive = 5 <= value && value < 6;
                            } else {
                                isInProgressActive = false;
                            }
                        } else {
                            isInProgressActive = false;
                        }
                        float largeIconSize = 33;
                        float inProgressSize = t2.h_2.l(largeIconSize);
                        OrderDetails unwrapOrder18 = OrderStatusView.getOrder(orderState);
                        OrderDto.OrderStatuses inProgressStatus;
                        boolean isInProgressPassed;
                        if (unwrapOrder18 != null && (inProgressStatus = unwrapOrder18.getOrderStatus()) != null
                                && inProgressStatus.getValue() > 5) {
                            isInProgressPassed = true;
                        } else {
                            isInProgressPassed = false;
                        }
                        OrderHistoryScreenKt.OrderStatusIcon(R.drawable.ic_order_status_inprogress_new,
                                isInProgressActive, inProgressSize, isInProgressPassed, contentComposer, 390);
                        OrderDetails unwrapOrder19 = OrderStatusView.getOrder(orderState);
                        boolean isReadyRange;
                        if (unwrapOrder19 != null) {
                            OrderDto.OrderStatuses status = unwrapOrder19.getOrderStatus();
                            if (status != null) {
                                int value = status.getValue();
                                // The ready ellipse is active for 6–7 and, through the second
                                // check, for 11–14, while it is passed for any value above 7. Both
                                // flags are true for 11–14: value 12 gives active true and passed
                                // true, and values 8–10 give active false and passed true.
                                isReadyRange = 6 <= value && value < 8;
                            } else {
                                isReadyRange = false;
                            }
                        } else {
                            isReadyRange = false;
                        }
                        boolean isReadyActive;
                        if (!isReadyRange) {
                            OrderDetails unwrapOrder20 = OrderStatusView.getOrder(orderState);
                            boolean isLateRange;
                            if (unwrapOrder20 != null) {
                                OrderDto.OrderStatuses status = unwrapOrder20.getOrderStatus();
                                if (status != null) {
                                    int value = status.getValue();
                                    isLateRange = 11 <= value && value < 15;
                                } else {
                                    isLateRange = false;
                                }
                            } else {
                                isLateRange = false;
                            }
                            isReadyActive = isLateRange;
                        } else {
                            isReadyActive = true;
                        }
                        float readySize = t2.h_2.l(smallIconSize);
                        OrderDetails unwrapOrder21 = OrderStatusView.getOrder(orderState);
                        OrderDto.OrderStatuses readyStatus;
                        boolean isReadyPassed;
                        if (unwrapOrder21 != null && (readyStatus = unwrapOrder21.getOrderStatus()) != null
                                && readyStatus.getValue() > 7) {
                            isReadyPassed = true;
                        } else {
                            isReadyPassed = false;
                        }
                        OrderHistoryScreenKt.OrderStatusIcon(R.drawable.ic_ellipse, isReadyActive, readySize,
                                isReadyPassed, contentComposer, 390);
                        OrderDetails unwrapOrder22 = OrderStatusView.getOrder(orderState);
                        boolean isDeliveryActive;
                        if (unwrapOrder22 != null) {
                            OrderDto.OrderStatuses status = unwrapOrder22.getOrderStatus();
                            if (status != null) {
                                int value = status.getValue();
                                // The delivery icon is active for 8–9 and passed above 9, and
                                // these ranges do not overlap. Value 10 or more marks it passed
                                // only.
                                isDeliveryActive = 8 <= value && value < 10;
                            } else {
                                isDeliveryActive = false;
                            }
                        } else {
                            isDeliveryActive = false;
                        }
                        float deliverySize = t2.h_2.l(largeIconSize);
                        OrderDetails unwrapOrder23 = OrderStatusView.getOrder(orderState);
                        OrderDto.OrderStatuses deliveryStatus;
                        boolean isDeliveryPassed;
                        if (unwrapOrder23 != null && (deliveryStatus = unwrapOrder23.getOrderStatus()) != null
                                && deliveryStatus.getValue() > 9) {
                            isDeliveryPassed = true;
                        } else {
                            isDeliveryPassed = false;
                        }
                        OrderHistoryScreenKt.OrderStatusIcon(R.drawable.ic_order_status_delivery_new, isDeliveryActive,
                                deliverySize, isDeliveryPassed, contentComposer, 390);
                        contentComposer.O();
                    } else {
                        // Non-delivery icons: the in-progress icon goes through OrderStatusIcon,
                        // while the ellipse and closed icons are drawn directly and coloured by
                        // status.
                        contentComposer.e(-1293673907);
                        OrderDetails unwrapOrder17 = OrderStatusView.getOrder(orderState);
                        boolean isInProgressActive;
                        if (unwrapOrder17 != null) {
                            OrderDto.OrderStatuses status = unwrapOrder17.getOrderStatus();
                            if (status != null) {
                                int value = status.getValue();
                                // Active for 5 or 13–14, while passed is anything above 5. So 13
                                // and 14 set both flags, and 6–12 set passed only.
                                if (!(5 <= value && value < 6)) {
                                    int value1 = status.getValue();
                                    isInProgressActive = 13 <= value1 && value1 < 15;
                                } else {
                                    isInProgressActive = true;
                                }
                            } else {
                                isInProgressActive = false;
                            }
                        } else {
                            isInProgressActive = false;
                        }
                        float largeIconSize = 33;
                        float inProgressSize = t2.h_2.l(largeIconSize);
                        OrderDetails unwrapOrder18 = OrderStatusView.getOrder(orderState);
                        OrderDto.OrderStatuses inProgressStatus;
                        boolean isInProgressPassed;
                        if (unwrapOrder18 != null && (inProgressStatus = unwrapOrder18.getOrderStatus()) != null
                                && inProgressStatus.getValue() > 5) {
                            isInProgressPassed = true;
                        } else {
                            isInProgressPassed = false;
                        }
                        OrderHistoryScreenKt.OrderStatusIcon(R.drawable.ic_order_status_inprogress_new,
                                isInProgressActive, inProgressSize, isInProgressPassed, contentComposer, 390);
                        o1.c_2 ellipse = d2.e_2.d(R.drawable.ic_ellipse, contentComposer, 6);
                        OrderDetails unwrapOrder19 = OrderStatusView.getOrder(orderState);
                        OrderDto.OrderStatuses ellipseStatus;
                        boolean isEllipseReady;
                        // The ellipse is tinted text_on_primary only when the value is exactly 6.
                        // Every other value, and a missing order or status, uses
                        // background_secondary.
                        if (unwrapOrder19 != null && (ellipseStatus = unwrapOrder19.getOrderStatus()) != null
                                && ellipseStatus.getValue() == 6) {
                            isEllipseReady = true;
                        } else {
                            isEllipseReady = false;
                        }
                        long ellipseTint;
                        if (isEllipseReady) {
                            contentComposer.e(1482307531);
                            ellipseTint = d2.b_2.a(R.color.text_on_primary, contentComposer, 6);
                            contentComposer.O();
                        } else {
                            contentComposer.e(1482309936);
                            ellipseTint = d2.b_2.a(R.color.background_secondary, contentComposer, 6);
                            contentComposer.O();
                        }
                        q0.d0_2.a(ellipse, "",
                                androidx.compose.foundation.layout.t_2.n(thisElem$iv2, t2.h_2.l(smallIconSize)),
                                ellipseTint, contentComposer, 440, 0);
                        o1.c_2 closed = d2.e_2.d(R.drawable.ic_order_status_closed_new, contentComposer, 6);
                        OrderDetails unwrapOrder20 = OrderStatusView.getOrder(orderState);
                        OrderDto.OrderStatuses closedStatus;
                        boolean isClosedReady;
                        // Uses the same exact-6 test as the ellipse, so the closed icon and the
                        // ellipse switch tint together. For example, value 7 turns both back to
                        // background_secondary.
                        if (unwrapOrder20 != null && (closedStatus = unwrapOrder20.getOrderStatus()) != null
                                && closedStatus.getValue() == 6) {
                            isClosedReady = true;
                        } else {
                            isClosedReady = false;
                        }
                        long closedTint;
                        if (isClosedReady) {
                            contentComposer.e(1482324139);
                            closedTint = d2.b_2.a(R.color.text_on_primary, contentComposer, 6);
                            contentComposer.O();
                        } else {
                            contentComposer.e(1482326544);
                            closedTint = d2.b_2.a(R.color.background_secondary, contentComposer, 6);
                            contentComposer.O();
                        }
                        q0.d0_2.a(closed, "",
                                androidx.compose.foundation.layout.t_2.n(thisElem$iv2, t2.h_2.l(largeIconSize)),
                                closedTint, contentComposer, 440, 0);
                        contentComposer.O();
                    }
                    contentComposer.O();
                    contentComposer.P();
                    contentComposer.O();
                    contentComposer.O();

                    // Total price and payment status
                    androidx.compose.ui.e_2 fillMaxWidth$default6 = androidx.compose.foundation.layout.t_2.h(
                            thisElem$iv2, 0.0F, 1, null);
                    b0.c_2.f_2 centerArrangement = arrangement.b();
                    contentComposer.e(693286680);
                    d0_2 maybeCachedBoxMeasurePolicy$iv4 = j0_2.a(centerArrangement, alignment.k(), contentComposer, 6);
                    contentComposer.e(-1323940314);
                    int currentCompositeKeyHash$iv4 = s0.i_2.a(contentComposer, 0);
                    s0.v_2 localMap$iv4 = contentComposer.G();
                    uk.a_2 factory$iv$iv4 = companion$iv2.a();
                    uk.q_2 materializerOf$iv4 = y1.v_2.b(fillMaxWidth$default6);
                    if (!(contentComposer.z() instanceof s0.e_2)) {
                        s0.i_2.c();
                    }
                    contentComposer.v();
                    if (contentComposer.m()) {
                        contentComposer.S(factory$iv$iv4);
                    } else {
                        contentComposer.I();
                    }
                    s0.k_2 updater$iv$iv4 = t3_2.a(contentComposer);
                    t3_2.b(updater$iv$iv4, maybeCachedBoxMeasurePolicy$iv4, companion$iv2.e());
                    t3_2.b(updater$iv$iv4, localMap$iv4, companion$iv2.g());
                    uk.p_2 setCompositeKeyHash$iv$iv4 = companion$iv2.b();
                    if (updater$iv$iv4.m()
                            || !vk.o_2.c(updater$iv$iv4.f(), Integer.valueOf(currentCompositeKeyHash$iv4))) {
                        updater$iv$iv4.J(Integer.valueOf(currentCompositeKeyHash$iv4));
                        updater$iv$iv4.o(Integer.valueOf(currentCompositeKeyHash$iv4), setCompositeKeyHash$iv$iv4);
                    }
                    materializerOf$iv4.invoke(p2_2.a(p2_2.b(contentComposer)), contentComposer, 0);
                    contentComposer.e(2058660585);
                    OrderDetails unwrapOrder25 = OrderStatusView.getOrder(orderState);
                    // The total may be null when no order is present. It is passed unchanged to
                    // formatPrice.
                    BigDecimal total = unwrapOrder25 != null ? unwrapOrder25.getTotalAmount() : null;
                    OrderDetails unwrapOrder26 = OrderStatusView.getOrder(orderState);
                    // The currency is read from the application component's tenant config only
                    // when an order exists. Otherwise null is passed as the currency alongside the
                    // null total.
                    String totalPrice = DateFormatter.formatPrice(total,
                            unwrapOrder26 != null ? com.mirotra.customer.core.common.application.Application.getComponent().getTenantConfig().getCurrency() : null);
                    g0_2 priceStyle = new g0_2(d2.b_2.a(R.color.text_on_primary, contentComposer, 6), t2.w_2.f(14),
                            fontWeight.c(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0,
                            0L, null, null, null, 0, 0, null, 16777208, null);
                    int textAlignValue = textAlign.a();
                    vk.o_2.e(totalPrice);
                    s1_2.a(totalPrice, null, 0L, 0L, null, null, null, 0L, null, r2.j_2.h(textAlignValue), 0L, 0,
                            false, 0, 0, null, priceStyle, contentComposer, 0, 0, 65022);
                    // dividerSpacing 8 is used for the spacers on both sides of the "|" separator.
                    float dividerSpacing = 8;
                    p0_2.a(androidx.compose.foundation.layout.t_2.r(thisElem$iv2, t2.h_2.l(dividerSpacing)),
                            contentComposer, 6);
                    g0_2 dividerStyle = new g0_2(d2.b_2.a(R.color.text_on_primary, contentComposer, 6), t2.w_2.f(14),
                            fontWeight.d(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0,
                            0L, null, null, null, 0, 0, null, 16777208, null);
                    s1_2.a("|", null, 0L, 0L, null, null, null, 0L, null, r2.j_2.h(textAlign.a()), 0L, 0, false, 0, 0,
                            null, dividerStyle, contentComposer, 6, 0, 65022);
                    p0_2.a(androidx.compose.foundation.layout.t_2.r(thisElem$iv2, t2.h_2.l(dividerSpacing)),
                            contentComposer, 6);
                    OrderDetails unwrapOrder27 = OrderStatusView.getOrder(orderState);
                    OrderDto.PaymentStatus paymentStatus;
                    Number nameRes;
                    // nameRes is the resource id carried by the payment status. A missing order or
                    // payment status leaves it null.
                    if (unwrapOrder27 != null && (paymentStatus = unwrapOrder27.getPaymentStatus()) != null) {
                        nameRes = paymentStatus.nameRes;
                    } else {
                        nameRes = null;
                    }
                    contentComposer.e(1482373124);
                    String paymentStatusName;
                    // A null id skips the resource lookup altogether. The name then falls back to
                    // the empty string, so the price and the divider are still drawn with blank
                    // text after them.
                    if (nameRes == null) {
                        paymentStatusName = null;
                    } else {
                        paymentStatusName = d2.h_2.a(nameRes.intValue(), contentComposer, 0);
                    }
                    contentComposer.O();
                    String name = paymentStatusName == null ? "" : paymentStatusName;
                    g0_2 paymentStyle = new g0_2(d2.b_2.a(R.color.text_on_primary, contentComposer, 6), t2.w_2.f(14),
                            fontWeight.d(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0,
                            0L, null, null, null, 0, 0, null, 16777208, null);
                    s1_2.a(name, null, 0L, 0L, null, null, null, 0L, null, r2.j_2.h(textAlign.a()), 0L, 0, false, 0,
                            0, null, paymentStyle, contentComposer, 0, 0, 65022);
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
        // Card container: a full-width modifier, wrapped by animation, with OpenOrderAction
        // attached. It uses the background_primary colour and zero from t2.h_2.l(0), and takes
        // StatusCardContent as its content under key 1101945668, the same key used when
        // StatusCardContent traces itself.
        l0.w_2.a(androidx.compose.foundation.e_2.e(androidx.compose.animation.a_2.b(
                androidx.compose.foundation.layout.t_2.h(thisElem$iv, 0.0F, 1, null), null, null, 3, null), false,
                null, null, new OpenOrderAction(), 7, null), null,
                d2.b_2.a(R.color.background_primary, $composer, 6), 0L, null, t2.h_2.l(0),
                a1.c_2.b($composer, 1101945668, true, new StatusCardContent()), $composer, 1769472, 26);
        $composer.O();
        $composer.P();
        $composer.O();
        $composer.O();
        if (s0.n_2.G()) {
            s0.n_2.R();
        }
        // B() may return null, in which case no restart action is registered on this pass.
        n2_2 endRestartGroup = $composer.B();
        if (endRestartGroup != null) {
            // Recomposes this view with the same arguments
            final class RestartAction extends vk.p_2 implements uk.p_2 {
                @Override
                public Object invoke(Object p1, Object p2) {
                    invoke((s0.k_2) p1, ((Number) p2).intValue());
                    return ik.t_2.a;
                }

                public final void invoke(s0.k_2 restartComposer, int changed) {
                    // The original flags are reused with their lowest bit set, so 0 becomes 1 and
                    // 6 becomes 7 before d2_2.a receives them. The view model and activity are the
                    // ones captured from the first call.
                    OrderStatusView.OrderStatus(viewModel, activity, restartComposer, d2_2.a($changed | 1));
                }

                RestartAction() {
                    super(2);
                }
            }
            endRestartGroup.a(new RestartAction());
        }
    }

    /**
     * Casts the holder's current value to OrderDetails. A null value gives null, and a value of
     * another type makes the cast throw.
     */
    private static final OrderDetails unwrapOrder(o3_2 orderDetails) {
        return (OrderDetails) orderDetails.getValue();
    }

    /**
     * Public accessor used by StatusCardContent for every status, type, total and payment check.
     * It does not cache, so each call reads the holder again.
     */
    public static final OrderDetails getOrder(o3_2 orderState) {
        return unwrapOrder(orderState);
    }
}
