/*
 * Shows the free gifts available for an order and lets the user pick them. The order and store
 * travel as Gson JSON in the arguments and are decoded in onViewCreated. It then asks the
 * activity's presenter, through GiftSelectionHost, for the gift groups and handles the result on
 * the main thread. onGiftsLoaded applies any earlier selection, copies modifier data from cached
 * menu items and builds the adapter, while updateAcceptState keeps the accept button in step with
 * the groups' selected counts. Accept hands the chosen items to the host; cancel hands it null.
 */
package com.mirotra.customer.core.order.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiHelper;
import schedulers.Schedulers2;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.analytics.firebase.AnalyticsEvent;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.order.adapters.GiftItemsAdapter;
import com.mirotra.customer.core.order.network.dtos.AvailableGiftsResponseDto;
import com.mirotra.customer.core.order.network.dtos.GiftItemResponseDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.store.network.dtos.AvailableGiftItemResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import com.mirotra.customer.core.order.injection.OrderActivityPresenterProvider;
import delivery.DeliverySettings;
import reactive.RxSingle;

public class OrderFreeItemsFragment extends BaseFragment implements GiftItemsAdapter.SelectionListener {
    private static final String TAG = "OrderFreeItemsFragment";

    private OrderDto orderDto;
    private StoreFullDto storeDto;

    RecyclerView freeItemsRecycler;
    GiftItemsAdapter adapter;
    Button cancelButton;
    Button acceptButton;
    /**
     * Set in setupGifts; updateAcceptState iterates it, so gifts must be loaded before that runs.
     */
    private List<AvailableGiftsResponseDto> gifts;
    private ViewStateSwitcher stateSwitcher;

    /**
     * Returns null when the activity does not implement the provider, and every caller then does
     * nothing.
     */
    private GiftSelectionHost getGiftHost() {
        if (getActivity() instanceof OrderActivityPresenterProvider) {
            return ((OrderActivityPresenterProvider) getActivity()).getPresenter();
        }
        return null;
    }

    private void onAcceptClick(View v) {
        GiftSelectionHost host = getGiftHost();
        if (host != null) {
            // Copies the adapter's selection into a new list, dropping null entries.
            ArrayList<GiftItemResponseDto> selected = new ArrayList<>();
            for (GiftItemResponseDto itm : adapter.selectedGifts) {
                if (itm != null) selected.add(itm);
            }
            host.onGiftsSelected(selected);
        }
    }

    private void onCancelClick(View v) {
        GiftSelectionHost host = getGiftHost();
        if (host != null) {
            // Null, rather than a list, marks cancel for the host.
            host.onGiftsSelected(null);
        }
    }

    private void onGiftsLoaded(List<AvailableGiftsResponseDto> gifts) {
        // The fetch can finish after the view is gone; the result is then dropped.
        if (!isViewAttached()) return;
        stateSwitcher.showContent();
        setupGifts(gifts, orderDto.selectedGifts);
        updateAcceptState();
    }

    private void onLoadError(Throwable throwable) {
        // The error is logged even when detached; the UI is touched only while the view exists.
        Logger.logException(throwable);
        if (isViewAttached()) {
            stateSwitcher.showContent();
            showDialog(ApiHelper.showErrorDialogForFragment(throwable, this));
        }
    }

    public static OrderFreeItemsFragment newInstance(OrderDto orderDto, StoreFullDto storeDto) {

        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_free_items);
        // Both objects are stored as JSON strings so the fragment can rebuild them from its
        // arguments alone.
        String jsonOrder = JsonUtils.getGson().toJson(orderDto);
        args.putString("order", jsonOrder);

        String jsonStore = JsonUtils.getGson().toJson(storeDto);
        args.putString("store_dto", jsonStore);

        OrderFreeItemsFragment fragment = new OrderFreeItemsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static void applyGiftItem(List<GiftItemResponseDto> selectedGifts, AvailableGiftItemResponseDto itemDto, AvailableGiftsResponseDto group) {
        // Takes the quantity picked earlier for this promo and menu item and writes it into the
        // group.
        int appliedAmt = GiftItemResponseDto.getSelectedQuantity(selectedGifts, group.promoId, itemDto.menuItemId);
        group.applyItemQuantity(itemDto.menuItemId, appliedAmt);
    }

