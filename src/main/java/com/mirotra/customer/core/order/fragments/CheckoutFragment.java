/*
 * Shows the result screen for a placed order and lets the user start payment. onViewCreated shows
 * a loading state, asks the host activity's order presenter for an order summary and hands the
 * result to onOrderLoaded. onOrderLoaded sends an OrderVo through displayOrder, showOrderDetails
 * and bindOrderDetails, and a ShortHistoryOrderVo through showHistoryOrderDetails and
 * bindHistoryOrderDetails. Both paths switch to the content view, show the success icon, fill the
 * title, price and optional confirmation phrase, and wire the pay button to the presenter's pay().
 * Binding reads the view fields that onViewReady assigns, and showOrder lets a caller push an
 * OrderVo in directly.
 */
package com.mirotra.customer.core.order.fragments;

import android.app.Activity;
import android.graphics.ImageDecoder;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimatedImageDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.AnimationHelper;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.order.presenters.OrderScreenView;
import com.mirotra.customer.core.order.vo.OrderSummary;
import com.mirotra.customer.core.order.vo.OrderVo;
import com.mirotra.customer.core.order.vo.ShortHistoryOrderVo;
import com.yumasoft.ypos.sushiwhite.customer.R;

import analytics.Analytics;
import com.mirotra.customer.core.order.injection.OrderActivityPresenterProvider;

import java.io.IOException;
import java.io.InvalidClassException;
import java.math.BigDecimal;

public class CheckoutFragment extends BaseFragment {

    /**
     * Also returned as the screen name from getScreenName.
     */
    private static final String TAG = "CheckoutFragment";

    /**
     * Switches between the loading_ui and content_ui containers; it is built in onViewCreated, so
     * every show path relies on that having run.
     */
    private ViewStateSwitcher viewSwitcher;
    private TextView titleView;
    private TextView detailsView;
    private TextView priceView;
    private TextView customTimeView;
    private ImageView loaderImage;
    private Button payButton;
    private LinearLayout approximateLayout;
    private TextView approximateDateView;
    private TextView approximateTimeView;

