/*
 * Shows a searchable list of menu items for the current store. onViewCreated builds the list, its
 * adapter and the loading/empty switcher, then loadMenuItems asks the presenter for the store,
 * binds store-specific UI and fetches menu categories filtered by searchQuery. Success and failure
 * both end in setMenuItems, which feeds the adapter and picks the content or empty view; on
 * failure the items of the category field are used instead. cartButton, menuItemsList and qrFab
 * are set in onViewReady and must exist before onViewCreated and the load callbacks use them.
 */
package com.mirotra.customer.core.store.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.g_2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.AnimationHelper;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.store.adapters.MenuAdapter;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.List;

import ai.CartState;
import providers.PresenterProvider;
import analytics.Analytics;
import delivery.DeliverySettings;
import reactive.RxSingle;

public class MenuItemsFragment extends BaseFragment {

    public static final String  TAG       = "MenuItemsFragment";
    /**
     * Starts empty; search stores only queries of two or more characters, so filterCategories sees
     * either "" or a query such as "pi".
     */
    private             String  searchQuery = "";
    /**
     * Read by showCachedMenuItems and onHiddenChanged, which both skip their category work while
     * it is null.
     */
    private MenuCategoryDto category;
    private           MenuAdapter adapter;
    private Button              cartButton;
    private RecyclerView        menuItemsList;
    private FloatingActionButton qrFab;
    private ViewStateSwitcher stateView;
    private String            categoryId;


    /**
     * The false argument is passed straight to the presenter; an error at any step, store or
     * categories, goes to showCachedMenuItems.
     */
    private void loadMenuItems() {
        getPresenter()
                .loadStore(false)
                .flatMap(s -> bindStoreAndLoad((StoreFullDto) s))
                .subscribe(this::showMenuItems, this::showCachedMenuItems);
    }

    private void openQrCode(StoreFullDto s, View view) {
        NavigationHelper.openQrScanner(getActivity(), s.id, null);
    }

    private List filterCategories(List<MenuCategoryDto> categories) {
        return MenuCategoryDto.filterByQuery(categories, searchQuery);
    }

    /**
     * The tenant is put on the adapter before the categories are fetched, so rows bound from the
     * result see it. The QR button is hidden only when dine-in and QR ordering are both off.
     */
    private RxSingle<List> bindStoreAndLoad(StoreFullDto store) {
        adapter.tenant = store.tenant;
        if (!store.isDineInEnabled() && !store.isQrOrderingEnabled()) {
            qrFab.setVisibility(View.GONE);
        }
        else {
            qrFab.setVisibility(View.VISIBLE);
            qrFab.n();
            qrFab.getDrawable().setColorFilter(getResources().getColor(R.color.qr_button_color),
                                               PorterDuff.Mode.MULTIPLY);
            // The listener captures this store, so the scanner opens with this store's id.
            qrFab.setOnClickListener(v -> openQrCode(store, v));
        }

        DeliverySettings ds = DeliverySettings.getInstance();
        // The query is applied when the categories arrive, so a search changed meanwhile is
        // reflected in the filtered list.
        return ds.getMenuCategories(store.id).map(this::filterCategories);
    }

    private void showMenuItems(List categories) {
        // Results arrive asynchronously and may land after the view is gone; returning early keeps
        // the callback from touching missing views.
        if (!isViewAttached()) {
            return;
        }
        updateCart(getPresenter().getCartStatus());
        setMenuItems(categories);
    }

    private void showCachedMenuItems(Throwable e) {
        if (!isViewAttached()) {
            return;
        }
        updateCart(getPresenter().getCartStatus());
        // Falls back to the category's own items only when they are non-empty; otherwise null,
        // which setMenuItems shows as the empty view.
        setMenuItems(category != null && !StringUtils.isEmpty(category.menuItems) ?
                             category.menuItems : null);
    }

    private void onCartClicked(View v) {
        getPresenter().registerListener();
    }

