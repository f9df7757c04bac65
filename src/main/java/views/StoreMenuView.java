/*
 * Declares what the store menu presenter may ask of its screen: moving between categories and back
 * to the menu, adding plain or weighted items with a currency, opening modifiers, items, links,
 * stores and store info, and updating titles, item quantity and the cart button. Only bindStore
 * and getNotificationCenter have default bodies, so an implementation must provide every other
 * method.
 */
package views;

import com.mirotra.customer.core.common.helpers.NotificationCenter;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.store.misc.MenuItemOptions;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;

import ai.CartState;
import callbacks.Callback2;
import options.ItemOptions;

import java.math.BigDecimal;

/**
 * The store menu screen as its presenter drives it.
 */
public interface StoreMenuView {
    void onCategorySelected(MenuCategoryDto category);

    void setSearchVisibility(int visibility);

    void onBackToMenu();

    void onAddItem(MenuItemVo item, AvailableCurrency currency);

    /**
     * The weight travels with the item, separately from the quantity-based onAddItem.
     */
    void onAddWeightedItem(MenuItemVo item, BigDecimal weight, AvailableCurrency currency);

    void setToolbarTitle(String title, Callback2 onClick);

    void setTitle2(String title);

    void openModifiers(MenuItemDto itemDto, BigDecimal quantity, AvailableCurrency currency);

    /**
     * The flag passes on whether the item is shown as out of stock when its options open.
     */
    void openModifierItem(MenuItemOptions menuItemOptions, ItemOptions itemOptions, StoreFullDto storeDto, boolean markedAsOutOfStock);

    void openMenuItem(MenuItemDto menuItemDto, StoreFullDto storeDto);

    void refreshMenuFragment();

    void onMenuRefresh();

    void openLink(String url);

    void openStore(String storeId, String categoryId);

    void showStoreInfo(String storeId, String storeName);

    void showFutureMenuDate(String futureDate);

    void onItemQuantityChanged(Integer quantity);

    void updateCartButton(CartState status);

    /**
     * The cart button's tap: the view opens the cart (the order screen) of this store.
     */
    default void bindStore(String storeId) {
    }

    /**
     * Defaults to the shared NotificationCenter.getInstance(), and a view may override it to
     * supply another.
     */
    default NotificationCenter getNotificationCenter() {
        return NotificationCenter.getInstance();
    }
}
