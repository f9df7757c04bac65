/*
 * Shows one menu item in a bottom sheet (name, images, weight, allergen and attribute icons, tags,
 * stock notes, price and a tree of modifier choices) and sends the chosen item to the presenter, a
 * parent listener or the static listener. newInstance packs the item JSON, the store and the order
 * item into arguments, onCreate parses them, and onViewCreated builds the views plus, on the
 * modifier path, a ModifierPriceCalculator and the selectedModifiers list that price recalculation
 * reads. Modifier clicks go through applyModifierChange, whose group refresh callback updates
 * buttons, validates counts and calls updatePrices. The add and confirm buttons run addToCart,
 * which checks weight and selections before handing off, while onSheetShow sizes the sheet once
 * the dialog is visible.
 */
package com.mirotra.customer.core.store.fragments;

import modifiers.ModifierKey;
import ai.ModifierPriceInfo;
import modifiers.ModifierSelection;
import modifiers.PriceAdjustment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DrawableHelper;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.ImageLoader;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.misc.ViewHelpers;
import com.mirotra.customer.core.common.misc.ViewVisibilityCallback;
import com.mirotra.customer.core.common.misc.NutritionViews;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.network.Allergen;
import com.mirotra.customer.core.common.network.UnitsOfMeasure;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.common.views.CircleView;
import com.mirotra.customer.core.common.views.LayoutParamsFactory;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.order.fragments.OrderHolderFragment;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.network.dtos.OrderingModifierRequestDto;
import com.mirotra.customer.core.store.adapters.ImagePagerAdapter;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierGroupResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.TagsDto;
import com.mirotra.customer.core.store.network.dtos.TenantLessDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import analytics.Analytics;
import callbacks.Callback1;
import callbacks.Callback2;
import dialogs.AlertDialogBuilder;
import ordering.ModifierPriceCalculator;
import providers.PresenterProvider;

public class MenuItemFragment extends BottomSheetDialogFragment {
    public static final String TAG = "MenuItemFragment";
    /**
     * Static, so one value is shared by every instance and survives fragment recreation, and each
     * newInstance call overwrites it. A non-null value turns on the weight input, the modifier
     * views and the validation in addToCart, just as inline mode does.
     */
    public static MenuItemListener listener;
    /**
     * Tracks related-modifier quantities keyed by ModifierKey. It is created only on the modifier
     * path (item not single-option and either inline mode or a listener), so it stays null
     * otherwise.
     */
    private ModifierPriceCalculator modifierHelper;
    /**
     * Top-level selections of every group built by addModifierGroup; nested child selections are
     * built as views but not added here. Cleared before the groups are rebuilt, then read by price
     * calculation and by the root validation in addToCart.
     */
    private final List<ModifierSelection> selectedModifiers = new ArrayList<>();
    /**
     * Multiplier last chosen by updatePrices: one when the entry is skipped or invalid, the typed
     * amount, or the saved order weight. addToCart passes it, with a formatted label, to the
     * presenter for weightable items without modifiers.
     */
    private BigDecimal weight;
    private String measureAbbreviation;
    /**
     * Order line being edited, or null for a new item. When set, the weight field stays hidden,
     * saved modifier quantities are restored onto the menu data, and the add button shows the done
     * text.
     */
    private OrderItem orderItem;
    private LinearLayout quantityBlock;
    private TextView countView;
    private Button addButton;
    private NestedScrollView scrollBlock;
    private LinearLayout itemBody;
    private EditText measureAmount;
    private TextView measureWarningView;
    private StoreFullDto store;
    /**
     * Obtained in onSheetShow; stays null if the dialog has no design_bottom_sheet frame, and
     * scheduleSheetResize checks for that.
     */
    private BottomSheetBehavior<FrameLayout> bottomSheetBehavior;
    /**
     * Visible height of scrollBlock, measured after the sheet is shown. scrollToRow subtracts it
     * so a target lands at the bottom edge, and scheduleSheetResize compares it with the body
     * height.
     */
    private int scrollHeight;
    /**
     * Pixel margin: the sheet callback is registered only when the body is less than this much
     * taller than the visible scroll area.
     */
    private final int sheetThreshold = 300;
    private TextView priceView;
    private TextView promoPriceView;
    private MenuItemVo menuItem;
    /**
     * Taken from store.tenant.currency in onCreate and null when any link in that chain is
     * missing; it is passed as-is to every price formatter and attached to the item.
     */
    private AvailableCurrency currency;
    private AppCompatButton confirmButton;

    /**
     * Replaces the listener for all instances, not just one.
     */
    public static void setListener(MenuItemListener l) {
        listener = l;
    }

