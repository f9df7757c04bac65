/*
 * Builds a filter screen for either the store list or the promo list and sends the chosen filter
 * back to MainActivity. The factory used decides which argument key holds the Gson-serialized
 * StoreQuery; onViewCreated reads "store_list_filter" first and, when it is absent or empty, falls
 * back to "promo_list_filter", pairing ListStoreFilter with StoreFilterSource or PromoFilter with
 * PromoFilterSource. Each adapter selection change and the toolbar checkmark both pass
 * currentFilter to MainActivity.returnSearchFilter. While the view exists the fragment is
 * registered with PushNotificationRegistry, so a push refresh reloads the adapter.
 */
package com.mirotra.customer.core.browse.fragments;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.browse.adapters.BrowseFilterAdapter;
import com.mirotra.customer.core.common.helpers.DrawableHelper;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.push.PushNotificationRegistry;
import com.mirotra.customer.core.main.activities.MainActivity;
import com.mirotra.customer.core.store.entity.ListStoreFilter;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.yumasoft.ypos.sushiwhite.customer.R;

import filters.PromoFilter;
import ph.PromoFilterSource;

import tf.StoreFilterSource;

import analytics.Analytics;

public class StoreFilterFragment extends BaseFragment implements PushNotificationRegistry.RefreshListener  {
    private static final String TAG = "StoreListFilterFragment";
    private StoreQuery currentFilter;
    private BrowseFilterAdapter adapter;

    Toolbar toolbar;
    RecyclerView filterList;

    /**
     * The JSON goes under "promo_list_filter", which onViewCreated reads only when
     * "store_list_filter" is empty.
     */
    public static StoreFilterFragment newPromoFilterInstance(StoreQuery filter) {

        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.browse_f_filter);
        args.putString("promo_list_filter", JsonUtils.getGson().toJson(filter));
        StoreFilterFragment fragment = new StoreFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same layout as newPromoFilterInstance; only the argument key differs, and that key selects
     * the store filter type and source.
     */
    public static StoreFilterFragment newStoreFilterInstance(StoreQuery filter) {

        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.browse_f_filter);
        args.putString("store_list_filter", JsonUtils.getGson().toJson(filter));
        StoreFilterFragment fragment = new StoreFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewReady(View view) {
        filterList = (RecyclerView) findView2(R.id.filter_filterList);
        toolbar = (Toolbar) findView2(R.id.app_toolbar);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logged on each view creation, including recreation.
        Analytics.trackEvent("mirotra.customer.storeFilters");
        final BaseBundle arguments = getArguments();
        toolbar.setNavigationIcon(DrawableHelper.tintResource(R.drawable.ic_clear_black_24dp, R.color.text_on_primary));
        toolbar.setTitle(R.string.filters_label);
        toolbar.setNavigationOnClickListener(this::onBackClicked);
        final ViewGroup toolbarArea=toolbar.findViewById(R.id.toolbarArea);
        // Clears whatever toolbarArea holds so the checkmark added below is its only child.
        toolbarArea.removeAllViews();

        final Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT , Toolbar.LayoutParams.WRAP_CONTENT , Gravity.TOP | Gravity.END);

        toolbarArea.setLayoutParams(params);
        View cartButton = LayoutInflater.from(getContext()).inflate(R.layout.common_ui_submit_button, null);
        cartButton.setOnClickListener(this::onApplyClicked);

        ImageView cartIcon = cartButton.findViewById(R.id.submit);
        cartIcon.setImageDrawable(DrawableHelper.tintResource(R.drawable.ic_checkmark_new, R.color.text_on_primary));

        toolbarArea.addView(cartButton);
        // Without arguments no adapter is created, the list stays empty and onRefresh does
        // nothing.
        if(arguments!=null) {
            String json = arguments.getString("store_list_filter", "");
            filterList.setLayoutManager(new LinearLayoutManager(getContext()));
            if(!TextUtils.isEmpty(json))
            {

                // Read back as the concrete ListStoreFilter rather than the StoreQuery type the
                // factory took.
                currentFilter = JsonUtils.getGson().fromJson(json, ListStoreFilter.class);;
                BrowseFilterAdapter.SelectionChangedListener listener = new BrowseFilterAdapter.SelectionChangedListener() {

                    @Override
                    public void onSelectionChanged() {
                        // Each selection change is applied at once, so the checkmark only resends
                        // the current filter.
                        applyFilter();

                    }
                };
                // The same currentFilter object is given to the adapter and later sent by
                // applyFilter.
                adapter = new BrowseFilterAdapter(currentFilter, listener, new StoreFilterSource());
            }else {
                json = arguments.getString("promo_list_filter", "");
                currentFilter = JsonUtils.getGson().fromJson(json, PromoFilter.class);;
                BrowseFilterAdapter.SelectionChangedListener listener = new BrowseFilterAdapter.SelectionChangedListener() {

                    @Override
                    public void onSelectionChanged() {
                        applyFilter();

                    }
                };
                adapter = new BrowseFilterAdapter(currentFilter, listener, new PromoFilterSource());
            }

            filterList.setAdapter(adapter);

        }
        // Paired with the removal in onDestroyView, so the registry holds this fragment only while
        // its view exists.
        PushNotificationRegistry.getInstance().addRefreshListener(this);
    }

    @Override
    public void onDestroyView() {
        PushNotificationRegistry.getInstance().removeRefreshListener(this);
        super.onDestroyView();
    }

    /**
     * Requires a MainActivity host; any other activity makes the cast throw.
     */
    private void applyFilter() {

        ((MainActivity) getActivity()).returnSearchFilter(currentFilter);
    }

    private void onBackClicked(View v) {
        requireActivity().onBackPressed();
    }

    private void onApplyClicked(View v) {
        applyFilter();
    }

    @Override
    public void onRefresh() {
        if(adapter!=null) {
            adapter.reload();
        }
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

}
