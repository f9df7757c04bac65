/*
 * Draws an order's expected-time block from one OrderTimeItem. A node whose modifier comes from
 * BorderedBoxHelper.borderedBox wraps a w_2.a call that gets a background colour and the
 * ReceiptContent lambda. That lambda lays out a title from a string resource above a line holding
 * a clock icon, a spacer and a time text, and the time text is chosen by whether the item's
 * expected interval is positive. OrderTimeReceipt first decides from the changed bits and
 * composer.R(item) whether it may skip, then emits its nodes, and last hands composer.B() a
 * restart object that calls it again with the same item.
 */
package com.mirotra.customer.core.history.View;

import androidx.compose.foundation.layout.q_2;
import androidx.compose.foundation.layout.t_2;
import androidx.compose.ui.platform.q1_2;

import b0.j0_2;
import b0.l0_2;
import b0.p0_2;

import com.mirotra.customer.core.common.helpers.BorderedBoxHelper;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.history.ViewModel.OrderDetailViewModel;
import com.yumasoft.ypos.sushiwhite.customer.R;

import g2.g0_2;

import l0.h1_2;
import l0.w_2;

import q0.s1_2;

import s0.d2_2;
import s0.n2_2;
import s0.n_2;
import s0.p2_2;
import s0.t3_2;
import s0.v_2;

import uk.p_2;

import vk.o_2;

import y1.d0_2;

