/*
 * Shows a store's menu as one grid of category title rows and item rows, with a horizontal chip
 * strip that mirrors the categories. onViewCreated sets up the grid and calls loadMenu. loadMenu
 * loads the store through the activity's presenter, applies its settings in bindStore, then
 * fetches the menu categories. onMenuLoaded narrows and filters them, and renderMenu flattens them
 * into menuRows and categoryPositions and adds one chip per entry. Chip checks scroll the grid,
 * settled grid scrolls re-check chips and report newly visible items to analytics, and the
 * optional category_id argument picks the start category, with onPause writing the current one
 * back.
 */
package com.mirotra.customer.core.store.fragments;

import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.AnimationHelper;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.utils.HandlerUtils;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.store.adapters.MenuAdapter2;
import com.mirotra.customer.core.store.entity.CategoryPositionValue;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicBoolean;

import ai.CartState;

import features.FeatureFlags;

import providers.PresenterProvider;

import analytics.Analytics;

import delivery.DeliverySettings;

import reactive.RxSingle;

public class MenuItemsAndCategoriesFragment extends BaseFragment {
    public static final String TAG = "MenuItemsAndCategoriesFragment";
    private final Object syncLock = new Object();
    /**
     * Toggled by the scroll listener so that updateVisibleItems runs on every other settled
     * scroll; it starts true, so the first settled scroll reports.
     */
    private final AtomicBoolean shouldScroll = new AtomicBoolean(true);
    /**
     * Item-row positions reported at the previous updateVisibleItems call, compared against
     * visibleItemPositions to find items that just came into view.
     */
    private final TreeSet<Integer> shownItemPositions = new TreeSet<>();
    private final TreeSet<Integer> visibleItemPositions = new TreeSet<>();
    private MenuAdapter2 menuAdapter;
    private List<MenuCategoryDto> menuCategories;
    /**
     * Menu rows: MenuItemDto for items, String for category titles.
     */
    private List<Object> menuRows;
    /**
     * One entry per category section that has items, in menuRows order; an entry's index in this
     * list is also the id of its chip.
     */
    private List<CategoryPositionValue> categoryPositions;
    private CategoryPositionValue currentCategoryPosition;
    boolean showNewItems = false;
    boolean showPopularItems = false;
    private String selectedCategoryId;
    private String parentCategoryId;
    private Integer categoryScrollPosition = 0;
    /**
     * Index into categoryPositions and id of the selected chip; onPause turns it back into a
     * category id.
     */
    private Integer selectedChipIndex = 0;
    /**
     * While false, the next chip change event only sets it back to true instead of scrolling the
     * grid; syncSelectedChip clears it when the section at the top differs from the checked chip.
     */
    private boolean chipSelectionEnabled = false;
    private ViewStateSwitcher stateLayout;
    private GridLayoutManager gridManager;
    /**
     * Set after the first layout that has items, so that layout reports visible items only once.
     */
    private boolean initialScrollDone = false;
    private Button cartButton;
    private RecyclerView menuList;
    private HorizontalScrollView categoryScrollView;
    private FloatingActionButton qrFab;
    private ChipGroup categoryChips;
    /**
     * Empty until bindStore runs; onResume sends it to the presenter again.
     */
    private String storeName = "";

    /**
     * Adds a title row followed by the category's items and records their positions.
     */
    private void addCategorySection(MenuCategoryDto category) {
        // Empty categories get no title row and no entry, so they never get a chip. Example: with
        // 5 rows already present and 3 items, the title goes to index 5, the items to 6, 7 and 8,
        // and the entry receives 5, 5 and 8.
        if (category.menuItems.size() > 0) {
            categoryPositions.add(new CategoryPositionValue(category.name, menuRows.size(), menuRows.size(), menuRows.size()+category.menuItems.size()));
            menuRows.add(category.name);
            menuRows.addAll(category.menuItems);
        }
    }

    /**
     * Find category in chip groups
     */
    private void selectCategoryByName(String categoryName) {
        // i counts entries, so it equals the chip id renderMenu gives that section; the first name
        // match wins, and with no match the selection fields keep their values.
        int i = 0;
        for (CategoryPositionValue position : categoryPositions) {
            if(position.name != null && position.name.equals(categoryName)){
                chipSelectionEnabled = true;
                categoryScrollPosition = menuRows.size();
                selectedChipIndex = i;
                break;
            }
            i++;
        }
    }

