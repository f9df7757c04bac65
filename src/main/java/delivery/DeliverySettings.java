package delivery;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import reactive.RxSingle;

/**
 * The menus of the stores, loaded once per store and kept in memory until the server reports a
 * change, and the time the customer chose to order for at each store (null for now).
 */
public class DeliverySettings {
    private static DeliverySettings instance;
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    private final Map<String, List<MenuCategoryDto>> menus = new ConcurrentHashMap<>();
    private final Map<String, Date> loadedAt = new ConcurrentHashMap<>();
    private final Map<String, Date> chosenTimes = new ConcurrentHashMap<>();
    /** The running app's: a new start of the app (a new Application) begins with no menus kept. */
    private final Object app = Application.getInstance();

    public static synchronized DeliverySettings getInstance() {
        if (instance == null || instance.app != Application.getInstance()) {
            instance = new DeliverySettings();
        }
        return instance;
    }

    private zm.f_2 load(String storeId) {
        return Application.getComponent().getStoreNetworkService().getMenu(storeId, null).o(response -> {
            Object result = ((PosBaseResponse) response).result;
            List<MenuCategoryDto> categories = result != null ? MenuCategoryDto.toCategoryList((List<?>) result) : new ArrayList<>();
            menus.put(storeId, categories);
            loadedAt.put(storeId, new Date());
            return categories;
        });
    }

    private zm.f_2 categories(String storeId) {
        List<MenuCategoryDto> cached = menus.get(storeId);
        return cached != null ? zm.f_2.m(cached) : load(storeId);
    }

    /**
     * The store's menu categories (a List of MenuCategoryDto).
     */
    @SuppressWarnings("unchecked")
    public RxSingle<List<MenuCategoryDto>> getMenuCategories(String storeId) {
        return categories(storeId);
    }

    /**
     * Loads the menu again when it changed on the server since it was loaded; emits whether it did.
     */
    @SuppressWarnings("unchecked")
    public RxSingle<Boolean> refreshMenu(String storeId) {
        return Application.getComponent().getStoreNetworkService().getMenuUpdated(storeId).k(response -> {
            Date updated = (Date) ((PosBaseResponse) response).result;
            Date loaded = loadedAt.get(storeId);
            if (loaded == null || updated == null || updated.after(loaded)) {
                return load(storeId).o(categories -> Boolean.TRUE);
            }
            return zm.f_2.m(Boolean.FALSE);
        });
    }

    private static void collect(List<MenuCategoryDto> categories, List<MenuItemDto> into) {
        if (categories != null) {
            for (MenuCategoryDto category : categories) {
                if (category.menuItems != null) {
                    into.addAll(category.menuItems);
                }
                collect(category.menuCategories, into);
            }
        }
    }

    private static List<MenuItemDto> itemsOf(Object categories) {
        List<MenuItemDto> items = new ArrayList<>();
        collect(MenuCategoryDto.toCategoryList((List<?>) categories), items);
        return items;
    }

    private static MenuItemDto find(List<MenuItemDto> items, String menuItemId) {
        for (MenuItemDto item : items) {
            if (item.menuItemId != null && item.menuItemId.equals(menuItemId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * All items of the store's menu (a List of MenuItemDto).
     */
    @SuppressWarnings("unchecked")
    public RxSingle<List<MenuItemDto>> loadMenuItems(String storeId) {
        return categories(storeId).o(DeliverySettings::itemsOf);
    }

    /**
     * The menu item, or null when the menu has no such item.
     */
    @SuppressWarnings("unchecked")
    public RxSingle<MenuItemDto> loadMenuItem(String storeId, String menuItemId) {
        return categories(storeId).o(categories -> find(itemsOf(categories), menuItemId));
    }

    /**
     * The item from the menu already loaded, or null.
     */
    public MenuItemDto getMenuItem(String storeId, String menuItemId) {
        List<MenuCategoryDto> cached = storeId != null ? menus.get(storeId) : null;
        return cached != null ? find(itemsOf(cached), menuItemId) : null;
    }

    public void setChosenTime(String storeId, Date time) {
        if (storeId == null) {
            return;
        }
        if (time == null) {
            chosenTimes.remove(storeId);
        } else {
            chosenTimes.put(storeId, time);
        }
    }

    public Date getChosenTime(String storeId) {
        return storeId != null ? chosenTimes.get(storeId) : null;
    }

    public String formatDate(Date date) {
        return date != null ? new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date) : null;
    }

    public Date parseDate(String text) {
        try {
            return text != null ? new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(text) : null;
        } catch (ParseException e) {
            return null;
        }
    }
}
