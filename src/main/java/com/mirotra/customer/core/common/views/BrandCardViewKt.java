/*
 * Renders one brand as a clickable card of fixed height: a bordered surface with rounded corners
 * that fills the width below a top gap, holding a full-size box with the brand's image or a
 * placeholder icon and a translucent bottom panel with the brand name and description. Images come
 * from a state built on the view model's images LiveData, a map from image id to image that the
 * content lambda reads through brandImages. Only the surface receives onClick. When recomposed
 * through the restart hook at the end, the function calls itself again with the same arguments.
 */
package com.mirotra.customer.core.common.views;

import androidx.compose.foundation.layout.t_2;

import b0.j_2;
import b0.l0_2;
import b0.p0_2;

import com.mirotra.customer.core.common.helpers.BorderedBoxHelper;
import com.mirotra.customer.core.common.viewModels.BrandsViewModel;
import com.mirotra.customer.core.store.network.dtos.BrandDto;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.List;
import java.util.Map;

import jk.k0_2;
import jk.r_2;

import l0.v2_2;

import l1.q1_2;

import s0.d2_2;
import s0.i_2;
import s0.k_2;
import s0.n2_2;
import s0.n_2;
import s0.o3_2;
import s0.p2_2;
import s0.t3_2;
import s0.v_2;

import t2.w_2;

import uk.a_2;
import uk.p_2;

import vk.o_2;

import w.u_2;

public final class BrandCardViewKt {