    /*
     *  Maps the special "is_popular" and "is_new_item" ids to the id of the matching category among the first two.
     */
    private void resolveSpecialCategoryIds() {
        // Only the first two categories are checked, so at least two are required; a special id
        // that matches neither localized title is left unchanged.
        if (menuCategories.size() >= 2) {
            if (!StringUtils.isBlank("is_popular") && selectedCategoryId != null && selectedCategoryId.equals("is_popular")) {
                if (StringUtils.areEqual(menuCategories.get(0).name, getString(R.string.popular_menu_item)))
                {
                    selectedCategoryId = menuCategories.get(0).id;
                } else if (StringUtils.areEqual(menuCategories.get(1).name, getString(R.string.popular_menu_item)))
                {
                    selectedCategoryId = menuCategories.get(1).id;
                }
            }
            if (!StringUtils.isBlank("is_new_item") && selectedCategoryId != null && selectedCategoryId.equals("is_new_item")) {
                if (StringUtils.areEqual(menuCategories.get(0).name, getString(R.string.new_menu_item)))
                {
                    selectedCategoryId = menuCategories.get(0).id;
                } else if (StringUtils.areEqual(menuCategories.get(1).name, getString(R.string.new_menu_item)))
                {
                    selectedCategoryId = menuCategories.get(1).id;
                }
            }
        }
    }

    private void onQrClick(StoreFullDto storeFullDto, View view) {
        NavigationHelper.openQrScanner(getActivity(), storeFullDto.id, null);
    }

    /**
     * Runs as the flatMap step of loadMenu: stores the name and the New/Popular flags that
     * onMenuLoaded reads, shows the QR button when QR menu or QR ordering is on, and returns the
     * categories request whose result reaches onMenuLoaded.
     */
    private RxSingle bindStore(StoreFullDto storeFullDto) {
        storeName = storeFullDto.name;
        showNewItems = storeFullDto.showNewItems;
        showPopularItems = storeFullDto.showPopularItems;

        if(FeatureFlags.isAnalyticsEnabled()) {
            Analytics.trackStore(storeName);
        }

        if (storeFullDto.isQrMenuEnabled() || storeFullDto.isQrOrderingEnabled()) {
            qrFab.setVisibility(View.VISIBLE);
            qrFab.n();
            // MULTIPLY tints the icon with qr_button_color.
            qrFab.getDrawable().setColorFilter(getResources().getColor(R.color.qr_button_color), PorterDuff.Mode.MULTIPLY);
            qrFab.setOnClickListener(view -> onQrClick(storeFullDto, view));
        } else {
            qrFab.setVisibility(View.GONE);
        }

        getPresenter().showStoreName(storeName);

        // updateVisibleItems reads the currency from this tenant, so this must be set before any
        // visible items are reported.
        menuAdapter.tenant = storeFullDto.tenant;

        return DeliverySettings.getInstance().getMenuCategories(storeFullDto.id);
    }

    private boolean isNewItemCategory(MenuCategoryDto category) {
        // Exact, case-sensitive match against the localized title; a null name never matches.
        return category.name != null && category.name.equals(getString(R.string.new_menu_item));
    }

    private boolean isPopularItemCategory(MenuCategoryDto category) {
        return category.name != null && category.name.equals(getString(R.string.popular_menu_item));
    }

    /**
     * Success handler of loadMenu; returns without rendering if the view is no longer attached.
     */
    private void onMenuLoaded(List categories) {
        if (!isViewAttached())
            return;
        // selectedCategoryId comes from the category_id argument, possibly remapped later; when
        // category is null both branches below fall back to the full list.
        MenuCategoryDto category = MenuCategoryDto.findById(MenuCategoryDto.toCategoryList(categories), selectedCategoryId);
        if (category != null && StringUtils.isEmpty(category.menuItems)) {
            menuCategories = MenuCategoryDto.toCategoryList(category.menuCategories);
            // Adding items from the selected category
            addCategorySection(category);
        } else {
            menuCategories = MenuCategoryDto.toCategoryList(categories);
        }
        // When the selected category has subcategories, they are shown and the first
        // subcategory becomes the selection, so this overrides the branch above.
        if (category != null && !StringUtils.isEmpty(category.menuCategories)) {
            menuCategories = MenuCategoryDto.toCategoryList(category.menuCategories);
            selectedCategoryId = category.menuCategories.get(0).id;
        } else {
            menuCategories = MenuCategoryDto.toCategoryList(categories);
        }
        // The New and Popular categories are dropped by localized title when the store turns them
        // off, before renderMenu builds sections from what remains.
        if (!showNewItems) {
            menuCategories.removeIf(category1 -> this.isNewItemCategory(category1));
        }
        if (!showPopularItems) {
            menuCategories.removeIf(category12 -> this.isPopularItemCategory(category12));
        }
        renderMenu();
    }

