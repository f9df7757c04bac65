/*
 * Hosts the promo screen: a toolbar with a filter button and count badge, and a ViewPager2 showing
 * the general promo list and, when the personal view model allows it, a second personal tab.
 * onCreate reads the select_personal argument and gets both view models scoped to this fragment.
 * onViewCreated then wires the toolbar, pager, tab mediator and filter button, and observes
 * canShowPersonal to resize the pager. The filter button opens StoreFilterFragment as a child; a
 * filter returned through onActivityResult is parsed from JSON and passed to the filtered view
 * model, whose filterCount drives the badge.
 */
package com.mirotra.customer.core.promo.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.browse.fragments.StoreFilterFragment;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.helpers.DrawableHelper;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.promo.models.FilteredPromoListViewModel;
import com.mirotra.customer.core.promo.models.PersonalPromoListViewModel;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.yumasoft.ypos.sushiwhite.customer.R;
import filters.PromoFilter;
import analytics.Analytics;

public class PromoListContainerFragment extends BaseFragment {

    private static final String TAG = "PromoListContainerFragment";
    private Toolbar toolbar;
    private TextView filterCountView;
    private TabLayout tabLayout;

    private FilteredPromoListViewModel filteredViewModel;
    private PersonalPromoListViewModel personalViewModel;
    private PromoPagerAdapter pagerAdapter;

    /**
     * Read from the select_personal argument in onCreate; while true, updateTabs moves to the
     * personal page the first time that page becomes available.
     */
    private boolean selectPersonal;

    /**
     * Hides the badge through full transparency rather than GONE, so the view keeps its place in
     * the toolbar layout; with a count of 0 the old text stays but cannot be seen.
     */
    private void updateFilterCount(Integer count) {
        if (count > 0) {
            filterCountView.setAlpha(1.0f);
            filterCountView.setText(String.valueOf(count));
        } else {
            filterCountView.setAlpha(0.0f);
        }
    }

    /**
     * Click handler attached in setupFilterButton; opens the filter dialog through showStoreDialog
     * using the filtered view model's filter data.
     */
    private void onFilterClicked(View v) {
        showStoreDialog(filteredViewModel.getFilterData().e());
    }

    /**
     * Tab callback for TabLayoutMediator: position 0 takes its title from the filtered view model
     * and any other position from the personal one, matching the page order in
     * PromoPagerAdapter.createFragment.
     */
    private void configureTab(TabLayout.Tab tab, int pos) {
        tab.o(pos == 0 ? filteredViewModel.getTitleRes() : personalViewModel.getTitleRes());
    }

    /**
     * Runs on each canShowPersonal emission. Example: with select_personal true and the user first
     * logged out, a false emission leaves one page and keeps the flag; a later true emission adds
     * page 1, shows the tabs and jumps there.
     */
    private void updateTabs(ViewPager2 viewPager, Boolean showPersonal) {
        tabLayout.setVisibility(showPersonal ? View.VISIBLE : View.GONE);
        pagerAdapter.setShowPersonal(showPersonal);
        // The personal tab is pre-selected only once, when requested on creation
        if (selectPersonal && showPersonal) {
            selectPersonal = false;
            // The false argument turns off smooth scrolling, so the pager jumps straight to the
            // personal page.
            viewPager.setCurrentItem(1, false);
        }
    }

