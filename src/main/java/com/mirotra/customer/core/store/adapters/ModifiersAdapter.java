/*
 * Builds a flat list of modifier groups from the item's related modifiers and common groups, and
 * adds the child options of each selection as a further group that is shown only while that parent
 * has something selected. parents runs parallel to groups, holding the revealing selection or null
 * for top-level groups, and selections holds only the top-level entries that feed the price and
 * count totals. Each plus or minus, on a card or in the details sheet, goes through change: it
 * updates the selection through the shared calculator, redraws every row and re-evaluates the Done
 * or Next button.
 */
package com.mirotra.customer.core.store.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.ImageLoader;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.store.fragments.ModifiersFragment;
import com.mirotra.customer.core.store.misc.MenuItemOptions;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierGroupResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import modifiers.ModifierSelection;
import options.ItemOptions;
import ordering.ModifierPriceCalculator;

/**
 * The modifier screen's groups, one row each: the item's extras, each group of choices, and the
 * extras of a chosen extra. Each change re-checks the groups: Done shows once every shown group
 * has its required choices, Next otherwise, which scrolls to the first group still lacking them.
 */
public class ModifiersAdapter extends RecyclerView.Adapter<ModifiersAdapter.GroupHolder> {

    /**
     * goToNextGroup always passes 0 as the item position.
     */
    public interface ScrollListener {
        void onScroll(Integer groupPosition, Integer itemPosition);
    }

    private final Activity activity;
    private final ScrollListener scrollListener;
    private final ModifiersFragment fragment;
    private final AvailableCurrency currency;
    private final MenuItemDto.AwardsInfo awardsInfo;
    private final ModifierPriceCalculator calculator;
    /**
     * Top-level selections only; child groups are never added here.
     */
    private final List<ModifierSelection> selections = new ArrayList<>();
    private final List<List<ModifierSelection>> groups = new ArrayList<>();
    /**
     * Index i holds the selection that reveals groups[i], or null when that group is always shown.
     */
    private final List<ModifierSelection> parents = new ArrayList<>();

    public ModifiersAdapter(Activity activity, List<MenuRelatedModifierResponseDto> relatedModifiers,
                            List<MenuCommonModifierGroupResponseDto> modifierGroups, ScrollListener scrollListener,
                            ModifiersFragment fragment, AvailableCurrency currency, OrderItem orderItem,
                            MenuItemDto.AwardsInfo awardsInfo) {
        this.activity = activity;
        this.scrollListener = scrollListener;
        this.fragment = fragment;
        this.currency = currency;
        this.awardsInfo = awardsInfo;
        // A null related list becomes empty, so the calculator gets a list and the isEmpty check
        // works.
        List<MenuRelatedModifierResponseDto> related = relatedModifiers != null ? relatedModifiers : new ArrayList<>();
        calculator = new ModifierPriceCalculator(related, modifierGroups, awardsInfo);
        if (!related.isEmpty()) {
            // Related groups are added before common ones, so they come first on screen and in the
            // search for the first invalid group.
            ModifierPriceCalculator.applyRelated(related, orderItem, list -> addGroup(null, (List<ModifierSelection>) list));
        }
        ModifierPriceCalculator.applyCommon(modifierGroups, orderItem, list -> addGroup(null, (List<ModifierSelection>) list));
        // Posted so the button check runs after construction; fragment.getView() must already
        // exist when the adapter is built.
        fragment.getView().post(this::updateButtons);
    }

    private void addGroup(ModifierSelection parent, List<ModifierSelection> group) {
        // Child groups join groups and parents but not selections.
        if (parent == null) selections.addAll(group);
        groups.add(group);
        parents.add(parent);
        for (ModifierSelection s : group) {
            // Depth-first: each child group follows its parent's group, so a group with extras A
            // and B becomes [group, A's extras, B's extras].
            if (!s.children.isEmpty()) addGroup(s, s.children);
        }
    }

