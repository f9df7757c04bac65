/*
 * Connects a store menu screen to the shared order model. It works out which store is shown, loads
 * that store, builds one-item orders when items are added, takes items back out, and pushes cart
 * counts and item quantities to the view. For logged-in users, loading first fetches the preferred
 * order settings once. All per-screen data lives in one PresenterState, which can be exported as a
 * StoreContext and rebuilt from one, including when an ordered notification arrives for this
 * store. Only onStoreLoaded and restoreState set state.store, so methods that read it without a
 * check need one of those to have run first.
 */
package com.mirotra.customer.core.store.injection.presenter;

import ai.CartState;
import ai.ModifierPriceInfo;

import android.text.TextUtils;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.common.analytics.yandex.YandexAnalytics;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.fragments.EditTimeFragment;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.NotificationCenter;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.main.errors.StoreNotFoundException;
import com.mirotra.customer.core.order.model.OrderModel;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.network.responses.PreferredOrderSettingsResponse;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;

import callbacks.Callback2;
import options.ItemOptions;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import delivery.DeliverySettings;
import settings.StoreContext;

import zm.RxSingle;

public class StoreMenuPresenter implements NotificationCenter.NotificationObserver, EditTimeFragment.OnTimeChosenListener {

    private static final String TAG = "StoreMenuPresenter";

    private final views.StoreMenuView view;
    /**
     * Replaced as a whole by restoreState, so any field not copied from a StoreContext goes back
     * to its default at that point.
     */
    private PresenterState state = new PresenterState();
    /**
     * The category currently shown: set by openCategory or by the lookup in filterCategories, and
     * read by updateParentCategory and getCategoryName.
     */
    private MenuCategoryDto category = null;

    public StoreMenuPresenter(views.StoreMenuView view, String storeId) {
        this.view = view;
        state.storeId = storeId;
    }

    public void updateParentCategory(){
        // Moves one level up: the parent becomes the open category's own parentId, or null (top
        // level) when no category is open.
        state.parentCategoryId = category != null ? category.parentId : null;
    }

    public void showCartCount(int total) {
        view.setSearchVisibility(total);
    }

    public void showStoreInfo() {
        view.showStoreInfo(state.storeId, state.store.name);
    }

    public void onMenuItemClicked(MenuItemVo itemVo, BigDecimal price, String unitOfWeight) {
        // Items without modifiers go straight into the cart with the given price and unit.
        // Otherwise the modifier screen opens for a MenuItemDto built from the value object.
        if (itemVo.hasNoModifiers()) {
            addItemWithModifiers(itemVo, price, null, unitOfWeight);
        } else {
            view.openModifiers(new MenuItemDto(itemVo), price, state.store.tenant.currency);
        }
    }

    public void showWeightInput(MenuItemVo itemVo) {
        view.onAddItem(itemVo, state.store.tenant.currency);
    }

    public void showItemPriceDialog(MenuItemVo itemVo, BigDecimal price) {
        view.onAddWeightedItem(itemVo, price, state.store.tenant.currency);
    }

    public void openCategory(MenuCategoryDto categoryDto) {
        // Only a category that has subcategories becomes the parent. Opening a leaf keeps the
        // previous parent id, so filterCategories keeps returning the same sibling list.
        if (!StringUtils.isEmpty(categoryDto.menuCategories)) {
            state.parentCategoryId = categoryDto.id;
        }

        this.category = categoryDto;
        view.onCategorySelected(categoryDto);
    }

    public void onItemClicked(MenuItemVo menuItem) {
        // Weightable is checked first, so a weighted item always goes to weight input even when it
        // has no modifiers. In the second branch the item is not weightable, so
        // addItemWithModifiers prices it from priceWithPromo and the defaultAmount argument does
        // not change the price.
        if (menuItem.weightable) {
            showWeightInput(menuItem);
        } else if (menuItem.hasNoModifiers()) {
            addItemWithModifiers(menuItem, menuItem.defaultAmount, null, null);
        } else {
            addItemDirectly(new MenuItemDto(menuItem), menuItem.defaultAmount);
        }
    }

    public void updateItemInCart(MenuItemDto menuItemDto) {
        analytics.Analytics.trackItem(menuItemDto);
        view.openMenuItem(menuItemDto, state.store);
    }

