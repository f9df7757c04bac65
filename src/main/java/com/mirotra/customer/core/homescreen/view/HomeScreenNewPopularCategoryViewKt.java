/*
 * Renders a strip of home-screen category cards from the list held by viewModel.getCategories(),
 * read through collectCategories with an empty list as its starting value. Each list entry is a
 * Pair of a container-id key and an image. The loop wraps each entry in a slot built with
 * BorderedBoxHelper.applyBorder, whose content is a CategoryCardContent that draws the image,
 * overlays a CategoryBadgeContent label and attaches an OpenCategoryAction. A key equal to the
 * TYPE_NEW_ITEM container id is treated as the new-items category, and every other key as popular.
 * When the composer returns a restart scope, RestartGroup re-runs the whole function with the same
 * viewModel.
 */
package com.mirotra.customer.core.homescreen.view;

import android.content.Context;

import androidx.compose.ui.e_2;
import androidx.compose.ui.platform.b1_2;

import b0.j0_2;
import b0.k0_2;
import b0.l0_2;

import containers.ContainerType;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.BorderedBoxHelper;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.homescreen.models.HomeScreenViewModel;
import com.mirotra.customer.core.order.model.OrderModel;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import ik.Pair;
import ik.Unit;

import java.util.List;

import jk.CollectionsKt;

import l0.l2_2;
import l0.v2_2;

import l1.p1_2;

import s0.d2_2;
import s0.n2_2;
import s0.o3_2;
import s0.p2_2;
import s0.t3_2;

import uk.Function0;
import uk.Function2;
import uk.Function3;

import vk.Intrinsics;
import vk.Lambda;

import y1.d0_2;

/**
 * Holds only static members: HomeScreenNewPopularCategoryView is the entry point, and the nested
 * classes are the lambdas it hands to the composer.
 */
