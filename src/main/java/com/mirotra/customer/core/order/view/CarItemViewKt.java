/*
 * Renders one saved vehicle as a bordered, clickable row. Tapping the row selects that car on the
 * order presenter and then dismisses; the delete icon clears the selection and passes the car to
 * onDelete. The row and its inner column are built directly on the composer. Each one obtains a
 * measure policy, creates or reuses a node, and writes its local map and key hash before its
 * children run. A missing name, number or brand falls back to a fixed Unknown text. At the end a
 * restart action is registered that re-runs the item with the same arguments.
 */
package com.mirotra.customer.core.order.view;

import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;

import b0.j0_2;
import b0.k0_2;
import b0.l0_2;

import com.mirotra.customer.core.order.presenters.OrderScreenView;
import com.mirotra.customer.core.order.viewModel.VehicleListViewModel;
import com.mirotra.customer.core.profile.network.dtos.CustomerVehicleDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import g2.g0_2;

import ik.t_2;

import l0.g1_2;
import l0.o1_2;
import l0.v2_2;

import s0.d2_2;
import s0.n2_2;
import s0.p2_2;
import s0.t3_2;
import s0.v_2;

import y1.d0_2;

public final class CarItemViewKt {
   /**
    * Each object argument is checked through vk.o_2.h with its parameter name before anything is
    * drawn.
    */
   public static final void CarItemView(VehicleListViewModel clientCarViewModel, CustomerVehicleDto car, uk.l_2 onDelete, uk.a_2 onDismiss, OrderScreenView orderActivityPresenter, s0.k_2 $composer, int $changed) {
      vk.o_2.h(clientCarViewModel, "clientCarViewModel");
      vk.o_2.h(car, "car");
      vk.o_2.h(onDelete, "onDelete");
      vk.o_2.h(onDismiss, "onDismiss");
      vk.o_2.h(orderActivityPresenter, "orderActivityPresenter");
      s0.k_2 composer = $composer.t(-799129954);
      if (s0.n_2.G()) {
         s0.n_2.S(-799129954, $changed, -1, "com.mirotra.customer.core.order.view.CarItemView (CarItemView.kt:36)");
      }

      Modifier.Companion companion = Modifier.Companion;
      final class SelectCarAction extends vk.p_2 implements uk.a_2 {
         SelectCarAction() {
            super(0);
         }

         @Override
         public Object invoke() {
            runClick();
            return t_2.a;
         }

         /**
          * The presenter receives the car's id and name, with false as the first argument, before
          * onDismiss runs, so the selection is stored before the dismiss callback sees it.
          */
         public final void runClick() {
            orderActivityPresenter.setSelectedCar(false, car.getId(), car.getName());
            onDismiss.invoke();
         }
      }
      // Clickability is applied to the bare modifier first, so the border, size and padding added
      // next all belong to the clickable row.
      Modifier clickableModifier = ClickableKt.e(companion, false, null, null, new SelectCarAction(), 7, null);
      float width = t2.h_2.l((float) 1.5);
      long borderColor = d2.b_2.a(R.color.border, composer, 6);
      // spacing, 8, is reused in the border call, in the row's outer PaddingKt call and in the
      // column's start padding, so changing it moves all three.
      float spacing = 8;
      Modifier rowModifier = PaddingKt.k(SizeKt.i(SizeKt.h(w.e_2.f(clickableModifier,
              width, borderColor, h0.g_2.c(t2.h_2.l(spacing))), 0.0F, 1, null), t2.h_2.l(65)), 0.0F, t2.h_2.l(spacing), 1, null);
      f1.b_2.a_2 alignments = f1.b_2.a;
      f1.b_2.c_2 verticalAlignment = alignments.h();

      // Row holding the car description column and the delete button
      composer.e(693286680);
      b0.c_2 arrangements = b0.c_2.a;
      d0_2 rowMeasurePolicy = j0_2.a(arrangements.f(), verticalAlignment, composer, 48);
      composer.e(-1323940314);
      int rowKeyHash = s0.i_2.a(composer, 0);
      v_2 rowLocalMap = composer.G();
      a2.g_2.a_2 node = a2.g_2.g0;
      uk.a_2 rowFactory = node.a();
      uk.q_2 rowMaterializer = y1.v_2.b(rowModifier);
      // If composer.z() is not an s0.e_2, s0.i_2.c() is called before the row node is emitted.
      if (!(composer.z() instanceof s0.e_2)) {
         s0.i_2.c();
      }

      composer.v();
      // Only when composer.m() is true is rowFactory handed to S; otherwise I() is called and the
      // factory goes unused.
      if (composer.m()) {
         composer.S(rowFactory);
      } else {
         composer.I();
      }

      s0.k_2 rowUpdater = t3_2.a(composer);
      t3_2.b(rowUpdater, rowMeasurePolicy, node.e());
      t3_2.b(rowUpdater, rowLocalMap, node.g());
      uk.p_2 setCompositeKeyHash = node.b();
      // The key hash is rewritten only when rowUpdater.m() is true or the stored value differs
      // from rowKeyHash.
      if (rowUpdater.m() || !vk.o_2.c(rowUpdater.f(), rowKeyHash)) {
         rowUpdater.J(rowKeyHash);
         rowUpdater.o(rowKeyHash, setCompositeKeyHash);
      }

      // The row's modifier content runs before its children, which start with the column below.
      rowMaterializer.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
      composer.e(2058660585);
      Modifier columnModifier = k0_2.b(l0_2.a,
              PaddingKt.m(companion, t2.h_2.l(spacing), 0.0F, 0.0F, 0.0F, 14, null), 1.0F, false, 2,
              null);

      // Column with the car name, number and brand
      composer.e(-483455358);
      // The column repeats the row's node setup with its own measure policy, local map and key
      // hash, and reuses the same node companion.
      d0_2 columnMeasurePolicy = b0.h_2.a(arrangements.g(), alignments.j(), composer, 0);
      composer.e(-1323940314);
      int columnKeyHash = s0.i_2.a(composer, 0);
      v_2 columnLocalMap = composer.G();
      uk.a_2 columnFactory = node.a();
      uk.q_2 columnMaterializer = y1.v_2.b(columnModifier);
      if (!(composer.z() instanceof s0.e_2)) {
         s0.i_2.c();
      }

      composer.v();
      if (composer.m()) {
         composer.S(columnFactory);
      } else {
         composer.I();
      }

      s0.k_2 columnUpdater = t3_2.a(composer);
      t3_2.b(columnUpdater, columnMeasurePolicy, node.e());
      t3_2.b(columnUpdater, columnLocalMap, node.g());
      uk.p_2 setColumnKeyHash = node.b();
      if (columnUpdater.m() || !vk.o_2.c(columnUpdater.f(), columnKeyHash)) {
         columnUpdater.J(columnKeyHash);
         columnUpdater.o(columnKeyHash, setColumnKeyHash);
      }

      columnMaterializer.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
      composer.e(2058660585);
      b0.j_2 columnScope = b0.j_2.a;
      StringBuilder builder = new StringBuilder();
      String name = car.getName();
      // Example: name "Blue" and number "12" give "Blue - " plus the car number label, then ":
      // 12"; a null name or number becomes Unknown Name or Unknown Number.
      StringBuilder titleBuilder = builder.append(name == null ? "Unknown Name" : name).append(" - ")
              .append(d2.h_2.a(R.string.car_number_label_text, composer, 6)).append(": ");
      String number = car.getNumber();
      String title = titleBuilder.append(number == null ? "Unknown Number" : number).toString();
      long textColor = d2.b_2.a(R.color.text_on_primary, composer, 6);
      v2_2.b(title, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
      String brand = car.getBrand();
      String brandText = brand == null ? "Unknown Brand" : brand;
      // Only the brand line passes a style, read from o1_2.a through the composer; the title keeps
      // the default style.
      g0_2 brandStyle = o1_2.a.c(composer, o1_2.b).f();
      v2_2.b(brandText, null, d2.b_2.a(R.color.text_on_primary, composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false,
              0, 0, null, brandStyle, composer, 0, 0, 65530);
      // This O, P, O, O run closes the column after its children, and the same run after the
      // delete icon closes the row, so the opening and closing calls must change together.
      composer.O();
      composer.P();
      composer.O();
      composer.O();
      final class DeleteCarAction extends vk.p_2 implements uk.a_2 {
         DeleteCarAction() {
            super(0);
         }

         @Override
         public Object invoke() {
            runDelete();
            return t_2.a;
         }

         /**
          * Clearing the selection, with null id and name, before onDelete receives the car keeps a
          * deleted car from staying selected.
          */
         public final void runDelete() {
            orderActivityPresenter.setSelectedCar(false, null, null);
            onDelete.invoke(car);
         }
      }
      // The icon content comes from CarItemViewSingletons, so every row shares one content object.
      g1_2.a(new DeleteCarAction(), null, false, null, CarItemViewSingletons.INSTANCE.getDeleteIcon(), composer, 24576, 14);
      composer.O();
      composer.P();
      composer.O();
      composer.O();
      if (s0.n_2.G()) {
         s0.n_2.R();
      }

      // composer.B() may return null, and then nothing is registered; otherwise RestartAction
      // calls CarItemView again with the same arguments and a new composer, passing $changed | 1
      // through d2_2.a.
      n2_2 scope = composer.B();
      if (scope != null) {
         final class RestartAction extends vk.p_2 implements uk.p_2 {
            RestartAction() {
               super(2);
            }

            @Override
            public Object invoke(Object nextComposer, Object force) {
               invoke((s0.k_2) nextComposer, ((Number) force).intValue());
               return t_2.a;
            }

            public final void invoke(s0.k_2 nextComposer, int force) {
               CarItemViewKt.CarItemView(clientCarViewModel, car, onDelete, onDismiss, orderActivityPresenter, nextComposer, d2_2.a($changed | 1));
            }
         }
         scope.a(new RestartAction());
      }

   }
}
