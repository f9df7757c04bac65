/*
 * Shows a store's promotional campaigns as a vertical list, with loading, empty and error states.
 * The store comes from the parent fragment, which must implement DelayedSource: onViewCreated
 * subscribes to its source and sends the store to showPromos or the failure to showError.
 * onViewReady must have found the views first, since onViewCreated uses promoList. Tapping a
 * campaign opens it by coupon id and name.
 */
package com.mirotra.customer.core.store.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.promo.network.dto.PromoLessDto;
import com.mirotra.customer.core.store.adapters.PromoAdapter;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import api.ApiHelper;

import ordering.DelayedSource;

import listeners.PromoClickListener;

public class StorePromoFragment extends BaseFragment implements PromoClickListener {
    private static final String TAG = "StorePromoFragment";
    private RecyclerView promoList;
    private ViewStateSwitcher stateLayout;
    private TextView errorLabel;

    public static StorePromoFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.store_f_promo);
        StorePromoFragment fragment = new StorePromoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private DelayedSource getParentHost() {
        // Throws ClassCastException when the parent fragment does not implement DelayedSource;
        // with no parent fragment, onViewCreated fails when calling getSource.
        return (DelayedSource) getParentFragment();
    }

    private void showPromos(StoreFullDto store) {
        // A null and an empty campaign list both lead to the empty state that onViewReady sets up.
        boolean nonNullNonEmpty = store.promotionalCampaigns != null && !store.promotionalCampaigns.isEmpty();
        if (nonNullNonEmpty) {
            promoList.setAdapter(new PromoAdapter(store.promotionalCampaigns, this));
            stateLayout.showContent();
        } else {
            stateLayout.showEmpty();
        }
    }

    private void showError(Throwable e) {
        // The message comes from the error info ApiHelper builds for this fragment.
        errorLabel.setText(ApiHelper.buildErrorInfoForFragment(e, this).getMessage());
        stateLayout.showError();
    }

    @Override
    public void onPromoClicked(PromoLessDto promo) {
        // The hosting activity must be a BaseActivity or the cast throws.
        NavigationHelper.openPromo((BaseActivity) getActivity(), promo.couponId, promo.name);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // promoList is the content view, so onViewReady must already have set it.
        stateLayout = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(promoList)
                .setErrorView(view.findViewById(R.id.error_ui))
                .setEmptyView(view.findViewById(R.id.empty_ui))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();
        promoList.setLayoutManager(new LinearLayoutManager(getContext()));
        getParentHost().getSource().subscribe(store -> showPromos((StoreFullDto) store), e -> showError((Throwable) e));
    }

    @Override
    protected void onViewReady(View rootView) {
        errorLabel = (TextView) findView2(R.id.error_label);
        promoList = (RecyclerView) findView2(R.id.store_promoList);
        // The empty state gets the promos icon and label, and its button is hidden.
        ImageView emptyIcon = (ImageView) findView2(R.id.empty_icon);
        emptyIcon.setImageResource(R.drawable.ic_promos_empty);
        Button emptyButton = (Button) findView2(R.id.empty_button);
        emptyButton.setVisibility(View.GONE);
        TextView emptyLabel = (TextView) findView2(R.id.empty_label);
        emptyLabel.setText(R.string.promo_empty);
    }
}