    private void onMenuError(Throwable error) {
        // Logged before the attach check, so failures are recorded even when the view is gone;
        // renderMenu then shows the error state if no categories were loaded earlier.
        Logger.error(error.getLocalizedMessage());
        if (!isViewAttached())
            return;
        renderMenu();
    }

    private void onCartClick(View v) {
        getPresenter().registerListener();
    }

    private void onRetryClick(View v) {
        loadMenu();
    }

    /**
     * checkedId is a chip id, which renderMenu sets to the chip's index in categoryPositions, so
     * it indexes that list directly.
     */
    private void onCategoryChecked(ChipGroup group, int checkedId) {
        // the list is scrolled only when chipSelectionEnabled is set; otherwise the flag is set for the next change
        if(!chipSelectionEnabled || checkedId == View.NO_ID) {
            chipSelectionEnabled = true;
            // re-check the last selected chip when the selection is cleared
            if(checkedId == View.NO_ID) {
                categoryChips.g(selectedChipIndex);
            }
            return;
        }

        selectedChipIndex = checkedId;
        if(categoryPositions.get(checkedId) != null) {
            categoryScrollPosition = categoryPositions.get(checkedId).position;
            gridManager.l3(categoryScrollPosition, 0);
        }
    }

    /**
     * Posted from renderMenu so the new chips can be laid out before scrollChipIntoView reads
     * their bounds; only then is the loading view replaced by content.
     */
    private void onChipsReady() {
        scrollChipIntoView(selectedChipIndex);
        stateLayout.showContent();
    }

    /**
     * Scrolls the list by the cart button's height when the last item is visible
     */
    private void scrollToCartButton() {
        // The cast holds because GridLayoutManager extends LinearLayoutManager; the scroll happens
        // only when H2 returns the adapter's last index.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) menuList.getLayoutManager();
        if (linearLayoutManager != null &&
                menuList.getAdapter() != null &&
                linearLayoutManager.H2() == menuList.getAdapter().getItemCount()-1)
        {
            menuList.o1(0, cartButton.getMeasuredHeight());
        }
    }
    /**
     * Passed as the callback to AnimationHelper.fadeInWithAnimation when the cart button appears;
     * the no-argument Handler posts on the current thread's looper with a 20 ms delay.
     */
    private void scheduleCartScroll() {
        new Handler().postDelayed(this::scrollToCartButton, 20);
    }

    /**
     * Chains store load, bindStore and category fetch, ending in onMenuLoaded or, through the
     * error callback, onMenuError; the retry button calls it again.
     */
    private void loadMenu() {
        stateLayout.showLoading();

        getPresenter().loadStore(true)
                .flatMap(store -> bindStore((StoreFullDto)store))
                .subscribe(menuCategories -> onMenuLoaded((List) menuCategories), e -> onMenuError((Throwable) e));
    }

