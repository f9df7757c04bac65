/*
 * Bottom-sheet detail view for one menu modifier. It shows the modifier's image, name, weight,
 * energy values, price and description, and lets the user change its quantity through the cart.
 * newInstance writes the modifier and the store to the arguments as JSON and hands the cart over
 * as a plain field. onCreate parses the JSON back, and onViewCreated binds the views. Every
 * select, add or remove tap goes through cart.change, whose callback refreshes the indicator,
 * counter or buttons and may call E2. Tapping a loaded image opens PhotoViewer; this fragment
 * supplies the on-screen placement through getPlaceForPhoto and shows the image again when the
 * viewer closes.
 */
package com.mirotra.customer.core.store.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.ImageLoader;
import com.mirotra.customer.core.common.misc.ViewVisibilityCallback;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.views.ImageViewReceiver;
import com.mirotra.customer.core.common.views.PhotoViewer;
import com.mirotra.customer.core.store.misc.MenuItemOptions;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.vo.ModifierItemVo;
import com.yumasoft.ypos.sushiwhite.customer.R;

import options.ItemOptions;

import analytics.Analytics;

import java.util.ArrayList;
import java.util.List;

public class ModifierItemFragment extends BottomSheetDialogFragment implements PhotoViewer.PlaceProvider {
    public static final String TAG = "ModifierItemFragment";

    /**
     * Cart controller set only by newInstance. Every select, add and remove tap goes through its
     * change method, whose callback reports the quantity, availability and whether to call E2.
     */
    private ItemOptions cart;
    /**
     * Built in onCreate from the JSON argument. It stays null when that argument is missing or
     * empty, and then onViewCreated leaves the detail views unbound.
     */
    private ModifierItemVo modifierItem;
    private StoreFullDto storeDto;
    /**
     * Chooses the control shown in onViewCreated: true shows the add/remove counter, false shows
     * the single select indicator.
     */
    private boolean isPlural = false;

    //process image click here, not in photo viewer
    private ImageView itemImage;
    /**
     * Placement handed to PhotoViewer. It is null until openPhotoViewer first runs and is rebuilt
     * on each opening.
     */
    private PhotoViewer.PhotoPlace photoPlace;
    /**
     * Lazily built list that holds the modifier's single image at position 0. It is created on the
     * first viewer opening.
     */
    private List<ImageDto> images;
    /**
     * Position passed to PhotoViewer.openPhoto. It starts at 0 and is updated by showImage when
     * the viewer closes.
     */
    private int imageIndex;
    private View imageLayout;

    //details
    private TextView itemNameView;
    private TextView weightView;
    private LinearLayout energyBlock;
    private TextView kilocaloriesView;
    private TextView proteinView;
    private TextView fatView;
    private TextView carbohydrateView;
    private TextView placeholderView;
    private TextView priceView;
    private TextView descriptionView;


    //select counter etc
    private View selectedIndicator;

    private LinearLayout quantityBlock;
    private TextView countView;
    private AppCompatButton removeButton;
    private AppCompatButton addButton;

    public ModifierItemFragment() {
    }


    /**
     * Single-choice mode passes true, the same as the add button, so selecting raises the quantity
     * through the cart.
     */
    private void onSelectClicked(View view) {
        cart.change(true, (quantity, isAvailable, isNeedClose) -> {
            onSelectedResult(quantity, isAvailable, isNeedClose);
        });
    }

    /**
     * The indicator is selected whenever the cart reports a positive quantity, for example 1
     * selects it and 0 clears it. If the cart asks for it, E2 is called only after the view is
     * updated.
     */
    private void onSelectedResult(Integer quantity, Boolean isAvailable, Boolean isNeedClose) {
        selectedIndicator.setSelected(quantity > 0);

        if (isNeedClose) {
            E2();
        }
    }

    private void onAddClicked(View view) {
        cart.change(true, (quantity, isAvailable, isNeedClose) -> {
            onAddResult(quantity, isAvailable, isNeedClose);
        });
    }

    /**
     * Remove is enabled only for a nonzero quantity, and add follows the cart's availability flag.
     * For example, quantity 3 with isAvailable false leaves remove on and add off.
     */
    private void onAddResult(Integer quantity, Boolean isAvailable, Boolean isNeedClose) {
        removeButton.setEnabled(quantity != 0);
        countView.setText(String.valueOf(quantity));
        addButton.setEnabled(isAvailable);

        if (isNeedClose) {
            E2();
        }
    }

