package models;

import com.mirotra.customer.core.promo.network.dto.PromoLessDto;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

import java.util.List;

/**
 * A store's menu as the categories screen shows it, with the promos to feature and the id of the
 * customer's open order there.
 */
public class MenuData {
    public final List<MenuCategoryDto> categories;
    public final List<PromoLessDto> promos;
    public final String orderId;
    public final StoreFullDto store;

    public MenuData(List<MenuCategoryDto> categories, List<PromoLessDto> promos, String orderId, StoreFullDto store) {
        this.categories = categories;
        this.promos = promos;
        this.orderId = orderId;
        this.store = store;
    }
}