    /**
     * A null summary returns early and leaves the loading view up. The toolbar navigation icon is
     * cleared only when the host extends BaseActivity. A summary that is neither OrderVo nor
     * ShortHistoryOrderVo is not shown; it goes to the presenter as an InvalidClassException.
     */
    private void onOrderLoaded(OrderScreenView presenter, OrderSummary order) {
        if (order == null) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).clearToolbarNavigationIcon();
        }
        // The OrderVo branch checks isViewAttached inside displayOrder, and the history branch
        // checks it here, so neither path touches views once the view is gone.
        if (order instanceof OrderVo) {
            displayOrder((OrderVo) order);
        } else if (order instanceof ShortHistoryOrderVo) {
            if (isViewAttached()) {
                showHistoryOrderDetails((ShortHistoryOrderVo) order);
            }
        } else {
            presenter.showError(new InvalidClassException("not supported class"));
        }
    }

    private void onPayClick(View view) {
        getPresenter().pay();
    }

    /**
     * Set by bindHistoryOrderDetails and does the same as onPayClick.
     */
    private void onPayHistoryClick(View view) {
        getPresenter().pay();
    }

    /**
     * Only the layout resource goes into the arguments, under "layoutIdArg". The order itself is
     * fetched from the presenter in onViewCreated.
     */
    public static CheckoutFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_checkout);

        CheckoutFragment fragment = new CheckoutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Callers must check isViewAttached first, as displayOrder does, because viewSwitcher and
     * loaderImage are used here without a guard.
     */
    private void showOrderDetails(OrderVo order) {
        viewSwitcher.showContent();
        showSuccessAnimation();
        bindOrderDetails(order);
    }

    private void showHistoryOrderDetails(ShortHistoryOrderVo order) {
        viewSwitcher.showContent();
        showSuccessAnimation();
        bindHistoryOrderDetails(order);
    }

    /**
     * Binds nothing, not even the pay listener, unless the view is attached and an activity
     * exists. order.store and order.store.tenant are dereferenced, so both must be non-null. The
     * title becomes "#" plus the number, so number 1042 gives "#1042".
     */
    private void bindOrderDetails(OrderVo order) {
        Activity activity = getActivity();
        if (isViewAttached() && activity != null) {
            activity.setTitle(String.format("#%s", order.number));
            priceView.setText(DateFormatter.formatPrice(order.amount, order.store));
            // When the tenant has no confirmation phrase, customTimeView is left as the layout
            // defines it.
            if (!TextUtils.isEmpty(order.store.tenant.confirmationPhrase)) {
                customTimeView.setText(order.store.tenant.confirmationPhrase);
                AnimationHelper.fadeIn(customTimeView, null);
            }
            AnimationHelper.fadeIn(priceView, null);
            AnimationHelper.fadeInWithAnimation(payButton, null, R.anim.slide_from_bottom);
            AnimationHelper.fadeIn(titleView, null);
            // compareTo ignores scale, so 0.00 counts as zero. A zero or negative amount shows the
            // order-created phrase and does not fade in detailsView. An amount of 12.50 shows the
            // upper title and fades in the on-site details text.
            if (order.amount.compareTo(BigDecimal.ZERO) <= 0) {
                titleView.setText(R.string.checkout_order_created_phrase);
            } else {
                AnimationHelper.fadeIn(detailsView, null);
                titleView.setText(R.string.checkout_upper_title);
                detailsView.setText(R.string.checkout_title_onsite);
            }
            payButton.setOnClickListener(this::onPayClick);
        }
    }

    /**
     * Same binding as bindOrderDetails, but for a history summary, with the same guards and the
     * same amount rule. Only the pay listener differs.
     */
    private void bindHistoryOrderDetails(ShortHistoryOrderVo order) {
        Activity activity = getActivity();
        if (isViewAttached() && activity != null) {
            activity.setTitle(String.format("#%s", order.number));
            priceView.setText(DateFormatter.formatPrice(order.amount, order.store));
            if (!TextUtils.isEmpty(order.store.tenant.confirmationPhrase)) {
                customTimeView.setText(order.store.tenant.confirmationPhrase);
                AnimationHelper.fadeIn(customTimeView, null);
            }
            AnimationHelper.fadeIn(priceView, null);
            AnimationHelper.fadeInWithAnimation(payButton, null, R.anim.slide_from_bottom);
            AnimationHelper.fadeIn(titleView, null);
            if (order.amount.compareTo(BigDecimal.ZERO) <= 0) {
                titleView.setText(R.string.checkout_order_created_phrase);
            } else {
                AnimationHelper.fadeIn(detailsView, null);
                titleView.setText(R.string.checkout_upper_title);
                detailsView.setText(R.string.checkout_title_onsite);
            }
            payButton.setOnClickListener(this::onPayHistoryClick);
        }
    }

    private void displayOrder(OrderVo order) {
        if (isViewAttached()) {
            showOrderDetails(order);
        }
    }

    /**
     * On API 28 and above, the success drawable is decoded with ImageDecoder and tinted with
     * SRC_ATOP, which keeps the image's alpha and paints it in color_success_payment. Below API
     * 28, the static ic_success icon is set without a tint.
     */
    private void showSuccessAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            AnimatedImageDrawable drawable = null;
            try {
                ImageDecoder.Source source =
                    ImageDecoder.createSource(getResources(), R.drawable.ic_success_anim);
                drawable = (AnimatedImageDrawable) ImageDecoder.decodeDrawable(source);
            } catch (IOException | ClassCastException e) { // a still image (no animation in this build's res) shows the static icon
                Logger.error(e.getMessage());
                loaderImage.setImageResource(R.drawable.ic_success);
                loaderImage.setColorFilter(ContextCompat.getColor(requireContext(), R.color.color_success_payment),
                    PorterDuff.Mode.SRC_ATOP);
                return;
            }
            loaderImage.setImageDrawable(drawable);
            drawable.setColorFilter(ContextCompat.getColor(requireContext(), R.color.color_success_payment),
                PorterDuff.Mode.SRC_ATOP);
            // A repeat count of 0 plays the animation once without repeating.
            drawable.setRepeatCount(0);
            drawable.start();
        } else {
            loaderImage.setImageResource(R.drawable.ic_success);
        }
    }

    /**
     * Returns null when the host activity does not implement OrderActivityPresenterProvider.
     */
    private OrderScreenView getPresenter() {
        if (getActivity() instanceof OrderActivityPresenterProvider) {
            return ((OrderActivityPresenterProvider) getActivity()).getOrderPresenter();
        }
        return null;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackEvent("mirotra.customer.order.checkout");
        // Only the loading and content states are configured; this screen has no empty view.
        this.viewSwitcher = new ViewStateSwitcher.Builder()
            .setLoadingView(view.findViewById(R.id.loading_ui))
            .setContentView(view.findViewById(R.id.content_ui))
            .setInAnimation(R.anim.new_fade_in)
            .setOutAnimation(R.anim.new_fade_out).build();
        // Loading stays visible until onOrderLoaded switches to content. A load error goes to
        // presenter.showError, and the view is not switched here.
        viewSwitcher.showLoading();
        OrderScreenView presenter = getPresenter();
        // The emitted value is cast to OrderSummary, and the error is cast to Throwable before it
        // reaches the presenter.
        presenter.loadOrderSummary()
            .subscribe(order -> onOrderLoaded(presenter, (OrderSummary) order),
                error -> presenter.showError((Throwable) error));
    }

    /**
     * Assigns the view fields that the bind methods and showSuccessAnimation read.
     */
    @Override
    protected void onViewReady(final View view) {
        priceView = findView2(R.id.order_checkoutPrice);
        titleView = findView2(R.id.order_checkoutTitle);
        detailsView = findView2(R.id.order_checkoutDetails);
        loaderImage = findView2(R.id.order_checkoutLoader);
        payButton = findView2(R.id.payButton);
        customTimeView = findView2(R.id.order_timeCustomText);
        approximateLayout = findView2(R.id.approximate);
        approximateDateView = findView2(R.id.approximate_date);
        approximateTimeView = findView2(R.id.approximate_time);
    }

    /**
     * Public entry point for pushing an already loaded OrderVo; it goes through the same
     * attachment guard as the subscription path.
     */
    public void showOrder(OrderVo order) {
        displayOrder(order);
    }
}
