/*
 * Shows the confirmation screen after a successful payment and fills its views from the
 * activity-scoped PaymentDetailsViewModel. onViewCreated builds the loading/content switcher,
 * shows loading, gets the view model and then calls bindViewModel. bindViewModel registers
 * LiveData observers for the title, amount, store confirmation phrase and approximate date, wires
 * the OK button and switches to the content. Once a date arrives, the approximate-date observer
 * attaches a further observer for the approximate time. Pressing OK reads the order id, the
 * storeId value and the order time from the view model and opens the order through
 * NavigationHelper.
 */
package com.mirotra.customer.core.payment.fragments;

import android.graphics.ImageDecoder;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.AnimationHelper;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.payment.models.PaymentDetailsViewModel;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.Date;

import analytics.Analytics;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentSuccessFragment extends BaseFragment {
    private static final String tag = "PaymentSuccessFragment";

    private TextView priceView;
    public static final Companion Companion = new Companion(null);

    private ViewStateSwitcher loadingHelper;
    private TextView titleView;
    private ImageView statusImage;
    private Button okButton;
    private TextView customTextView;
    private LinearLayout approximateLayout;
    private TextView approximateDateView;
    private TextView approximateTimeView;

    /**
     * Taken from the activity's ViewModelProvider, so every fragment of that activity that asks
     * for PaymentDetailsViewModel gets this same instance; it stays null until onViewCreated.
     */
    private PaymentDetailsViewModel viewModel;

    // Accessor for the separate approximate time callback class
    public static TextView getApproximateTimeView(PaymentSuccessFragment fragment) {
        return fragment.approximateTimeView;
    }

    /**
     * A new switcher replaces this field on each onViewCreated, so a switcher set from outside
     * lasts only until then.
     */
    public final ViewStateSwitcher getLoadingHelper() {
        return loadingHelper;
    }

    public final void setLoadingHelper(ViewStateSwitcher loadingHelper) {
        this.loadingHelper = loadingHelper;
    }

    @Override
    protected String getScreenName() {
        return tag;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Analytics.trackScreen("mirotra.customer.payment.details");

        // The switcher cross-fades between the loading_ui and content_ui views using the given in
        // and out animations.
        loadingHelper = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();

        if (loadingHelper != null) {
            loadingHelper.showLoading();
        }

        FragmentActivity activity = requireActivity();
        // This must be assigned before bindViewModel runs, because every observer registration
        // there is skipped while viewModel is null.
        viewModel = new ViewModelProvider(activity).get(PaymentDetailsViewModel.class);

        bindViewModel();
    }

    @Override
    protected void onViewReady(@NonNull View view) {
        priceView = (TextView) findView(R.id.price);
        titleView = (TextView) findView(com.yalantis.ucrop.R.id.title);
        statusImage = (ImageView) findView(R.id.status_ok);
        okButton = (Button) findView(R.id.button);
        customTextView = (TextView) findView(R.id.custom_text);
        approximateLayout = (LinearLayout) findView(R.id.approximate);
        approximateDateView = (TextView) findView(R.id.approximate_date);
        approximateTimeView = (TextView) findView(R.id.approximate_time);
    }

    private void bindViewModel() {
        // Each observer is tied to the view lifecycle owner, so it stops receiving values once the
        // view is destroyed.
        if (viewModel != null && viewModel.title != null) {
            viewModel.title.observe(getViewLifecycleOwner(), new FunctionObserver(new Function1<String, Unit>() {
                @Override
                public Unit invoke(String s) {
                    requireActivity().setTitle(s);
                    return Unit.INSTANCE;
                }
            }));
        }
        // Every view field is checked for null, since each one stays null until onViewReady
        // assigns it.
        if (titleView != null) {
            titleView.setText(getString(R.string.order_success));
        }

        if (viewModel != null && viewModel.amountText != null) {
            viewModel.amountText.observe(getViewLifecycleOwner(), new FunctionObserver(new Function1<String, Unit>() {

                public void setAmount(String amount) {
                    if (priceView != null) {
                        priceView.setText(amount);
                    }
                }

                @Override
                public Unit invoke(String s) {
                    setAmount(s);
                    return Unit.INSTANCE;
                }
            }));
        }

        if (viewModel != null && viewModel.store != null) {
            viewModel.store.observe(getViewLifecycleOwner(), new FunctionObserver(new Function1<StoreFullDto, Unit>() {
                @Override
                public Unit invoke(StoreFullDto storeFullDto) {
                    setConfirmation(storeFullDto);
                    return Unit.INSTANCE;
                }

                public void setConfirmation(StoreFullDto storeFullDto) {
                    // The phrase is shown only when the store has a tenant; a null store or a null
                    // tenant hides the custom text instead.
                    if (storeFullDto != null && storeFullDto.tenant != null) {
                        if (customTextView != null) {
                            customTextView.setText(storeFullDto.tenant.confirmationPhrase);
                        }
                        if (customTextView != null) {
                            AnimationHelper.fadeIn(customTextView, null);
                        }
                    } else {
                        if (customTextView != null) {
                            customTextView.setVisibility(View.GONE);
                        }
                    }
                }
            }));
        }

        if (viewModel != null && viewModel.approximateDate != null) {
            viewModel.approximateDate.observe(getViewLifecycleOwner(), new FunctionObserver(new Function1<Date, Unit>() {

                public void setDate(Date it) {
                    // A null date hides the whole approximate block. A non-null date shows the
                    // block, writes the date through formatDate with false as its second argument,
                    // and then starts observing the time.
                    if (it == null) {
                        if (approximateLayout != null) {
                            approximateLayout.setVisibility(View.GONE);
                        }
                    } else {
                        if (approximateLayout != null) {
                            approximateLayout.setVisibility(View.VISIBLE);
                        }
                        if (approximateDateView != null) {
                            approximateDateView.setText(DateFormatter.formatDate(it, false));
                        }

                        // The time observer captures this date, so the time text is always built
                        // from the date that was current when the observer was attached.
                        viewModel.approximateTime.observe(getViewLifecycleOwner(), new FunctionObserver(new ApproximateTimeFunction(PaymentSuccessFragment.this, it)));
                    }
                }

                @Override
                public Unit invoke(Date date) {
                    setDate(date);
                    return Unit.INSTANCE;
                }
            }));
        }

        if (okButton != null) {
            okButton.setText(R.string.ok_button_text);
        }
        if (okButton != null) {
            final PaymentSuccessFragment fragment = PaymentSuccessFragment.this;
            // The click goes through onOkButtonClick, which checks the fragment reference for null
            // and then calls finishWithResult.
            okButton.setOnClickListener(v -> onOkButtonClick(fragment, v));
        }

        // Switches from the loading view shown in onViewCreated to the content once the observers
        // and the button are set up.
        ViewStateSwitcher helper = loadingHelper;
        if (helper != null) {
            helper.showContent();
        }

        // From API 28 on, the success icon is decoded with ImageDecoder so it can play as an
        // animated drawable; older versions get the static ic_success with the same tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Drawable drawable;
            try {
                drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), R.drawable.ic_success_anim));
            } catch (java.io.IOException e) {
                // IOException is a checked exception, so it is rethrown as an unchecked one, and a
                // decode failure propagates out of bindViewModel.
                throw new java.io.UncheckedIOException(e);
            }
            Intrinsics.checkNotNullExpressionValue(drawable, "decodeDrawable(...)");
            ImageView imageView = statusImage;
            if (imageView != null) {
                imageView.setImageDrawable(drawable);
            }
            // Each step applies only when the decoder returned an AnimatedImageDrawable: a repeat
            // count of 0 plays the animation once, SRC_ATOP lays the success colour over it, and
            // start begins playback.
            if (drawable instanceof AnimatedImageDrawable) {
                ((AnimatedImageDrawable) drawable).setRepeatCount(0);
            }
            if (drawable instanceof AnimatedImageDrawable) {
                ((AnimatedImageDrawable) drawable).setColorFilter(ContextCompat.getColor(requireContext(), R.color.color_success_payment), PorterDuff.Mode.SRC_ATOP);
            }
            if (drawable instanceof AnimatedImageDrawable) {
                ((AnimatedImageDrawable) drawable).start();
            }
        } else {
            if (statusImage != null) {
                statusImage.setImageResource(R.drawable.ic_success);
            }
            if (statusImage != null) {
                statusImage.setColorFilter(ContextCompat.getColor(requireContext(), R.color.color_success_payment), PorterDuff.Mode.SRC_ATOP);
            }
        }

        // The title and the price fade in last, after the content is shown and the icon is set.
        if (titleView != null) {
            AnimationHelper.fadeIn(titleView, null);
        }

        if (priceView != null) {
            AnimationHelper.fadeIn(priceView, null);
        }
    }

    private static void onOkButtonClick(PaymentSuccessFragment this$0, View it) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.finishWithResult();
    }

    private void finishWithResult() {
        FragmentActivity activity = getActivity();
        // Each of the three values becomes null when the view model or its LiveData is missing or
        // has no value yet, and it is passed on as null to NavigationHelper.openOrder. The current
        // storeId value goes in as the orderNumber argument.
        String orderId = viewModel != null ? viewModel.getOrderId() : null;
        String orderNumber = null;
        if (viewModel != null) {
            LiveData liveData = viewModel.storeId;
            if (liveData != null) {
                // These casts expect storeId to hold a String and orderTime to hold a Long; a
                // value of any other type throws ClassCastException.
                orderNumber = (String) liveData.getValue();
            }
        }
        Long orderTime = null;
        if (viewModel != null) {
            LiveData liveData2 = viewModel.orderTime;
            if (liveData2 != null) {
                orderTime = (Long) liveData2.getValue();
            }
        }
        NavigationHelper.openOrder(activity, orderId, orderNumber, orderTime);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * The order_f_payment_success layout resource goes into the fragment arguments under the
         * layoutIdArg key.
         */
        public final PaymentSuccessFragment newInstance() {
            PaymentSuccessFragment fragment = new PaymentSuccessFragment();

            Bundle args = new Bundle();
            args.putInt("layoutIdArg", R.layout.order_f_payment_success);
            fragment.setArguments(args);

            return fragment;
        }
    }
}