    public static Fragment newInstance() {
        // The layout resource goes under layoutIdArg; with no category_id, selectedCategoryId
        // stays null and the first chip index is used.
        Fragment fragment = new MenuItemsAndCategoriesFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.restaurants_f_menu_items_and_categories);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both keys are read back in onViewCreated; selectedCategoryId may be is_popular or
     * is_new_item, which resolveSpecialCategoryIds maps to a real category id.
     */
    public static Fragment newInstanceForCategory(String selectedCategoryId, String parentCategoryId) {
        Fragment fragment = new MenuItemsAndCategoriesFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.restaurants_f_menu_items_and_categories);
        args.putString("category_id", selectedCategoryId);
        args.putString("category_parent_id", parentCategoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Render item list and categories chips, register change listeners.
     */
    private void renderMenu() {
        // A null list, as after a failed first load, shows the error state.
        if (menuCategories == null) {
            stateLayout.showError();
            return;
        }

        resolveSpecialCategoryIds();

        // Stays empty when no category id equals selectedCategoryId.
        String selectedCategoryName = "";

        for (MenuCategoryDto category : menuCategories) {
            if (category.id.equals(selectedCategoryId)) {
                selectedCategoryName = category.name;
            }

            if (category.menuItems.size() > 0) {
                addCategorySection(category);
            }
        }

        selectCategoryByName(selectedCategoryName);

        updateCartButton(getPresenter().getCartStatus());

        // menuRows is also read by position in the span lookup and updateVisibleItems, so those
        // positions assume the adapter shows these rows in this order.
        menuAdapter.setItems(menuRows);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Chip ids are set to their index so onCategoryChecked, syncSelectedChip and
        // scrollChipIntoView map a chip id straight to categoryPositions; the loop also overwrites
        // each entry's startPosition with that index.
        for (int i = 0; i < categoryPositions.size(); i++) {
            currentCategoryPosition = categoryPositions.get(i);
            Chip chip = (Chip) inflater.inflate(R.layout.category_li, categoryChips, false);
            chip.setText(currentCategoryPosition.name);
            chip.setId(i);
            categoryChips.addView(chip);
            currentCategoryPosition.startPosition = i;
        }
        // The listener is attached only after every chip has been added, then selectedChipIndex is
        // passed to g.
        categoryChips.setOnCheckedChangeListener(this::onCategoryChecked);
        categoryChips.g(selectedChipIndex);

        categoryScrollView.post(this::onChipsReady);
    }

    private void syncSelectedChip() {
        // Runs after a scroll settles: takes E2 from the grid, picks the first entry whose
        // startPosition to endPosition range holds it, checks that chip and scrolls the strip to
        // it.
        int firstVisibleItemPos = gridManager.E2();
        for(int i = 0; i < categoryPositions.size(); i++) {
            CategoryPositionValue position = categoryPositions.get(i);
            if ((position.startPosition <= firstVisibleItemPos) && (position.endPosition > firstVisibleItemPos)) {
                // True only when that chip was already checked; otherwise the next change event is
                // absorbed by onCategoryChecked rather than scrolling the grid back.
                chipSelectionEnabled = categoryChips.getCheckedChipId() == i;
                selectedChipIndex = i;
                categoryChips.g(i);
                scrollChipIntoView(i);
                break;
            }
        }
    }

    private void scrollChipIntoView(Integer checkedId) {
        Chip currentChip = (Chip) categoryChips.findViewById(checkedId);
        if (currentChip != null) {
            boolean isRtl = ResourceUtils.isRtl(getContext());

            Rect chipCoordinates = new Rect();
            currentChip.getHitRect(chipCoordinates);

            Rect drawingRect = new Rect();
            categoryScrollView.getDrawingRect(drawingRect);

            // Example: left-to-right with a chip whose left edge is at 350 scrolls to 250;
            // right-to-left with the chip's right edge at 900 and a 400 px wide strip scrolls to
            // 600, leaving the chip's right edge 100 px from the strip's right edge.
            int borderOffset = 100;
            int scrollX = isRtl ?
                    chipCoordinates.right - drawingRect.width() + borderOffset
                    : chipCoordinates.left -  borderOffset;
            categoryScrollView.scrollTo(scrollX,0);
        }
    }

    private StoreMenuPresenter getPresenter() {
        // The hosting activity must implement th.ActivityPresenterProvider or the cast throws;
        // before attachment getActivity is null and this fails.
        th.ActivityPresenterProvider activity = (th.ActivityPresenterProvider)getActivity();
        return activity.getStoreMenuPresenter();
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    public void updateCartButton(CartState cartStatus) {
        if (!isViewAttached())
            return;

        // Example: a cart with 3 items sets the label formatted with 3.
        if (cartStatus.hasItems) {
            cartButton.setText(getString(R.string.menu_button_cart_label, cartStatus.count));

            // Animates only while hidden, so updates while the button is visible change only the
            // label; scheduleCartScroll runs when the animation reports completion.
            if (cartButton.getVisibility() != View.VISIBLE) {
                AnimationHelper.fadeInWithAnimation(cartButton, this::scheduleCartScroll, R.anim.slide_from_bottom);
            }
        } else {
            cartButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Bundle arguments = getArguments();
        // Saves the selected category id for when the view is recreated. The chip index is
        // resolved through the chip list to the category with the same name.
        if (arguments != null && menuCategories != null && categoryPositions != null && categoryPositions.size() > selectedChipIndex && categoryPositions.get(selectedChipIndex) != null){
            String chipName = categoryPositions.get(selectedChipIndex).name;
            for (MenuCategoryDto category : menuCategories) {
                // Matches only categories with items, since only those became chips; the first
                // name match wins.
                if (category.menuItems.size() > 0 && category.name != null && category.name.equals(chipName)) {
                    arguments.putString("category_id", category.id);
                    break;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the store name on each resume; it is empty until bindStore has run.
        getPresenter().showStoreName(storeName);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.menuItem.list");
        // The content view is the menu list itself, so showContent in onChipsReady reveals the
        // grid.
        stateLayout = new ViewStateSwitcher.Builder()
                .setContentView(view.findViewById(R.id.restaurant_menu_items_and_categories_list))
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setEmptyView(view.findViewById(R.id.empty_ui))
                .setErrorView(view.findViewById(R.id.error_ui))
                .build();
        Bundle arguments = getArguments();
        if (arguments != null) {
            selectedCategoryId = arguments.getString("category_id");
            parentCategoryId = arguments.getString("category_parent_id");
        }
        // menuList is used here, so it must already have been found in onViewReady.
        menuList.setHasFixedSize(true);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        menuList.setItemAnimator(itemAnimator);

        // The column count is shared by the grid, the span lookup and the adapter.
        int columnsInMenu = AppSettings.getColumnsInMenu();
        gridManager = new GridLayoutManager(getActivity(), columnsInMenu) {
            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                // reports the visible items once, after the first layout that has items
                super.onLayoutCompleted(state);
                // initialScrollDone stays set after the first layout for which state.b() is
                // positive, so later layouts skip this.
                if (!initialScrollDone && state.b() > 0) {
                    updateVisibleItems();
                    initialScrollDone = true;
                }
            }
        };
        gridManager.n3(GridLayoutManager.VERTICAL);
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example with 2 columns: a title row spans both columns and items take one column
                // each, two per line; menuRows must hold every position the layout asks about.
                if (menuRows.get(position) instanceof String) {
                    return columnsInMenu;
                }
                return 1;
            }
        });
        menuList.setLayoutManager(gridManager);
        menuAdapter = new MenuAdapter2(getActivity(), getPresenter(), columnsInMenu);
        menuList.setAdapter(menuAdapter);
        menuList.l(new RecyclerView.OnScrollListener()
        {
            private void handleScrollSettled() {
                syncSelectedChip();
                // Alternates so updateVisibleItems runs on one settled call and is skipped on the
                // next; syncSelectedChip runs every time.
                if (shouldScroll.get()) {
                    updateVisibleItems();
                    shouldScroll.set(false);
                } else {
                    shouldScroll.set(true);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                HandlerUtils.postDelayedWithToken(this::handleScrollSettled, 50, syncLock); // delayed by 50 ms with syncLock as token
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Created before loadMenu so the span lookup and addCategorySection have lists to use.
        menuRows = new ArrayList<>();
        categoryPositions = new ArrayList<>();
        loadMenu();
    }

    private void updateVisibleItems() {
        // Reports to analytics the menu items that came into view since the previous call; it
        // returns early when E2 is negative or H2 lies past the last row.
        int topmostVisible = gridManager.E2();
        int bottommostVisible = gridManager.H2();
        if (topmostVisible < 0 || bottommostVisible > menuRows.size() - 1)
            return;

        visibleItemPositions.clear();
        for(int i=topmostVisible; i<=bottommostVisible; i++) {
            // Title rows are skipped, so only item positions are tracked.
            if (menuRows.get(i) instanceof MenuItemDto) {
                visibleItemPositions.add(i);
            }
        }
        // positions that were not visible at the previous check
        TreeSet<Integer> diff = new TreeSet<>(visibleItemPositions);
        // On the first call the previous set is empty, so every visible item counts as new.
        if (!shownItemPositions.isEmpty()) {
            diff.removeAll(shownItemPositions);
        }
        shownItemPositions.clear();
        shownItemPositions.addAll(visibleItemPositions);

        if (!diff.isEmpty()) {
            // One new position is reported alone; for several, rows from the first new position
            // onward are taken, and title rows among them are dropped below.
            boolean isMultiSpanned = diff.size() > 1;
            List visibleItemsList;
            if (!isMultiSpanned) {
                visibleItemsList = Collections.singletonList(menuRows.get(diff.first()));
            } else {
                visibleItemsList = menuRows.subList(diff.first(), diff.last());
            }
            List<MenuItemDto> allVisibleMenuItems = new ArrayList<>();
            for(Object item : visibleItemsList) {
                if (item instanceof MenuItemDto) {
                    allVisibleMenuItems.add((MenuItemDto) item);
                }
            }
            // The currency comes from the tenant set in bindStore.
            Analytics.trackItemsShown(allVisibleMenuItems, menuAdapter.tenant.currency);
        }
    }

    @Override
    protected void onViewReady(View rootView) {
        // The views found here are used by onViewCreated, which also needs menuList;
        // try_again_button reruns loadMenu.
        cartButton = (Button) findView2(R.id.menu_cartButton);
        categoryScrollView = (HorizontalScrollView) findView2(R.id.category_scroll_view);
        categoryChips = (ChipGroup) findView2(R.id.menu_categories_list);
        menuList = (RecyclerView) findView2(R.id.restaurant_menu_items_and_categories_list);
        qrFab = (FloatingActionButton) findView2(R.id.qr_fab);

        setOnClickListenerById(R.id.menu_cartButton, this::onCartClick);
        setOnClickListenerById(R.id.try_again_button, this::onRetryClick);
    }
}
