/*
 * Draws an order's type block from one OrderTypeItem, with the same outer node, skip rule and
 * restart registration as OrderTimeReceipt. The TypeContent lambda emits one node that shows the
 * order type with an extra font weight argument, then up to three optional parts: the delivery
 * address when it is non-empty, the store address when the order type is not the
 * order_type_delivery text, and a table line after a separator when the table value is not -1.
 * Each optional part has its own group, opened and closed whether or not the part is drawn, so the
 * groups stay balanced in every case.
 */
package com.mirotra.customer.core.history.View;

import androidx.compose.foundation.layout.q_2;
import androidx.compose.foundation.layout.t_2;
import androidx.compose.ui.platform.q1_2;

import com.mirotra.customer.core.common.helpers.BorderedBoxHelper;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.history.ViewModel.OrderDetailViewModel;
import com.yumasoft.ypos.sushiwhite.customer.R;

import g2.g0_2;

import l0.m2_2;

import q0.s1_2;

import s0.d2_2;
import s0.n2_2;
import s0.n_2;
import s0.p2_2;
import s0.t3_2;
import s0.v_2;

import t2.w_2;

import uk.p_2;

import vk.o_2;

import y1.d0_2;

public final class OrderTypeViewKt {
   public static final void OrderTypeView(final OrderDetailViewModel.OrderDetailItem.OrderTypeItem item, s0.k_2 parentComposer, final int changed) {
      int dirty = changed;
      o_2.h(item, "item");
      // 826323542 is reused as the n_2.S key below, just as -55473153 links TypeContent's n_2.S
      // with the a1.c_2.b call at the end.
      s0.k_2 composer = parentComposer.t(826323542);
      // As in OrderTimeReceipt: with the mask-14 bits of changed clear, composer.R(item) makes
      // dirty 4 or 2, and only dirty & 11 == 2 with composer.w() true takes the skip branch;
      // changed 0 and R true gives dirty 4, which composes.
      if ((changed & 14) == 0) {
         dirty = (composer.R(item) ? 4 : 2) | changed;
      }

      if ((dirty & 11) == 2 && composer.w()) {
         // Nothing changed: skip this composition
         composer.D();
      } else {
         if (n_2.G()) {
            n_2.S(826323542, dirty, -1, "com.mirotra.customer.core.history.View.OrderTypeView (OrderTypeView.kt:26)");
         }

         androidx.compose.ui.e_2.a_2 companion = androidx.compose.ui.e_2.a_5;
         androidx.compose.ui.e_2 alignment = BorderedBoxHelper.borderedBox(t_2.h(q_2.k(companion, t2.h_2.l(6), 0.0F, 2, null), 0.0F, 1, null), 0L, 0.0F, 0.0F, 0.0F, 0.0F, composer, 6, 31);
         // e(733328855), e(-1323940314), v() and e(2058660585) are closed in reverse by the O(),
         // P(), O(), O() run after the l0.w_2.a call.
         composer.e(733328855);
         d0_2 measurePolicy = androidx.compose.foundation.layout.f_2.g(f1.b_2.a.n(), false, composer, 0);
         composer.e(-1323940314);
         int compositeKeyHash = s0.i_2.a(composer, 0);
         v_2 compositionLocalMap = composer.G();
         a2.g_2.a_2 uiNode = a2.g_2.g0;
         uk.a_2 materializerOf = uiNode.a();
         uk.q_2 modifier = y1.v_2.b(alignment);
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
         // The typed invoke holds all the content; the local class reads the final item parameter,
         // copied once into typeItem.
         final class TypeContent extends vk.p_2 implements p_2 {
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
                     n_2.S(-55473153, contentChanged, -1, "com.mirotra.customer.core.history.View.OrderTypeView.<anonymous>.<anonymous> (OrderTypeView.kt:39)");
                  }

                  androidx.compose.ui.e_2 paddedModifier = q_2.i(androidx.compose.ui.e_2.a_5,
                          d2.f_2.a(R.dimen.padding_15, contentComposer, 6));
                  // spacing (8) sets both the explicit first argument of q_2.m and the gap given
                  // to b0.c_2.a.n, so one edit moves both.
                  float spacing = 8;
                  androidx.compose.ui.e_2 columnModifier = q_2.m(paddedModifier, t2.h_2.l(spacing), 0.0F, 0.0F, 0.0F, 14, null);
                  b0.c_2.f_2 verticalArrangement = b0.c_2.a.n(t2.h_2.l(spacing));
                  OrderDetailViewModel.OrderDetailItem.OrderTypeItem typeItem = item;
                  contentComposer.e(-483455358);
                  d0_2 columnMeasurePolicy = b0.h_2.a(verticalArrangement, f1.b_2.a.j(), contentComposer, 6);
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
                  String orderType = typeItem.getOrderTypeValue();
                  g0_2 orderTypeStyle = new g0_2(d2.b_2.a(R.color.text_on_primary, contentComposer, 6), 0L, null, null, null, null, null,
                          0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null,
                          16777214, null);
                  l2.p_2 fontWeight = l2.p_2.b.a();
                  contentComposer.e(240037374);
                  long orderTypeSize = ((t2.d_2) contentComposer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_16, contentComposer, 6));
                  contentComposer.O();
                  // The mask 65494, against 65526 for the other texts, clears bit 5 (value 32)
                  // because only this call passes fontWeight; the order type string is drawn
                  // exactly as getOrderTypeValue returns it.
                  s1_2.a(orderType, null, 0L, orderTypeSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, orderTypeStyle, contentComposer,
                          196608, 0, 65494);
                  String deliveryAddress = typeItem.getDeliveryAddressValue();
                  // An empty address is turned into null so the non-null check below hides it: an
                  // empty string has length 0, hasAddress 0, deliveryAddress null and no text,
                  // while any non-empty string is drawn as is.
                  int hasAddress = deliveryAddress.length() > 0 ? 1 : 0;
                  // table stays null unless the table value read below is not -1, and the table
                  // block is keyed on that null.
                  Number table = null;
                  if (hasAddress == 0) {
                     deliveryAddress = null;
                  }

                  // This group opens before the address check and closes right after it, so
                  // e(240043109) and its O() balance whether or not the text is drawn; the store
                  // and table blocks follow the same pattern.
                  contentComposer.e(240043109);
                  if (deliveryAddress != null) {
                     g0_2 addressStyle = new g0_2(d2.b_2.a(R.color.text_on_primary, contentComposer, 6), 0L, null, null, null, null,
                             null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0,
                             null, 16777214, null);
                     contentComposer.e(240049694);
                     long addressSize = ((t2.d_2) contentComposer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_14, contentComposer, 6));
                     contentComposer.O();
                     s1_2.a(deliveryAddress, null, 0L, addressSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, addressStyle,
                             contentComposer, 0, 0, 65526);
                  }