    private void setupGifts(List<AvailableGiftsResponseDto> gifts, List<GiftItemResponseDto> selectedGifts) {
        if (!isViewAttached()) return;
        this.gifts = gifts;
        int maxItemsQty = 0;
        // With no earlier selection, the quantities are left as they are.
        if (selectedGifts != null) {
            AvailableGiftsResponseDto.forEachGiftItem(gifts, (giftItm, group) -> applyGiftItem(selectedGifts, giftItm, group));
        }
        for (AvailableGiftsResponseDto g : gifts) {
            // Groups with no item list are skipped both for the maximum and for the menu lookup.
            if (g.availableGiftItemDtos == null) continue;
            // The adapter gets the largest limit of any group; groups allowing 2 and 3 give 3.
            if (g.maxItemsQty > maxItemsQty) maxItemsQty = g.maxItemsQty;
            for (AvailableGiftItemResponseDto item : g.availableGiftItemDtos) {
                attachMenuItem(orderDto.getStoreId(), item);
            }
        }
        adapter = new GiftItemsAdapter(gifts, this, storeDto, selectedGifts, maxItemsQty);
        adapter.selectionListener = this;
        // A one-column vertical grid, so the rows stack like a list.
        GridLayoutManager layoutManager = new GridLayoutManager(Application.getInstance().getContext().getApplicationContext(), 1,
                RecyclerView.VERTICAL, false);
        freeItemsRecycler.setLayoutManager(layoutManager);
        freeItemsRecycler.setAdapter(adapter);
    }

    private void attachMenuItem(String storeId, AvailableGiftItemResponseDto item) {
        MenuItemDto menuItem = DeliverySettings.getInstance().getMenuItem(storeId, item.menuItemId);
        // Items missing from the cached menu keep their own modifier data.
        if (menuItem == null) return;
        item.modifierGroups = menuItem.modifierGroups;
        item.relatedModifiers = menuItem.relatedModifiers;

    }

    @Override
    protected String getScreenName() {
        return "OrderFreeItemsFragment";
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackFunnelStep(AnalyticsEvent.FUNNEL_STEP_GIFT);


        Bundle args = getArguments();
        // Without arguments orderDto stays null, so no fetch starts and the loading view is never
        // shown.
        if (args != null) {
            String jsonOrder = args.getString("order");
            String jsonStore = args.getString("store_dto");
            orderDto = JsonUtils.getGson().fromJson(jsonOrder, OrderDto.class);
            storeDto = JsonUtils.getGson().fromJson(jsonStore, StoreFullDto.class);
        }
        stateSwitcher = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();

        requireActivity().setTitle(requireActivity().getResources().getString(R.string.select_gifts));
        GiftSelectionHost host = getGiftHost();
        if (host != null && orderDto != null) {
            stateSwitcher.showLoading();
            // Results are handled on the main thread because both handlers touch views.
            host.fetchAvailableGifts(orderDto.getStoreId()).observeOn(Schedulers2.mainThread())
                    .subscribe((gifts) -> onGiftsLoaded(gifts), this::onLoadError);
        }
    }

    @Override
    protected void onViewReady(View view) {
        freeItemsRecycler = view.findViewById(R.id.free_items_recycler_view);
        acceptButton = view.findViewById(R.id.accept_free_choose_button);
        acceptButton.setOnClickListener(this::onAcceptClick);
        cancelButton = view.findViewById(R.id.cancel_free_choose_button);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void updateAcceptState() {
        // Enabled as soon as any group has a selected quantity above zero.
        boolean anythingSelected = false;
        for (AvailableGiftsResponseDto g : gifts) {
            if (g.selectedItemsQty > 0) {
                anythingSelected = true;
                break;
            }
        }
        acceptButton.setEnabled(anythingSelected);

        // Rebinds every row so all of them reflect the latest counts.
        adapter.notifyDataSetChanged();
    }

    /**
     * Contract the activity's presenter fulfils; onGiftsSelected gets the chosen items on accept
     * and null on cancel.
     */
    public interface GiftSelectionHost {
        RxSingle<List<AvailableGiftsResponseDto>> fetchAvailableGifts(String storeId);

        void onGiftsSelected(List<GiftItemResponseDto> selected);
    }
}
