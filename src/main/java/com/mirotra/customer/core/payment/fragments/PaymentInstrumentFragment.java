/*
 * Lists the user's payment instruments and passes the user's choices to whichever host owns the
 * screen. onViewCreated builds a loading/content switcher and calls loadInstruments. That method
 * asks the host for the instruments and, on success, builds a fresh adapter whose two listeners
 * call back into the host; on failure it logs the error and shows a dialog. The host is the
 * PaymentActivity when attached to one, otherwise the parent OrderHolderFragment's presenter.
 * recyclerView is assigned in onViewReady and must already be set when onViewCreated calls
 * setLayoutManager.
 */
package com.mirotra.customer.core.payment.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiHelper;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.order.fragments.OrderHolderFragment;
import com.mirotra.customer.core.payment.activities.PaymentActivity;
import com.mirotra.customer.core.payment.adapters.PaymentInstrumentsAdapter;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.List;

import zm.f_2;

public class PaymentInstrumentFragment extends BaseFragment {

    public static final String TAG = "PaymentInstrumentFragment";

    private PaymentInstrumentsAdapter adapter;
    private RecyclerView recyclerView;
    private ViewStateSwitcher loadingState;

    /**
     * This fragment passes true for shouldDeselectOtherInstruments in both callbacks.
     */
    public interface PaymentInstrumentHost {

        reactive.RxSingle<List<PaymentInstrument>> getInstruments();
        void onInstrumentSelected(PaymentInstrument instrument, boolean shouldDeselectOtherInstruments);
        void onInstrumentDeleted(PaymentInstrument instrument, boolean shouldDeselectOtherInstruments);
    }

    private void selectInstrument(PaymentInstrument instrument)
    {
        getInstrumentHost().onInstrumentSelected(instrument, true);
    }

    private void removeInstrument(PaymentInstrument instrument)
    {
        getInstrumentHost().onInstrumentDeleted(instrument, true);
    }

    private void showInstruments(List<PaymentInstrument> instruments) {
        // The callback can run after the view is gone, so the UI work is skipped when it is
        // detached.
        if (isViewAttached()) {
            // A new adapter is built on each load, so a reload replaces both the list and its
            // listeners.
            adapter = new PaymentInstrumentsAdapter(instruments, getContext());

            adapter.setSelectionListener(instrument -> selectInstrument((PaymentInstrument) instrument));
            // The promoted-selection listener removes rather than selects: it routes to
            // onInstrumentDeleted.
            adapter.setPromotedSelectionListener(instrument -> removeInstrument((PaymentInstrument) instrument));

            recyclerView.setAdapter(adapter);
            loadingState.showContent();
        }
    }

    private void showError(Throwable throwable) {
        Logger.logException(throwable);
        if (isViewAttached()) {
            showDialog(ApiHelper.showErrorDialogForFragment(throwable, this));
            // The switcher returns to content even on error so the loading view does not stay up,
            // leaving whatever list was shown before.
            loadingState.showContent();
        }
    }

    public static PaymentInstrumentFragment newInstance() {
        Bundle bundle = new Bundle();
        // The layout is passed in the arguments under the layoutIdArg key rather than set on the
        // fragment here.
        bundle.putInt("layoutIdArg", R.layout.payment_f_payment_instrument);

        PaymentInstrumentFragment fragment = new PaymentInstrumentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private PaymentInstrumentHost getInstrumentHost() {
        if (getActivity() instanceof PaymentActivity) {
            return (PaymentActivity)getActivity();
        } else {
            // Any activity other than PaymentActivity requires this fragment to sit inside an
            // OrderHolderFragment; otherwise the cast throws ClassCastException, or
            // NullPointerException when there is no parent.
            return ((OrderHolderFragment)getParentFragment()).getPresenter();
        }
    }

    /**
     * Shows the loading view before subscribing; both the success and the error callback switch
     * back to content when the view is still attached.
     */
    public void loadInstruments() {
        loadingState.showLoading();
        getInstrumentHost().getInstruments().v(
                instruments -> showInstruments((List) instruments),
                error -> showError((Throwable) error));
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        analytics.Analytics.logEvent("mirotra.customer.order.paymentTypes");

        loadingState = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.payment_instrumentList))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();

        getActivity().setTitle(R.string.payment_instrument);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadInstruments();
    }

    @Override
    protected void onViewReady(View view) {
        recyclerView = (RecyclerView) findView2(R.id.payment_instrumentList);
    }
}