    public void openItemOptions(com.mirotra.customer.core.store.misc.MenuItemOptions menuItemOptions, ItemOptions options, boolean onlyFromCart) {
        if (menuItemOptions == null) {
            return;
        }

        view.openModifierItem(menuItemOptions, options, state.store, onlyFromCart);
    }

    public void registerListener() {
        view.bindStore(state.storeId);
        // Subscribes this presenter for TYPE_ORDERED so onNotification can rebuild the state after
        // an order is placed.
        view.getNotificationCenter().addObserver(this, NotificationCenter.TYPE_ORDERED);
    }

    public void refreshCartView() {
        view.refreshMenuFragment();
    }

    public void addItemDirectly(MenuItemDto menuItemDto, BigDecimal price) {
        view.openModifiers(menuItemDto, price, state.store.tenant.currency);
    }

    public void updateCartStatus() {
        OrderDto updatedOrderDto;

        OrderModel orderModel = Application.getComponent().getOrderModel();

        OrderDto lastUpdatedOrderDto = orderModel.getLastUpdatedOrder();
        String lastUpdatedStoreId = lastUpdatedOrderDto != null ? lastUpdatedOrderDto.store.id : null;
        // In a single-store tenant the cart is this presenter's store. With several stores it is
        // the store of the last updated order, or null when no order has been updated.
        String orderStoreId = !Application.getComponent().getTenantRepository().hasMultipleStores() ? state.storeId : lastUpdatedStoreId;
        updatedOrderDto = orderModel.getOrder(orderStoreId, true);

        // An unknown or not yet loaded store counts as open, so the cart button is not shown as
        // closed before loading finishes.
        boolean storeOpen = state == null
                || state.store == null
                || state.store.isOpen();

        int itemsCount = updatedOrderDto != null ? updatedOrderDto.getTotalQuantity() : 0;
        CartState cartState = new CartState(storeOpen, itemsCount);

        view.updateCartButton(cartState);
    }

    public void updateItemQuantity(String menuItemId) {
        OrderDto lastUpdatedOrderDto;

        OrderModel orderModel = Application.getComponent().getOrderModel();

        lastUpdatedOrderDto = orderModel.getLastUpdatedOrder();
        String lastUpdatedStoreId = lastUpdatedOrderDto != null ? lastUpdatedOrderDto.store.id : null;
        String orderStoreId = !Application.getComponent().getTenantRepository().hasMultipleStores() ? state.storeId : lastUpdatedStoreId;

        OrderDto orderDto = Application.getComponent().getOrderModel().getOrder(orderStoreId, true);
        if (orderDto != null) {
            OrderItem orderItem = orderDto.findItem(menuItemId);
            int itemQuantity = 0;
            if (orderItem != null) {
                // Weighted lines report 0 because the counter shows pieces. For example, weight
                // 0.5 gives 0, while weight null with quantity 3 gives 3.
                itemQuantity =  orderItem.weight == null || orderItem.weight.compareTo(BigDecimal.ZERO) <= 0 ? orderItem.quantity : 0;
            }

            // With no order for the store the view is not called at all, so the last shown
            // quantity stays.
            view.onItemQuantityChanged(itemQuantity);
        }
    }

    public void decrementItem(MenuItemVo itemVo) {
        // Uses state.storeId directly, unlike updateCartStatus, which can pick the last updated
        // store.
        OrderDto orderDto = Application.getComponent().getOrderModel().getOrder(state.storeId, true);
        if (orderDto != null) {
            OrderItem orderItem = orderDto.findItem(itemVo.menuItemId);
            // An item that is not in the order is left as it is. Once
            // the quantity reaches 0 the item is removed, and the order is still saved.
            if (orderItem == null) {
                return;
            }
            // For example, quantity 1 becomes 0 and the line is removed. The removed object is
            // still used for analytics and for the quantity refresh, which then finds no line and
            // reports 0.
            orderItem.quantity = orderItem.quantity - 1;
            if (orderItem.quantity <= 0) {
                orderDto.orderItems.remove(orderItem);
            }

            analytics.Analytics.trackRemoveFromCart(orderItem);

            // The order is saved even when its last line was just removed.
            Application.getComponent().getOrderModel().saveOrder(orderDto);

            updateCartStatus();
            updateItemQuantity(orderItem.menuItemId);
            refreshCartView();
        }
    }