    /**
     * The layout id and the select_personal flag go in the arguments Bundle, which survives
     * fragment recreation; onCreate reads the flag back.
     */
    public static Fragment newInstance(boolean selectPersonal) {
        Fragment fragment = new PromoListContainerFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.promo_f_container);
        args.putBoolean("select_personal", selectPersonal);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * If the toolbar already has a filterButton, the inflated view is not used and only the click
     * listener is rebound. Otherwise toolbarArea is cleared and pinned to the top end, the
     * inflated button is added, its icon tinted, and the badge is hooked to filterCount.
     */
    private void setupFilterButton() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.common_v_filter_button, null);
        LinearLayout toolbarArea = toolbar.findViewById(R.id.toolbarArea);
        View btnFilter = toolbar.findViewById(R.id.filterButton);
        if (btnFilter == null) {
            toolbarArea.removeAllViews();
            // Toolbar.LayoutParams is a subclass of ActionBar.LayoutParams, so the cast result can
            // have its gravity set here.
            ActionBar.LayoutParams lp = (Toolbar.LayoutParams) toolbarArea.getLayoutParams();
            lp.gravity = Gravity.TOP | Gravity.END;
            toolbarArea.setLayoutParams(lp);
            toolbarArea.addView(v);
            // Looked up again because the button exists only after the inflated view has been
            // added.
            btnFilter = toolbar.findViewById(R.id.filterButton);
            toolbar.<ImageView>findViewById(R.id.toolbar_filter)
                    .setImageDrawable(DrawableHelper.tintResource(R.drawable.ic_filter, R.color.text_on_primary));

            filterCountView = toolbar.findViewById(R.id.toolbar_filterCount);
            // Uses the fragment itself as lifecycle owner, so this observer lasts until the
            // fragment is destroyed, not just its view.
            filteredViewModel.filterCount.observe(this, this::updateFilterCount);
        }
        btnFilter.setOnClickListener(this::onFilterClicked);
    }

    /**
     * Runs onSearchSubmitted first, then places the promo filter dialog as a child fragment in
     * dialogContainer, sliding in from and out to the bottom.
     */
    public void showStoreDialog(StoreQuery searchFilter) {
        onSearchSubmitted();
        addChildFragment(StoreFilterFragment.newPromoFilterInstance(searchFilter),
                R.id.dialogContainer, R.anim.slide_from_bottom, R.anim.slide_to_bottom);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    /**
     * Cancelled or failed results are ignored. For REQUEST_SEARCH_FILTER the filter arrives as
     * JSON in extra_search_filter and is parsed into a PromoFilter, which setFilter accepts as a
     * StoreQuery.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
            return;

        if (requestCode == AppConstants.REQUEST_SEARCH_FILTER) {
            String filterPostfix = data.getStringExtra("extra_search_filter");
            PromoFilter searchFilter = JsonUtils.getGson().fromJson(filterPostfix, PromoFilter.class);
            filteredViewModel.setFilter(searchFilter);
        }
    }

    /**
     * Both view models are scoped to this fragment, so they outlive view recreation; they must
     * exist before onViewCreated and configureTab use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            selectPersonal = args.getBoolean("select_personal", false);
        }

        Analytics.trackScreen("mirotra.customer.promo.list");

        ViewModelProvider provider = new ViewModelProvider(this);
        filteredViewModel = provider.get(FilteredPromoListViewModel.class);
        personalViewModel = provider.get(PersonalPromoListViewModel.class);
    }

    /**
     * The adapter is set on the pager before the TabLayoutMediator is built, and toolbar is
     * assigned before setupFilterButton reads it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        BaseNavDrawerActivity activity = getParentActivity();

        toolbar = view.findViewById(R.id.app_toolbar);
        activity.setupToolbar(toolbar);
        activity.setTitle(R.string.navDrawer_promo);

        tabLayout = view.findViewById(R.id.container_tabs);
        ViewPager2 viewPager = view.findViewById(R.id.container_pager);
        pagerAdapter = new PromoPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        new TabLayoutMediator(tabLayout, viewPager, this::configureTab).a();

        setupFilterButton();

        // Observed with the view lifecycle as owner, so each observer is removed along with the
        // view and pager it updates.
        personalViewModel.canShowPersonal.observe(getViewLifecycleOwner(), (b) -> updateTabs(viewPager, b));
    }

    /**
     * Starts with showPersonal false, so only the filtered list page exists until updateTabs turns
     * on the personal page.
     */
    private static class PromoPagerAdapter extends FragmentStateAdapter {
        private boolean showPersonal;

        public PromoPagerAdapter(Fragment fragment) {
            super(fragment);
        }

        @Override
        public Fragment createFragment(int position) {
            // Any position other than 0 gives the personal list; getItemCount allows position 1
            // only while showPersonal is true.
            return position == 0
                    ? FilteredPromoListFragment.newInstance()
                    : PersonalPromoListFragment.newInstance();
        }

        @Override
        public int getItemCount() {
            return showPersonal ? 2 : 1;
        }

        /**
         * Returns early on an unchanged value, so repeated equal emissions do not make the pager
         * rebuild its pages.
         */
        public void setShowPersonal(boolean showPersonal) {
            if (this.showPersonal == showPersonal)
                return;

            this.showPersonal = showPersonal;
            notifyDataSetChanged();
        }
    }
}
