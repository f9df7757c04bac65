/*
 * Shows the user's personal promos as a single-column paged list, with loading, content, empty and
 * error views. The view model is shared through the parent fragment and exposes three live
 * streams. firstList feeds the adapter, secondList gives the adapter its load state, and thirdList
 * drives the whole-screen state through handleLoadState. Views and the state switcher are set up
 * in onViewCreated before setupRecyclerView attaches the observers. Unlike the filtered list, the
 * empty view has no filters button and the column count is fixed.
 */
package com.mirotra.customer.core.promo.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.paging.PagedList;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.NetworkState;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.adapters.OnItemSelectedListener;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.promo.adapters.PersonalPromoListAdapter;
import com.mirotra.customer.core.promo.models.PersonalPromoListViewModel;
import com.mirotra.customer.core.promo.network.dto.PromoDetailsDto;
import com.mirotra.customer.core.promo.network.dto.PromoLessDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

public class PersonalPromoListFragment extends BaseFragment implements OnItemSelectedListener {

    private static final String TAG = "PersonalPromoListFragment";

    private PersonalPromoListViewModel viewModel;

    private TextView errorLabel;
    private SwipeRefreshLayout refreshLayout;
    private PersonalPromoListAdapter adapter;
    private ViewStateSwitcher stateManager;

    public PersonalPromoListFragment() {

    }

    /**
     * handleLoadState reads the current list, so a list arriving after SUCCESS is checked again
     * for empty against content; without this, a late non-empty list would stay behind the empty
     * view.
     */
    private void submitPagedList(PagedList<PromoDetailsDto> pagedList) {
        adapter.submitList(pagedList);
        if (viewModel.thirdList.getValue() == NetworkState.SUCCESS) {
            handleLoadState(NetworkState.SUCCESS);
        }
    }

    private void applyLoadState(NetworkState loadState) {
        adapter.setLoadState(loadState);
    }

    /**
     * RUNNING shows the spinner and loading view, and SUCCESS shows empty for a null or empty list
     * and content otherwise. A failed state shows the error view with its message, and any other
     * state changes nothing.
     */
    private void handleLoadState(NetworkState state) {
        if (state == NetworkState.RUNNING) {
            refreshLayout.setRefreshing(true);
            stateManager.showLoading();
        } else if (state == NetworkState.SUCCESS) {
            refreshLayout.setRefreshing(false);
            PagedList<PromoDetailsDto> promoList = viewModel.firstList.getValue();

            if (promoList == null || promoList.size() == 0) {
                stateManager.showEmpty();
            } else {
                stateManager.showContent();
            }
        } else if (state.isFailed()) {
            refreshLayout.setRefreshing(false);
            stateManager.showError();
            errorLabel.setText(state.message);
        }
    }

    /**
     * Used by the adapter's onReload and, through onTryAgainClick, by the error view; both run the
     * secondary action, while swipe-to-refresh runs the primary one.
     */
    private void reload() {
        viewModel.runSecondaryAction();
    }

    private void refreshPromos() {
        viewModel.runPrimaryAction();
    }

    private void observeState() {
        viewModel.firstList.observe(this, this::submitPagedList);
        viewModel.secondList.observe(this, this::applyLoadState);
        viewModel.thirdList.observe(this, this::handleLoadState);
    }

    @Override
    public void onItemSelected(int position) {
        // The adapter returns items as PromoLessDto; a null item is ignored, and otherwise the
        // promo is opened by its coupon id and name.
        PromoLessDto promoListDto = adapter.getItem(position);

        if (promoListDto == null) {
            return;
        }

        NavigationHelper.openPromo(getActivity(), promoListDto.couponId, promoListDto.name);
    }

    private void setupRecyclerView(RecyclerView list) {
        adapter = new PersonalPromoListAdapter(this);
        adapter.onReload = this::reload;
        list.setAdapter(adapter);

        // A span count of 1 makes the grid a single vertical column.
        list.setLayoutManager(new GridLayoutManager(getActivity(), 1, LinearLayoutManager.VERTICAL, false));

        // Observers are attached only after the adapter has been created, so the callbacks always
        // have one to fill.
        observeState();
    }

    private void onTryAgainClick(View view) {
        viewModel.runSecondaryAction();
    }

    public static Fragment newInstance() {
        PersonalPromoListFragment fragment = new PersonalPromoListFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.promo_f_list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shared with the parent fragment through its ViewModelProvider; requireParentFragment
        // throws if there is no parent fragment.
        viewModel = new ViewModelProvider(requireParentFragment()).get(PersonalPromoListViewModel.class);
        setShowMenu(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        RecyclerView list = view.findViewById(R.id.promosList);

        errorLabel = view.findViewById(R.id.error_label);

        refreshLayout = view.findViewById(R.id.refresh);
        refreshLayout.setOnRefreshListener(this::refreshPromos);

        // The empty view gets fixed text and icon, and its button is hidden because this screen
        // has no filters to open.
        view.findViewById(R.id.try_again_button).setOnClickListener(this::onTryAgainClick);

        ((TextView) view.findViewById(R.id.empty_label)).setText(R.string.promo_empty);
        ((ImageView) view.findViewById(R.id.empty_icon)).setImageResource(R.drawable.ic_promos_empty);
        ((Button) view.findViewById(R.id.empty_button)).setVisibility(View.GONE);

        stateManager = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(list)
                .setErrorView(view.findViewById(R.id.error_ui))
                .setEmptyView(view.findViewById(R.id.empty_ui))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();

        // Called last so that every view used by handleLoadState is bound before the observers are
        // attached.
        setupRecyclerView(list);
    }
}