    public void restoreState(StoreContext storeContext) {
        // A null context leaves the current state untouched.
        if (storeContext != null) {
            state = new PresenterState(storeContext);
        }
    }

    public void showStoreName(String storeName) {
        view.setTitle2(storeName);
    }

    public void showDialog(String message, Callback2 action) {
        view.setToolbarTitle(message, action);
    }

    private String applyOrderSettings(String storeId, PreferredOrderSettingsResponse response) {
        // Marks the settings as applied so fetchStoreIfNeeded skips the request next time. A
        // missing result leaves orderType null, and addItemWithModifiers then falls back to the
        // store default.
        state.orderTypeApplied = true;
        state.orderType = response.result != null ? response.result.orderType : null;

        return storeId;
    }

    /**
     * On failure the chain continues with the same store id. orderTypeApplied stays false, so the
     * next load asks again.
     */
    private static String keepStringOnError(String storeId, Throwable throwable) {
        return storeId;
    }

    private RxSingle fetchStoreIfNeeded(String storeId) {
        // The request is made only once per state and only for logged-in users.
        if (!state.orderTypeApplied && PosAccount.isLoggedIn()) {
            return Application.getComponent().getOrderApi().getPreferredOrderSettings(storeId)
                    .toSingle()
                    .map(preferredSettings -> applyOrderSettings(storeId, (PreferredOrderSettingsResponse) preferredSettings))
                    .onErrorReturn(throwable -> keepStringOnError(storeId, (Throwable) throwable));
        } else { //if order type already obtained or user is not logged in
            return RxSingle.just(storeId);
        }
    }

    private static RxSingle loadStoreFromServer(boolean requireContacts, String storeId) {
        return Application.getComponent().getStoreRepository().loadStore(storeId, requireContacts);
    }

    private void onStoreLoaded(StoreFullDto store) {
        // The cart status is refreshed after storing the store because its open flag feeds the
        // cart button.
        state.store = store;

        YandexAnalytics.INSTANCE.reportStoreAddress(com.mirotra.customer.core.common.helpers.DateFormatter.formatAddress(store.address));

        updateCartStatus();
    }

    public void openStore() {
        view.showStoreInfo(state.storeId, state.store.name);
    }

    @Override
    public void onTimeChosen(Date date) {
        // The chosen time is kept per store id, and the menu is reloaded for it.
        DeliverySettings.getInstance().setChosenTime(state.storeId, date);
        view.onMenuRefresh();
    }

    public void openFutureMenu() {
        view.showFutureMenuDate(DeliverySettings.getInstance().formatDate(DeliverySettings.getInstance().getChosenTime(state.storeId)));
    }

    public boolean isStoreOpen() {
        return state.store.isOpen();
    }