public final class OrderTimeReceiptKt {
   public static final void OrderTimeReceipt(final OrderDetailViewModel.OrderDetailItem.OrderTimeItem item, s0.k_2 parentComposer, final int changed) {
      int dirty = changed;
      o_2.h(item, "item");
      s0.k_2 composer = parentComposer.t(527062278);
      // composer.R(item) is consulted only when the mask-14 bits of changed are all clear; dirty
      // then gains 4 when R returns true and 2 when it returns false, so changed 0 with R false
      // gives dirty 2.
      if ((changed & 14) == 0) {
         dirty = (composer.R(item) ? 4 : 2) | changed;
      }

      // dirty & 11 equals 2 only with bit 1 set and bits 0 and 3 clear: dirty 2 may skip when
      // composer.w() is true, dirty 4 gives 0 and composes, and any dirty with bit 0 set gives an
      // odd value and composes.
      if ((dirty & 11) == 2 && composer.w()) {
         // Nothing changed: skip this composition
         composer.D();
      } else {
         if (n_2.G()) {
            n_2.S(527062278, dirty, -1, "com.mirotra.customer.core.history.View.OrderTimeReceipt (OrderTimeReceipt.kt:31)");
         }

         androidx.compose.ui.e_2.a_2 companion = androidx.compose.ui.e_2.a_5;
         // The modifier is built inside out: q_2.k with 6 on the companion, then t_2.h, then
         // borderedBox with the rest of its parameters left to the mask 31.
         androidx.compose.ui.e_2 alignment = BorderedBoxHelper.borderedBox(t_2.h(q_2.k(companion, t2.h_2.l(6), 0.0F, 2, null), 0.0F, 1, null), 0L, 0.0F, 0.0F, 0.0F, 0.0F, composer, 6, 31);
         // The openings e(733328855), e(-1323940314), v() and e(2058660585) are closed in reverse
         // by the O(), P(), O(), O() run after the w_2.a call, so adding or removing one means
         // changing its partner too.
         composer.e(733328855);
         d0_2 measurePolicy = androidx.compose.foundation.layout.f_2.g(f1.b_2.a.n(), false, composer, 0);
         composer.e(-1323940314);
         int compositeKeyHash = s0.i_2.a(composer, 0);
         v_2 compositionLocalMap = composer.G();
         a2.g_2.a_2 uiNode = a2.g_2.g0;
         uk.a_2 materializerOf = uiNode.a();
         uk.q_2 modifier = y1.v_2.b(alignment);
         // This emission sequence (z() check, v(), S with uiNode.a() or I(), writes of measure
         // policy, locals and key hash, then modifier.invoke) is repeated for the two nested nodes
         // inside ReceiptContent.
         if (!(composer.z() instanceof s0.e_2)) {
            s0.i_2.c();
         }

         composer.v();
         if (composer.m()) {
            composer.S(materializerOf);
         } else {
            composer.I();
         }

         s0.k_2 updater = t3_2.a(composer);
         t3_2.b(updater, measurePolicy, uiNode.e());
         t3_2.b(updater, compositionLocalMap, uiNode.g());
         p_2 setCompositeKeyHash = uiNode.b();
         if (updater.m() || !o_2.c(updater.f(), compositeKeyHash)) {
            updater.J(compositeKeyHash);
            updater.o(compositeKeyHash, setCompositeKeyHash);
         }

         modifier.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
         composer.e(2058660585);
         androidx.compose.foundation.layout.h_2 boxScope = androidx.compose.foundation.layout.h_2.a;
         // The untyped invoke unboxes the flags, delegates to the typed invoke and returns
         // ik.t_2.a; the local class reads the outer final item directly, so each new
         // ReceiptContent sees the item of the current call.
         final class ReceiptContent extends vk.p_2 implements p_2 {
            @Override
            public Object invoke(Object composerArg, Object changedArg) {
               invoke((s0.k_2) composerArg, ((Number) changedArg).intValue());
               return ik.t_2.a;
            }

            public final void invoke(s0.k_2 contentComposer, int contentChanged) {
               if ((contentChanged & 11) == 2 && contentComposer.w()) {
                  contentComposer.D();
               } else {
                  if (n_2.G()) {
                     n_2.S(-1218885251, contentChanged, -1, "com.mirotra.customer.core.history.View.OrderTimeReceipt.<anonymous>.<anonymous> (OrderTimeReceipt.kt:44)");
                  }

                  androidx.compose.ui.e_2.a_2 contentCompanion = androidx.compose.ui.e_2.a_5;
                  androidx.compose.ui.e_2 paddedModifier = q_2.i(contentCompanion, d2.f_2.a(R.dimen.padding_15, contentComposer, 6));
                  // spacing (8) is used three times: the explicit first argument of q_2.m, the gap
                  // given to arrangement.n, and the width of the spacer after the clock icon, so
                  // changing it moves all three.
                  float spacing = 8;
                  androidx.compose.ui.e_2 columnModifier = q_2.m(paddedModifier, t2.h_2.l(spacing), 0.0F, 0.0F, 0.0F, 14, null);
                  b0.c_2 arrangement = b0.c_2.a;
                  b0.c_2.f_2 verticalArrangement = arrangement.n(t2.h_2.l(spacing));
                  OrderDetailViewModel.OrderDetailItem.OrderTimeItem timeItem = item;
                  contentComposer.e(-483455358);
                  f1.b_2.a_2 alignments = f1.b_2.a;
                  d0_2 columnMeasurePolicy = b0.h_2.a(verticalArrangement, alignments.j(), contentComposer, 6);
                  contentComposer.e(-1323940314);
                  int columnKeyHash = s0.i_2.a(contentComposer, 0);
                  v_2 columnLocalMap = contentComposer.G();
                  a2.g_2.a_2 contentUiNode = a2.g_2.g0;
                  uk.a_2 columnConstructor = contentUiNode.a();
                  uk.q_2 columnMaterializer = y1.v_2.b(columnModifier);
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
                  t3_2.b(columnUpdater, columnMeasurePolicy, contentUiNode.e());
                  t3_2.b(columnUpdater, columnLocalMap, contentUiNode.g());
                  p_2 columnSetKeyHash = contentUiNode.b();
                  if (columnUpdater.m() || !o_2.c(columnUpdater.f(), columnKeyHash)) {
                     columnUpdater.J(columnKeyHash);
                     columnUpdater.o(columnKeyHash, columnSetKeyHash);
                  }

                  columnMaterializer.invoke(p2_2.a(p2_2.b(contentComposer)), contentComposer, 0);
                  contentComposer.e(2058660585);
                  b0.j_2 columnScope = b0.j_2.a;
                  // The title ignores the item: it always shows the order_expecting_time_takeout
                  // resource with the text_on_primary colour and the text_16 size.
                  String title = d2.h_2.a(R.string.order_expecting_time_takeout, contentComposer, 6);
                  g0_2 titleStyle = new g0_2(d2.b_2.a(R.color.text_on_primary, contentComposer, 6), 0L, null, null, null, null, null,
                          0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null,
                          16777214, null);
                  l2.p_2 fontWeight = l2.p_2.b.a();
                  // The size lookup has its own e(-968662560)/O() group that closes at once, so it
                  // adds nothing to the closing run at the end.
                  contentComposer.e(-968662560);
                  long titleSize = ((t2.d_2) contentComposer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_16, contentComposer, 6));
                  contentComposer.O();
                  // The mask 65494 differs from the 65526 used for the time text only in bit 5
                  // (value 32), the position of fontWeight, which is the one extra argument passed
                  // here.
                  s1_2.a(title, null, 0L, titleSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, contentComposer,
                          196608, 0, 65494);
                  // Only the second padding argument of q_2.m is explicit (4); mask 13 leaves the
                  // other three at their defaults, and t_2.h is applied first.
                  androidx.compose.ui.e_2 rowModifier = q_2.m(t_2.h(contentCompanion, 0.0F, 1, null), 0.0F, t2.h_2.l(4), 0.0F, 0.0F,
                          13, null);
                  f1.b_2.c_2 verticalAlignment = alignments.h();
                  contentComposer.e(693286680);
                  d0_2 rowMeasurePolicy = j0_2.a(arrangement.f(), verticalAlignment, contentComposer, 48);
                  contentComposer.e(-1323940314);
                  int rowKeyHash = s0.i_2.a(contentComposer, 0);
                  v_2 rowLocalMap = contentComposer.G();
                  uk.a_2 rowConstructor = contentUiNode.a();
                  uk.q_2 rowMaterializer = y1.v_2.b(rowModifier);
                  if (!(contentComposer.z() instanceof s0.e_2)) {
                     s0.i_2.c();
                  }

                  contentComposer.v();
                  if (contentComposer.m()) {
                     contentComposer.S(rowConstructor);
                  } else {
                     contentComposer.I();
                  }

                  s0.k_2 rowUpdater = t3_2.a(contentComposer);
                  t3_2.b(rowUpdater, rowMeasurePolicy, contentUiNode.e());
                  t3_2.b(rowUpdater, rowLocalMap, contentUiNode.g());
                  p_2 rowSetKeyHash = contentUiNode.b();
                  if (rowUpdater.m() || !o_2.c(rowUpdater.f(), rowKeyHash)) {
                     rowUpdater.J(rowKeyHash);
                     rowUpdater.o(rowKeyHash, rowSetKeyHash);
                  }

                  rowMaterializer.invoke(p2_2.a(p2_2.b(contentComposer)), contentComposer, 0);
                  contentComposer.e(2058660585);
                  l0_2 rowScope = l0_2.a;
                  o1.c_2 clockIcon = d2.e_2.d(R.drawable.ic_order_clock, contentComposer, 6);
                  long iconTint = d2.b_2.a(R.color.text_on_primary, contentComposer, 6);
                  // The icon is tinted with the same text_on_primary colour as both texts and
                  // sized through t_2.n with 24.
                  h1_2.a(clockIcon, "Order status", t_2.n(contentCompanion, t2.h_2.l(24)), iconTint, contentComposer, 440, 0);
                  p0_2.a(t_2.r(contentCompanion, t2.h_2.l(spacing)), contentComposer, 6);
                  String timeText;
                  // Example: an interval of 15 calls formatExpectedTime with the expected time and
                  // 15 and appends a trailing space; an interval of 0 or below uses formatDateTime
                  // on the delivery time with no trailing space.
                  if (timeItem.getExpectedIntervalValue() > 0) {
                     timeText = DateFormatter.formatExpectedTime(timeItem.getExpectedTimeValue(), timeItem.getExpectedIntervalValue()) + " ";
                  } else {
                     timeText = DateFormatter.formatDateTime(timeItem.getDeliveryTimeValue());
                  }

                  g0_2 timeStyle = new g0_2(d2.b_2.a(R.color.text_on_primary, contentComposer, 6), 0L, null, null, null, null,
                          null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0,
                          null, 16777214, null);
                  contentComposer.e(-1675358945);
                  long timeSize = ((t2.d_2) contentComposer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_14, contentComposer, 6));
                  contentComposer.O();
                  o_2.e(timeText);
                  s1_2.a(timeText, null, 0L, timeSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, timeStyle, contentComposer,
                          0, 0, 65526);
                  // This O, P, O, O closes the inner node opened with e(693286680),
                  // e(-1323940314), v(), e(2058660585) in reverse, and the next O, P, O, O closes
                  // the node opened with e(-483455358) the same way.
                  contentComposer.O();
                  contentComposer.P();
                  contentComposer.O();
                  contentComposer.O();
                  contentComposer.O();
                  contentComposer.P();
                  contentComposer.O();
                  contentComposer.O();
                  if (n_2.G()) {
                     n_2.R();
                  }
               }
            }

            ReceiptContent() {
               super(2);
            }
         }
         // The key -1218885251 given to a1.c_2.b is the same number ReceiptContent passes to
         // n_2.S; the other arguments are a t_2.h modifier, the background_primary colour and
         // t2.h_2.l(0).
         w_2.a(t_2.h(companion, 0.0F, 1, null), null, d2.b_2.a(R.color.background_primary, composer, 6), 0L, null, t2.h_2.l(0),
                 a1.c_2.b(composer, -1218885251, true, new ReceiptContent()), composer, 1769478, 26);
         composer.O();
         composer.P();
         composer.O();
         composer.O();
         if (n_2.G()) {
            n_2.R();
         }
      }

      // composer.B() may return null, and then no restart object is registered; otherwise scope.a
      // keeps one that can call OrderTimeReceipt again.
      n2_2 scope = composer.B();
      if (scope != null) {
         // Recompose with the same item when invalidated
         final class RestartOrderTimeReceipt extends vk.p_2 implements p_2 {
            @Override
            public Object invoke(Object composerArg, Object changedArg) {
               invoke((s0.k_2) composerArg, ((Number) changedArg).intValue());
               return ik.t_2.a;
            }

            public final void invoke(s0.k_2 restartComposer, int restartChanged) {
               // Passes the caller's original changed, not dirty, with bit 0 set and run through
               // d2_2.a, together with the item captured at the first call; bit 0 set, if kept,
               // stops dirty & 11 from equalling 2.
               OrderTimeReceiptKt.OrderTimeReceipt(item, restartComposer, d2_2.a(changed | 1));
            }

            RestartOrderTimeReceipt() {
               super(2);
            }
         }
         scope.a(new RestartOrderTimeReceipt());
      }
   }
}
