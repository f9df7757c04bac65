package ordering;

import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.network.dtos.OrderingModifierRequestDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierGroupResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import callbacks.Callback1;
import modifiers.ModifierKey;
import modifiers.ModifierSelection;
import modifiers.PriceAdjustment;

/**
 * Prices the modifiers chosen for a menu item and keeps the counts of its extras by key. The
 * static helpers turn a menu item's modifiers into ModifierSelection lists, with the counts of an
 * order line when one is given.
 */
public class ModifierPriceCalculator {
    public final Map<ModifierKey, Integer> quantities = new HashMap<>();
    private final Map<String, String> strings = new HashMap<>();
    private final MenuItemDto.AwardsInfo awardsInfo;

    /**
     * The modifiers' total price for the customer.
     */
    public static class Total {
        public final BigDecimal totalPrice;

        Total(BigDecimal totalPrice) {
            this.totalPrice = totalPrice;
        }
    }

    /**
     * "rootKey" holds the modifiers chosen when the calculator was made, for isSameOrder.
     */
    public ModifierPriceCalculator(List<MenuRelatedModifierResponseDto> related,
                                   List<MenuCommonModifierGroupResponseDto> groups,
                                   MenuItemDto.AwardsInfo awardsInfo) {
        this.awardsInfo = awardsInfo;
        TreeSet<String> chosen = new TreeSet<>();
        addChosen(related, chosen);
        if (groups != null) {
            for (MenuCommonModifierGroupResponseDto g : groups) {
                if (g.children == null) continue;
                for (MenuCommonModifierResponseDto m : g.children) {
                    if (m.quantity != null && m.quantity > 0) chosen.add(m.modifierId + "=" + m.quantity);
                }
            }
        }
        strings.put("rootKey", String.join(",", chosen));
    }

    private static void addChosen(List<MenuRelatedModifierResponseDto> related, TreeSet<String> chosen) {
        if (related == null) return;
        for (MenuRelatedModifierResponseDto m : related) {
            if (m.quantity > 0) chosen.add(m.relatedModifierId + "=" + m.quantity);
            addChosen(m.children, chosen);
        }
    }

    public String readString(String key) {
        return strings.get(key);
    }

    /**
     * True when the order line holds the same modifiers as the key made by the constructor.
     */
    public boolean isSameOrder(OrderItem orderItem, String key) {
        TreeSet<String> chosen = new TreeSet<>();
        if (orderItem != null) {
            for (List<OrderingModifierRequestDto> list : Arrays.asList(orderItem.relatedModifiers, orderItem.commonModifiers)) {
                if (list == null) continue;
                for (OrderingModifierRequestDto m : list) {
                    if (m.quantity != null && m.quantity > 0) chosen.add(m.modifierId + "=" + m.quantity);
                }
            }
        }
        return String.join(",", chosen).equals(key);
    }

    public void addSelection(ModifierKey key, int quantity) {
        quantities.put(key, quantity);
    }

    /**
     * True while the extra under the key is below max (0 for no limit).
     */
    public boolean isAllowed(ModifierKey key, int max) {
        Integer count = quantities.get(key);
        return max <= 0 || (count != null ? count : 0) < max;
    }

    public BigDecimal getTotalPrice(List<ModifierSelection> selections) {
        return calculate(selections, awardsInfo).promoAmount;
    }

    public int getTotalCount(List<ModifierSelection> selections) {
        int count = 0;
        for (ModifierSelection s : selections) {
            count += s.getSelectedCount();
            if (s.getSelectedCount() > 0) count += getTotalCount(s.children);
        }
        return count;
    }

    /**
     * What the chosen modifiers add, before and after discounts: each portion at its price, and at
     * its promo price or else its price less the item's award discount. Extras of an extra count
     * only while the extra is chosen.
     */
    public static PriceAdjustment calculate(List<ModifierSelection> selections, MenuItemDto.AwardsInfo awardsInfo) {
        BigDecimal base = BigDecimal.ZERO;
        BigDecimal promo = BigDecimal.ZERO;
        for (ModifierSelection s : selections) {
            int count = s.getSelectedCount();
            if (count <= 0) continue;
            BigDecimal n = BigDecimal.valueOf(count);
            base = base.add(s.getBasePrice().multiply(n));
            BigDecimal unit = s.isPromo() ? s.getPrice() : discounted(s.getBasePrice(), awardsInfo);
            promo = promo.add(unit.multiply(n));
            PriceAdjustment inner = calculate(s.children, awardsInfo);
            base = base.add(inner.baseAmount);
            promo = promo.add(inner.promoAmount);
        }
        return new PriceAdjustment(base, promo);
    }

