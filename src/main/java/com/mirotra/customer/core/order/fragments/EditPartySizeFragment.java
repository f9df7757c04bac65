/*
 * Edits the order's party size. newInstance stores the current size, and onViewCreated prefills
 * the field and opens the keyboard. The done button runs savePartySize, which reduces the text to
 * a non-negative int and passes it to the order presenter.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.Logger;
import com.yumasoft.ypos.sushiwhite.customer.R;

import analytics.Analytics;
import com.mirotra.customer.core.order.injection.OrderActivityPresenterProvider;

public class EditPartySizeFragment extends BaseFragment {

    private static final String TAG = "EditPartySizeFragment";

    EditText partySizeInput;

    private void onDoneClick(View view) {
        savePartySize();
    }

    public static EditPartySizeFragment newInstance(Integer partySize) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_party_size);
        if (partySize != null) {
            args.putInt("party_size", partySize);
        }
        EditPartySizeFragment fragment = new EditPartySizeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void savePartySize() {
        // Strips every non-digit, so "4 guests" becomes "4" and "-3" becomes "3"; a minus sign
        // never reaches parseInt.
        String partySizeText = partySizeInput.getText().toString().replaceAll("(\\D)", "");
        // Text with no digits at all sends 0.
        int partySize = 0;
        if (!TextUtils.isEmpty(partySizeText)) {
            // After stripping, only overflow can fail. For example, "99999999999" exceeds the int
            // range, so parseInt throws; the -1 set here is then clamped to 0 below, and 0 is
            // sent.
            try {
                partySize = Integer.parseInt(partySizeText);
            } catch (NumberFormatException ex) {
                partySize = -1;
                Logger.error(ex.toString());
            }
            if (partySize < 0) {
                partySize = 0;
            }
        }
        ((OrderActivityPresenterProvider) getActivity()).getOrderPresenter().setPartySize(partySize);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackEvent("mirotra.customer.common.partySize");
        Bundle args = getArguments();
        if (args != null) {
            // A missing "party_size" key, as from newInstance(null), shows 1.
            String partySize = String.valueOf(args.getInt("party_size", 1));
            partySizeInput.setText(partySize);
            partySizeInput.setSelectAllOnFocus(true);
            // Puts the cursor at the end of the prefilled text.
            partySizeInput.setSelection(partySize.length());
            showKeyboardFor(partySizeInput);
        }
    }

    @Override
    protected void onViewReady(final View view) {
        partySizeInput = findView2(R.id.order_partySize);
        setOnClickListenerById(R.id.order_done, this::onDoneClick);
    }
}