public final class HomeScreenNewPopularCategoryViewKt {
    /**
     * $changed carries caller-supplied bits about viewModel, and $dirty refines them so the body
     * can be bypassed. The method ends by registering RestartGroup if the composer hands back a
     * restart scope.
     */
    public static final void HomeScreenNewPopularCategoryView(final HomeScreenViewModel viewModel, s0.k_2 $composer, final int $changed) {
        int $dirty = $changed;
        Intrinsics.checkNotNullParameter(viewModel, "viewModel");
        s0.k_2 $composer2 = $composer.t(939911536);
        // When bits 1 to 3 of $changed are all zero, R(viewModel) decides $dirty: 4 if it returns
        // true, 2 if false. For example, $changed = 0 with R false gives $dirty = 2.
        if (($changed & 14) == 0) {
            $dirty = ($composer2.R(viewModel) ? 4 : 2) | $changed;
        }
        // Mask 11 keeps bits 0, 1 and 3. Only the pattern 2, together with w() returning true,
        // takes the D() branch and draws nothing; $dirty = 4 gives 4 & 11 = 0, so the body runs.
        if (($dirty & 11) == 2 && $composer2.w()) {
            $composer2.D();
        } else {
            if (s0.n_2.G()) {
                s0.n_2.S(939911536, $dirty, -1, "com.mirotra.customer.core.homescreen.view.HomeScreenNewPopularCategoryView (HomeScreenNewPopularCategoryView.kt:38)");
            }
            // Read on each run and captured by every OpenCategoryAction as the fallback store id.
            // The check on the next line throws if it is null, before any UI is built.
            final String mainStoreId = Application.getComponent().getStoreSettings().getCurrentMainStoreId();
            Intrinsics.checkNotNullExpressionValue(mainStoreId, "getCurrentMainStoreId(...)");
            // The initial value is an empty list, so a pass made before the view model supplies
            // data draws no cards.
            o3_2 categoriesNewPopularState$delegate = b1.b_2.a(viewModel.getCategories(), CollectionsKt.emptyList(), $composer2, 56);
            final Context context = (Context) $composer2.T(b1_2.g());
            // str stays null unless an order model, its last order and that order's store are all
            // present. A null here makes OpenCategoryAction fall back to mainStoreId.
            String str = null;
            OrderModel orderModel = Application.getComponent().getOrderModel();
            OrderDto lastOrder = orderModel != null ? orderModel.getLastOrder() : null;
            StoreLessDto storeLessDto = lastOrder != null ? lastOrder.store : null;
            if (storeLessDto != null) {
                str = storeLessDto.id;
            }
            e_2 modifier = androidx.compose.foundation.layout.t_2.h(e_2.a_5, 0.0f, 1, null);
            // The value 12 is used in the first and third padding slots of the row, while the
            // other two slots get 0.0f.
            float f = 12;
            e_2 modifier2 = androidx.compose.foundation.layout.q_2.m(modifier, t2.h_2.l(f), 0.0f, t2.h_2.l(f), 0.0f, 10, null);
            b0.c_2.f_2 arrangement = b0.c_2.a.e();
            // The group-opening calls here and the closing calls after the loop nest in reverse
            // order. Any group added in between must be opened and closed in step.
            $composer2.e(693286680);
            d0_2 rowMeasurePolicy = j0_2.a(arrangement, f1.b_2.a.k(), $composer2, 6);
            $composer2.e(-1323940314);
            int compoundKeyHash = s0.i_2.a($composer2, 0);
            s0.v_2 currentCompositionLocalMap = $composer2.G();
            a2.g_2.a_2 $this$Row_u24lambda_u245 = a2.g_2.g0;
            Function0 factory$iv = $this$Row_u24lambda_u245.a();
            Function3 materializerOf = y1.v_2.b(modifier2);
            if (!($composer2.z() instanceof s0.e_2)) {
                s0.i_2.c();
            }
            $composer2.v();
            if ($composer2.m()) {
                $composer2.S(factory$iv);
            } else {
                $composer2.I();
            }
            s0.k_2 $this$Row_u24lambda_u245_u24lambda_u243 = t3_2.a($composer2);
            t3_2.b($this$Row_u24lambda_u245_u24lambda_u243, rowMeasurePolicy, $this$Row_u24lambda_u245.e());
            t3_2.b($this$Row_u24lambda_u245_u24lambda_u243, currentCompositionLocalMap, $this$Row_u24lambda_u245.g());
            Function2 setCompositeKeyHash$iv = $this$Row_u24lambda_u245.b();
            // The hash is written only when m() is true or the stored f() value differs from
            // compoundKeyHash, so an equal value is not written again.
            if ($this$Row_u24lambda_u245_u24lambda_u243.m() || !Intrinsics.areEqual($this$Row_u24lambda_u245_u24lambda_u243.f(), Integer.valueOf(compoundKeyHash))) {
                $this$Row_u24lambda_u245_u24lambda_u243.J(Integer.valueOf(compoundKeyHash));
                $this$Row_u24lambda_u245_u24lambda_u243.o(Integer.valueOf(compoundKeyHash), setCompositeKeyHash$iv);
            }
            materializerOf.invoke(p2_2.a(p2_2.b($composer2)), $composer2, 0);
            $composer2.e(2058660585);
            l0_2 rowScope = l0_2.a;
            // Each entry pairs a container id with its cover image
            List<Pair> categoriesNew = collectCategories(categoriesNewPopularState$delegate);
            $composer2.e(-1078326211);
            // A null value from the state skips the loop entirely, just like an empty list.
            if (categoriesNew != null) {
                int index = 0;
                for (Object item : categoriesNew) {
                    int nextIndex = index + 1;
                    // index only goes negative after passing Integer.MAX_VALUE, and in that case
                    // throwIndexOverflow throws.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    Pair category = (Pair) item;
                    final String key = (String) category.component1();
                    final l1.t3_2 appearance = (l1.t3_2) category.component2();
                    // Padding depends on position: index 0 puts 8 in the third slot, index 1 puts
                    // 8 in the first slot, and index 2 or above gets 0 in both. With three
                    // entries, the third card therefore gets no extra spacing in these slots.
                    e_2 modifier3 = androidx.compose.foundation.layout.q_2.m(androidx.compose.foundation.layout.c_2.b(BorderedBoxHelper.applyBorder(k0_2.b(rowScope, e_2.a_5, 1.0f, false, 2, null), 0L, 0.0f, 0.0f, 0.0f, 0.0f, $composer2, 0, 31), 1.0f, false, 2, null), t2.h_2.l(index == 1 ? 8 : 0), 0.0f, t2.h_2.l(index == 0 ? 8 : 0), 0.0f, 10, null);
                    float f2 = 17;
                    // Copied into a final local so the nested class can capture it, since str is
                    // reassigned above and cannot be captured directly.
                    final String str3 = str;

                    // Created fresh for each list entry. It captures that entry's key and
                    // appearance along with context, str3 and mainStoreId, and its invoke draws
                    // one card's contents.
                    final class CategoryCardContent extends Lambda implements Function2<s0.k_2, Integer, Unit> {
                        CategoryCardContent() {
                            super(2);
                        }

                        @Override
                        public Unit invoke(s0.k_2 composer, Integer changed) {
                            invoke(composer, changed.intValue());
                            return Unit.INSTANCE;
                        }

                        public final void invoke(s0.k_2 $composer3, int $changed2) {
                            // Applies the same skip test as the outer function to $changed2:
                            // pattern 2 with w() true bypasses the card body.
                            if (($changed2 & 11) == 2 && $composer3.w()) {
                                $composer3.D();
                                return;
                            }
                            if (s0.n_2.G()) {
                                s0.n_2.S(2042910610, $changed2, -1, "com.mirotra.customer.core.homescreen.view.HomeScreenNewPopularCategoryView.<anonymous>.<anonymous>.<anonymous> (HomeScreenNewPopularCategoryView.kt:65)");
                            }
                            // OpenCategoryAction is passed to this modifier call, so the whole box
                            // carries the open-store action for this entry's key.
                            e_2 modifier5 = androidx.compose.foundation.e_2.e(e_2.a_5, false, null, null, new OpenCategoryAction(context, str3, mainStoreId, key), 7, null);
                            l1.t3_2 image = appearance;
                            String categoryKey = key;
                            $composer3.e(733328855);
                            d0_2 boxMeasurePolicy = androidx.compose.foundation.layout.f_2.g(f1.b_2.a.n(), false, $composer3, 0);
                            $composer3.e(-1323940314);
                            int compoundKeyHash2 = s0.i_2.a($composer3, 0);
                            s0.v_2 currentCompositionLocalMap2 = $composer3.G();
                            a2.g_2.a_2 $this$HomeCategoryCardView_u24lambda_u2419_u24lambda_u245 = a2.g_2.g0;
                            Function0 factory$iv2 = $this$HomeCategoryCardView_u24lambda_u2419_u24lambda_u245.a();
                            Function3 materializerOf2 = y1.v_2.b(modifier5);
                            if (!($composer3.z() instanceof s0.e_2)) {
                                s0.i_2.c();
                            }
                            $composer3.v();
                            if ($composer3.m()) {
                                $composer3.S(factory$iv2);
                            } else {
                                $composer3.I();
                            }
                            s0.k_2 $this$HomeCategoryCardView_u24lambda_u2419_u24lambda_u2452 = t3_2.a($composer3);
                            t3_2.b($this$HomeCategoryCardView_u24lambda_u2419_u24lambda_u2452, boxMeasurePolicy, $this$HomeCategoryCardView_u24lambda_u2419_u24lambda_u245.e());
                            t3_2.b($this$HomeCategoryCardView_u24lambda_u2419_u24lambda_u2452, currentCompositionLocalMap2, $this$HomeCategoryCardView_u24lambda_u2419_u24lambda_u245.g());
                            Function2 setCompositeKeyHash$iv2 = $this$HomeCategoryCardView_u24lambda_u2419_u24lambda_u245.b();
                            if ($this$HomeCategoryCardView_u24lambda_u2419_u24lambda_u2452.m() || !Intrinsics.areEqual($this$HomeCategoryCardView_u24lambda_u2419_u24lambda_u2452.f(), Integer.valueOf(compoundKeyHash2))) {
                                $this$HomeCategoryCardView_u24lambda_u2419_u24lambda_u2452.J(Integer.valueOf(compoundKeyHash2));
                                $this$HomeCategoryCardView_u24lambda_u2419_u24lambda_u2452.o(Integer.valueOf(compoundKeyHash2), setCompositeKeyHash$iv2);
                            }
                            materializerOf2.invoke(p2_2.a(p2_2.b($composer3)), $composer3, 0);
                            $composer3.e(2058660585);
                            b0.d_2 boxScope = androidx.compose.foundation.layout.h_2.a;
                            String text;
                            // Any key other than the TYPE_NEW_ITEM id, including ids of other
                            // containers, gets the popular label. The two branches open groups
                            // with different keys.
                            if (Intrinsics.areEqual(categoryKey, String.valueOf(ContainerType.TYPE_NEW_ITEM.getContainerId()))) {
                                $composer3.e(-394445786);
                                text = d2.h_2.a(R.string.homescreen_new_item, $composer3, 6);
                                $composer3.O();
                            } else {
                                $composer3.e(-394442294);
                                text = d2.h_2.a(R.string.homescreen_popular_item, $composer3, 6);
                                $composer3.O();
                            }
                            e_2 modifier6 = androidx.compose.foundation.layout.t_2.f(e_2.a_5, 0.0f, 1, null);
                            // text is passed alongside the image, so the label shown in the badge
                            // is also attached to the picture.
                            w.u_2.b(image, text, modifier6, null, y1.f_2.a.a(), 0.0f, null, 0, $composer3, 24968, 232);
                            e_2 modifier7 = boxScope.d(e_2.a_5, f1.b_2.a.n());
                            float f3 = 16;
                            // The badge is placed through boxScope using the same alignment value
                            // given to the box, offset by 16 in the first two padding slots. Its
                            // content is a CategoryBadgeContent built from categoryKey.
                            l0.w_2.a(i1.e_2.a(androidx.compose.foundation.layout.q_2.m(modifier7, t2.h_2.l(f3), t2.h_2.l(f3), 0.0f, 0.0f, 12, null), h0.g_2.c(t2.h_2.l(15))), null, d2.b_2.a(R.color.background_secondary, $composer3, 6), 0L, null, t2.h_2.l(4), a1.c_2.b($composer3, -1888273029, true, new CategoryBadgeContent(categoryKey)), $composer3, 1769472, 26);
                            // These closing calls unwind, in reverse order, the group calls and
                            // v() made at the start of this invoke. Keep them balanced if groups
                            // are added.
                            $composer3.O();
                            $composer3.P();
                            $composer3.O();
                            $composer3.O();
                            if (s0.n_2.G()) {
                                s0.n_2.R();
                            }
                        }
                    }

                    // The key 2042910610 matches the one reported inside
                    // CategoryCardContent.invoke, tying the card body to this call site. The value
                    // 17 is used both for the clip and for the shape argument.
                    l2_2.a(i1.e_2.a(modifier3, h0.g_2.c(t2.h_2.l(f2))), h0.g_2.c(t2.h_2.l(f2)), p1_2.b.d(), 0L, null, 0.0f, a1.c_2.b($composer2, 2042910610, true, new CategoryCardContent()), $composer2, 1573248, 56);
                    index = nextIndex;
                }
            }
            $composer2.O();
            $composer2.O();
            $composer2.P();
            $composer2.O();
            $composer2.O();
            if (s0.n_2.G()) {
                s0.n_2.R();
            }
        }
        // B() may return null, in which case no restart lambda is registered.
        n2_2 endRestartGroup = $composer2.B();
        if (endRestartGroup != null) {
            final class RestartGroup extends Lambda implements Function2<s0.k_2, Integer, Unit> {
                RestartGroup() {
                    super(2);
                }

                @Override
                public Unit invoke(s0.k_2 composer, Integer changed) {
                    invoke(composer, changed.intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(s0.k_2 $composer3, int $changed$iv) {
                    // Re-enters with the captured viewModel and with the original $changed, bit 0
                    // set, passed through d2_2.a.
                    HomeScreenNewPopularCategoryViewKt.HomeScreenNewPopularCategoryView(viewModel, $composer3, d2_2.a($changed | 1));
                }
            }
            endRestartGroup.a(new RestartGroup());
        }
    }

    /**
     * Returns the state's current value cast to a list of pairs. The cast is unchecked, and the
     * caller must handle null, as the loop does.
     */
    private static final List<Pair> collectCategories(o3_2 state) {
        return (List) state.getValue();
    }

    /**
     * Created per card, holding everything needed to open the store, so no state is read when the
     * click happens.
     */
    static final class OpenCategoryAction extends Lambda implements Function0<Unit> {
        final Context context;
        /**
         * Store id from the last order, or null when no order model, last order or store was
         * found.
         */
        final String storeId;
        final String mainStoreId;
        /**
         * The card's container id as a string, compared against TYPE_NEW_ITEM to pick the filter.
         */
        final String key;

        OpenCategoryAction(Context context, String storeId, String mainStoreId, String key) {
            super(0);
            this.context = context;
            this.storeId = storeId;
            this.mainStoreId = mainStoreId;
            this.key = key;
        }

        @Override
        public Unit invoke() {
            invoke2();
            return Unit.INSTANCE;
        }

        public final void invoke2() {
            Context context2 = context;
            String str4 = storeId;
            // Prefer the store of the current order, fall back to the main store
            if (str4 == null) {
                str4 = mainStoreId;
            }
            // The third argument is is_new_item only for the TYPE_NEW_ITEM key; every other key
            // opens with is_popular, matching the label chosen for the card.
            NavigationHelper.openStore(context2, str4, Intrinsics.areEqual(key, String.valueOf(ContainerType.TYPE_NEW_ITEM.getContainerId())) ? "is_new_item" : "is_popular");
        }
    }

    /**
     * Draws the badge text for one card. It recomputes the label from key instead of receiving it
     * from the card.
     */
    static final class CategoryBadgeContent extends Lambda implements Function2<s0.k_2, Integer, Unit> {
        final String key;

        CategoryBadgeContent(String key) {
            super(2);
            this.key = key;
        }

        @Override
        public Unit invoke(s0.k_2 composer, Integer changed) {
            invoke(composer, changed.intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(s0.k_2 $composer4, int $changed3) {
            // Applies the same skip test as the enclosing card: pattern 2 in $changed3 with w()
            // true returns without drawing.
            if (($changed3 & 11) == 2 && $composer4.w()) {
                $composer4.D();
                return;
            }
            if (s0.n_2.G()) {
                s0.n_2.S(-1888273029, $changed3, -1, "com.mirotra.customer.core.homescreen.view.HomeScreenNewPopularCategoryView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeScreenNewPopularCategoryView.kt:93)");
            }
            String text4;
            // Uses the same key comparison as the card, so for a given key the badge text and the
            // image's text always agree.
            if (Intrinsics.areEqual(key, String.valueOf(ContainerType.TYPE_NEW_ITEM.getContainerId()))) {
                $composer4.e(454744949);
                text4 = d2.h_2.a(R.string.homescreen_new_item, $composer4, 6);
                $composer4.O();
            } else {
                $composer4.e(454748945);
                text4 = d2.h_2.a(R.string.homescreen_popular_item, $composer4, 6);
                $composer4.O();
            }
            long fontSize = t2.w_2.f(10);
            l2.p_2 fontWeight = l2.p_2.b.f();
            long color = d2.b_2.a(R.color.text_on_background_secondary, $composer4, 6);
            // Pads the text with 8, 4, 8 and 4 in the four slots, around 10-sized text in the
            // text_on_background_secondary color.
            e_2 modifier8 = androidx.compose.foundation.layout.q_2.l(e_2.a_5, t2.h_2.l(8), t2.h_2.l(4), t2.h_2.l(8), t2.h_2.l(4));
            v2_2.b(text4, modifier8, color, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer4, 199680, 0, 131024);
            if (s0.n_2.G()) {
                s0.n_2.R();
            }
        }
    }
}