    public void addItemWithModifiers(MenuItemVo menuItem, BigDecimal price, ModifierPriceInfo modifierPriceInfo, String unitOfWeight) {
        // Builds a fresh one-item order carrying the store, order type, delivery time and payment
        // settings, and hands it to addOrder.
        OrderDto orderDto = new OrderDto();
        orderDto.store = state.store;

        Date chosenTime = DeliverySettings.getInstance().getChosenTime(state.storeId);

        OrderDto.OrderType orderType;

        // A remote order type wins over the store's default for the chosen time.
        if (state.orderType != null) { //if order type is received from remote
            orderType = state.orderType;
        } else {
            orderType = state.store.getDefaultOrderType(chosenTime);
        }

        orderDto.orderType = orderType;
        orderDto.deliveryTime = chosenTime;

        // A default instrument is looked up only when the store accepts mobile payment for this
        // order type. Without one the payment type is UNKNOWN.
        if (orderDto.store.supportsPaymentType(OrderDto.PaymentType.MOBILE, orderType)) {
            orderDto.paymentInstrument = state.store.getPaymentProcessor().getDefaultInstrument(state.store.id);
        }

        orderDto.paymentType = orderDto.paymentInstrument != null
                ? orderDto.paymentInstrument.paymentType
                : OrderDto.PaymentType.UNKNOWN;

        if (state.store.partySizeEnabled) {
            orderDto.partySize = 1;
        }

        OrderItem item;

        if (modifierPriceInfo != null) {
            // The modifier JSON is parsed into the item so the selected modifiers carry over. The
            // assignments below then overwrite id, quantity, prices and name.
            item = JsonUtils.getGson().fromJson(modifierPriceInfo.modifiersJson, OrderItem.class);
        } else {
            item = new OrderItem();
        }

        item.menuItemId = menuItem.menuItemId;
        // A quantity of 0 on the value object means one piece.
        item.quantity = menuItem.quantity == 0 ? 1 : menuItem.quantity;
        // For weighted items the price argument is the weight. For example, priceWithPromo 200 and
        // weight 1.5 give a base of 300.0, and modifiersPrice 20 makes the total 320.0.
        BigDecimal basePrice = menuItem.weightable ? (menuItem.priceWithPromo.multiply(price)) : menuItem.priceWithPromo;
        item.localBasePrice = basePrice;
        item.totalPrice = item.localTotalPrice = basePrice.add(modifierPriceInfo != null ? modifierPriceInfo.modifiersPrice : BigDecimal.ZERO);
        item.isModifiersAvailable = !menuItem.hasNoModifiers();
        item.name = menuItem.name;

        if (menuItem.weightable) {
            item.weight = price;
            // The unit is appended to the name, for example "Cheese" with unit "kg" becomes
            // "Cheese kg".
            item.name = item.name + " " + unitOfWeight;
        }

        // Modifier text takes precedence over the item's own description. If both are empty, the
        // description is left unset.
        if (modifierPriceInfo != null && !TextUtils.isEmpty(modifierPriceInfo.modifiersDescription)) {
            item.description = modifierPriceInfo.modifiersDescription;
        } else if (!TextUtils.isEmpty(menuItem.description)) {
            item.description = menuItem.description;
        }


            item.image = menuItem.image;
        item.categoryName = menuItem.categoryName;
        item.currency = menuItem.currency;

        orderDto.orderItems = new ArrayList<>();
        orderDto.orderItems.add(item);

        analytics.Analytics.trackAddToCart(item, state.store.tenant.currency);

        Application.getComponent().getOrderModel().addOrder(orderDto);

        // After adding, the cart button, the item counter and the fragment are refreshed. Then
        // TYPE_PRIORITY is posted with the item and its total price.
        updateCartStatus();
        updateItemQuantity(item.menuItemId);
        refreshCartView();

        NotificationCenter.getInstance().postNotification(NotificationCenter.TYPE_PRIORITY, item, item.totalPrice);
    }

    public CartState getCartStatus() {
        OrderDto updatedOrderDto;

        OrderModel orderModel = Application.getComponent().getOrderModel();

        OrderDto lastUpdatedOrderDto = orderModel.getLastUpdatedOrder();
        String lastUpdatedStoreId = lastUpdatedOrderDto != null ? lastUpdatedOrderDto.store.id : null;
        String orderStoreId = !Application.getComponent().getTenantRepository().hasMultipleStores() ? state.storeId : lastUpdatedStoreId;
        updatedOrderDto = orderModel.getOrder(orderStoreId, true);

        CartState cartState;
        // Unlike updateCartStatus, the open flag comes from the order's own store, and an order
        // with no items gives CartState(false).
        if (updatedOrderDto != null && (updatedOrderDto.getItemCount() > 0)) {
            cartState = new CartState(updatedOrderDto.store.isOpen(), updatedOrderDto.getTotalQuantity());
        } else {
            cartState = new CartState(false);
        }
        return cartState;
    }

    public String getParentCategoryId() {
        return state.parentCategoryId;
    }

    public RxSingle<StoreFullDto> loadStore(boolean requireContacts) {
        // The chain resolves and stores the store id, then optionally applies the preferred order
        // settings, then loads the store, and finally keeps it in state.
        return observeStoreId()
                .flatMap(storeId -> fetchStoreIfNeeded((String) storeId))
                .flatMap(storeId -> loadStoreFromServer(requireContacts, (String) storeId))
                .doOnSuccess(storeFull -> onStoreLoaded((StoreFullDto) storeFull));
    }