    private boolean isShown(int position) {
        // A child group shows only while its parent has at least one selected; top-level groups
        // always show.
        return parents.get(position) == null || parents.get(position).getSelectedCount() > 0;
    }

    private boolean isValid(int position) {
        // Hidden groups never hold back Done.
        if (!isShown(position)) return true;
        for (ModifierSelection s : groups.get(position)) {
            // Linked selections take their count from the calculator's shared quantities map by
            // key; the others use their own common count.
            int count = s.isLinked() ? calculator.quantities.get(s.getKey(calculator)) : s.getCommonCount();
            if (s.isInvalidCount(count)) return false;
        }
        return true;
    }

    private int firstInvalid() {
        for (int i = 0; i < groups.size(); i++) {
            // Returns the index of the first shown group that fails, or -1 when all pass.
            if (!isValid(i)) return i;
        }
        return -1;
    }

    private void updateButtons() {
        // The posted call may run after the fragment has been detached, so it returns then.
        if (!fragment.isAdded()) return;
        // Only the matching setter is called with true; nothing here hides the other button.
        if (firstInvalid() < 0) fragment.setDoneVisible(true);
        else fragment.setNextVisible(true);
    }

    public void goToNextGroup() {
        int position = firstInvalid();
        // Nothing happens when every group is valid.
        if (position >= 0) scrollListener.onScroll(position, 0);
    }

    /**
     * The price of the chosen modifiers for the customer.
     */
    public BigDecimal getCurrency() {
        return calculator.getTotalPrice(selections);
    }

    /**
     * The price of the chosen modifiers before discounts.
     */
    public BigDecimal getTaxInfo() {
        // Uses the static calculate rather than the calculator instance and reads baseAmount from
        // its result.
        return ModifierPriceCalculator.calculate(selections, awardsInfo).baseAmount;
    }

    /**
     * The number of chosen portions.
     */
    public int getDiscountInfo() {
        return calculator.getTotalCount(selections);
    }

    private void change(ModifierSelection s, boolean add) {
        if (add) s.applySelection(calculator);
        else s.removeSelection(calculator);
        // Rebinds every group, because one change can show or hide child groups and can enable or
        // disable plus buttons on other cards.
        notifyDataSetChanged();
        updateButtons();
    }

    private boolean canAdd(ModifierSelection s) {
        // Related modifiers are capped by maxQuantity and common ones by maxNumberSelections; zero
        // or less means no cap.
        int max = s.relatedModifier != null ? s.relatedModifier.maxQuantity : s.commonModifier.maxNumberSelections;
        // With no group, or maxSelections of 1, the group never blocks adding; other groups depend
        // on isOpen.
        boolean groupOpen = s.group == null || s.group.maxSelections == 1 || s.group.isOpen();
        // With a cap of 3, stock of 2 and 2 selected, 2 < 3 passes but 2 < 2 fails, so stock stops
        // the add.
        return groupOpen && (max <= 0 || s.getSelectedCount() < max) && s.getSelectedCount() < s.getStockQuantity();
    }