                  contentComposer.O();
                  contentComposer.e(240054735);
                  // The store address is skipped only when o_2.c matches the order type with the
                  // text of R.string.order_type_delivery, so the outcome depends on the item
                  // holding that exact resource text; a non-delivery item with a delivery address
                  // shows both addresses.
                  if (!o_2.c(typeItem.getOrderTypeValue(), ResourceUtils.getString(R.string.order_type_delivery))) {
                     String storeAddress = typeItem.getStoreAddressValue();
                     g0_2 storeStyle = new g0_2(d2.b_2.a(R.color.text_on_primary, contentComposer, 6), 0L, null, null, null, null,
                             null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0,
                             null, 16777214, null);
                     contentComposer.e(240063614);
                     long storeSize = ((t2.d_2) contentComposer.T(q1_2.e())).G(d2.f_2.a(R.dimen.text_14, contentComposer, 6));
                     contentComposer.O();
                     s1_2.a(storeAddress, null, 0L, storeSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, storeStyle,
                             contentComposer, 0, 0, 65526);
                  }

                  contentComposer.O();
                  Number tableValue = typeItem.getTableValue();
                  // -1 marks no table: a value of 5 is kept and produces the table resource text,
                  // ":", 5, "; " and the floor name, and 0 is drawn too, since only -1 hides the
                  // separator and the line.
                  if ((tableValue.intValue() != -1 ? 1 : 0) != 0) {
                     table = tableValue;
                  }

                  contentComposer.e(240069833);
                  if (table != null) {
                     int tableNumber = table.intValue();
                     m2_2 divider = m2_2.a;
                     long dividerColor = d2.b_2.a(R.color.background_primary, contentComposer, 6);
                     // The separator uses background_primary, the colour also passed as the block
                     // background, with the separator_thickness_1dp thickness.
                     divider.a(null, d2.f_2.a(R.dimen.separator_thickness_1dp, contentComposer, 6), dividerColor, contentComposer, m2_2.e << 9, 1);
                     String tableText = d2.h_2.a(R.string.table, contentComposer, 6) + ":" + tableNumber + "; " + typeItem.getFloorNameValue();
                     g0_2 tableStyle = new g0_2(d2.b_2.a(R.color.text_on_primary, contentComposer, 6), 0L, null, null, null, null,
                             null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0,
                             null, 16777214, null);
                     // This size comes from w_2.f(14) rather than from a dimension resource read
                     // through the composer, so it needs no e/O group of its own.
                     s1_2.a(tableText, null, 0L, w_2.f(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                             tableStyle, contentComposer, 3072, 0, 65526);
                  }

                  // Closes the table group; the next O, P, O, O close the node opened with
                  // e(-483455358), e(-1323940314), v(), e(2058660585), in reverse.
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

            TypeContent() {
               super(2);
            }
         }
         // Same call shape as in OrderTimeReceipt, with TypeContent keyed by -55473153 and
         // background_primary as the colour.
         l0.w_2.a(t_2.h(companion, 0.0F, 1, null), null, d2.b_2.a(R.color.background_primary, composer, 6), 0L, null,
                 t2.h_2.l(0), a1.c_2.b(composer, -55473153, true, new TypeContent()), composer, 1769478, 26);
         composer.O();
         composer.P();
         composer.O();
         composer.O();
         if (n_2.G()) {
            n_2.R();
         }
      }

      // No restart object is registered when composer.B() returns null.
      n2_2 scope = composer.B();
      if (scope != null) {
         // Recompose with the same item when invalidated
         final class RestartOrderTypeView extends vk.p_2 implements p_2 {
            @Override
            public Object invoke(Object composerArg, Object changedArg) {
               invoke((s0.k_2) composerArg, ((Number) changedArg).intValue());
               return ik.t_2.a;
            }

            public final void invoke(s0.k_2 restartComposer, int restartChanged) {
               // Re-runs with the captured item and the caller's changed with bit 0 set, passed
               // through d2_2.a; dirty is not reused.
               OrderTypeViewKt.OrderTypeView(item, restartComposer, d2_2.a(changed | 1));
            }

            RestartOrderTypeView() {
               super(2);
            }
         }
         scope.a(new RestartOrderTypeView());
      }
   }
}
