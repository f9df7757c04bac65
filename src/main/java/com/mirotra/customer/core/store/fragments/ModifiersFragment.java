/*
 * Shows the modifier groups of one menu item in a scrolling list and passes the finished choice
 * back to the parent fragment. The two factory methods store the item JSON, the currency, an
 * optional measure and an optional order item in the arguments. onViewCreated decodes those
 * arguments and builds a ModifiersAdapter, handing it a scroll callback and this fragment. The
 * adapter then switches the Done and Next buttons through setDoneVisible and setNextVisible, which
 * never leave both buttons shown. Next asks the adapter to move to the following group, and Done
 * runs submitItem, which calls the parent's ItemSelectionListener.
 */
package com.mirotra.customer.core.store.fragments;

import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import callbacks.Callback2;
import options.ItemOptions;
import ai.ModifierPriceInfo;
import providers.PresenterProvider;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.AnimationHelper;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.misc.RecyclerItemAnimator;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.store.adapters.ModifiersAdapter;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;
import com.mirotra.customer.core.store.misc.MenuItemOptions;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierGroupResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.math.BigDecimal;
import java.util.List;

public class ModifiersFragment extends BaseFragment {
    public static final String TAG = "ModifiersFragment";

    /**
     * Bound in onViewReady from the layout; it is both the list host and the target of the delayed
     * scrolls.
     */
    RecyclerView groupsList;

    private ModifiersAdapter adapter;
    private Button doneButton;
    private Button nextButton;
    /**
     * These lists are copied from the decoded menuItem. submitItem reads menuItem.weightable, so
     * it relies on onViewCreated having decoded the item.
     */
    List<MenuRelatedModifierResponseDto> relatedModifiers;
    List<MenuCommonModifierGroupResponseDto> modifierGroups;
    MenuItemDto menuItem;

    /**
     * Both flags start false and hold the last requested state, so the slide animations run only
     * when that state actually changes.
     */
    private boolean doneVisible;
    private boolean nextVisible;