    @Override
    public void onNotification(int id, Object... args) {
        if (id == NotificationCenter.TYPE_ORDERED) {
            // args[0] is the placed OrderDto and args[1] its store id. Only orders for this store
            // count. The rebuilt state has a null parent category, so the menu returns to the top
            // level and the remote order type will be fetched again.
            if (args[1] != null && args[1].equals(state.storeId)) {
                OrderDto orderDto = (OrderDto) args[0];
                restoreState(new StoreContext(orderDto.store, orderDto.getStoreId(), null));
                view.onMenuRefresh();
            }
        }
    }


    public RxSingle observeStoreId() {
        // The main store id from the tenant passes through resolveStoreId, and the result is
        // stored before any later step uses it.
        return Application.getComponent().getTenantRepository().getMainStoreId()
                .map(id -> resolveStoreId((String) id))
                .doOnSuccess(id -> setStoreId((String)id));
    }

    /**
     * returns the known storeId if set, otherwise resolves it from the current order
     */
    private String resolveStoreId(String storeId) {
        // An id the presenter already knows wins over the tenant's main store id.
        if (!TextUtils.isEmpty(state.storeId)) {
            return state.storeId;
        }

        // The second argument is true only when there is no main store id. For example, with an
        // empty main id and a current order for store "s1", the result is "s1". With no order and
        // no id, StoreNotFoundException fails the chain.
        OrderDto currentOrder = Application.getComponent().getOrderModel()
                .getOrder(storeId, TextUtils.isEmpty(storeId));

        if (currentOrder != null) {
            storeId = currentOrder.getStoreId();
        }

        if (TextUtils.isEmpty(storeId)) {
            throw new StoreNotFoundException();
        }

        Logger.info(TAG, "Calculated storeId " + storeId);
        return storeId;
    }

    private void setStoreId(String id) {
        state.storeId = id;
    }

    public List<MenuCategoryDto> filterCategories(List<MenuCategoryDto> categories) {
        List<MenuCategoryDto> parents = MenuCategoryDto.getParentCategories(categories);

        // With no parent chosen, every category is returned. Otherwise the parent is looked up
        // among the parent categories and its subcategories are returned. If it is not found,
        // category becomes null and the full list is returned.
        if (getParentCategoryId() == null) {
            return categories;
        }

        category = MenuCategoryDto.findById(parents, getParentCategoryId());

        return category != null ? category.menuCategories : categories;
    }

    public String getCategoryName() {
        // Returns an empty string when no category is open, so the caller always gets a title.
        return category != null ? category.name : "";
    }

    public StoreContext getSavedState() {
        // Pairs with restoreState. The order type and the applied flag are not part of the saved
        // context.
        return new StoreContext(state.store, state.storeId, state.parentCategoryId);
    }

    public boolean canAddItem(MenuItemVo item) {
        // With no order, the item's own quantity is checked against its limit, unless it has no
        // limit. With an order, an item not yet in it is always allowed. Otherwise the cart
        // quantity plus the new quantity must not exceed the limit: 2 in the cart plus 1 with
        // limit 3 is allowed, plus 2 is not.
        OrderDto orderDto = Application.getComponent().getOrderModel().getOrder(state.storeId, true);
        if (orderDto == null) {
            return !item.hasQuantityLimit() || item.quantity <= item.getQuantityLimit();
        } else {
            Map<String, Integer> itemQuantities = orderDto.getItemQuantities(orderDto.orderItems);

            if (!itemQuantities.containsKey(item.menuItemId)) {
                return true;
            } else {
                return itemQuantities.get(item.menuItemId) + item.quantity <= item.getQuantityLimit();
            }
        }
    }

    /**
     * The no-argument constructor starts empty. The context constructor copies the store, id and
     * parent id and leaves orderType null and orderTypeApplied false.
     */
    private static class PresenterState {
        private String storeId;
        private String parentCategoryId;
        private OrderDto.OrderType orderType;
        private boolean orderTypeApplied;
        private StoreFullDto store;

        public PresenterState(StoreContext storeContext) {
            storeId = storeContext.getStoreId();
            parentCategoryId = storeContext.getParentCategoryId();
            store = storeContext.getStore();
        }

        public PresenterState() { }
    }
}
