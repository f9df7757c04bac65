/*
 * Shows a single text field where the user types a promo code and taps done. The text goes to the
 * AddPromoCodeCallbacks returned by the host activity's presenter. Nothing is checked or stored
 * here, so an empty entry is passed on as is. The layout is chosen by the layoutIdArg argument
 * that newInstance puts in the fragment's arguments.
 */
package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;

import com.yumasoft.ypos.sushiwhite.customer.R;
import com.mirotra.customer.core.base.fragments.BaseFragment;

public class AddPromoCodeFragment extends BaseFragment {
    private static final String TAG = "AddPromoCodeFragment";

    private EditText promoCodeInput;

    /**
     * Returns null when the host is not an OrderActivityPresenterProvider, including when no
     * activity is attached, because instanceof fails on null; callers must check the result.
     */
    private AddPromoCodeCallbacks getListener() {
        FragmentActivity activity = getActivity();
        if (activity instanceof com.mirotra.customer.core.order.injection.OrderActivityPresenterProvider) {
            return ((com.mirotra.customer.core.order.injection.OrderActivityPresenterProvider) activity).getPresenter();
        }
        return null;
    }

    private void onDoneClicked(View v) {
        submitPromoCode();
    }

    public static AddPromoCodeFragment newInstance() {

        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_add_promo_code);

        AddPromoCodeFragment fragment = new AddPromoCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing without a reachable presenter; otherwise onSearchSubmitted runs first and then
     * the raw input text, possibly empty, is handed on.
     */
    private void submitPromoCode() {
        AddPromoCodeCallbacks parentCallbacks = getListener();
        if (parentCallbacks == null) {
            return;
        }
        onSearchSubmitted();
        parentCallbacks.addPromoCode(promoCodeInput.getText().toString());
    }

    @Override
    protected String getScreenName(){
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.trackScreen("mirotra.customer.order.addPromoCode");
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        promoCodeInput = (EditText) v.findViewById(R.id.promoCode_value);
        // Gives the input focus with the keyboard as soon as the view exists, so the user can type
        // right away.
        showKeyboardFor(promoCodeInput);
        Button done = (Button) v.findViewById(R.id.promoCode_done);
        done.setOnClickListener(this::onDoneClicked);
    }

    public interface AddPromoCodeCallbacks {
        void addPromoCode(String promoCode);
    }
}