    /**
     * The menu item arrives already serialised as JSON, while the currency is serialised here with
     * the shared Gson. The measure is stored as a plain string only when present, e.g. 1.5E+1 is
     * stored as "15".
     */
    public static Fragment createForItem(String menuItem, AvailableCurrency currency, BigDecimal measure) {
        Fragment fragment = new ModifiersFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.restaurant_f_modifiers);
        bundle.putString("menuItem", menuItem);
        bundle.putString("currency", JsonUtils.getGson().toJson(currency));
        if (measure != null) {
            bundle.putString("measure_amount", measure.toPlainString());
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Identical to createForItem but also stores "order_item". Its presence is what later makes
     * submitItem report an orderItemId rather than null.
     */
    public static Fragment createForOrderItem(
            String menuItem, AvailableCurrency currency, BigDecimal measure, OrderItem orderItem) {
        Fragment fragment = new ModifiersFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.restaurant_f_modifiers);
        bundle.putString("menuItem", menuItem);
        bundle.putString("order_item", JsonUtils.getGson().toJson(orderItem));
        bundle.putString("currency", JsonUtils.getGson().toJson(currency));
        if (measure != null) {
            bundle.putString("measure_amount", measure.toPlainString());
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the cart count only when the activity supplies a presenter; otherwise resuming
        // changes nothing.
        StoreMenuPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.showCartCount(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Analytics.trackEvent("mirotra.customer.menuModifiers.list");
        getActivity().setTitle(getString(R.string.modifiers_title));

        Bundle arguments = getArguments();
        LinearLayoutManager layoutManager = new CenteredLayoutManager(getContext());
        groupsList.setLayoutManager(layoutManager);
        groupsList.setItemAnimator(new RecyclerItemAnimator());
        if (arguments != null) {
            String menuItemJSON = arguments.getString("menuItem");
            String currencyJSON = arguments.getString("currency");
            String orderItemJSON = arguments.getString("order_item");
            // Gson returns null for a null JSON string, so orderItem is null when the fragment
            // came from createForItem.
            OrderItem orderItem = JsonUtils.getGson().fromJson(orderItemJSON, OrderItem.class);
            AvailableCurrency currency = JsonUtils.getGson().fromJson(currencyJSON, AvailableCurrency.class);
            if (menuItemJSON != null) {
                menuItem = JsonUtils.getGson().fromJson(menuItemJSON, MenuItemDto.class);
                if (menuItem != null) {
                    Logger.info(getClass(), "itemId=" + menuItem.menuItemId);
                    relatedModifiers = menuItem.relatedModifiers;
                    modifierGroups = menuItem.modifierGroups;
                    // The adapter is created only when the item has modifier groups. Otherwise
                    // adapter stays null, which goToNextGroup and submitItem would dereference.
                    if (modifierGroups != null) {
                        // The adapter reports a group and an item position, which are forwarded to
                        // scheduleScroll.
                        adapter = new ModifiersAdapter(getActivity(), relatedModifiers,
                                modifierGroups, (integer, integer2) -> scheduleScroll(integer, integer2),
                                this, currency, orderItem, menuItem.awardsInfo);
                        groupsList.setAdapter(adapter);
                    }
                }
            }
        }
    }

    private void scheduleScroll(Integer groupPosition, Integer itemPosition) {
        // Posts the scroll 200 ms later on a Handler bound to the calling thread's looper. Only
        // the group position reaches scrollToPosition.
        new Handler().postDelayed(() -> scrollToPosition(groupPosition), 200);
    }

    /**
     * Linear layout manager whose smooth scroll uses a slower, fixed speed and a custom
     * start-aligned offset.
     */
    class CenteredLayoutManager extends LinearLayoutManager {
        private Context context;
        LinearSmoothScroller scroller;
        /**
         * Converted into a speed per pixel by dividing by screen density; at 420 dpi that gives
         * 150 / 420 ≈ 0.357 ms per pixel.
         */
        private static final float MILLISECONDS_PER_INCH = 150f;

        public CenteredLayoutManager(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            // A new scroller is built on every request and kept in the field.
            scroller = new LinearSmoothScroller(context) {
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return CenteredLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                }

                @Override
                public int v(View view, int snapPreference) {
                    // Snaps the view to the top, leaving a third of a modifier row above it.
                    int start = 0;
                    int end = 0;
                    int boxStart = 0;
                    int boxEnd = 0;
                    if (isAdded()) {
                        RecyclerView.LayoutManager layoutManager = getLayoutManager();
                        if (!layoutManager.C()) {
                            // No scroll offset is produced in this case.
                            return 0;
                        }
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                        start = layoutManager.q0(view) - params.topMargin -  getResources().getDimensionPixelSize(R.dimen.modifier_height)/3;
                        end = layoutManager.k0(view) + params.bottomMargin;
                        boxStart = layoutManager.getPaddingTop();
                        boxEnd = layoutManager.s0() - layoutManager.getPaddingBottom();
                    }
                    return calculateDtToFit(start, end, boxStart, boxEnd, -1);
                }
            };
            scroller.q(position);
            startSmoothScroll(scroller);
        }

        @Override
        public boolean q2() {
            return false;
        }
    }

    /**
     * The Integer is unboxed here, so a null position would throw.
     */
    private void scrollToPosition(Integer position) {
        groupsList.s1(position);
    }

    /**
     * measure is set only for weightable items with a non-empty stored amount. Price info comes
     * from the adapter's currency, tax and discount data. The parent fragment must implement
     * ItemSelectionListener, or the cast fails.
     */
    void submitItem() {
        Bundle arguments = getArguments();
        BigDecimal measure = null;
        if (menuItem.weightable) {
            final String amount = arguments.getString("measure_amount");
            if (!TextUtils.isEmpty(amount)) {
                measure = new BigDecimal(amount);
            }
        }
        ModifierPriceInfo priceInfo = new ModifierPriceInfo(adapter.getCurrency(), adapter.getTaxInfo(), adapter.getDiscountInfo());

        // The order item is decoded again from the arguments, so an edited line keeps its
        // orderItemId.
        String orderItemJSON = arguments.getString("order_item");
        OrderItem orderItem = JsonUtils.getGson().fromJson(orderItemJSON, OrderItem.class);
        ((ItemSelectionListener) getParentFragment()).onItemSelected(
                new MenuItemVo(menuItem),
                measure,
                priceInfo,
                menuItem.weightable ? DateFormatter.formatMeasure(getContext(), measure, menuItem.uom) : null,
                orderItem != null ? orderItem.orderItemId : null);
    }

    /**
     * Forwards the selection to the presenter and does nothing when the activity provides none.
     */
    public void applySelection(MenuItemOptions menuOptions, ItemOptions options,
                               boolean useOldRequirement) {
        if (getPresenter() != null) {
            getPresenter().openItemOptions(menuOptions, options,
                    useOldRequirement);
        }
    }

    void goToNextGroup() {
        adapter.goToNextGroup();
    }

    private StoreMenuPresenter getPresenter() {
        // A presenter exists only when the hosting activity implements
        // th.ActivityPresenterProvider.
        if (getActivity() instanceof th.ActivityPresenterProvider) {
            return ((th.ActivityPresenterProvider) getActivity()).getStoreMenuPresenter();
        } else {
            return null;
        }
    }

    @Override
    protected void onViewReady(View rootView) {
        // The views are looked up by id; the button fields are first used by the visibility
        // setters.
        groupsList = (RecyclerView) findView2(R.id.modifiersGroupsList);
        doneButton = (Button) findView2(R.id.doneModifiersChoiceButton);
        nextButton = (Button) findView2(R.id.nextModifiersChoiceButton);
    }

    private void onDoneClicked(View view) {
        submitItem();
    }

    private void onNextClicked(View view) {
        goToNextGroup();
    }

    public void setDoneVisible(boolean doneVisible) {
        setDoneVisibleAnimated(doneVisible, null);
    }

    /**
     * On a change the listener is cleared before animating, and showing Done first hides Next.
     * Example: with Next shown, setDoneVisible(true) slides Next out, then slides Done in. The
     * callback reaches the animation only on a change.
     */
    public void setDoneVisibleAnimated(boolean doneVisible, Callback2 callback) {
        if (this.doneVisible != doneVisible) {
            doneButton.setOnClickListener(null);
            if (doneVisible) {
                setNextVisible(false);
                AnimationHelper.fadeInWithAnimation(doneButton, callback, R.anim.slide_from_bottom);
            } else {
                AnimationHelper.fadeOutWithAnimation(doneButton, callback, R.anim.slide_to_bottom);
            }
        }
        // The flag is saved even without a change. Text and listener are re-attached on every true
        // call, which restores the click handler cleared above.
        this.doneVisible = doneVisible;
        if (doneVisible) {
            doneButton.setText(getString(R.string.done));
            doneButton.setOnClickListener(this::onDoneClicked);
        }
    }

    public void setNextVisible(boolean nextVisible) {
        setNextVisibleAnimated(nextVisible, null);
    }

    /**
     * Mirrors setDoneVisibleAnimated. Only the showing branch calls setDoneVisible(false), and
     * that call never comes back here with true, so the two setters cannot loop.
     */
    public void setNextVisibleAnimated(boolean nextVisible, Callback2 callback) {
        if (this.nextVisible != nextVisible) {
            nextButton.setOnClickListener(null);
            if (nextVisible) {
                setDoneVisible(false);
                AnimationHelper.fadeInWithAnimation(nextButton, callback, R.anim.slide_from_bottom);
            } else {
                AnimationHelper.fadeOutWithAnimation(nextButton, callback, R.anim.slide_to_bottom);
            }
        }
        this.nextVisible = nextVisible;
        if (nextVisible) {
            nextButton.setText(getString(R.string.next));
            nextButton.setOnClickListener(this::onNextClicked);
        }
    }

    /**
     * Implemented by the parent fragment. measure and measureLabel are null for items that are not
     * weightable, and orderItemId is null for new items.
     */
    public interface ItemSelectionListener {
        void onItemSelected(MenuItemVo item, BigDecimal measure, ModifierPriceInfo priceInfo, String measureLabel,
                            String orderItemId);
    }
}
