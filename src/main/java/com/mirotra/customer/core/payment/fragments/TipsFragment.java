/*
 * Lets the customer pick or type a tip and hands it to the activity's PaymentPresenter.
 * onViewCreated loads the order from the shared PaymentDetailsViewModel. On success, bindOrder
 * builds a TipsAdapter of preset tips from the store's settings and the order amount; on failure
 * the error is only logged. A text watcher on the amount field keeps the text parseable, clears
 * the preset selection on every edit and warns when the amount is above MAX_TIPS. The OK button
 * submits the typed amount if there is one, and otherwise the selected preset.
 */
package com.mirotra.customer.core.payment.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.payment.adapters.TipsAdapter;
import com.mirotra.customer.core.payment.injection.presenter.PaymentPresenter;
import com.mirotra.customer.core.payment.models.PaymentDetailsViewModel;
import com.mirotra.customer.core.payment.models.TipItem;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.math.BigDecimal;

import analytics.Analytics;
import presenters.PaymentPresenterProvider;

public class TipsFragment extends BaseFragment {

    private RecyclerView tipsList;
    private TipsAdapter tipsAdapter;
    private EditText amountInput;
    private TextInputLayout amountLayout;

    private static final String TAG = "TipsFragment";
    /**
     * The upper bound for a typed tip: 100000 itself is accepted, and anything greater is refused.
     */
    public static final BigDecimal MAX_TIPS = BigDecimal.valueOf(100000);

    @Override
    protected String getScreenName() {
        return TAG;
    }

    private void addAmountWatcher() {
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // a lone decimal point is cleared without re-triggering this watcher
                if (s.toString().equals(".")) {
                    amountInput.removeTextChangedListener(this);
                    amountInput.setText("");

                    amountInput.addTextChangedListener(this);
                }

                // Any edit of the field drops the preset selection, so a typed amount and a
                // selected preset are not both selected at once.
                if (tipsAdapter != null) {
                    tipsAdapter.clearSelection();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                amountLayout.setHelperTextEnabled(false);
                String input = s.toString();
                // Empty text and a lone "." are handled before parsing, because new BigDecimal
                // throws NumberFormatException on both.
                if (s.toString().equals(".") || input.isEmpty()) {
                    amountLayout.setHelperTextEnabled(false);
                    amountInput.removeTextChangedListener(this);
                    amountInput.setText("");
                    amountInput.addTextChangedListener(this);
                } else {
                    BigDecimal tips = new BigDecimal(input);
                    // For example, "150000" compares greater than 100000 and shows the red
                    // max_tips helper text, while "100000" or "99.5" hides it.
                    if (tips.compareTo(MAX_TIPS) == 1) {
                        amountLayout.setHelperText(getString(R.string.max_tips, MAX_TIPS.toString()));
                        amountLayout.setHelperTextEnabled(true);
                        amountLayout.setHelperTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.text_red)));
                    } else {
                        amountLayout.setHelperTextEnabled(false);
                    }
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Analytics.trackScreen("mirotra.customer.tips");

        requireActivity().setTitle(R.string.tips_question);
        PaymentDetailsViewModel viewModel = new ViewModelProvider(requireActivity()).get(PaymentDetailsViewModel.class);

        // The order loads asynchronously, so tipsAdapter stays null until bindOrder runs, and an
        // order without a store never creates it.
        viewModel.getOrder(true, false)
            .subscribe(e -> bindOrder((OrderDto) e), err -> Logger.logException((Throwable) err));

        addAmountWatcher();
    }

    @Override
    protected void onViewReady(@NonNull View view) {
        tipsList = (RecyclerView) findView(R.id.payment_tipsValues);
        amountInput = (EditText) findView(R.id.amount_value);
        amountLayout = (TextInputLayout) findView(R.id.amount_layout);
        // The OK button is wired here, so it can be pressed before the order has arrived.
        tipsList.setLayoutManager(new LinearLayoutManager(getContext()));
        setOnClickListenerById(R.id.payment_tipsOk, this::onOkClicked);
    }

    private void onOkClicked(View view) {
        submitAmount();
    }

    private void bindOrder(OrderDto order) {
        StoreFullDto store = order.store;
        if (store == null) {
            return;
        }

        // The presets are built from the store's tip settings, the order amount and the tenant
        // currency; store.tenant must be non-null at this point.
        tipsAdapter = new TipsAdapter(store.getTipsSettings(), order.amount, store.tenant.currency, getContext(), amountInput);

        tipsList.setAdapter(tipsAdapter);
    }

    /**
     * The payment_f_tips layout resource goes into the fragment arguments under the layoutIdArg
     * key.
     */
    public static TipsFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.payment_f_tips);
        TipsFragment fragment = new TipsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void submitTip() {
        String text = amountInput.getText().toString();
        BigDecimal tips = new BigDecimal(text);
        // Above the limit, the helper text is shown without the red colour that the watcher sets,
        // and no tip is sent. Otherwise the helper is hidden and the amount goes to the presenter
        // as a TipItem.
        if (tips.compareTo(MAX_TIPS) == 1) {
            amountLayout.setHelperText(getString(R.string.max_tips, MAX_TIPS.toString()));
            amountLayout.setHelperTextEnabled(true);
        } else {
            amountLayout.setHelperTextEnabled(false);
            TipItem tipItem = new TipItem(tips);
            getPaymentViewModel()
                    .setTip(tipItem);
        }
    }

    private void submitAmount() {

        // a typed amount takes precedence over the selected preset
        if (amountInput.getText().length() > 0) {
            submitTip();
        } else {
            // With no typed amount, the preset from the adapter is used; before bindOrder has set
            // the adapter no tip is passed, which applies a zero tip.
            getPaymentViewModel()
                    .setTip(tipsAdapter != null ? tipsAdapter.getSelectedTip() : null);
        }
    }

    /**
     * The host activity must implement PaymentPresenterProvider, or this cast throws
     * ClassCastException.
     */
    private PaymentPresenter getPaymentViewModel() {
        return ((PaymentPresenterProvider) getActivity()).getPaymentPresenter();
    }
}
