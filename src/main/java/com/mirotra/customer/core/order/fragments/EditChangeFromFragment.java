/*
 * Edits the order's change-from amount and hands it to the order presenter. newInstance stores any
 * current amount as text, and onViewCreated prefills the field, adds a decimal filter and opens
 * the keyboard. The done button runs saveChangeFrom, which parses the text and calls
 * setChangeFrom.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.misc.DecimalInputFilter;
import com.yumasoft.ypos.sushiwhite.customer.R;

import com.mirotra.customer.core.order.injection.OrderActivityPresenterProvider;
import analytics.Analytics;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditChangeFromFragment extends BaseFragment {

    private static final String TAG = "EditChangeFromFragment";

    EditText changeFromInput;

    private void onDoneClick(View view) {
        saveChangeFrom();
    }

    /**
     * toPlainString keeps the prefill free of exponent notation, so a value held as 1E+3 becomes
     * "1000". A null amount leaves the key out, and the field starts empty.
     */
    public static EditChangeFromFragment newInstance(BigDecimal changeFrom) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_change_from);
        if (changeFrom != null) {
            args.putString("change_from", changeFrom.toPlainString());
        }
        EditChangeFromFragment fragment = new EditChangeFromFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty text passes null to setChangeFrom. Other text goes through the BigDecimal constructor,
     * which throws NumberFormatException for text it cannot parse, such as a lone ".". The host
     * activity must implement OrderActivityPresenterProvider, and the toast appears only after the
     * presenter call returns.
     */
    private void saveChangeFrom() {
        String changeFromText = changeFromInput.getText().toString();
        BigDecimal changeFrom = null;
        if (!TextUtils.isEmpty(changeFromText)) {
            changeFrom = new BigDecimal(changeFromText);
        }
        ((OrderActivityPresenterProvider) getActivity()).getOrderPresenter().setChangeFrom(changeFrom);
        ToastUtils.showLongToast(getContext(), "done");
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackEvent("mirotra.customer.order.changeFrom");
        Bundle args = getArguments();
        // The prefill, select-all, decimal filter and keyboard are set up only when arguments
        // exist; newInstance always supplies them.
        if (args != null) {
            String changeFromText = args.getString("change_from");
            if (!TextUtils.isEmpty(changeFromText)) {
                changeFromInput.setText(changeFromText);
                changeFromInput.setSelection(changeFromText.length());
            }
            // On later focus the whole text is selected, so typing replaces it instead of
            // appending.
            changeFromInput.setSelectAllOnFocus(true);

            // Copies the filters already on the field so they stay in place, and the decimal
            // filter is added after them.
            List<InputFilter> filters = new ArrayList<>(Arrays.asList(changeFromInput.getFilters()));
            filters.add(new DecimalInputFilter());
            changeFromInput.setFilters(filters.toArray(new InputFilter[filters.size()]));
            showKeyboardFor(changeFromInput);
        }
    }

    @Override
    protected void onViewReady(final View view) {
        changeFromInput = findView2(R.id.order_changeFrom);
        setOnClickListenerById(R.id.order_done, this::onDoneClick);
    }
}