    private void openDetails(ModifierSelection s) {
        MenuItemOptions options = s.relatedModifier != null ? new MenuItemOptions(s.relatedModifier) : new MenuItemOptions(s.commonModifier);
        ItemOptions cart = (add, result) -> {
            // Checked again before changing, so a press in the sheet past the limit or below zero
            // changes nothing but still reports the current count.
            if (add ? canAdd(s) : s.getSelectedCount() > 0) change(s, add);
            // Reports the count and whether another add is allowed, so the sheet can update its
            // buttons; the last value is always false here.
            result.onChanged(s.getSelectedCount(), canAdd(s), false);
        };
        // The plural flag is true only for ITEM_MODIFIER_PLURAL selections.
        fragment.applySelection(options, cart, s.type == ModifierSelection.Type.ITEM_MODIFIER_PLURAL);
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Built in code and filled at bind time, so one holder type serves every group.
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new GroupHolder(root);
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        LinearLayout root = (LinearLayout) holder.itemView;
        // Cleared on every bind, since a recycled holder still carries an earlier group's views.
        root.removeAllViews();
        // Hidden groups stay in the list as GONE rows, so positions keep matching groups and
        // parents.
        root.setVisibility(isShown(position) ? View.VISIBLE : View.GONE);
        if (!isShown(position)) return;
        List<ModifierSelection> group = groups.get(position);
        TextView title = new TextView(activity);
        String text = group.get(0).getTitle();
        // Every group must be non-empty, since its first selection supplies the title; an empty
        // title falls back to the generic modifiers title.
        title.setText(text.isEmpty() ? activity.getString(R.string.modifiers_title) : text);
        title.setTextAppearance(activity, R.style.TextAppearance_Default_Bold_Medium_Dark);
        root.addView(title);
        LinearLayout row = null;
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int i = 0; i < group.size(); i++) {
            // Three cards to a row: 7 options make rows of 3, 3 and 1, and weightSum 3 sizes each
            // row as if it were full.
            if (i % 3 == 0) {
                row = new LinearLayout(activity);
                row.setWeightSum(3);
                root.addView(row);
            }
            row.addView(bindCard(inflater.inflate(R.layout.modifier_plural, row, false), group.get(i)));
        }
        String summary = group.get(0).getSummary(calculator);
        // The hint shows only under a failing group that has summary text.
        if (!isValid(position) && !summary.isEmpty()) {
            TextView hint = new TextView(activity);
            hint.setText(summary);
            hint.setTextColor(activity.getResources().getColor(R.color.select_modifier));
            root.addView(hint);
        }
    }

    private View bindCard(View card, ModifierSelection s) {
        ((TextView) card.findViewById(R.id.name)).setText(s.getName());
        TextView price = card.findViewById(R.id.modifier_price);
        // The price text is set even when the view is hidden just below.
        price.setText(DateFormatter.formatAmount(s.getPrice(), currency, true));
        price.setVisibility(s.isPriceHidden() ? View.GONE : View.VISIBLE);
        ((TextView) card.findViewById(R.id.modifier_count)).setText(s.getCountText());
        TextView placeholder = card.findViewById(R.id.modifier_placeholder);
        ImageView image = card.findViewById(R.id.modifier_image);
        // The placeholder shows the first character of the name, or nothing for an empty name.
        placeholder.setText(s.getName().isEmpty() ? "" : s.getName().substring(0, 1));
        // With an image id the picture loads at size 80. With no id and no photo, both image and
        // placeholder are hidden; with hasPhoto but no id, both keep their inflated state.
        if (s.getImageId() != null) {
            ImageLoader.load(s.getImageId(), 80, true).into(image);
        } else if (!s.hasPhoto) {
            image.setVisibility(View.GONE);
            placeholder.setVisibility(View.GONE);
        }
        Button minus = card.findViewById(R.id.modifier_decrement);
        Button plus = card.findViewById(R.id.modifier_increment);
        // Minus needs something selected, and plus follows the same canAdd rule as the details
        // sheet.
        minus.setEnabled(s.getSelectedCount() > 0);
        plus.setEnabled(canAdd(s));
        minus.setOnClickListener(v -> change(s, false));
        plus.setOnClickListener(v -> change(s, true));
        // Out of stock shows only for a stock-limited option with none left.
        card.findViewById(R.id.out_of_stock).setVisibility(s.hasStockLimit() && s.getStockQuantity() == 0 ? View.VISIBLE : View.GONE);
        card.findViewById(R.id.quantity_by_stop_list).setVisibility(View.GONE);
        // The info button and the card both open the details sheet.
        card.findViewById(R.id.nutrition_info).setOnClickListener(v -> openDetails(s));
        card.setOnClickListener(v -> openDetails(s));
        return card;
    }

    @Override
    public int getItemCount() {
        // Counts hidden groups too, since they stay as GONE rows.
        return groups.size();
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        GroupHolder(View itemView) {
            super(itemView);
        }
    }
}