    /**
     * The arguments carry the layout resource id and the start_search flag.
     */
    public static Fragment newInstance() {
        Fragment f = new MenuItemsFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.restaurants_f_menu_items);
        args.putBoolean("start_search", true);
        f.setArguments(args);
        return f;
    }

    private void setMenuItems(List<MenuItemDto> items) {
        adapter.setMenuItems(items);
        // Null and empty lists both lead to the empty view.
        if (!StringUtils.isEmpty(items)) {
            stateView.showContent();
        }
        else {
            stateView.showEmpty();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && (getActivity() != null) && (category != null)) {
            getActivity().setTitle(category.name);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getPresenter().showCartCount(0);
        // With the initial empty query this only shows the empty view; a query saved by an earlier
        // search reloads the list.
        search(searchQuery);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.menuItem.list");
        stateView = new ViewStateSwitcher.Builder().setContentView(view.findViewById(R.id.restaurantMenuItemsList))
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setEmptyView(view.findViewById(R.id.empty_ui)).build();
        Bundle bundle = getArguments();
        categoryId = bundle.getString("category_id");
        String categoryName = bundle.getString("category_name");
        // This title is replaced by the search title set further down, so the later call is the
        // one that stays.
        requireActivity().setTitle(categoryName);
        menuItemsList.setHasFixedSize(true);
        g_2 animator = new g_2();
        menuItemsList.setItemAnimator(animator);

        LinearLayoutManager manager = new LinearLayoutManager(requireActivity());
        manager.n3(RecyclerView.VERTICAL);
        menuItemsList.setLayoutManager(manager);
        adapter = new MenuAdapter(requireActivity(), getPresenter());
        menuItemsList.setAdapter(adapter);
        requireActivity().setTitle(R.string.search);
        loadMenuItems();
    }

    private StoreMenuPresenter getPresenter() {
        return ((th.ActivityPresenterProvider) requireActivity()).getStoreMenuPresenter();
    }

    @Override
    protected void onViewReady(View view) {
        cartButton = (Button) findView2(R.id.menu_cartButton);
        menuItemsList = (RecyclerView) findView2(R.id.restaurantMenuItemsList);
        qrFab = (FloatingActionButton) findView2(R.id.qr_fab);
        setOnClickListenerById(R.id.menu_cartButton, this::onCartClicked);
    }

    public void search(String queryText) {
        // For example "pi" is stored and reloads the list, while "p" shows the empty view and
        // leaves the previous query in place.
        if (queryText.length() >= 2) {
            searchQuery = queryText;
            loadMenuItems();
        }
        else {
            stateView.showEmpty();
        }
    }

    public void updateCart(CartState status) {
        if (!isViewAttached()) {
            return;
        }
        // The fade-in runs only while the button is not yet visible, so repeated updates with
        // items just refresh the label; after the animation scheduleScroll runs.
        if (status.hasItems) {
            cartButton.setText(getString(R.string.menu_button_cart_label, status.count));
            if (cartButton.getVisibility() != View.VISIBLE) {
                AnimationHelper.fadeInWithAnimation(cartButton, this::scheduleScroll,
                                             R.anim.slide_from_bottom);
            }
        }
        else {
            cartButton.setVisibility(View.INVISIBLE);
        }
    }

    private void scheduleScroll() {
        // The 20 ms delay lets the button's appearance settle before the list is adjusted.
        new Handler().postDelayed(this::scrollToBottomPadding, 20);
    }

    private void scrollToBottomPadding() {
        LinearLayoutManager layoutManager =
                (LinearLayoutManager) menuItemsList.getLayoutManager();
        // Acts only when the layout manager's reported position equals the last adapter index,
        // e.g. 9 for 10 items, and then uses the cart button's measured height as the vertical
        // amount so the last row is not covered.
        if (layoutManager != null && menuItemsList.getAdapter() != null &&
            layoutManager.H2() == menuItemsList.getAdapter().getItemCount() - 1) {
            menuItemsList.o1(0, cartButton.getMeasuredHeight());
        }
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