    /**
     * Serializes the store and the order item with the shared Gson so they travel in the argument
     * bundle and are rebuilt in onCreate; the menu item must already be JSON. A null orderItem is
     * written as the JSON text null, which parses back to null and marks a new item.
     */
    public static MenuItemFragment newInstance(String menuItem,
                                               StoreFullDto store, OrderItem orderItem,
                                               MenuItemListener listener) {
        // Set before the fragment exists so that onViewCreated already sees the listener.
        setListener(listener);
        MenuItemFragment fragment = new MenuItemFragment();
        Bundle args = new Bundle();
        args.putString("menuItem", menuItem);
        args.putString("store_dto", JsonUtils.getGson().toJson(store));
        args.putString("order_item", JsonUtils.getGson().toJson(orderItem));
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The show listener is needed because the sheet frame and its behaviour can only be looked
        // up once the dialog is showing.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(this::onSheetShow);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only parsing happens here, with no views. Each argument is optional, and a missing piece
        // leaves its field null for onViewCreated to handle.
        Bundle arguments = getArguments();
        if (arguments != null) {
            final String orderItem = arguments.getString("order_item");
            final String menuItemJson = arguments.getString("menuItem");
            final String storeJson = arguments.getString("store_dto");
            if (!TextUtils.isEmpty(menuItemJson)) {
                // A blank string or JSON that parses to null leaves menuItem null, and
                // onViewCreated then skips nearly all of its setup.
                MenuItemDto itemDto = JsonUtils.getGson().fromJson(menuItemJson, MenuItemDto.class);
                if (itemDto != null) {
                    menuItem = new MenuItemVo(itemDto);
                }
            }
            // No emptiness check here: Gson returns null for a null string and for the text null,
            // and either way orderItem becomes null, which means a new item.
            this.orderItem = JsonUtils.getGson().fromJson(orderItem, OrderItem.class);
            if (!TextUtils.isEmpty(storeJson)) {
                StoreFullDto dto = JsonUtils.getGson().fromJson(storeJson, StoreFullDto.class);
                // The store is kept even when its tenant or currency is missing. currency is
                // assigned only when the full chain is non-null, so it keeps its previous value
                // otherwise.
                store = dto;
                if (dto != null) {
                    TenantLessDto tenant = dto.tenant;
                    if (tenant != null) {
                        AvailableCurrency currency = tenant.currency;
                        if (currency != null) {
                            this.currency = currency;
                        }
                    }
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.restaurant_f_menu_item, container, false);
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logged each time the view is created, including after recreation.
        Analytics.trackScreen("mirotra.customer.menuItem.details");
        TextView textView = view.findViewById(R.id.itemName);
        TextView weightLabel = view.findViewById(R.id.item_weight);
        ViewGroup allergensBlock = view.findViewById(R.id.weight_allergens_attr_block);
        FlexboxLayout allergens = view.findViewById(R.id.allergens_and_attr_block);
        TextView textViewPlaceholderText = view.findViewById(R.id.item_placeholderText);
        priceView = view.findViewById(R.id.item_price);
        promoPriceView = view.findViewById(R.id.item_priceWithPromo);
        TextView textViewDescription = view.findViewById(R.id.item_description);
        View pointsApplyable = view.findViewById(R.id.item_points_applyable);
        addButton = view.findViewById(R.id.add_button);
        // Shown only when the store exists and reports it accepts orders; updateQuantity can later
        // change this visibility based on the count.
        addButton.setOnClickListener(this::onAddClick);
        addButton.setVisibility(store != null && store.isAvailableForOrder() ? View.VISIBLE : View.GONE);
        quantityBlock = view.findViewById(R.id.quantityBlock);
        LinearLayout modifierBlock = view.findViewById(R.id.modifiers_block);
        LinearLayout measureBlock = view.findViewById(R.id.modifier_measure_block);
        measureAmount = view.findViewById(R.id.measureAmount);
        scrollBlock = view.findViewById(R.id.scroll_block);
        itemBody = view.findViewById(R.id.item_body);
        countView = view.findViewById(R.id.menuItemCount);
        measureWarningView = view.findViewById(R.id.measure_warning);
        AppCompatButton counter_minus = view.findViewById(R.id.menuItemRemove);
        ImageView hit = view.findViewById(R.id.attributes_hit);
        ImageView news = view.findViewById(R.id.attributes_new);
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        ImageView nutritionButton = view.findViewById(R.id.nutrition_info);
        final FlexboxLayout tagsLayout = view.findViewById(R.id.tags_layout);
        TextView quantityByStopListView = view.findViewById(R.id.quantity_by_stop_list);
        counter_minus.setOnClickListener(this::onRemoveClick);
        confirmButton = view.findViewById(R.id.menuItemAdd);
        // Both badges start hidden and are revealed only by a matching NEW or POPULAR attribute
        // further down.
        hit.setVisibility(View.GONE);
        news.setVisibility(View.GONE);
        confirmButton.setOnClickListener(this::onConfirmClick);
        if (menuItem != null) {
            // setup viewpager
            if (menuItem.image != null && menuItem.image.imageId != null) {
                List<String> imageIds = new ArrayList<>();
                if (menuItem.images != null && menuItem.images.size() > 0) {
                    for (int i = 0; i < menuItem.images.size(); i++) {
                        imageIds.add(menuItem.images.get(i).imageId);
                    }
                    textViewPlaceholderText.setVisibility(View.GONE);
                }
                ImagePagerAdapter adapter = new ImagePagerAdapter(imageIds);
                viewPager.setAdapter(adapter);
            }
            // Display name is resolved with the context, so it can depend on app resources.
            textView.setText(menuItem.getDisplayName(requireContext()));
            // allergens
            if ((menuItem.netWeight == null || menuItem.netWeight.compareTo(BigDecimal.ZERO) == 0) && StringUtils.isEmpty(menuItem.allergens) && menuItem.isAttributesEmpty()) {
                allergensBlock.setVisibility(View.GONE);
                nutritionButton.setVisibility(View.GONE);
            } else {
                allergensBlock.setVisibility(View.VISIBLE);
                // An empty formatted result hides the weight label but keeps the block, which may
                // still show icons.
                String formattedNetWeight = DateFormatter.formatNetWeight(requireContext(), menuItem.netWeight, menuItem.uom, menuItem.volumeUom);
                if (!formattedNetWeight.equals("")) {
                    weightLabel.setText(formattedNetWeight);
                } else {
                    weightLabel.setVisibility(View.GONE);
                }
                // The icon row shows when there are allergens or attributes, independent of the
                // weight label.
                allergens.setVisibility(StringUtils.isEmpty(menuItem.allergens) && menuItem.isAttributesEmpty() ? View.GONE : View.VISIBLE);

                if (!StringUtils.isEmpty(menuItem.allergens)) {
                    // Cleared before allergen icons are added; attribute icons are appended after
                    // them in the same row.
                    allergens.removeAllViews();
                    for (Allergen allergen : menuItem.allergens) {
                        ImageView view1 = new ImageView(requireContext());
                        // Icons are 32 dp squares with horizontal padding in raw pixels.
                        view1.setLayoutParams(new ViewGroup.LayoutParams(ResourceUtils.dpToPx(32), ResourceUtils.dpToPx(32)));
                        view1.setPadding(4, 0, 4, 0);
                        // Tooltips exist only from API 26, so older devices get the icon alone.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            view1.setTooltipText(allergen.tooltip);
                        }
                        view1.setImageResource(allergen.drawableRes);
                        allergens.addView(view1);
                    }
                }

                if (!menuItem.isAttributesEmpty()) {
                    for (MenuItemVo.Attribute badge : menuItem.getAttributes()) {
                        // NEW and POPULAR are matched by bit setting and only reveal the fixed
                        // badges; every other attribute gets its own icon after the allergens.
                        if (badge.getTypeBitSettings() == MenuItemVo.Attribute.NEW.getTypeBitSettings()) {
                            news.setVisibility(View.VISIBLE);
                            continue;
                        }
                        if (badge.getTypeBitSettings() == MenuItemVo.Attribute.POPULAR.getTypeBitSettings()) {
                            hit.setVisibility(View.VISIBLE);
                            continue;
                        }
                        ImageView view1 = new ImageView(requireContext());
                        view1.setLayoutParams(new ViewGroup.LayoutParams(ResourceUtils.dpToPx(32), ResourceUtils.dpToPx(32)));
                        view1.setPadding(4, 0, 4, 0);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            view1.setTooltipText(badge.getTooltip());
                        }
                        view1.setImageResource(badge.getDrawableRes());
                        allergens.addView(view1);
                    }
                }
            }
            // nutritionButton visibility
            if (menuItem.netWeight != null && menuItem.netWeight.compareTo(BigDecimal.ZERO) != 0 && menuItem.hasNutritionFacts() || menuItem.hasNutritionInfo()) {
                nutritionButton.setVisibility(View.VISIBLE);
                nutritionButton.setOnClickListener(this::showNutritionDialog);
            } else {
                nutritionButton.setVisibility(View.GONE);
            }

            // Both start hidden; the weight block reappears only in the branch below, and the
            // warning only through validateMeasureAmount.
            measureBlock.setVisibility(View.GONE);
            measureWarningView.setVisibility(View.GONE);
            // The weight input is offered in inline mode or with a listener, the cases in which
            // addToCart validates it, and only for weightable items that are not yet in an order.
            // Each edit reprices the sheet.
            if (AppSettings.isInlineWeightAndModifiers() || listener != null) {
                measureBlock.setVisibility((menuItem.weightable && orderItem == null) ? View.VISIBLE : View.GONE);
                if (menuItem.weightable && orderItem == null) {
                    // Volume unit wins over weight unit. With neither, a single space fills both
                    // placeholders of the hint string.
                    UnitsOfMeasure measurementObject = menuItem.volumeUom != null ? menuItem.volumeUom : menuItem.uom;
                    final String measure = measurementObject != null ? getString(measurementObject.measurementRes) : " ";
                    final String measureAbbr = measurementObject != null ? getString(measurementObject.abbreviationRes) : " ";
                    measureAmount.setHint(getString(R.string.measurement_title_holder, measure, measureAbbr));
                    measureAmount.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Each edit recomputes the modifier adjustment from the current
                            // selections, and false makes updatePrices read the typed amount as
                            // the multiplier.
                            PriceAdjustment adjustment = ModifierPriceCalculator.calculate(selectedModifiers, menuItem.awardsInfo);
                            updatePrices(menuItem, adjustment, false);
                        }
                    });
                }
            }

            // Same as: not single-option and either inline mode or a listener is set.
            if (!menuItem.isSingleOption() && AppSettings.isInlineWeightAndModifiers() || !menuItem.isSingleOption() && listener != null) {
                // main processor
                Collections.sort(menuItem.relatedModifiers, MenuItemFragment::compareByViewNumber);
                modifierHelper = new ModifierPriceCalculator(menuItem.relatedModifiers, menuItem.modifierGroups, menuItem.awardsInfo);
                // When editing, saved common-modifier quantities are copied onto matching menu
                // modifiers, ids compared ignoring case. The break ends the search within one
                // group, but the loop continues through later groups, so the same id in two groups
                // is updated in both.
                if (orderItem != null) {
                    if (!StringUtils.isEmpty(orderItem.commonModifiers)) {
                        for (OrderingModifierRequestDto savedCommonModifier : orderItem.commonModifiers) {
                            for (MenuCommonModifierGroupResponseDto modifierGroup : menuItem.modifierGroups) {
                                for (MenuCommonModifierResponseDto modifier : modifierGroup.children) {
                                    if (modifier.modifierId.equalsIgnoreCase(savedCommonModifier.modifierId)) {
                                        modifier.quantity = savedCommonModifier.quantity;
                                        // The group quantity is increased, not set, so it
                                        // accumulates across every saved modifier of that group.
                                        // Saved quantities 1 and 2 in one group add 3 to its
                                        // starting value.
                                        modifierGroup.quantity = modifierGroup.quantity + savedCommonModifier.quantity.intValue();
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // When isSameOrder returns false for the order item and the value read under
                    // rootKey, the calculator is rebuilt from the same lists and loses anything
                    // recorded on the old one.
                    if (!modifierHelper.isSameOrder(orderItem, modifierHelper.readString("rootKey")))
                        modifierHelper = new ModifierPriceCalculator(menuItem.relatedModifiers, menuItem.modifierGroups, menuItem.awardsInfo);
                }

                // Registers every related modifier, nested children included, with its current
                // quantity before any view is built, so canSelectMore and validation see the
                // restored counts.
                addRelatedModifiers(menuItem.relatedModifiers);
                modifierBlock.setVisibility(View.VISIBLE);
                // Emptied so that the groups delivered by the callbacks below become its only
                // entries.
                selectedModifiers.clear();
                LayoutInflater rootInflater = getLayoutInflater();
                if (!StringUtils.isEmpty(menuItem.relatedModifiers)) {
                    // applyRelated and applyCommon hand back lists of ModifierSelection through
                    // callbacks. Each list becomes one group of views and is appended to
                    // selectedModifiers, related groups first.
                    ModifierPriceCalculator.applyRelated(menuItem.relatedModifiers, orderItem, modifierList -> {
                        addRelatedModifiersView(modifierBlock, rootInflater, (List<ModifierSelection>) modifierList);
                    });
                }
                if (!StringUtils.isEmpty(menuItem.modifierGroups)) {
                    ModifierPriceCalculator.applyCommon(menuItem.modifierGroups, orderItem, modifierList -> {
                        addCommonModifiersView(modifierBlock, rootInflater, (List<ModifierSelection>) modifierList);
                    });
                }
            } else modifierBlock.setVisibility(View.GONE);

            // The first character of the name is the fallback shown behind the image pager.
            textViewPlaceholderText.setText(menuItem.name.substring(0, 1));
            measureAbbreviation = menuItem.weightable && menuItem.uom != null ?
                    measureAbbreviation = getString(menuItem.uom.abbreviationRes) : null;
            // Currency is attached to the item before tracking and before any price formatting
            // that reads it.
            menuItem.currency = currency;
            Analytics.trackItem(menuItem);

            // Price text auto-sizes between the text_10 and text_22 dimensions in pixel units, so
            // long totals fit on one line.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    priceView, requireContext().getResources().getDimensionPixelSize(R.dimen.text_10),
                    requireContext().getResources().getDimensionPixelSize(R.dimen.text_22),
                    requireContext().getResources().getDimensionPixelSize(R.dimen.text_autosize_granularity),
                    TypedValue.COMPLEX_UNIT_PX);

            // The points label needs a positive points quota and must not be hidden by app
            // settings.
            if (menuItem.pointsQuota != null && menuItem.pointsQuota.compareTo(BigDecimal.ZERO) > 0 && !AppSettings.isHidePointsLabel()) {
                pointsApplyable.setVisibility(View.VISIBLE);
            } else {
                pointsApplyable.setVisibility(View.GONE);
            }

            // Without a calculator there are no modifiers, so a zero adjustment is used. true
            // keeps the weight multiplier at one, so the first price shown is the unit price.
            PriceAdjustment priceAdjustment = modifierHelper != null ? ModifierPriceCalculator.calculate(selectedModifiers, menuItem.awardsInfo) : new PriceAdjustment(BigDecimal.ZERO, BigDecimal.ZERO);
            updatePrices(menuItem, priceAdjustment, true);

            boolean isTextNull = TextUtils.isEmpty(menuItem.description);
            textViewDescription.setVisibility(isTextNull ? View.GONE : View.VISIBLE);
            textViewDescription.setText(menuItem.description);

            // Starts collapsed to two lines with a down arrow. The layout listener decides after
            // measurement whether the arrow and the expand click are needed.
            textViewDescription.setMaxLines(2);
            textViewDescription.setCompoundDrawablesWithIntrinsicBounds(null, null, null, DrawableHelper.tintResource(R.drawable.ic_arrow_down, R.color.accent));
            textViewDescription.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                    adjustDescriptionDrawables(textViewDescription, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));

            // Label depends only on whether an order line is being edited.
            updateAddButtonText();

            // Asks the presenter for the item's count after 200 ms. refreshItem checks isAdded
            // because the sheet may be gone by then, and the no-argument Handler posts to the
            // current thread's looper, here the main thread.
            new Handler().postDelayed(this::refreshItem, 200);
        }

        // Each tag becomes a card in the flex layout; with no tags the layout is removed from the
        // flow.
        if (menuItem != null && menuItem.hasTags()) {
            for (final TagsDto tag : menuItem.tags) {
                addTagView(tag, tagsLayout);
            }
        } else {
            tagsLayout.setVisibility(View.GONE);
        }

        //stop-list
        if (store != null && store.tenant != null && store.tenant.isStopListEnabled() && menuItem.isStockLimited()) {
            quantityByStopListView.setVisibility(View.VISIBLE);
            if (menuItem.isStockLimited() && menuItem.getStockQuantity() == 0) {
                addButton.setEnabled(false);
                quantityByStopListView.setText(getString(R.string.out_of_stock));
            } else {
                quantityByStopListView.setText(getString(R.string.stop_list_quantity, menuItem.getStockQuantity(), getString(menuItem.getStopListUnitRes())));
            }
        } else {
            quantityByStopListView.setVisibility(View.GONE);
        }
    }

    @SuppressLint("StringFormatMatches")
    public void updateQuantity(Integer quantity) {
        if (quantity == null) quantity = 0;
        if (store != null && store.tenant != null && store.tenant.isStopListEnabled() && menuItem.isStockLimited() && countView.getVisibility() == View.VISIBLE) {
            if (quantity >= menuItem.getStockQuantity()) {
                quantity = menuItem.getStockQuantity();
                confirmButton.setEnabled(false);
                ToastUtils.showShortToast(requireContext(), getString(R.string.stop_list_quantity, menuItem.getStockQuantity(), getString(menuItem.getStopListUnitRes())));
            } else {
                confirmButton.setEnabled(true);
            }
        }
        boolean isNoModifiers = hasNoModifiers();
        // Without modifiers, the add button shows only at count zero and the counter otherwise.
        // With modifiers, add shows in inline mode without a listener, or outside inline mode at
        // count zero. The counter is hidden in inline mode and, outside it, at count zero.
        addButton.setVisibility((isNoModifiers ? quantity == 0 : AppSettings.isInlineWeightAndModifiers() && listener == null || !AppSettings.isInlineWeightAndModifiers() && quantity == 0) ? View.VISIBLE : View.GONE);
        quantityBlock.setVisibility((isNoModifiers ? quantity == 0 : AppSettings.isInlineWeightAndModifiers() || !AppSettings.isInlineWeightAndModifiers() && quantity == 0) ? View.GONE : View.VISIBLE);
        countView.setText(String.valueOf(quantity));
    }

    void addToCart() {
        StoreMenuPresenter presenter = getPresenter();
        // validateMeasureAmount sets the warning's visibility, and the next branch decides by that
        // visibility.
        if (menuItem.weightable) validateMeasureAmount();
        // In inline mode or with a listener, a visible weight warning scrolls into view and
        // nothing is added. For non-weightable items the warning stays hidden from onViewCreated.
        if (AppSettings.isInlineWeightAndModifiers() && measureWarningView.getVisibility() != View.GONE || listener != null && measureWarningView.getVisibility() != View.GONE) {
            scrollIntoView(measureWarningView);
        } else {
            // Root validation also checks children of selected modifiers, and its listener calls
            // reveal the hint of the first failing group. The check runs only on the modifier
            // path, where the calculator exists.
            if (AppSettings.isInlineWeightAndModifiers() && !menuItem.isSingleOption() && !validateSelections(selectedModifiers, true) ||
                    listener != null && !menuItem.isSingleOption() && !validateSelections(selectedModifiers, true)) {
                return;
            }
            // Reached only when neither inline mode nor a listener is set: a weightable item
            // without a positive price override opens the presenter's price dialog and stops here.
            if (menuItem.weightable && (menuItem.priceOverride == null || menuItem.priceOverride.compareTo(BigDecimal.ZERO) <= 0) && (!AppSettings.isInlineWeightAndModifiers() && listener == null)) {
                if (!AppSettings.isInlineWeightAndModifiers()) {
                    if (presenter != null) presenter.showItemPriceDialog(menuItem, menuItem.priceOverride);
                    E2();
                }
                return;
            }
            // Items without any modifiers go to the presenter with the weight and a formatted
            // weight label when weightable, and nulls otherwise.
            if (hasNoModifiers() && presenter != null) {
                presenter.addItemWithModifiers(menuItem, menuItem.weightable ? weight : null, null, menuItem.weightable ? DateFormatter.formatWeightLabel(getContext(), weight, menuItem.uom) : null);
            } else {
                // Outside inline mode the item is added directly with its price override, leaving
                // any modifier choice to the presenter.
                if (!AppSettings.isInlineWeightAndModifiers()) {
                    if (presenter != null)
                        presenter.addItemDirectly(new MenuItemDto(menuItem), menuItem.priceOverride);
                } else {
                    // Inline mode: the calculator's total price and count plus the adjustment's
                    // base amount are packed into ModifierPriceInfo. They go to the parent
                    // fragment only if it implements ModifiersFragment.ItemSelectionListener, and
                    // nothing is sent otherwise.
                    PriceAdjustment priceAdjustment = ModifierPriceCalculator.calculate(selectedModifiers, menuItem.awardsInfo);
                    ModifierPriceInfo modifiersInfo = new ModifierPriceInfo(modifierHelper.getTotalPrice(selectedModifiers), priceAdjustment.getBaseAmount(), modifierHelper.getTotalCount(selectedModifiers));
                    Fragment parentFragment = getParentFragment();
                    if (parentFragment instanceof ModifiersFragment.ItemSelectionListener) {
                        ModifiersFragment.ItemSelectionListener callback = (ModifiersFragment.ItemSelectionListener) parentFragment;
                        // Editing sends the saved order weight, a new weightable item sends the
                        // typed amount, and non-weightable items send null.
                        final BigDecimal amount = menuItem.weightable ?
                                orderItem != null ? orderItem.weight : new BigDecimal(measureAmount.getText().toString() != null ? measureAmount.getText().toString() : "0") : null;
                        callback.onItemSelected(menuItem, amount, modifiersInfo, null, orderItem != null ? orderItem.orderItemId : null);
                    }
                }
                // The static listener hears about the item after the hand-off in both modifier
                // branches, but not on the no-modifier path above.
                if (listener != null) {
                    listener.onItemAdded(menuItem);
                }
                E2();
            }
        }
    }

    /**
     * Appends the group's top-level selections to selectedModifiers and builds its views in a
     * fresh vertical layout. Children are built recursively by buildModifierViews but are not
     * appended here.
     */
    private void addModifierGroup(final LinearLayout container, final LayoutInflater inflater, final List<ModifierSelection> modifiers) {
        selectedModifiers.addAll(modifiers);
        LinearLayout buttonLayout = new LinearLayout(getContext());
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        buildModifierViews(container, inflater, buttonLayout, modifiers, false, null);
    }

    @SuppressLint("StringFormatMatches")
    private void buildModifierViews(LinearLayout container, LayoutInflater inflater, LinearLayout parent, List<ModifierSelection> modifiers,
                                    boolean isSubGroup, ModifierSelection itemSelection) {
        // Every selection in this list shares one refresh callback, so a change to any of them
        // refreshes the whole group's buttons, revalidates the group and reprices the item.
        Callback2 callback = () -> updateModifiersChanged(modifiers);
        // The title and summary come from the first selection. An empty list gives no title and no
        // rows, only the wrapper with its separator.
        ModifierSelection topModifier = StringUtils.isEmpty(modifiers) ? null : modifiers.get(0);
        String groupName = topModifier != null ? topModifier.getTitle() : "";
        if (!TextUtils.isEmpty(groupName)) {
            TextView title = new TextView(getContext());
            title.setText(groupName);
            title.setTextAppearance(getContext(), R.style.TextAppearance_Default_Bold_Medium_Dark);
            container.addView(title);
        }
        LinearLayout currentRow = null;
        // Each simple chip adds its name length plus 4 before the check, and the counter resets to
        // zero when a row starts, so the chip opening a row is not counted. With 10-letter names,
        // chip 0 opens row one, chip 1 brings the count to 14 and chip 2 to 28, which opens row
        // two, so rows hold two chips.
        int itemNameLength = 0;
        for (int i = 0; i < modifiers.size(); i++) {
            ModifierSelection selection = modifiers.get(i);
            selection.refreshCallback = callback;
            if (selection.type == ModifierSelection.Type.ITEM_MODIFIER_SIMPLE) {
                itemNameLength += selection.getName().length() + 4;
            }
            // a new row every three cards, or once simple chips no longer fit in one line
            if (currentRow == null || i % 3 == 0 && selection.type != ModifierSelection.Type.ITEM_MODIFIER_SIMPLE
                    || selection.type == ModifierSelection.Type.ITEM_MODIFIER_SIMPLE && itemNameLength > 25) {
                // The finished row is attached before a new one replaces it; the last row is
                // attached after the loop.
                if (currentRow != null) {
                    parent.addView(currentRow);
                }
                currentRow = new LinearLayout(getContext());
                if (selection.type != ModifierSelection.Type.ITEM_MODIFIER_SIMPLE)
                    currentRow.setWeightSum(3);
                currentRow.setOrientation(LinearLayout.HORIZONTAL);
                currentRow.setPadding(4, 0, 4, 0);
                currentRow.setGravity(Gravity.CENTER_HORIZONTAL);
                itemNameLength = 0;
            }

            // The layout comes from the selection type. The branches below wire plural counters,
            // non-plural check circles and, for every other type, chips.
            View modifierView = inflater.inflate(selection.type.layoutId, parent, false);
            final String name = selection.getName();
            if (selection.type == ModifierSelection.Type.ITEM_MODIFIER_PLURAL) {
                LayoutParamsFactory.setMargins(modifierView, 8, 4, 8, 4);

                ImageView imageView = modifierView.findViewById(R.id.modifier_image);
                TextView placeHolder = modifierView.findViewById(R.id.modifier_placeholder);
                Button decrement = modifierView.findViewById(R.id.modifier_decrement);
                Button increment = modifierView.findViewById(R.id.modifier_increment);
                TextView count = modifierView.findViewById(R.id.modifier_count);
                TextView price = modifierView.findViewById(R.id.modifier_price);
                ImageView nutritionButton = modifierView.findViewById(R.id.nutrition_info);
                TextView quantityByStopList = modifierView.findViewById(R.id.quantity_by_stop_list);
                TextView viewOutOfStock = modifierView.findViewById(R.id.out_of_stock);

                // Promo prices get their own colour. A hidden price removes the view, so no amount
                // is formatted.
                price.setTextColor(getResources().getColor(selection.isPromo() ?
                        R.color.price_with_promo : R.color.text_on_primary));
                if (!selection.isPriceHidden()) {
                    price.setText(DateFormatter.formatAmount(selection.getPrice(), currency, true));
                } else price.setVisibility(View.GONE);
                // Called through the group's refresh callback after any change, so these buttons
                // track counts changed by other selections as well.
                selection.updateCallback = () -> updateModifierButtons(decrement, selection, increment, count);
                decrement.setEnabled(selection.getSelectedCount() > 0);
                // With a stock limit, increment also needs stock above zero and above the current
                // count: stock 2 with 2 selected disables it even if the group allows more.
                if (selection.hasStockLimit()) {
                    increment.setEnabled(canSelectMore(selection) && selection.getStockQuantity() > 0 && selection.getStockQuantity() > selection.getSelectedCount());
                } else
                    increment.setEnabled(canSelectMore(selection));
                decrement.setOnClickListener(v -> onDecrementClick(selection, v));
                increment.setOnClickListener(v -> onIncrementClick(selection, v));

                count.setText(selection.getCountText());
                TextView nameView = modifierView.findViewById(R.id.name);
                // The first letter of the name serves as the placeholder while or instead of the
                // photo; an empty name leaves it blank.
                placeHolder.setText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1));
                // Without a photo flag both image and placeholder are removed. With the flag but
                // no image id the image is cleared and the placeholder letter stays.
                if (selection.hasPhoto) {
                    if (selection.getImageId() != null) {
                        ImageLoader.load(selection.getImageId(), 80, true)
                                .placeholder(R.color.transparent).error(R.color.transparent).into(imageView, new ViewVisibilityCallback(placeHolder));
                    } else {
                        imageView.setImageDrawable(null);
                    }
                } else {
                    imageView.setVisibility(View.GONE);
                    placeHolder.setVisibility(View.GONE);
                }
                nameView.setText(name);
                setupInfoClick(selection, nutritionButton);
                // stop-list
                if (selection.hasStockLimit()) {
                    // Zero stock turns off both buttons and the count and swaps the stock line for
                    // the out-of-stock label. INVISIBLE keeps the line's space so cards stay
                    // aligned.
                    if (selection.getStockQuantity() == 0) {
                        quantityByStopList.setVisibility(View.INVISIBLE);
                        increment.setEnabled(false);
                        decrement.setEnabled(false);
                        count.setEnabled(false);
                        viewOutOfStock.setVisibility(View.VISIBLE);
                    } else {
                        viewOutOfStock.setVisibility(View.GONE);
                        quantityByStopList.setText(getString(R.string.stop_list_quantity_modifiers, selection.getStockQuantity(), getString(selection.getStopListRes())));
                    }
                } else {
                    viewOutOfStock.setVisibility(View.GONE);
                    quantityByStopList.setVisibility(View.GONE);
                }

            } else if (selection.type == ModifierSelection.Type.ITEM_MODIFIER_NON_PLURAL) {
                LayoutParamsFactory.setMargins(modifierView, 8, 4, 8, 4);
                ImageView imageView = modifierView.findViewById(R.id.modifier_image);
                TextView placeHolder = modifierView.findViewById(R.id.modifier_placeholder);
                CircleView checkBox = modifierView.findViewById(R.id.modifier_check);
                TextView price = modifierView.findViewById(R.id.modifier_price);
                TextView nameView = modifierView.findViewById(R.id.name);
                ImageView nutritionButton = modifierView.findViewById(R.id.nutrition_info);
                TextView quantityByStopList = modifierView.findViewById(R.id.quantity_by_stop_list);
                TextView viewOutOfStock = modifierView.findViewById(R.id.out_of_stock);

                // The price colour is set only when the price is shown, but the text is set either
                // way.
                if (!selection.isPriceHidden()) {
                    price.setTextColor(getResources().getColor(selection.isPromo() ?
                            R.color.price_with_promo : R.color.text_on_primary));
                } else price.setVisibility(View.GONE);
                price.setText(DateFormatter.formatAmount(selection.getPrice(), currency, true));
                View frameLayout = modifierView.findViewById(R.id.root_layout);

                // Refreshed from the group callback so the circle follows count changes made
                // elsewhere, such as a single-pick group clearing its other options.
                selection.updateCallback = () -> updateCheckState(selection, checkBox);
                checkBox.setChecked(selection.getSelectedCount() > 0);
                // At the first build a child's checkedListener is attached only in the recursive
                // call at the end of this method, so this call does nothing then. The sub-group's
                // initial visibility comes from its parent selection's count instead.
                if (!StringUtils.isEmpty(selection.children))
                    notifyModifierSelection(selection, selection.getSelectedCount() > 0);

                // The whole card is the click target, not just the circle.
                frameLayout.setOnClickListener(v -> onCircleClick(selection, checkBox, v));

                placeHolder.setText(TextUtils.isEmpty(name) ? "" : name.substring(0, 1));
                if (selection.hasPhoto) {
                    if (selection.getImageId() != null) {
                        ImageLoader.load(selection.getImageId(), 80, true)
                                .placeholder(R.color.transparent).error(R.color.transparent).into(imageView, new ViewVisibilityCallback(placeHolder));
                    } else {
                        imageView.setImageDrawable(null);
                    }
                } else {
                    // Without a photo the name gets a 20 dp top margin to fill the space left by
                    // the removed image.
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) nameView.getLayoutParams();
                    params.setMargins(0, (int) ApiManager.dpToPx(placeHolder.getContext(), 20), 0, 0);
                    nameView.setLayoutParams(params);
                    imageView.setVisibility(View.GONE);
                    placeHolder.setVisibility(View.GONE);
                }
                nameView.setText(name);
                setupInfoClick(selection, nutritionButton);
                // A zero-stock card disables both the circle and the card, so it can no longer be
                // picked.
                if (selection.hasStockLimit()) {
                    if (selection.getStockQuantity() == 0) {
                        quantityByStopList.setVisibility(View.INVISIBLE);
                        checkBox.setEnabled(false);
                        viewOutOfStock.setVisibility(View.VISIBLE);
                        frameLayout.setEnabled(false);
                    } else {
                        viewOutOfStock.setVisibility(View.GONE);
                        quantityByStopList.setText(getString(R.string.stop_list_quantity_modifiers, selection.getStockQuantity(), getString(selection.getStopListRes())));
                    }

                } else {
                    viewOutOfStock.setVisibility(View.GONE);
                    quantityByStopList.setVisibility(View.GONE);
                }
            } else {
                // Chips use narrower side margins than cards.
                LayoutParamsFactory.setMargins(modifierView, 2, 4, 2, 4);
                selection.updateCallback = () -> updateChipState(modifierView, selection);
                ((com.google.android.material.chip.Chip) modifierView).setChecked(selection.getSelectedCount() > 0);

                // Stock-limited chips carry the remaining quantity in their label.
                if (selection.hasStockLimit()) {
                    ((com.google.android.material.chip.Chip) modifierView).setText(DateFormatter.formatQuantityLabel(name, selection.getStockQuantity(), selection.getStopListRes()));

                    // Zero stock disables the chip and greys its background, but the chip stays in
                    // its row.
                    if (selection.getStockQuantity() == 0) {
                        modifierView.setEnabled(false);
                        ((com.google.android.material.chip.Chip) modifierView)
                                .setChipBackgroundColorResource(R.color.background_color_chip_unavaileble);
                    }
                } else
                    ((com.google.android.material.chip.Chip) modifierView).setText(name);

                if (!StringUtils.isEmpty(selection.children))
                    notifyModifierSelection(selection, selection.getSelectedCount() > 0);
                // Chips pass themselves so the click handler can read and reset their checked
                // state.
                modifierView.setOnClickListener(v -> onChipClick(selection, modifierView, v));
            }

            currentRow.addView(modifierView);
        }
        if (currentRow != null) {
            parent.addView(currentRow);
        }

        // The first selection's summary becomes a hidden hint under the group. Only that
        // selection's validationListener shows it, when validation reports an invalid count.
        String subtitle = topModifier != null ? topModifier.getSummary(modifierHelper) : "";
        if (!TextUtils.isEmpty(subtitle)) {
            final TextView title = new TextView(getContext());
            title.setText(subtitle);
            title.setVisibility(View.GONE);
            title.setTextColor(getResources().getColor(R.color.select_modifier));
            parent.addView(title);
            if (topModifier != null) {
                topModifier.validationListener = (Callback1) value -> setViewVisible(title, (Boolean) value);
            }
        }
        // Wraps the rows and a separator. A top-level group is always visible; a sub-group is
        // visible only when its parent selection has a non-zero count.
        LinearLayout itemLayout = new LinearLayout(getContext());
        itemLayout.setId(View.generateViewId());
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.setVisibility((!isSubGroup || itemSelection != null && itemSelection.getSelectedCount() != 0) ? View.VISIBLE : View.GONE);
        View separator = inflater.inflate(R.layout.separator, itemLayout, false);
        itemLayout.addView(parent);
        itemLayout.addView(separator);
        container.addView(itemLayout);

        // The parent selection toggles this sub-group through checkedListener, which
        // notifyModifierSelection calls from the click and refresh handlers.
        if (itemSelection != null)
            itemSelection.checkedListener = (Callback1) value -> setLayoutVisible(itemLayout, (Boolean) value);
        // Each selection with children gets its own sub-group appended to the same container after
        // this group, in list order, and depth follows the data.
        for (ModifierSelection m : modifiers) {
            if (!StringUtils.isEmpty(m.children)) {
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                buildModifierViews(container, inflater, linearLayout, m.children, true, m);
            }
        }
    }

    /**
     * The info button stays only when the modifier has a description, nutrition, allergens or an
     * image; otherwise it is removed.
     */
    private void setupInfoClick(final ModifierSelection modifier, ImageView infoButton) {
        if (modifier.hasDescription() || modifier.hasNutrition() || modifier.hasAllergens() || modifier.hasImage()) {
            infoButton.setOnClickListener(v -> showInfoDialog(modifier, v));
        } else {
            infoButton.setVisibility(View.GONE);
        }
    }

    /**
     * True only when there are no related modifiers and every common group has no children, so an
     * empty group list counts as having no modifiers.
     */
    private boolean hasNoModifiers() {
        if (!menuItem.relatedModifiers.isEmpty()) return false;
        for (MenuCommonModifierGroupResponseDto modifierGroup : menuItem.modifierGroups) {
            if (!modifierGroup.children.isEmpty()) return false;
        }
        return true;
    }

    /**
     * plus adds one through the calculator and minus removes one. For a selection limit of 1,
     * selections sharing the group name are refreshed first. Stock-limited additions compare
     * countInOrder's result with stock: stock 3 with 2 counted allows one more, with 3 a toast
     * shows and nothing changes. The refresh callback runs in every case.
     */
    private void applyModifierChange(ModifierSelection selection, boolean plus) {
        if (plus) {
            if (selection.getSelectionLimit() == 1) {
                syncModifierSelection(selection, selectedModifiers);
            }
            if (selection.hasStockLimit()) {
                // The order's quantity for this modifier id starts the count before countInOrder
                // adjusts it for the current sheet.
                OrderDto order = Application.getComponent().getOrderModel().getCurrentOrder(store.id, true);
                int stockCount = 0;
                if (order != null && order.orderItems != null) {
                    Map<String, Integer> qMap = order.getItemQuantities(order.orderItems);
                    if (qMap.containsKey(selection.getModifierId())) {
                        stockCount = qMap.get(selection.getModifierId());
                    }
                }
                int quantity = countInOrder(order, selection, stockCount) ;
                if (quantity < selection.getStockQuantity()) {
                    selection.applySelection(modifierHelper);
                }else {
                    ToastUtils.showShortToast(getContext(),getString(R.string.item_quantity_available,selection.getName(),selection.getStockQuantity()));
                }
            } else {
                selection.applySelection(modifierHelper);
            }

        } else {
            selection.removeSelection(modifierHelper);
        }
        selection.refreshCallback.call();
    }

    /**
     * Order matters: buttons refresh first, then validation shows or hides the group hint, then
     * prices are recomputed from the whole selectedModifiers list, not just this group.
     */
    private void updateModifiersChanged(final List<ModifierSelection> modifiers) {
        for (ModifierSelection selection : modifiers) {
            if (selection.updateCallback != null) selection.updateCallback.call();
        }
        validateSelections(modifiers, false);
        PriceAdjustment adjustment = ModifierPriceCalculator.calculate(selectedModifiers, menuItem.awardsInfo);
        updatePrices(menuItem, adjustment, false);
    }

    /**
     * Calls refreshWith on every selection whose group name matches, ignoring case, and descends
     * into children only of selections with a non-zero count.
     */
    private void syncModifierSelection(final ModifierSelection selection, final List<ModifierSelection> modifiers) {
        for (ModifierSelection m : modifiers) {
            if (m.getGroupName().equalsIgnoreCase(selection.getGroupName())) {
                m.refreshWith(modifierHelper);
            }
            if (!StringUtils.isEmpty(m.children) && m.getSelectedCount() > 0) {
                syncModifierSelection(selection, m.children);
            }
        }
    }

    private void scrollToView(final TextView errorMessage) {
        scrollIntoView(errorMessage);
    }

    /**
     * A related modifier is allowed only when the calculator's isAllowed for its id and viewNumber
     * key and isLimited are both true. A common modifier is allowed while its quantity is below
     * maxNumberSelections, or when that maximum is 0, and only while its group is open. Anything
     * else is allowed.
     */
    private boolean canSelectMore(final ModifierSelection selection) {
        if (selection.relatedModifier != null) {
            return modifierHelper.isAllowed(new ModifierKey(selection.relatedModifier.relatedModifierId,
                    selection.relatedModifier.viewNumber), selection.relatedModifier.getMaxQuantity()) &&
                    selection.relatedModifier.isLimited() ? true : false;
        }
        if (selection.commonModifier != null) {
            return (selection.commonModifier.quantity < selection.commonModifier.maxNumberSelections ||
                    selection.commonModifier.maxNumberSelections == 0) && selection.group.isOpen() ? true : false;
        }
        return true;
    }

    /**
     * Inside an order holder it starts from the order-wide count and, for the edited line matched
     * by orderItemId, swaps that line's saved quantity for the sheet's count. A menu holder adds
     * the sheet's count, and other parents return the order count. With order count 4, saved 2,
     * sheet 3 and an empty related list: 4 + 3 - 2 = 5.
     */
    private int countInOrder(OrderDto order, ModifierSelection selection, int count) {
        int properCount = count;
        if (getParentFragment() instanceof OrderHolderFragment && order != null && order.orderItems != null) {
            for (OrderItem item : order.orderItems) {
               if (item.orderItemId.equals(orderItem.orderItemId)){
                   properCount = countModifierQuantity(item.commonModifiers, selection, properCount);
                   properCount = countModifierQuantity(item.relatedModifiers, selection, properCount);
               }
            }
            return properCount;
        }
        if(getParentFragment() instanceof MenuHolderFragment){
            properCount += selection.getSelectedCount();
        }
        return properCount;
    }

    /**
     * A null or empty list leaves the count unchanged. A list holding the id adds the sheet count
     * minus the saved quantity and stops at the first match, and a list without it adds the full
     * sheet count.
     */
    private int countModifierQuantity(List<OrderingModifierRequestDto> list, ModifierSelection selection, int count) {
        int properCount = count;
        if (StringUtils.isEmpty(list)) return count;

        for (OrderingModifierRequestDto modifier : list) {
            if (modifier.modifierId.equals(selection.getModifierId())) {
                properCount += selection.getSelectedCount() - modifier.quantity.intValue();
                return properCount;
            }
        }
        properCount += selection.getSelectedCount();
        return properCount;
    }

    /**
     * With root true, a selected entry with children validates them first and fails on the first
     * invalid child. Linked selections read their count from the calculator's quantities map,
     * others from getCommonCount, and a missing entry counts as 0. The listener hears the result
     * before the first failure returns, so later entries are neither checked nor notified.
     */
    private boolean validateSelections(final List<ModifierSelection> modifiers, final boolean root) {
        for (ModifierSelection selection : modifiers) {
            if (root && selection.getSelectedCount() > 0 && !StringUtils.isEmpty(selection.children)) {
                boolean childValid = validateSelections(selection.children, true);
                if (!childValid) return false;
            }
            Integer count = selection.isLinked() ? modifierHelper.quantities.get(selection.getKey(modifierHelper)) : selection.getCommonCount();
            if (count == null) count = 0;
            if (selection.validationListener != null)
                selection.validationListener.call(selection.isInvalidCount(count));
            if (selection.isInvalidCount(count)) return false;
        }
        return true;
    }

    /**
     * With a stock limit the circle is checked only if stock remains, even when a count is
     * recorded.
     */
    private void updateCheckState(final ModifierSelection selection, final CircleView checkBox) {
        if (selection.hasStockLimit()) {
            checkBox.setChecked(selection.getSelectedCount() > 0 && selection.getStockQuantity() > 0);
        } else {
            checkBox.setChecked(selection.getSelectedCount() > 0);
        }
        if (!StringUtils.isEmpty(selection.children))
            notifyModifierSelection(selection, selection.getSelectedCount() > 0);
    }

    /**
     * Single-pick (max 1, min 0 or 1): an unchecked circle adds. A checked single-choice circle
     * removes nothing and only re-sets its mark (checked when min is 1 and a count exists). Other
     * checked circles remove. Multi-pick adds while canSelectMore allows, otherwise removes one if
     * selected and unchecks the circle.
     */
    private void onCircleClick(final ModifierSelection selection, final CircleView checkBox, final View v) {
        if ((selection.getMinSelections() == 0 || selection.getMinSelections() == 1)
                && selection.getMaxSelections() == 1) {
            if (!checkBox.isChecked()) {
                applyModifierChange(selection, !checkBox.isChecked());
            } else if (selection.isSingleChoice()) {
                checkBox.setChecked(selection.getSelectedCount() > 0 && selection.getMinSelections() == 1);
            } else {
                applyModifierChange(selection, !checkBox.isChecked());
            }
            return;
        }
        if (!checkBox.isChecked() && canSelectMore(selection)) {
            applyModifierChange(selection, !checkBox.isChecked());
        } else {
            if (selection.getSelectedCount() > 0) {
                applyModifierChange(selection, !true);
            }
            checkBox.setChecked(false);
        }
    }

    private void notifyModifierSelection(final ModifierSelection selection, final boolean selected) {
        if (selection.checkedListener != null) selection.checkedListener.call(selected);
    }

    private void updateChipState(View button, ModifierSelection selection) {
        ((com.google.android.material.chip.Chip) button).setChecked(selection.getSelectedCount() > 0);
        if (!StringUtils.isEmpty(selection.children))
            notifyModifierSelection(selection, selection.getSelectedCount() > 0);
    }

    /**
     * The chip toggles itself before this click handler runs, so isChecked already holds the new
     * state: true adds and false removes. A checked single-choice chip clicked again is re-checked
     * when min is 1 and a count exists, so it cannot be deselected.
     */
    private void onChipClick(final ModifierSelection selection, final View button, final View v) {
        if ((selection.getMinSelections() == 0 || selection.getMinSelections() == 1)
                && selection.getMaxSelections() == 1) {
            if (((com.google.android.material.chip.Chip) button).isChecked()) {
                applyModifierChange(selection, ((com.google.android.material.chip.Chip) button).isChecked());
            } else if (selection.isSingleChoice()) {
                ((com.google.android.material.chip.Chip) button).setChecked(selection.getSelectedCount() > 0 && selection.getMinSelections() == 1);
            } else {
                applyModifierChange(selection, ((com.google.android.material.chip.Chip) button).isChecked());
            }
            return;
        }
        if (((com.google.android.material.chip.Chip) button).isChecked() && canSelectMore(selection)) {
            applyModifierChange(selection, ((com.google.android.material.chip.Chip) button).isChecked());
        } else {
            if (selection.getSelectedCount() > 0) {
                applyModifierChange(selection, false);
            }
            ((com.google.android.material.chip.Chip) button).setChecked(false);
        }
    }

    /**
     * Returns null when the host activity is not a PresenterProvider, and every caller checks for
     * that.
     */
    private StoreMenuPresenter getPresenter() {
        FragmentActivity activity = requireActivity();
        if (activity instanceof PresenterProvider) {
            return ((PresenterProvider) activity).getPresenter();
        }
        return null;
    }

    /**
     * The second is compared with the first, so sorting puts the larger viewNumber first: 1, 3, 2
     * sorts to 3, 2, 1.
     */
    private static int compareByViewNumber(final MenuRelatedModifierResponseDto item1, final MenuRelatedModifierResponseDto item2) {
        return item2.viewNumber.compareTo(item1.viewNumber);
    }

    /**
     * Only a new order line needs an amount: text that is neither empty nor a lone "." passes and
     * hides the warning, and anything else shows it. Editing an existing line always passes. The
     * warning's visibility is updated on every call, including from price updates.
     */
    private boolean validateMeasureAmount() {
        if (orderItem == null) {
            String amount = measureAmount.getText().toString();
            boolean isEmpty = !TextUtils.isEmpty(amount) && !amount.equals(".");
            measureWarningView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            return isEmpty;
        }
        return true;
    }

    /**
     * Depth-first over children, so nested related modifiers are registered under their own id and
     * viewNumber keys.
     */
    private void addRelatedModifiers(final List<MenuRelatedModifierResponseDto> modifiers) {
        for (MenuRelatedModifierResponseDto modifier : modifiers) {
            modifierHelper.addSelection(new ModifierKey(modifier.relatedModifierId, modifier.viewNumber), modifier.quantity);
            if (!StringUtils.isEmpty(modifier.children)) addRelatedModifiers(modifier.children);
        }
    }

    private void addRelatedModifiersView(final LinearLayout container, final LayoutInflater inflater, final List<ModifierSelection> modifiers) {
        addModifierGroup(container, inflater, modifiers);
    }

    private void addCommonModifiersView(final LinearLayout container, final LayoutInflater inflater, final List<ModifierSelection> group) {
        addModifierGroup(container, inflater, group);
    }

    /**
     * A detached fragment has no activity, so the presenter is looked up only while added.
     */
    private void refreshItem() {
        StoreMenuPresenter p = isAdded() ? getPresenter() : null;
        if (p != null) p.updateItemQuantity(menuItem.menuItemId);
    }

    private void updateAddButtonText() {
        addButton.setText(orderItem == null ? R.string.add_item : R.string.done);
    }

    /**
     * Stock is checked before adding; the confirm button calls addToCart without this check.
     */
    private void onAddClick(final View v) {
        if (validateStock()) addToCart();
    }

    /**
     * The decrement is left to the presenter, which is expected to report the new count through
     * updateQuantity.
     */
    private void onRemoveClick(final View v) {
        StoreMenuPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.decrementItem(menuItem);
        }
    }

    private void onIncrementClick(final ModifierSelection modifier, final View v) {
        applyModifierChange(modifier, true);
    }

    private void onDecrementClick(final ModifierSelection modifier, final View v) {
        applyModifierChange(modifier, false);
    }

    /**
     * Same enabling rules as the initial build of plural cards, re-applied after each change in
     * the group.
     */
    void updateModifierButtons(final Button decrement, final ModifierSelection selection,
                                       final Button increment, final TextView count) {
        decrement.setEnabled(selection.getSelectedCount() >= 1 ? true : false);

        if (selection.hasStockLimit()) {
            increment.setEnabled(canSelectMore(selection) && selection.getStockQuantity() > 0 && selection.getStockQuantity() > selection.getSelectedCount());
        } else
            increment.setEnabled(canSelectMore(selection));
        count.setText(selection.getCountText());
    }

    /**
     * The modifier's name is the title and the body comes from NutritionViews.
     */
    private void showInfoDialog(final ModifierSelection modifier, final View view) {
        new AlertDialogBuilder(requireActivity(), R.style.ThemeOverlay_MyMaterialAlertDialogStyle)
                .setTitle(modifier.getName())
                .setBackground(DrawableHelper.getThemedDrawable(R.drawable.dialog_background, null))
                .setView(NutritionViews.createModifierView(requireContext(), modifier))
                .show();
    }

    private void showNutritionDialog(final View view) {
        new AlertDialogBuilder(view.getContext(), R.style.ThemeOverlay_MyMaterialAlertDialogStyle)
                .setTitle(R.string.nutrition_title_info)
                .setBackground(DrawableHelper.getThemedDrawable(R.drawable.dialog_background, null))
                .setView(NutritionViews.createMenuItemView(view.getContext(), menuItem))
                .show();
    }

    /**
     * Posting defers the scroll until the newly shown layout has been measured.
     */
    private void setLayoutVisible(LinearLayout container, final Boolean visible) {
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) container.post(() -> scrollToLayout(container));
    }

    private void scrollToLayout(LinearLayout layout) {
        scrollIntoView(layout);
    }

    /**
     * The hint is scrolled into view only when shown, and only after it has been laid out.
     */
    private void setViewVisible(final TextView view, final Boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) view.post(() -> scrollToView(view));
    }

    /**
     * Runs after measureScrollHeight. When the body exceeds the visible scroll height by less than
     * sheetThreshold (body 900, visible 700: 200 < 300), a new SheetCallback for this fragment is
     * given to the behaviour's e0.
     */
    private void scheduleSheetResize() {
        final int containerHeight = itemBody.getHeight();
        final SheetCallback callback = new SheetCallback(this);
        if (bottomSheetBehavior != null && containerHeight - scrollHeight < sheetThreshold) {
            bottomSheetBehavior.e0(callback);
        }
    }

    /**
     * Turns the view's screen y into a scroll offset: subtract a fixed 61-pixel padding, add the
     * current scroll, subtract the visible height and add the view's height, so the view's bottom
     * meets the visible bottom. y 1500, scrollY 200, visible 700, height 50 gives 1500 - 61 + 200
     * - 700 + 50 = 989.
     */
    private void scrollToRow(final int location[], final View view) {
        final int padding = 61;
        int initialY = location[1] - padding;
        initialY += scrollBlock.getScrollY();
        scrollBlock.scrollTo(0, (initialY - scrollHeight) + view.getHeight());
    }

    /**
     * Posted from onSheetShow so the scroll block has been measured; the resize check is posted
     * again to wait for the body's layout.
     */
    private void measureScrollHeight() {
        scrollHeight = scrollBlock.getHeight();
        itemBody.post(this::scheduleSheetResize);
    }

    /**
     * Runs once the dialog is showing, when design_bottom_sheet exists. The behaviour gets
     * STATE_COLLAPSED and the screen height in pixels, then the scroll area is measured on a later
     * frame.
     */
    private void onSheetShow(final DialogInterface dialogInterface) {
        final BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
        final FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            bottomSheetBehavior.Z0(BottomSheetBehavior.STATE_COLLAPSED);

            bottomSheetBehavior.U0(Resources.getSystem().getDisplayMetrics().heightPixels);
            scrollBlock.post(this::measureScrollHeight);
        }
    }

    /**
     * Called after each layout. Two or more lines while capped at two shows the down arrow and
     * makes the text clickable. Any other cap shows an up arrow in a translucent colour, and fewer
     * than two lines removes the arrow.
     */
    private static void adjustDescriptionDrawables(final TextView descriptionView, View view, int left, int top, int right, int bottom, int i4, int i5, int i6, int i7) {
        if (descriptionView.getLineCount() >= 2) {
            if (descriptionView.getMaxLines() == 2) {
                descriptionView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                        DrawableHelper.tintResource(R.drawable.ic_arrow_down, R.color.accent));
                descriptionView.setOnClickListener(view1 -> expandDescription(descriptionView, view1));
            } else {
                descriptionView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                        DrawableHelper.tintResource(R.drawable.ic_arrow_up, R.color.accent_disabled_translucent));
            }
        } else {
            descriptionView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    /**
     * Delegates to ViewHelpers.animateMaxLines with 2; the tapped view argument is not used.
     */
    private static void expandDescription(TextView descriptionView, final View view) {
        ViewHelpers.animateMaxLines(descriptionView, 2);
    }

    /**
     * The screen location is captured now, but the scroll runs on the next post, after pending
     * layout.
     */
    private void scrollIntoView(final View view) {
        final int location[] = new int[2];
        view.getLocationOnScreen(location);
        view.post(() -> scrollToRow(location, view));
    }

    /**
     * Applies only with the stop list on and an existing order. The order count plus the sheet
     * quantity must not exceed stock: 2 in the order plus 2 here with stock 3 fails, shows a toast
     * and disables add. Modifiers already in the order are then checked against their own stock,
     * and all other cases pass.
     */
    private boolean validateStock() {
        if (store != null && store.tenant != null && store.tenant.isStopListEnabled()) {
            final OrderDto order = Application.getComponent().getOrderModel().getCurrentOrder(store.id, true);
            if (order != null && order.orderItems != null) {
                Map<String, Integer> qMap = order.getItemQuantities(order.orderItems);
                if (menuItem == null) return false;
                int itemCount = qMap.containsKey(menuItem.menuItemId) ? qMap.get(menuItem.menuItemId) : 0;
                itemCount += menuItem.quantity ;
                if (menuItem.isStockLimited() && itemCount > menuItem.getStockQuantity()) {
                    ToastUtils.showShortToast(requireContext(), getString(R.string.item_quantity_available, menuItem.name, menuItem.getStockQuantity()));
                    addButton.setEnabled(false);
                    return false;
                }

                List<MenuRelatedModifierResponseDto> modifiers = menuItem.relatedModifiers;
                if (modifiers != null) {
                    for (MenuRelatedModifierResponseDto modifier : modifiers) {

                        // For related modifiers the compared count is the modifier's own quantity,
                        // used only when the order already contains its id.
                        int modifierCount = qMap.containsKey(modifier.relatedModifierId) ? modifier.quantity : 0;
                        if (modifier.hasStockLimit() && qMap.containsKey(modifier.relatedModifierId) && modifierCount > modifier.getStockQuantity()) {
                            ToastUtils.showShortToast(requireContext(), getString(R.string.item_quantity_available, modifier.name, modifier.getStockQuantity()));
                            return false;
                        }
                    }
                }
                if (menuItem.modifierGroups != null) {
                    for (int g = 0; g < menuItem.modifierGroups.size(); g++) {
                        for (int i = 0; i < menuItem.modifierGroups.get(g).children.size(); i++) {
                            // Common modifiers compare the order's total for their id with their
                            // stock, and only ids present in the order are checked.
                            int modifierCount = qMap.containsKey(menuItem.modifierGroups.get(g).children.get(i).modifierId) ? qMap.get(menuItem.modifierGroups.get(g).children.get(i).modifierId) : 0;
                            if (menuItem.modifierGroups.get(g).children.get(i).hasStockLimit() && qMap.containsKey(menuItem.modifierGroups.get(g).children.get(i).modifierId)
                                    && modifierCount > (menuItem.modifierGroups.get(g).children.get(i).getStockQuantity())) {
                            ToastUtils.showShortToast(requireContext(), getString(R.string.item_quantity_available, menuItem.modifierGroups.get(g).children.get(i).name, menuItem.modifierGroups.get(g).children.get(i).getStockQuantity()));
                            return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Starts from price and promo price, multiplies both by weight for weightable items, then adds
     * the adjustment's base and promo amounts. Price 10, promo 8, weight 0.5 and adjustments 2 and
     * 2 give 7 and 6, so 7 is struck through and 6 is shown as the promo.
     */
    private void updatePrices(MenuItemVo menuItem, PriceAdjustment priceAdjustment, boolean skipWeightModifier) {
        BigDecimal basePrice = menuItem.price;
        BigDecimal fullPrice = menuItem.getPriceWithPromo();

        // A missing price or promo price leaves the labels as they were.
        if (fullPrice == null || basePrice == null) {
            return;
        }

        if (menuItem.weightable) {
            if (orderItem == null) {
                // Skipping or an invalid entry uses one, so an empty field still shows the unit
                // price; an edited line uses its saved weight.
                weight = skipWeightModifier || !validateMeasureAmount() ? BigDecimal.ONE : new BigDecimal(measureAmount.getText().toString());
            } else weight = orderItem.weight;
            basePrice = basePrice.multiply(weight);
            fullPrice = fullPrice.multiply(weight);
        }

        basePrice = basePrice.add(priceAdjustment.baseAmount);
        fullPrice = fullPrice.add(priceAdjustment.promoAmount);

        // Strike-through and the promo label appear only when the base ends above the promo total;
        // equal totals show a single plain price.
        priceView.setPaintFlags(basePrice.compareTo(fullPrice) > 0 ? priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG
                : priceView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        promoPriceView.setVisibility(basePrice.compareTo(fullPrice) > 0 ? View.VISIBLE : View.GONE);
        // A total of zero or less falls back to the "from" text with the item's base price, and
        // the promo label does the same below.
        if (basePrice.compareTo(BigDecimal.ZERO) > 0) {
            priceView.setText(DateFormatter.formatPrice(basePrice, currency, true));
        } else {
            priceView.setText(getString(
                    R.string.from_price_item,
                    DateFormatter.formatPrice(menuItem.getBasePrice(), currency, true)));
        }
        if (fullPrice.compareTo(BigDecimal.ZERO) > 0) {
            promoPriceView.setText(DateFormatter.formatPrice(fullPrice, currency, true));
        } else {
            promoPriceView.setText(getString(
                    R.string.from_price_item,
                    DateFormatter.formatPrice(menuItem.getBasePromoPrice(), currency, true)));
        }
    }

    /**
     * Image tags show only the icon, with the name as a tooltip on API 26 and later. Text tags
     * show the name on the tag colour, or on the default tag background when the colour is 0.
     */
    private void addTagView(final TagsDto tag, final FlexboxLayout viewGroup) {
        MaterialCardView tagView = (MaterialCardView) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tag_view, viewGroup, false);
        ImageView icon = tagView.findViewById(R.id.tag_image);
        TextView textView = tagView.findViewById(R.id.tag_text);
        if (tag.image != null && tag.image.imageId != null) {
            textView.setVisibility(View.GONE);

            ImageLoader.load(tag.image.imageId, 21, true)
                    .placeholder(R.color.transparent)
                    .error(R.color.transparent).into(icon);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                icon.setTooltipText(tag.name);
            }
        } else {
            icon.setVisibility(View.GONE);
            textView.setText(tag.name);
            if (tag.color == 0) {
                tagView.setCardBackgroundColor(viewGroup.getContext().getResources().getColor(R.color.tag_background));
            } else {
                tagView.setCardBackgroundColor(tag.color);
            }
        }

        // Cards are 21 dp tall with 12-pixel margins.
        FlexboxLayoutManager.LayoutParams layoutParams = new FlexboxLayoutManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ResourceUtils.dpToPx(21));
        layoutParams.setMargins(12, 12, 12, 12);
        tagView.setLayoutParams(layoutParams);
        viewGroup.addView(tagView);
    }

    /**
     * Unlike the add button, confirm does not run validateStock first.
     */
    private void onConfirmClick(View v) {
        addToCart();
    }

    /**
     * Static callback told about an added item by addToCart on its modifier paths.
     */
    public interface MenuItemListener {
        void onItemAdded(MenuItemVo item);
    }
}