  /**
   * Composable card for a brand: its background image, or an empty-brand icon, with the brand name and description.
   *
   * @param brand The brand data to display.
   * @param onClick Action to execute when the card is clicked.
   * @param viewModel ViewModel that supplies the loaded brand images.
   */
  public static final void BrandCardView(final BrandDto brand, final a_2 onClick, final BrandsViewModel viewModel,
          k_2 composer, final int changed) {
    o_2.h(brand, "brand");
    o_2.h(onClick, "onClick");
    o_2.h(viewModel, "viewModel");
    k_2 composer2 = composer.t(1138845579);
    // $dirty holds three 3-bit fields taken from the caller's flags: brand under mask 14, onClick
    // under 112 and viewModel under 896. A field the caller left at zero is filled here with the
    // higher value (4, 32, 256) or the lower one (2, 16, 128), depending on the check run on that
    // argument.
    int $dirty = changed;
    if ((changed & 14) == 0) {
      $dirty |= (composer2.R(brand) ? (byte) 4 : (byte) 2) | changed; // 0b0100
    }
    if ((changed & 112) == 0) {
      $dirty |= (composer2.l(onClick) ? 32 : 16);
    }
    if ((changed & 896) == 0) {
      $dirty |= (composer2.R(viewModel) ? 256 : 128);
    }
    // Mask 731 keeps bit 0 and the two low bits of each field, and 146 is 2 + 16 + 128. The body
    // is skipped only when all three fields hold their lower value, bit 0 is clear and
    // composer2.w() also returns true. For example, changed = 0 with all three checks false gives
    // $dirty = 146.
    if (($dirty & 731) == 146 && composer2.w()) {
      composer2.D();
    } else {
      if (n_2.G()) {
        n_2.S(1138845579, $dirty, -1,
                "com.mirotra.customer.core.common.views.BrandCardView (BrandCardView.kt:42)");
      }
      // The icon is resolved here so the content lambda can capture it. It is drawn only when no
      // loaded image matches the brand.
      final o1.c_2 emptyBrandIcon = d2.e_2.d(R.drawable.ic_stores_empty, composer2, 6);
      // The second argument, k0_2.g(), is the starting value, and the content lambda reads this
      // state again through brandImages each time it runs.
      final o3_2 brandsImagesDelegate = b1.b_2.a(viewModel.getImagesLiveData(), k0_2.g(), composer2, 56);

      androidx.compose.ui.e_2.a_2 companion = androidx.compose.ui.e_2.a_5;
      // Only the top side gets padding (12); the other sides are 0, and the width is filled.
      androidx.compose.ui.e_2 paddedModifier = t_2.h(androidx.compose.foundation.layout.q_2
              .m(companion, 0.0f, t2.h_2.l(12), 0.0f, 0.0f, 13, null), 0.0f, 1, null);
      // The same 192 sizes this outer box and the surface at 340, so change both together.
      float cardHeight = 192;
      androidx.compose.ui.e_2 boxModifier = t_2.i(paddedModifier, t2.h_2.l(cardHeight));

      // The keyed calls from here to 112 build the outer box as a layout node, and the four calls
      // at 344–347 are their counterparts in reverse order.
      composer2.e(733328855);
      y1.d0_2 boxMeasurePolicy = androidx.compose.foundation.layout.f_2.g(f1.b_2.a.n(), false, composer2, 0);
      composer2.e(-1323940314);
      int compositeKeyHash = i_2.a(composer2, 0);
      v_2 localMap = composer2.G();
      a2.g_2.a_2 nodeFactory = a2.g_2.g0;
      a_2 factory = nodeFactory.a();
      uk.q_2 materializerOf = y1.v_2.b(boxModifier);
      if (!(composer2.z() instanceof s0.e_2)) {
        i_2.c();
      }
      composer2.v();
      if (composer2.m()) {
        composer2.S(factory);
      } else {
        composer2.I();
      }
      k_2 updater = t3_2.a(composer2);
      t3_2.b(updater, boxMeasurePolicy, nodeFactory.e());
      t3_2.b(updater, localMap, nodeFactory.g());
      p_2 setCompositeKeyHash = nodeFactory.b();
      if (updater.m() || !o_2.c(updater.f(), compositeKeyHash)) {
        updater.J(compositeKeyHash);
        updater.o(compositeKeyHash, setCompositeKeyHash);
      }
      materializerOf.invoke(p2_2.a(p2_2.b(composer2)), composer2, 0);
      composer2.e(2058660585);
      androidx.compose.foundation.layout.h_2 boxScope = androidx.compose.foundation.layout.h_2.a;

      // Content of the surface: a full-size box holding the image or placeholder, then the bottom
      // panel with a column of the name row, an 8-unit gap and the description.
      p_2 cardContent = new p_2() {
        @Override
        public Object invoke(Object o, Object o2) {
          // Generic entry point: it unboxes the flags and returns ik.t_2.a as its result.
          invoke((k_2) o, ((Number) o2).intValue());
          return ik.t_2.a;
        }

        public final void invoke(k_2 contentComposer, int contentChanged) {
          // Mask 11 keeps bits 0, 1 and 3, and the value 2 means only bit 1 is set among them.
          // Together with contentComposer.w(), this skips the whole body.
          if ((contentChanged & 11) == 2 && contentComposer.w()) {
            contentComposer.D();
          } else {
            if (n_2.G()) {
              n_2.S(669671810, contentChanged, -1,
                      "com.mirotra.customer.core.common.views.BrandCardView.<anonymous>.<anonymous> (BrandCardView.kt:61)");
            }
            androidx.compose.ui.e_2.a_2 companion = androidx.compose.ui.e_2.a_5;
            // The inner box fills the surface, so the image and the overlay share the same area.
            androidx.compose.ui.e_2 fillMaxSize = t_2.f(companion, 0.0f, 1, null);
            contentComposer.e(733328855);
            f1.b_2.a_2 alignment = f1.b_2.a;
            y1.d0_2 boxPolicy = androidx.compose.foundation.layout.f_2.g(alignment.n(), false, contentComposer, 0);
            contentComposer.e(-1323940314);
            int boxKeyHash = i_2.a(contentComposer, 0);
            v_2 boxLocals = contentComposer.G();
            a2.g_2.a_2 nodeFactory = a2.g_2.g0;
            a_2 boxFactory = nodeFactory.a();
            uk.q_2 boxContent = y1.v_2.b(fillMaxSize);
            if (!(contentComposer.z() instanceof s0.e_2)) {
              i_2.c();
            }
            contentComposer.v();
            if (contentComposer.m()) {
              contentComposer.S(boxFactory);
            } else {
              contentComposer.I();
            }
            k_2 boxUpdater = t3_2.a(contentComposer);
            t3_2.b(boxUpdater, boxPolicy, nodeFactory.e());
            t3_2.b(boxUpdater, boxLocals, nodeFactory.g());
            p_2 boxSetKeyHash = nodeFactory.b();
            if (boxUpdater.m() || !o_2.c(boxUpdater.f(), boxKeyHash)) {
              boxUpdater.J(boxKeyHash);
              boxUpdater.o(boxKeyHash, boxSetKeyHash);
            }
            boxContent.invoke(p2_2.a(p2_2.b(contentComposer)), contentComposer, 0);
            contentComposer.e(2058660585);
            b0.d_2 boxScope = androidx.compose.foundation.layout.h_2.a;

            // imageId stays null when the brand has no image list or when r_2.X yields no image.
            List<ImageDto> images = brand.getImages();
            ImageDto primaryImage;
            String imageId;
            if (images != null && (primaryImage = (ImageDto) r_2.X(images)) != null) {
              imageId = primaryImage.imageId;
            } else {
              imageId = null;
            }
            // The image is drawn only when its id is already a key in the map. For example, if a
            // brand has an image id but the map does not contain it yet, the placeholder shows,
            // and the image appears once the map gains that key. The two branches use different
            // keys (1070296385 and 1070671826) so their contents stay separate.
            if (imageId != null && brandImages(brandsImagesDelegate).containsKey(imageId)) {
              contentComposer.e(1070296385);
              l1.t3_2 image = brandImages(brandsImagesDelegate).get(imageId);
              o_2.e(image);
              u_2.b(image, "Brand background", t_2.f(companion, 0.0f, 1, null), null, y1.f_2.a.b(),
                      0.0f, null, 0, contentComposer, 25016, 232);
              contentComposer.O();
            } else {
              contentComposer.e(1070671826);
              // The placeholder fills the box on a background_primary fill, with 32 units of
              // padding, and is tinted with text_on_primary.
              u_2.a(emptyBrandIcon, "Empty Brand Icon", androidx.compose.foundation.layout.q_2
                      .i(t_2.f(androidx.compose.foundation.c_2.b(companion,
                      d2.b_2.a(R.color.background_primary, contentComposer, 6), null, 2, null), 0.0f, 1, null),
                      t2.h_2.l(32)), null, y1.f_2.a.c(), 0.0f,
                      q1_2.a_2.b(q1_2.b, d2.b_2.a(R.color.text_on_primary, contentComposer, 6), 0, 2, null),
                      contentComposer, 24632, 40);
              contentComposer.O();
            }

            // Semi-transparent panel at the bottom of the card holding the texts
            androidx.compose.ui.e_2 overlayBase = i1.a_2.a(t_2.v(t_2.h(companion, 0.0f, 1, null), null, false, 3, null),
                    0.82f);
            long overlayColor = d2.b_2.a(R.color.background_primary, contentComposer, 6);
            // 17 is also the card's corner size at 340. Only the last two corner arguments are
            // set, so the panel's bottom corners follow the card while its top edge stays square.
            float cornerRadius = 17;
            float bottomRadius = t2.h_2.l(cornerRadius);
            // The panel is placed inside the full-size box through boxScope, using alignment.b().
            androidx.compose.ui.e_2 overlayModifier = boxScope.d(androidx.compose.foundation.c_2.a(overlayBase, overlayColor,
                    h0.g_2.e(0.0f, 0.0f, t2.h_2.l(cornerRadius), bottomRadius, 3, null)), alignment.b());
            contentComposer.e(733328855);
            y1.d0_2 overlayPolicy = androidx.compose.foundation.layout.f_2.g(alignment.n(), false, contentComposer, 0);
            contentComposer.e(-1323940314);
            int overlayKeyHash = i_2.a(contentComposer, 0);
            v_2 overlayLocals = contentComposer.G();
            a_2 overlayFactory = nodeFactory.a();
            uk.q_2 overlayContent = y1.v_2.b(overlayModifier);
            if (!(contentComposer.z() instanceof s0.e_2)) {
              i_2.c();
            }
            contentComposer.v();
            if (contentComposer.m()) {
              contentComposer.S(overlayFactory);
            } else {
              contentComposer.I();
            }
            k_2 overlayUpdater = t3_2.a(contentComposer);
            t3_2.b(overlayUpdater, overlayPolicy, nodeFactory.e());
            t3_2.b(overlayUpdater, overlayLocals, nodeFactory.g());
            p_2 overlaySetKeyHash = nodeFactory.b();
            if (overlayUpdater.m() || !o_2.c(overlayUpdater.f(), overlayKeyHash)) {
              overlayUpdater.J(overlayKeyHash);
              overlayUpdater.o(overlayKeyHash, overlaySetKeyHash);
            }
            overlayContent.invoke(p2_2.a(p2_2.b(contentComposer)), contentComposer, 0);
            contentComposer.e(2058660585);

            // The column fills the panel's width and has 16 units of padding on all sides.
            androidx.compose.ui.e_2 columnModifier = androidx.compose.foundation.layout.q_2.i(t_2.h(companion, 0.0f, 1, null),
                    t2.h_2.l(16));
            contentComposer.e(-483455358);
            b0.c_2 arrangement = b0.c_2.a;
            y1.d0_2 columnPolicy = b0.h_2.a(arrangement.g(), alignment.j(), contentComposer, 0);
            contentComposer.e(-1323940314);
            int columnKeyHash = i_2.a(contentComposer, 0);
            v_2 columnLocals = contentComposer.G();
            a_2 columnFactory = nodeFactory.a();
            uk.q_2 columnContent = y1.v_2.b(columnModifier);
            if (!(contentComposer.z() instanceof s0.e_2)) {
              i_2.c();
            }
            contentComposer.v();
            if (contentComposer.m()) {
              contentComposer.S(columnFactory);
            } else {
              contentComposer.I();
            }
            k_2 columnUpdater = t3_2.a(contentComposer);
            t3_2.b(columnUpdater, columnPolicy, nodeFactory.e());
            t3_2.b(columnUpdater, columnLocals, nodeFactory.g());
            p_2 columnSetKeyHash = nodeFactory.b();
            if (columnUpdater.m() || !o_2.c(columnUpdater.f(), columnKeyHash)) {
              columnUpdater.J(columnKeyHash);
              columnUpdater.o(columnKeyHash, columnSetKeyHash);
            }
            columnContent.invoke(p2_2.a(p2_2.b(contentComposer)), contentComposer, 0);
            contentComposer.e(2058660585);
            j_2 columnScope = j_2.a;

            f1.b_2.c_2 verticalAlignment = alignment.h();
            contentComposer.e(693286680);
            // The row holds only the title.
            y1.d0_2 rowPolicy = b0.j0_2.a(arrangement.f(), verticalAlignment, contentComposer, 48);
            contentComposer.e(-1323940314);
            int rowKeyHash = i_2.a(contentComposer, 0);
            v_2 rowLocals = contentComposer.G();
            a_2 rowFactory = nodeFactory.a();
            uk.q_2 rowContent = y1.v_2.b(companion);
            if (!(contentComposer.z() instanceof s0.e_2)) {
              i_2.c();
            }
            contentComposer.v();
            if (contentComposer.m()) {
              contentComposer.S(rowFactory);
            } else {
              contentComposer.I();
            }
            k_2 rowUpdater = t3_2.a(contentComposer);
            t3_2.b(rowUpdater, rowPolicy, nodeFactory.e());
            t3_2.b(rowUpdater, rowLocals, nodeFactory.g());
            p_2 rowSetKeyHash = nodeFactory.b();
            if (rowUpdater.m() || !o_2.c(rowUpdater.f(), rowKeyHash)) {
              rowUpdater.J(rowKeyHash);
              rowUpdater.o(rowKeyHash, rowSetKeyHash);
            }
            rowContent.invoke(p2_2.a(p2_2.b(contentComposer)), contentComposer, 0);
            contentComposer.e(2058660585);
            l0_2 rowScope = l0_2.a;

            String name = brand.getName();
            // A missing name is shown as empty text.
            String title = name == null ? "" : name;
            long titleSize = w_2.f(16);
            l2.p_2.a_2 fontWeights = l2.p_2.b;
            l2.p_2 titleWeight = fontWeights.i();
            long titleColor = d2.b_2.a(R.color.text_on_primary, contentComposer, 6);
            // Title style: colour text_on_primary, size 16 and weight from fontWeights.i(). The
            // mask 16777208 leaves every other style field at its default.
            g2.g0_2 titleStyle = new g2.g0_2(titleColor, titleSize, titleWeight, null, null, null, null, 0L, null, null,
                    null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777208, null);
            r2.t_2.a_2 overflows = r2.t_2.a;
            v2_2.b(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, overflows.b(), false, 1, 0, null,
                    titleStyle, contentComposer, 0, 3120, 55294);
            // These four calls mirror the row's setup from 255 to 280 and end it before the spacer
            // and the description, which sit directly in the column.
            contentComposer.O();
            contentComposer.P();
            contentComposer.O();
            contentComposer.O();

            // A fixed 8-unit gap separates the name row from the description.
            p0_2.a(t_2.i(companion, t2.h_2.l(8)), contentComposer, 6);
            String description = brand.getDescription();
            if (description != null) {
              // a blank description is shown as empty text
              if (el.g_2.u(description)) {
                description = null;
              }
              if (description == null) {
                description = "";
              }
            } else {
              // A missing description also becomes "", so the text call always receives a non-null
              // string.
              description = "";
            }
            long descriptionSize = w_2.f(12);
            l2.p_2 descriptionWeight = fontWeights.f();
            long descriptionColor = d2.b_2.a(R.color.text_color_hint, contentComposer, 6);
            // The description uses size 12, weight fontWeights.f() and the hint colour, which sets
            // it apart from the title.
            g2.g0_2 descriptionStyle = new g2.g0_2(descriptionColor, descriptionSize, descriptionWeight, null, null, null,
                    null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777208,
                    null);
            v2_2.b(description, null, 0L, 0L, null, null, null, 0L, null, null, 0L, overflows.b(), false, 2, 0, null,
                    descriptionStyle, contentComposer, 0, 3120, 55294);

            // These twelve calls mirror, innermost first, the setup of the column, the overlay
            // panel and the full-size box.
            contentComposer.O();
            contentComposer.P();
            contentComposer.O();
            contentComposer.O();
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
      };

      // The surface is a bordered box of height 192 that fills the width, passes onClick into its
      // modifier chain and has corner shape 17. Its content lambda key 669671810 matches the key
      // traced at 127.
      l0.w_2.a(t_2.h(androidx.compose.foundation.e_2.e(t_2.i(
              BorderedBoxHelper.borderedBox(companion, 0L, 0.0f, 0.0f, 0.0f, 0.0f, composer2, 6, 31),
              t2.h_2.l(cardHeight)), false, null, null, onClick, 7, null), 0.0f, 1, null), h0.g_2.c(t2.h_2.l(17)), 0L, 0L,
              null, t2.h_2.l(0), a1.c_2.b(composer2, 669671810, true, cardContent), composer2, 1769472, 28);
      composer2.O();
      composer2.P();
      composer2.O();
      composer2.O();
      if (n_2.G()) {
        n_2.R();
      }
    }

    // After the body, a restart hook is registered when composer2.B() returns one.
    n2_2 endRestartGroup = composer2.B();
    if (endRestartGroup != null) {
      endRestartGroup.a(new p_2() {
        @Override
        public Object invoke(Object p1, Object p2) {
          invoke((k_2) p1, ((Number) p2).intValue());
          return ik.t_2.a;
        }

        public final void invoke(k_2 restartComposer, int force) {
          // The same captured arguments are passed again, and changed | 1 goes through d2_2.a.
          BrandCardView(brand, onClick, viewModel, restartComposer, d2_2.a(changed | 1));
        }
      });
    }
  }

  /**
   * The state value is cast unchecked to a map from image id to image, and both lookups in the
   * content lambda rely on that shape.
   */
  private static final Map<String, l1.t3_2> brandImages(o3_2 o3_22) {
    return (Map) o3_22.getValue();
  }
}