    private static BigDecimal discounted(BigDecimal price, MenuItemDto.AwardsInfo awardsInfo) {
        if (awardsInfo == null || awardsInfo.discountPercent == null || awardsInfo.discountPercent.signum() <= 0) return price;
        BigDecimal rest = BigDecimal.valueOf(100).subtract(awardsInfo.discountPercent).max(BigDecimal.ZERO);
        return price.multiply(rest).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }

    public static Total calculatePrice(List<ModifierSelection> selections, MenuItemDto.AwardsInfo awardsInfo) {
        return new Total(calculate(selections, awardsInfo).promoAmount);
    }

    private static int savedCount(List<OrderingModifierRequestDto> saved, String modifierId) {
        if (saved != null) {
            for (OrderingModifierRequestDto m : saved) {
                if (m.modifierId != null && m.modifierId.equalsIgnoreCase(modifierId)) return m.quantity != null ? m.quantity : 0;
            }
        }
        return 0;
    }

    private static void copyRelated(List<MenuRelatedModifierResponseDto> related, OrderItem orderItem) {
        if (related == null || orderItem == null) return;
        for (MenuRelatedModifierResponseDto m : related) {
            m.quantity = savedCount(orderItem.relatedModifiers, m.relatedModifierId);
            copyRelated(m.children, orderItem);
        }
    }

    private static void copyCommon(MenuCommonModifierGroupResponseDto group, OrderItem orderItem) {
        if (group.children == null || orderItem == null) return;
        group.quantity = 0;
        for (MenuCommonModifierResponseDto m : group.children) {
            m.quantity = savedCount(orderItem.commonModifiers, m.modifierId);
            group.quantity += m.quantity;
        }
    }

    /**
     * Hands the callback the item's extras as one list of selections, with their counts taken
     * from the order line when one is given.
     */
    public static void applyRelated(List<MenuRelatedModifierResponseDto> related, OrderItem orderItem, Callback1 callback) {
        copyRelated(related, orderItem);
        List<ModifierSelection> list = new ArrayList<>();
        for (MenuRelatedModifierResponseDto m : related) list.add(new ModifierSelection(m, ""));
        ModifierSelection.markPhotos(list);
        callback.call(list);
    }

    /**
     * Hands the callback each group's choices as one list.
     */
    public static void applyCommon(List<MenuCommonModifierGroupResponseDto> groups, OrderItem orderItem, Callback1 callback) {
        for (MenuCommonModifierGroupResponseDto g : groups) {
            if (g.children == null || g.children.isEmpty()) continue;
            copyCommon(g, orderItem);
            List<ModifierSelection> list = new ArrayList<>();
            for (MenuCommonModifierResponseDto m : g.children) list.add(new ModifierSelection(g, m));
            ModifierSelection.markPhotos(list);
            callback.call(list);
        }
    }

    /**
     * Hands the callback the extras that the order line holds, with its counts.
     */
    public static void collectRelatedModifiers(List<MenuRelatedModifierResponseDto> related, OrderItem orderItem, Callback1 callback) {
        copyRelated(related, orderItem);
        List<ModifierSelection> list = new ArrayList<>();
        for (MenuRelatedModifierResponseDto m : related) {
            if (m.quantity > 0) list.add(new ModifierSelection(m, ""));
        }
        callback.call(list);
    }

    /**
     * Hands the callback the group choices that the order line holds, with its counts.
     */
    public static void collectCommonModifiers(List<MenuCommonModifierGroupResponseDto> groups, OrderItem orderItem, Callback1 callback) {
        List<ModifierSelection> list = new ArrayList<>();
        for (MenuCommonModifierGroupResponseDto g : groups) {
            if (g.children == null) continue;
            copyCommon(g, orderItem);
            for (MenuCommonModifierResponseDto m : g.children) {
                if (m.quantity != null && m.quantity > 0) list.add(new ModifierSelection(g, m));
            }
        }
        callback.call(list);
    }
}