    /**
     * Passing false to cart.change lowers the quantity. The result updates the same views as an
     * add result.
     */
    private void onRemoveClicked(View view) {
        cart.change(false, (quantity, isAvailable, isNeedClose) -> {
            onRemoveResult(quantity, isAvailable, isNeedClose);
        });

    }

    private void onRemoveResult(Integer quantity, Boolean isAvailable, Boolean isNeedClose) {
        removeButton.setEnabled(quantity != 0);
        addButton.setEnabled(isAvailable);
        countView.setText(String.valueOf(quantity));

        if (isNeedClose) {
            E2();
        }
    }

    /**
     * Opens the viewer only when the image view holds a BitmapDrawable, because openPhotoViewer
     * casts the drawable to take its thumbnail bitmap.
     */
    private void onImageClicked(View view) {
        if (itemImage.getDrawable() != null && itemImage.getDrawable() instanceof BitmapDrawable) {
            openPhotoViewer();
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the image view's place in the layout while the placeholder
     * text shows.
     */
    private void showPlaceholder() {
        placeholderView.setVisibility(View.VISIBLE);
        itemImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs as the viewer's close action with the image shown at that moment. An image not in the
     * list falls back to index 0: indexOf returning -1 gives 0.
     */
    private void showImage(ImageDto imageDto) {
        imageIndex = images.indexOf(imageDto);
        if (imageIndex < 0) {
            imageIndex = 0;
        }

        // Reloads the image with centerCrop and makes the view visible again, which undoes
        // showPlaceholder.
        ImageLoader.load(imageDto.imageId, 223, true)
                .placeholder(R.color.transparent)
                .error(R.color.transparent)
                .centerCrop()
                .into(itemImage, new ViewVisibilityCallback(placeholderView));

        itemImage.setVisibility(View.VISIBLE);
    }

    /**
     * Prefers relatedModifier over commonModifier and records in is_related_modifier which one was
     * stored, so onCreate parses the JSON into the matching DTO class.
     */
    public static ModifierItemFragment newInstance(MenuItemOptions menuItemOptions, ItemOptions cart, StoreFullDto store, boolean isPlural) {
        ModifierItemFragment fragment = new ModifierItemFragment();

        Bundle args = new Bundle();

        args.putString("menuModifier", JsonUtils.getGson().toJson(menuItemOptions.relatedModifier != null ? menuItemOptions.relatedModifier : menuItemOptions.commonModifier));
        args.putBoolean("is_related_modifier", menuItemOptions.relatedModifier != null);
        args.putBoolean("is_plural", isPlural);
        args.putString("store_dto", JsonUtils.getGson().toJson(store));

        fragment.setArguments(args);
        // Set directly rather than through the Bundle, so after the fragment is re-created by the
        // system this field is null and onCreate closes the sheet.
        fragment.cart = cart;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // setupBottomSheet is deferred to the show listener, so it runs each time the dialog is
        // shown.
        dialog.setOnShowListener(this::setupBottomSheet);
        return dialog;
    }

    /**
     * Custom behavior goes here, can change height etc
     *
     * @param dialog
     */
    private void setupBottomSheet(DialogInterface dialog) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;

        // design_bottom_sheet is the Material library's sheet container id. When it is not found,
        // nothing below is configured.
        FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior.BottomSheetCallback bottomSheetBehaviorCallback = new ModifierSheetCallback(this);


        if (bottomSheet != null) {
            BottomSheetBehavior hiddenBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
            // STATE_COLLAPSED is passed to Z0 and the full display height in pixels to U0. For
            // example, a 2400-pixel-tall display gives U0 the value 2400.
            hiddenBottomSheetBehavior.Z0(BottomSheetBehavior.STATE_COLLAPSED);

            int sysHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
            hiddenBottomSheetBehavior.U0(sysHeight);

            // The callback keeps this fragment and calls its E2 on every slide of the sheet.
            hiddenBottomSheetBehavior.e0(bottomSheetBehaviorCallback);
        }
    }

    @Override
    public PhotoViewer.PhotoPlace getPlaceForPhoto(int index) {
        // Only index 0 has a place, and only when the modifier has an image: with an image the
        // valid range is 0..0, without one no index qualifies. The returned place is null until
        // openPhotoViewer has run.
        if (index < (modifierItem.image != null ? 1 : 0) && index > -1) {
            return photoPlace;
        }
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet re-created by the system has lost its cart and could not change the choice.
        if (cart == null) {
            E2();
        }

        // Without arguments nothing is parsed, which leaves modifierItem and storeDto null.
        Bundle args = getArguments();

        if (args != null) {

            String jsonModifierItem = args.getString("menuModifier");
            boolean isRelatedModifier = args.getBoolean("is_related_modifier");

            isPlural = args.getBoolean("is_plural");

            String storeDtoJson = args.getString("store_dto");

            //holder model
            if (!TextUtils.isEmpty(jsonModifierItem)) {
                // The flag written by newInstance picks the DTO class. Both branches wrap the
                // parsed DTO in the same ModifierItemVo type.
                if (isRelatedModifier) {
                    MenuRelatedModifierResponseDto menuRelatedModifier = JsonUtils.getGson().fromJson(jsonModifierItem, MenuRelatedModifierResponseDto.class);
                    if (menuRelatedModifier != null) {
                        modifierItem = new ModifierItemVo(menuRelatedModifier);
                    }
                } else {
                    MenuCommonModifierResponseDto menuCommonModifier = JsonUtils.getGson().fromJson(jsonModifierItem, MenuCommonModifierResponseDto.class);
                    if (menuCommonModifier != null) {
                        modifierItem = new ModifierItemVo(menuCommonModifier);
                    }
                }
            }
            // storeDto stays null when the store JSON is missing or empty.
            if (!TextUtils.isEmpty(storeDtoJson)) {
                storeDto = JsonUtils.getGson().fromJson(storeDtoJson, StoreFullDto.class);
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.restaurant_f_modifier_item, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackEvent("mirotra.customer.menuItem.details");

        //process image click here, not in photo viewer
        itemImage = (ImageView) view.findViewById(R.id.itemImage);
        imageLayout = (View) view.findViewById(R.id.imageLayout);

        //details
        itemNameView = (TextView) view.findViewById(R.id.itemName);
        weightView = (TextView) view.findViewById(R.id.item_weight);
        energyBlock = (LinearLayout) view.findViewById(R.id.energy_value_block);
        kilocaloriesView = (TextView) view.findViewById(R.id.kilocalories);
        proteinView = (TextView) view.findViewById(R.id.protein);
        fatView = (TextView) view.findViewById(R.id.fat);
        carbohydrateView = (TextView) view.findViewById(R.id.carbohydrate);
        placeholderView = (TextView) view.findViewById(R.id.item_placeholderText);
        priceView = (TextView) view.findViewById(R.id.item_price);
        descriptionView = (TextView) view.findViewById(R.id.item_description);

        //select indicator
        selectedIndicator = (View) view.findViewById(R.id.modifier_selectedIndicator);
        selectedIndicator.setOnClickListener(this::onSelectClicked);

        //quantity block
        quantityBlock = (LinearLayout) view.findViewById(R.id.quantityBlock);
        countView = (TextView) view.findViewById(R.id.menuItemCount);
        removeButton = (AppCompatButton) view.findViewById(R.id.menuItemRemove);
        removeButton.setOnClickListener(this::onRemoveClicked);
        addButton = (AppCompatButton) view.findViewById(R.id.menuItemAdd);
        addButton.setOnClickListener(this::onAddClicked);

        // With no parsed modifier the views keep their inflated content, although the click
        // handlers above are already attached.
        if (modifierItem != null) {
            // The image click handler is attached only when there is an image id, so
            // openPhotoViewer is never reached for a modifier without one.
            if (modifierItem.image != null && modifierItem.image.imageId != null) {
                ImageLoader.load(modifierItem.image.imageId, 223, true)
                        .placeholder(R.color.transparent)
                        .error(R.color.transparent)
                        .into(itemImage, new ViewVisibilityCallback(placeholderView));

                itemImage.setOnClickListener(this::onImageClicked);
            } else {
                // Clears the drawable; no click handler is attached in this branch.
                itemImage.setImageDrawable(null);
            }

            itemNameView.setText(modifierItem.name);

            // An empty formatted weight hides the weight row instead of showing a blank.
            String weight = modifierItem.formatWeight(requireContext());
            if (!weight.equals("")) {
                weightView.setText(weight);
            } else {
                weightView.setVisibility(View.GONE);
            }

            // Shows the multiplied values. Without energy values the whole block is hidden.
            if (modifierItem.hasEnergyValues()) {
                kilocaloriesView.setText(DateFormatter.formatNumber(modifierItem.multipliedKiloCalories));
                proteinView.setText(DateFormatter.formatNumber(modifierItem.multipliedProtein));
                fatView.setText(DateFormatter.formatNumber(modifierItem.multipliedFat));
                carbohydrateView.setText(DateFormatter.formatNumber(modifierItem.multipliedCarbohydrate));
            } else {
                energyBlock.setVisibility(View.GONE);
            }


            // The placeholder shows the name's first character, for example "Sauce" gives "S", so
            // the name must be non-empty here.
            placeholderView.setText(modifierItem.name.substring(0, 1));

            // Requires storeDto and its tenant, because the tenant's currency formats the price.
            priceView.setText(DateFormatter.formatPrice(modifierItem.price, storeDto.tenant.currency, true));
            descriptionView.setText(modifierItem.description);

            //select indicator
            removeButton.setEnabled(modifierItem.quantity != 0);
            countView.setText(String.valueOf(modifierItem.quantity));

            selectedIndicator.setSelected(modifierItem.quantity > 0);

            // Exactly one of the two controls is visible: plural mode shows the counter, otherwise
            // the indicator.
            quantityBlock.setVisibility(isPlural ? View.VISIBLE : View.GONE);
            selectedIndicator.setVisibility(isPlural ? View.GONE : View.VISIBLE);
        }
    }

    private void openPhotoViewer() {
        // The root view is needed for its width below, so a missing view ends the call.
        View root = getView();
        if (root == null) {
            return;
        }

        // The list is built once, and later openings reuse it with its single entry.
        if (images == null && modifierItem.image != null) {
            images = new ArrayList<>();
            images.add(0, modifierItem.image);
        }

        photoPlace = new PhotoViewer.PhotoPlace();
        int[] imageCoordinates = new int[2];
        // The image's window coordinates tell the viewer where the thumbnail sits on screen.
        itemImage.getLocationInWindow(imageCoordinates);

        photoPlace.viewX = imageCoordinates[0];
        photoPlace.viewY = imageCoordinates[1];
        photoPlace.parentView = imageLayout;
        photoPlace.imageReceiver = new ImageViewReceiver(itemImage, false);
        photoPlace.thumb = ((BitmapDrawable) itemImage.getDrawable()).getBitmap();
        photoPlace.radius = 0;

        Rect rect = new Rect();
        itemImage.getDrawingRect(rect);
        Drawable drawable = itemImage.getDrawable();

        int additionalTopPadding = 0;
        int additionalSidePadding = 0;

        // extend the draw region so that it covers the whole image with its own aspect ratio
        float imageAspect = drawable.getBounds().height() / (float) drawable.getBounds().width();
        float cellAspect = rect.height() / (float) rect.width();
        // Example: a 300x600 drawable has aspect 2.0 and a 200x200 cell has 1.0, so the top
        // padding is (2.0*200-200)/2 = 100 and the region grows to 200x400. A 600x300 drawable
        // (aspect 0.5) instead gives side padding (200/0.5-200)/2 = 100 and a 400x200 region. Only
        // one axis is padded, and Math.max keeps the padding from going negative.
        if (imageAspect > cellAspect) {
            additionalTopPadding = Math.max((int) (imageAspect * rect.width() - rect.height()) / 2, 0);
        } else {
            additionalSidePadding = Math.max((int) (rect.height() / imageAspect - rect.width()) / 2, 0);
        }

        rect.set(rect.left - additionalSidePadding, rect.top - additionalTopPadding,
                rect.right + additionalSidePadding, rect.bottom + additionalTopPadding);

        photoPlace.setDrawRegion(rect);

        // The clip additions equal the paddings and record how far the drawn region extends past
        // the visible cell on each side.
        photoPlace.clipTopAddition = additionalTopPadding;
        photoPlace.clipBottomAddition = additionalTopPadding;
        photoPlace.clipLeftAddition = additionalSidePadding;
        photoPlace.clipRightAddition = additionalSidePadding;
        photoPlace.scaleX = itemImage.getScaleX();
        photoPlace.scaleY = itemImage.getScaleY();

        // When the viewer closes it calls back with an image, which showImage loads and makes
        // visible again.
        photoPlace.onCloseAction = imageDto -> showImage((ImageDto) imageDto);
        // After 140 ms the in-sheet image is hidden and its placeholder shown, until showImage
        // reverses this on close.
        itemImage.postDelayed(this::showPlaceholder, 140);

        // Reads modifierItem.image.imageId, which exists because the click handler is attached
        // only for an image id. The sheet's width is passed as the size.
        photoPlace.imageReceiver.setImage(modifierItem.image.imageId, false, root.getWidth(), false);

        PhotoViewer.getInstance().setParentActivity(getActivity());
        PhotoViewer.getInstance().setTitle(modifierItem.name);
        // Passing this as the place provider makes the viewer call getPlaceForPhoto, which returns
        // the photoPlace built above.
        PhotoViewer.getInstance().openPhoto(this, imageIndex, images, false);
    }


}
