/*
 * Turns an OrderVo into a flat list of typed checkout rows and shows them in a RecyclerView.
 * rebuildRows reads the order and store settings and builds OrderRow values in a fixed order. It
 * diffs them against the current list with DiffUtil and dispatches only the changes.
 * getItemViewType maps each row to its RowType id, and RowType supplies the layout and the holder
 * class for that id. Each holder's bind fills its views from one OrderRow and reads the current
 * orderVo through its adapter reference; user actions go out through the OrderScreenView
 * presenter, and a new OrderVo is applied through updateOrder.
 */
package com.mirotra.customer.core.order.adapters;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mirotra.customer.core.auth.network.dto.ValueWrapperDto;
import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AnimationHelper;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.DrawableHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.TermsTextFormatter;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.misc.LimitWatcher;
import com.mirotra.customer.core.common.misc.NotSupportedException;
import com.mirotra.customer.core.common.misc.ViewHelpers;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.order.network.dtos.GiftItemResponseDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.network.dtos.OrderingModifierRequestDto;
import com.mirotra.customer.core.order.network.dtos.ServiceItemDto;
import com.mirotra.customer.core.order.network.dtos.TipsValueDto;
import com.mirotra.customer.core.order.presenters.OrderScreenView;
import com.mirotra.customer.core.order.presenters.TipsCallback;
import com.mirotra.customer.core.order.vo.OrderVo;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.TipItem;
import com.mirotra.customer.core.payment.network.dtos.TipsSettingsDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.TermsAgreementType;
import com.yumasoft.ypos.sushiwhite.customer.R;
import api.ApiResponse;
import web.WebPageArgs;
import geo.GeoUtils;
import delivery.DeliverySettings;
import loading.LoadingCallback;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * The rows list holds what is shown. orderVo points at the last OrderVo passed to rebuildRows or
 * updateOrder, and holders read it directly during bind, so it must be set before any row is
 * bound.
 */
public class OrderAdapter extends RecyclerView.Adapter {
    /**
     * Filled only in rebuildRows, and only when the config provider asks for custom order types.
     * OrderTypeHolder reads it under the same condition, so it stays null otherwise.
     */
    private List<OrderDto.OrderType> orderTypes;

    /**
     * Latest order snapshot, replaced on every rebuild. Holders read this shared reference at bind
     * time rather than a copy stored in their row.
     */
    private OrderVo orderVo;

    private final FragmentActivity activity;
    private final OrderScreenView presenter;
    /**
     * Fixed for the adapter's whole life; a null or EMPTY value means rebuildRows adds no legal
     * agreement row.
     */
    private final TermsAgreementType termsAgreementType;

    /**
     * Builds the first set of rows at once. With a null orderVo, rebuildRows returns early, so the
     * list starts empty and orderVo stays unset.
     */
    public OrderAdapter(OrderVo orderVo, FragmentActivity activity, OrderScreenView presenter, TermsAgreementType termsAgreementType) {
        this.activity = activity;
        this.presenter = presenter;
        this.termsAgreementType = termsAgreementType;
        rebuildRows(orderVo);
    }

    /**
     * The view type is a RowType id produced by getItemViewType, and getById maps it back. An id
     * with no RowType would give null here and fail when layoutRes is read. The layout is inflated
     * against the parent with attachToRoot false, so its layout params resolve for the
     * RecyclerView but the RecyclerView does the attaching.
     */
    @androidx.annotation.NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        RowType rowType = RowType.getById(viewType);

        int layoutId = rowType.layoutRes;

        View v = LayoutInflater.from(activity).inflate(layoutId, parent, false);
        return rowType.getViewHolder(v, this);
    }

    /**
     * Every holder created through RowType.getViewHolder extends RowViewHolder, so this cast holds
     * for every view type this adapter produces.
     */
    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        bindRow((RowViewHolder) holder, position);
    }

    /**
     * Static, so one value is shared by every adapter instance and every holder.
     * ServiceChargesHolder.bind overwrites it with the total minus tips and then reads it back in
     * the same bind to compute a percentage tip.
     */
    private static BigDecimal totalBeforeTips;

    /**
     * Promo code row: an inline text field whose apply button appears only while the field has
     * focus, and which then sends the typed code to the presenter.
     */
    private static class PromoCodesHolder extends RowViewHolder {
        TextView title;
        TextView helperText;
        TextInputEditText detailsInput;
        TextInputLayout inputLayout;
        View selectableRow;
        Button applyButton;

        PromoCodesHolder(View view, OrderAdapter adapter) {
            super(view, adapter);
        }

        /**
         * End-icon action while editing. It only empties the field; nothing reaches the presenter
         * until apply is pressed.
         */
        private void clearPromo(View view) {
            detailsInput.setText("");
        }

        /**
         * On gaining focus, the checkout button and bottom panel are hidden, the apply button is
         * animated in (with a second, mirrored animation in RTL), and the end icon becomes a cross
         * that clears the field. On losing focus the panel and button come back, the apply button
         * is animated out and the end icon is hidden.
         */
        private void onPromoFocusChanged(View view, boolean hasFocus) {
            if (hasFocus) {
                adapter.presenter.setCheckoutButtonVisible(false);
                adapter.presenter.setBottomPanelVisible(false);
                AnimationHelper.fadeInWithAnimation(applyButton, null, R.anim.slide_from_right);
                if (ResourceUtils.isRtl(adapter.activity)) {
                    AnimationHelper.fadeInWithAnimation(applyButton, null, R.anim.slide_from_left);
                }
                inputLayout.setEndIconDrawable(R.drawable.ic_cross);
                inputLayout.setEndIconVisible(true);
                inputLayout.setEndIconOnClickListener(view1 -> clearPromo(view1));
            } else {
                adapter.presenter.setCheckoutButtonVisible(true);
                adapter.presenter.setBottomPanelVisible(true);
                AnimationHelper.fadeOutWithAnimation(applyButton, null, R.anim.slide_to_right);
                if (ResourceUtils.isRtl(adapter.activity)) {
                    AnimationHelper.fadeInWithAnimation(applyButton, null, R.anim.slide_to_left);
                }
                inputLayout.setEndIconVisible(false);
            }
        }

        /**
         * A blank field is sent as null rather than as an empty string. Clearing focus afterwards
         * also fires onPromoFocusChanged with hasFocus false, and the two panel calls that follow
         * match what that branch does.
         */
        private void applyPromo(View view) {
            String promo = detailsInput.getText() == null ? "" : detailsInput.getText().toString();
            adapter.presenter.applyPromoCode(promo.equals("") ? null : promo);
            // close keyboard and clear focus
            ResourceUtils.hideKeyboard(adapter.activity);
            detailsInput.clearFocus();
            adapter.presenter.setCheckoutButtonVisible(true);
            adapter.presenter.setBottomPanelVisible(true);
        }

        @Override
        protected void bindViews() {
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            detailsInput = (TextInputEditText) findView(R.id.details);
            helperText = (TextView) findView(R.id.helper_text);
            applyButton = (Button) findView(R.id.apply_button);
            inputLayout = (TextInputLayout) findView(R.id.text_input_layout);
            selectableRow = findView(R.id.selectableRow);
        }

        /**
         * Resets the idle state on every bind, because holders are recycled between rows of this
         * type: apply button, end icon and helper text are all hidden. The listeners are attached
         * again each time so they act on this holder's current views.
         */
        @Override
        public void bind(OrderRow row) {
            applyButton.setVisibility(View.GONE);
            title.setText(R.string.use_points);
            inputLayout.setEndIconVisible(false);
            title.setText(R.string.promo_codes_title);
            detailsInput.setHint(R.string.not_used);
            helperText.setVisibility(View.GONE);

            // show applied promo
            showAppliedPromo(row);

            detailsInput.setOnFocusChangeListener((view, hasFocus) -> onPromoFocusChanged(view, hasFocus));
            applyButton.setOnClickListener(view -> applyPromo(view));
        }

        /**
         * Only the first code in the list is shown. When there is one, the field displays it with
         * the applied icon and the end icon has no click action; otherwise the field is emptied
         * and unfocused and the icon is removed.
         */
        private void showAppliedPromo(OrderRow row) {
            inputLayout.setEndIconOnClickListener(null);

            if (row.promoCodes != null && !row.promoCodes.isEmpty()) {
                // show promo as details input value
                detailsInput.setText(row.promoCodes.get(0));
                // set new icon
                inputLayout.setEndIconDrawable(R.drawable.ic_applied);
                inputLayout.setEndIconVisible(true);
            } else {
                // reset input value
                detailsInput.setText("");
                detailsInput.clearFocus();
                inputLayout.setEndIconDrawable(null);
            }
        }
    }

    /**
     * Payment method row. Tapping it asks the presenter to open the payment choice, with a guard
     * against repeated taps.
     */
    private static class PaymentTypeHolder extends RowViewHolder {
        TextView title;
        TextView details;
        View selectableRow;

        /**
         * elapsedRealtime of the last accepted tap. Starting at 0 lets the first tap through once
         * the device has been up for more than two seconds.
         */
        private long lastClickTime = 0L;

        PaymentTypeHolder(View view, OrderAdapter adapter) {
            super(view, adapter);
        }

        /**
         * Taps within 2000 ms of the last accepted one are dropped. With a tap accepted at 10,000
         * ms, a tap at 11,500 ms gives 1,500 < 2,000 and returns. A tap at 12,100 ms passes and
         * becomes the new stamp.
         */
        private void onPaymentClick(View view) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 2 * 1000L) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            adapter.presenter.choosePaymentType();
        }

        @Override
        protected void bindViews() {
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            details = (TextView) findView(R.id.details);
            selectableRow = findView(R.id.selectableRow);
        }

        /**
         * With an instrument, the title becomes its capitalized display name, and stays unchanged
         * if that name is empty. Without one, the generic label is shown and the details line is
         * hidden. The arrow is mirrored by a 180-degree Y rotation when the default locale is laid
         * out right to left.
         */
        @Override
        public void bind(OrderRow row) {
            PaymentInstrument instrument = row.paymentInstrument;
            if (instrument != null) {
                String paymentInstrument = instrument.getDisplayName(itemView.getContext());
                if (!TextUtils.isEmpty(paymentInstrument)) {
                    title.setText(DateFormatter.capitalize(paymentInstrument));
                }
            } else {
                title.setText(R.string.payment_type);
                details.setVisibility(View.GONE);
            }
            ImageView arrow = itemView.findViewById(R.id.arrow);
            Locale locale = Locale.getDefault();
            int direction = TextUtils.getLayoutDirectionFromLocale(locale);
            boolean isRtl = direction == View.LAYOUT_DIRECTION_RTL;
            arrow.setRotationY(isRtl ? 180.0f : 0.0f);
            selectableRow.setOnClickListener(view -> onPaymentClick(view));
        }
    }

    /**
     * Segmented control for up to four order types. Picking a segment tells the presenter and
     * recomputes which of the three dividers are visible.
     */
    private static class OrderTypeHolder extends RowViewHolder {
        Button segmentButton1;
        Button segmentButton2;
        Button segmentButton3;
        Button segmentButton4;
        RadioGroup segmentedControl;
        View divider1;
        View divider2;
        View divider3;

        OrderTypeHolder(View view, OrderAdapter adapter) {
            super(view, adapter);
        }

        @Override
        protected void bindViews() {
            segmentButton1 = (Button) findView(R.id.segment_button1);
            segmentButton2 = (Button) findView(R.id.segment_button2);
            segmentButton3 = (Button) findView(R.id.segment_button3);
            segmentButton4 = (Button) findView(R.id.segment_button4);
            segmentedControl = (RadioGroup) findView(R.id.segmented_control);
            divider1 = findView(R.id.divider1);
            divider2 = findView(R.id.divider2);
            divider3 = findView(R.id.divider3);
        }

        @Override
        public void bind(OrderRow row) {
            // The list comes from the presenter when custom order types are configured, and
            // otherwise from the store's service types. It must hold at most four entries, because
            // index i selects one of the four buttons and a fifth would fail in buttons.get.
            List<OrderDto.OrderType> supportedOrderTypes;
            if (Application.getComponent().getConfigProvider().useCustomOrderTypes()) {
                supportedOrderTypes = adapter.orderTypes;
            } else {
                supportedOrderTypes = OrderDto.OrderType.getTypeForChoice(adapter.orderVo.store.serviceTypes);
            }

            // With a single type there is nothing to choose, so the whole control is hidden and no
            // click listeners are attached.
            if (supportedOrderTypes.size() == 1) {
                segmentedControl.setVisibility(View.GONE);
                return;
            }
            segmentedControl.setVisibility(View.VISIBLE);

            // Sets a first divider state from which types are present. The loop below overrides it
            // when it finds the checked type.
            updateDividersFor(supportedOrderTypes);

            // All four buttons are hidden first. Without this, a recycled holder that once showed
            // four types would keep stale buttons when it now shows two or three.
            List<Button> buttons = Arrays.asList(segmentButton1, segmentButton2, segmentButton3, segmentButton4);
            for (Button button : buttons) {
                button.setVisibility(View.GONE);
            }

            for (int i = 0; i < supportedOrderTypes.size(); i++) {
                OrderDto.OrderType orderType = supportedOrderTypes.get(i);
                Button button = buttons.get(i);
                button.setVisibility(View.VISIBLE);
                button.setText(itemView.getResources().getString(orderType.nameRes));
                // Only a four-segment control uses text size 14; other counts keep the size from
                // the layout.
                if (supportedOrderTypes.size() == 4) {
                    button.setTextSize(14);
                }

                // The last segment gets an end margin when there are two or three types (index 1
                // of 2, index 2 of 3). With four types no segment gets this margin.
                if ((supportedOrderTypes.size() == 2 && i == 1) || (supportedOrderTypes.size() == 3 && i == 2)) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
                    marginLayoutParams.setMarginEnd(itemView.getResources().getDimensionPixelSize(R.dimen.margin_xsmall_4));
                    button.setLayoutParams(marginLayoutParams);
                }

                // Copied into an effectively final local because the lambda cannot capture the
                // changing loop variable i.
                int finalI = i;
                button.setOnClickListener(view -> onOrderTypeClick(orderType, finalI, supportedOrderTypes, view));
                // The segment that matches the row's current type is checked, and the dividers are
                // recomputed for its index. If no segment matches, the dividers keep the state set
                // by updateDividersFor. row.orderType must be non-null here.
                if (row.orderType.id == orderType.id) {
                    segmentedControl.check(button.getId());
                    updateDividers(i, supportedOrderTypes.size());
                }
            }
        }

        /**
         * The presenter is told first. The divider update only changes this holder's visuals and
         * does not wait for the list to be rebuilt.
         */
        private void onOrderTypeClick(OrderDto.OrderType orderType, int position, List<OrderDto.OrderType> supportedOrderTypes, View view) {
            adapter.presenter.setOrderType(orderType);
            updateDividers(position, supportedOrderTypes.size());
        }

        /**
         * Divider visibility by checked index and segment count. divider1 is hidden when index 0
         * or 1 is checked, divider2 when index 1 or 2 is checked, divider3 when index 2 or 3 is
         * checked. divider1 and divider2 also need at least three segments, and divider3 needs
         * four. Four segments with index 2 checked give divider1 visible and the others hidden.
         * Three segments with index 0 checked give only divider2 visible.
         */
        private void updateDividers(int checkedPosition, int itemsCount) {
            divider1.setVisibility(checkedPosition == 0 || checkedPosition == 1 || itemsCount < 3 ? View.INVISIBLE : View.VISIBLE);
            divider2.setVisibility(checkedPosition == 1 || checkedPosition == 2 || itemsCount < 3 ? View.INVISIBLE : View.VISIBLE);
            divider3.setVisibility(checkedPosition != 2 && checkedPosition != 3 && itemsCount == 4 ? View.VISIBLE : View.INVISIBLE);
        }

        /**
         * Starting state from membership alone. divider1 needs three or more types including
         * DELIVERY. divider2 needs three or more types including TAKE_OUT, or four including
         * DINE_IN. divider3 needs four including DINE_IN. With two types all three stay invisible.
         */
        private void updateDividersFor(List<OrderDto.OrderType> supportedOrderTypes) {
            int itemsCount = supportedOrderTypes.size();
            boolean isDeliveryChecked = itemsCount >= 3 && supportedOrderTypes.contains(OrderDto.OrderType.DELIVERY);
            boolean isTakeOutChecked = itemsCount >= 3 && supportedOrderTypes.contains(OrderDto.OrderType.TAKE_OUT)
                    || itemsCount == 4 && supportedOrderTypes.contains(OrderDto.OrderType.DINE_IN);
            boolean isDineInChecked = itemsCount == 4 && supportedOrderTypes.contains(OrderDto.OrderType.DINE_IN);

            divider1.setVisibility(isDeliveryChecked ? View.VISIBLE : View.INVISIBLE);
            divider2.setVisibility(isTakeOutChecked ? View.VISIBLE : View.INVISIBLE);
            divider3.setVisibility(isDineInChecked ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Order time row: shows the chosen time or ASAP, an optional busy warning and an optional
     * expected-time block, and opens the time chooser on tap with the two-second repeat guard.
     */
    private static class OrderTimeHolder extends RowViewHolder {
        TextView title;
        TextView details;
        View selectableRow;
        TextView messageBusyText;
        TextView expectedTime;
        TextView expectedTimeTitle;
        ImageView editIcon;
        CardView expectedTimeBlock;

        private long lastClickTime = 0L;

        OrderTimeHolder(View view, OrderAdapter adapter) {
            super(view, adapter);
        }

        private void onOrderTimeClick(View view) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 2 * 1000L) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            adapter.presenter.chooseOrderTime();
        }

        @Override
        protected void bindViews() {
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            details = (TextView) findView(R.id.details);
            selectableRow = findView(R.id.selectableRow);
            messageBusyText = (TextView) findView(R.id.message_busy_text);
            expectedTime = (TextView) findView(R.id.expected_time);
            expectedTimeTitle = (TextView) findView(R.id.expected_time_title);
            editIcon = (ImageView) findView(R.id.ic_edit);
            expectedTimeBlock = (CardView) findView(R.id.expected_time_block);
        }

        @Override
        public void bind(OrderRow row) {
            // The edit icon is hidden whenever the store shows a future menu. The null-type branch
            // below can also hide it.
            editIcon.setVisibility(adapter.orderVo.store.showFutureMenu ? View.GONE : View.VISIBLE);
            // Every non-null order type ends with the same label. Only a null type differs: it
            // hides the title, edit icon and details, although the details text is still set just
            // below.
            if (row.orderType != null && row.orderType.equals(OrderDto.OrderType.TAKE_OUT)) {
                title.setText(R.string.order_time_label);
            } else if (row.orderType != null && row.orderType.equals(OrderDto.OrderType.DELIVERY)) {
                title.setText(R.string.order_time_label);
            } else if (row.orderType != null && row.orderType.equals(OrderDto.OrderType.DINE_IN)) {
                title.setText(R.string.order_time_label);
            } else if (row.orderType == null) {
                title.setVisibility(View.GONE);
                editIcon.setVisibility(View.GONE);
                details.setVisibility(View.GONE);
            } else {
                title.setText(R.string.order_time_label);
            }
            // A null deliveryTime is shown as the ASAP label instead of a formatted date.
            if (row.deliveryTime != null) {
                details.setText(DateFormatter.formatDateTime(row.deliveryTime));
            } else {
                details.setText(R.string.delivery_asap);
            }
            selectableRow.setOnClickListener(view -> onOrderTimeClick(view));

            // A positive time difference from AppSettings opens the wrong-time dialog. Because
            // this runs in bind, the dialog is created again on each bind while the difference
            // stays positive.
            if (AppSettings.getDifferenceTime() > 0) {
                DialogHelper.createWrongTitleDialog(adapter.activity, ResourceUtils.getString(R.string.wrong_time));
            }
            // Whether the warning and expected-time parts are shown follows the adapter's current
            // orderVo, while their texts come from the row. rebuildRows builds both from the same
            // OrderVo.
            if (adapter.orderVo.hasWarningMessage()) {
                AnimationHelper.fadeInWithAnimation(messageBusyText, null, R.anim.slide_from_top);
                messageBusyText.setText(row.expectedWarningMessage);
            } else {
                AnimationHelper.fadeOutWithAnimation(messageBusyText, null, R.anim.slide_to_bottom);
            }
            // check if expected time should be shown
            if (adapter.orderVo.hasExpectedTime()) {
                expectedTimeBlock.setVisibility(View.VISIBLE);
                AnimationHelper.fadeInWithAnimation(expectedTimeTitle, null, R.anim.slide_from_top);
                AnimationHelper.fadeInWithAnimation(expectedTime, null, R.anim.slide_from_top);
                expectedTimeTitle.setText(R.string.order_label_expecting_time);
                // The expected-time text locale is fixed to UK regardless of the device locale.
                // The text comes from formatExpectedTime with the row's time and interval in
                // minutes.
                expectedTime.setTextLocale(Locale.UK);
                expectedTime.setText(DateFormatter.formatExpectedTime(row.expectedTime, row.expectedIntervalInMinutes));
                // Row height is wrap-content when the expected block is shown and a fixed
                // dimension when it is not. requestLayout is needed because the existing params
                // object is edited in place rather than set again.
                selectableRow.getLayoutParams().height = RecyclerView.LayoutParams.WRAP_CONTENT;
                selectableRow.requestLayout();
            } else {
                expectedTimeBlock.setVisibility(View.GONE);
                AnimationHelper.fadeOutWithAnimation(expectedTimeTitle, null, R.anim.slide_to_bottom);
                AnimationHelper.fadeOutWithAnimation(expectedTime, null, R.anim.slide_to_bottom);
                selectableRow.getLayoutParams().height = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.home_screen_min_layout_height_50);
                selectableRow.requestLayout();
            }
        }
    }

    /**
     * Store row: shows the store name and address, and tapping it asks the presenter to select a
     * store, with the two-second repeat guard.
     */
    private static class StoreHolder extends RowViewHolder {
        TextView title;
        TextView storeLogoPlaceholder;
        TextView details;

        private long lastClickTime = 0L;

        StoreHolder(View view, OrderAdapter adapter) {
            super(view, adapter);
        }

        /**
         * Uses the store captured at bind time, so a tap reports the id and name of the store this
         * row was bound with.
         */
        private void onStoreClick(StoreFullDto store, View view) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 2 * 1000L) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            adapter.presenter.selectStore(store.id, store.name);
        }

        @Override
        protected void bindViews() {
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            details = (TextView) findView(R.id.details);
            storeLogoPlaceholder = (TextView) findView(R.id.order_storeLogoPlaceholder);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void bind(OrderRow row) {
            StoreFullDto store = row.store;

            // The name is replaced by a select-store prompt when pickup is open and delivery is
            // not, with a null delivery flag counted as not open. pickupStoreOpen is unboxed here,
            // so this row needs it to be non-null.
            boolean noStoreName = row.pickupStoreOpen && (row.deliveryStoreOpen == null || !row.deliveryStoreOpen);
            if (noStoreName) {
                title.setText(R.string.select_store);
            } else {
                // In debug mode the store's debug info is appended after its name, separated by a
                // space.
                if (TermsTextFormatter.isDebugMode()) {
                    title.setText(store.name + " " + store.getDebugInfo());
                } else {
                    title.setText(store.name);
                }
            }

            // Address precedence: the no-place placeholder when the name was replaced, else the
            // formatted store address, else the store-address placeholder when the address is
            // null. An empty result hides the details line.
            String storeAddress = noStoreName ? adapter.activity.getString(R.string.no_place_placeholder) :
                    store.address != null ? DateFormatter.formatStoreAddress(store.address) :
                            adapter.activity.getString(R.string.store_address_placeholder);
            details.setText(storeAddress);
            details.setVisibility(TextUtils.isEmpty(storeAddress) ? View.GONE : View.VISIBLE);
            itemView.setOnClickListener(view -> onStoreClick(store, view));
        }
    }

    /**
     * Cart line: name with unit price, a collapsible description built from the modifiers when the
     * item has none, an optional note, the quantity and the line total.
     */
    private static class OrderItemHolder extends RowViewHolder {
        TextView itemName;
        TextView description;
        TextView note;
        TextView quantity;
        TextView itemTotalPrice;

        OrderItemHolder(View view, OrderAdapter adapter) {
            super(view, adapter);
        }

        /**
         * Attached as the click action only while the description is held at three lines and its
         * text needs more than that.
         */
        private void expandDescription(View view) {
            ViewHelpers.animateMaxLines(description, 3);
        }

        @Override
        protected void bindViews() {
            itemName = (TextView) findView(R.id.itemName);
            description = (TextView) findView(R.id.item_description);
            note = (TextView) findView(R.id.note);
            quantity = (TextView) findView(R.id.quantity);
            itemTotalPrice = (TextView) findView(R.id.itemTotalPrice);
        }

        @Override
        public void bind(OrderRow row) {
            // The title is the item name, followed by ", " and the formatted unit price when a
            // price is set. Without a price the name stands alone.
            String itemDescription = row.orderItem.name;
            if (row.orderItem.price != null) {
                itemDescription += ", " + DateFormatter.formatPrice(row.orderItem.price);
            }
            // A description is generated only when the item has none and has at least one common
            // or related modifier. The result is written back into row.orderItem.description, so
            // later binds of the same OrderItem object reuse it instead of building it again.
            if (TextUtils.isEmpty(row.orderItem.description) && (
                    ((row.orderItem.commonModifiers != null && row.orderItem.commonModifiers.size() > 0) ||
                            (row.orderItem.relatedModifiers != null && row.orderItem.relatedModifiers.size() > 0))
            )) {
                StringBuilder description = new StringBuilder();
                String modifierPrefix = "";

                // Modifier names come from the menu item cached for this store id and menu item
                // id. If none is found, modifierLine leaves each name empty.
                MenuItemDto menuItem = DeliverySettings.getInstance().getMenuItem(adapter.orderVo.store.id, row.orderItem.menuItemId);
                if (row.orderItem.commonModifiers != null && row.orderItem.commonModifiers.size() > 0) {
                    for (OrderingModifierRequestDto modifier : row.orderItem.commonModifiers) {
                        String line = modifierLine(modifier, menuItem, modifierPrefix);
                        description.append(line);
                        // After the first line the prefix becomes a newline, so lines are joined
                        // with no leading or trailing break. Common modifiers always come before
                        // related ones.
                        modifierPrefix = "\n";
                    }
                }
                if (row.orderItem.relatedModifiers != null && row.orderItem.relatedModifiers.size() > 0) {
                    for (OrderingModifierRequestDto modifier : row.orderItem.relatedModifiers) {
                        String line = modifierLine(modifier, menuItem, modifierPrefix);
                        description.append(line);
                        modifierPrefix = "\n";
                    }
                }

                row.orderItem.description = description.toString();
            }

            // order item name
            itemName.setText(itemDescription);
            if (TextUtils.isEmpty(row.orderItem.description)) {
                description.setVisibility(View.GONE);
            } else {
                // The shown text is a base-price line followed by the description, so the visible
                // line count is one more than the number of modifier lines.
                String fullDescription = itemView.getContext().getString(R.string.base_price, DateFormatter.formatPrice(row.orderItem.basePrice)) + "\n" + row.orderItem.description;
                description.setText(fullDescription);
                description.setVisibility(View.VISIBLE);
                // split items always show the full description
                if (row.orderItem.getSplitCount() > 0) {
                    description.setMaxLines(Integer.MAX_VALUE);
                } else {
                    // Items that are not split start at three lines with a down arrow, and the
                    // layout listener then checks the real line count. For example, three
                    // modifiers give four lines (base price plus three), which is more than three,
                    // so the down arrow stays and a tap expands the text.
                    description.setMaxLines(3);
                    description.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            DrawableHelper.tintResource(R.drawable.ic_arrow_down, R.color.accent), null);
                    // Runs after each layout, and only acts when the text has more than three
                    // lines. While still capped at three it keeps the down arrow and the expand
                    // click; with any other cap it shows the up arrow tinted with the disabled
                    // accent.
                    description.addOnLayoutChangeListener((view, l, t, r, b, ol, ot, or, ob) -> {
                        if (description.getLineCount() > 3) {
                            if (description.getMaxLines() == 3) {
                                // collapse or expand arrow
                                Drawable arrow = DrawableHelper.tintResource(R.drawable.ic_arrow_down, R.color.accent);
                                description.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
                                description.setOnClickListener(v -> expandDescription(v));
                            } else {
                                Drawable arrow = DrawableHelper.tintResource(R.drawable.ic_arrow_up, R.color.accent_disabled_translucent);
                                description.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
                            }
                        }
                    });
                }
            }
            // The note line is hidden when the note is null or empty.
            if (TextUtils.isEmpty(row.orderItem.note)) {
                note.setVisibility(View.GONE);
            } else {
                note.setText(row.orderItem.note);
                note.setVisibility(View.VISIBLE);
            }

            // Quantity and total come straight from the item; no arithmetic is done here.
            quantity.setText(DateFormatter.formatQuantity(row.orderItem.quantity));
            itemTotalPrice.setText(DateFormatter.formatPrice(row.orderItem.totalPrice));
        }
    }

    /**
     * Delivery address row with an optional error message taken from the row's error code, opening
     * the address chooser with the two-second repeat guard.
     */
    private static class OrderAddressHolder extends RowViewHolder {
        TextView title;
        TextView details;
        View selectableRow;
        TextView errorText;

        private long lastClickTime = 0L;

        OrderAddressHolder(View view, OrderAdapter adapter) {
            super(view, adapter);
        }

        private void onAddressClick(View view) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 2 * 1000L) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            adapter.presenter.chooseDeliveryAddress();
        }

        @Override
        protected void bindViews() {
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            details = (TextView) findView(R.id.details);
            selectableRow = findView(R.id.selectableRow);
            errorText = (TextView) findView(R.id.text_error);
        }

        @Override
        public void bind(OrderRow row) {
            title.setText(R.string.address_title);
            if (row.errorType != null) {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(row.errorType.detailsResId);
            } else {
                errorText.setVisibility(View.GONE);
            }
            // For DELIVERY the customer address is shown, or a placeholder when there is none. For
            // any other type the store address is shown, whether or not a customer address exists.
            if (row.deliveryAddress == null) {
                if (row.orderType == OrderDto.OrderType.DELIVERY) {
                    details.setText(R.string.deliver_address_placeholder);
                } else {
                    details.setText(DateFormatter.formatStoreAddress(row.store.address));
                }
            } else {
                if (row.orderType == OrderDto.OrderType.DELIVERY) {
                    details.setText(DateFormatter.formatDeliveryAddress(row.deliveryAddress));
                } else {
                    details.setText(DateFormatter.formatStoreAddress(row.store.address));
                }
            }
            // Only DELIVERY rows are tappable. Other types clear the listener so a recycled holder
            // keeps no old click action. row.orderType is dereferenced here and must be non-null.
            if (row.orderType.equals(OrderDto.OrderType.DELIVERY)) {
                selectableRow.setOnClickListener(v -> onAddressClick(v));
            } else {
                selectableRow.setOnClickListener(null);
            }
        }
    }

    /**
     * Table row: shows the chosen table's label or a choose-table prompt, and asks the presenter
     * to pick a table on every tap.
     */
    private static class OrderTableHolder extends RowViewHolder {
        TextView title;
        TextView details;
        View selectableRow;

        OrderTableHolder(View view, OrderAdapter adapter) {
            super(view, adapter);
        }

        private void onTableClick(View view) {
            adapter.presenter.chooseTable();
        }

        @Override
        protected void bindViews() {
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            details = (TextView) findView(R.id.details);
            selectableRow = findView(R.id.selectableRow);
        }

        @Override
        public void bind(OrderRow row) {
            title.setText(R.string.table);
            if (row.table != null) {
                details.setText(row.table.getLabel(adapter.activity));
            } else {
                details.setText(R.string.choose_table);
            }

            selectableRow.setOnClickListener(v -> onTableClick(v));
        }
    }

    /**
     * Car row for drive-thru orders: shows the car plate or a prompt, and opens the car chooser
     * with the same two-second repeat guard as the other chooser rows.
     */
    private static class DriveThruHolder extends RowViewHolder {
        TextView title;
        TextView details;
        View selectableRow;

        private long lastClickTime = 0L;

        DriveThruHolder(View view, OrderAdapter adapter) {
            super(view, adapter);
        }

        private void onCarClick(View view) {
            if (SystemClock.elapsedRealtime() - lastClickTime < 2 * 1000L) {
                return;
            }
            lastClickTime = SystemClock.elapsedRealtime();
            adapter.presenter.chooseCar();
        }

        @Override
        protected void bindViews() {
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            details = (TextView) findView(R.id.details);
            selectableRow = findView(R.id.selectableRow);
        }

        @Override
        public void bind(OrderRow row) {
            title.setText(R.string.car_label);
            // Without a plate, DRIVE_THRU shows a prompt and other types show the store address.
            // With a plate, only DRIVE_THRU writes it; other types leave the text as it was.
            if (row.carPlate == null) {
                if (row.orderType == OrderDto.OrderType.DRIVE_THRU) {
                    details.setText(R.string.please_select_car);
                } else {
                    details.setText(DateFormatter.formatStoreAddress(row.store.address));
                }
            } else {
                if (row.orderType == OrderDto.OrderType.DRIVE_THRU) {
                    details.setText(row.carPlate);
                }
            }
            if (row.orderType.equals(OrderDto.OrderType.DRIVE_THRU)) {
                selectableRow.setOnClickListener(v -> onCarClick(v));
            } else {
                selectableRow.setOnClickListener(null);
            }
        }
    }

    /**
     * Loyalty points row: a numeric field capped by LimitWatcher, validation against the order's
     * maximum, a balance loaded from the loyalty repository, and an apply action that reports its
     * progress back through LoadingCallback.
     */
    private static class PointsHolder extends RowViewHolder implements LoadingCallback {
        ProgressBar loadingProgress;
        TextView title;
        TextInputEditText detailsInput;
        TextView helperText;
        TextInputLayout inputLayout;
        Button applyButton;
        View spacerView;
        /**
         * Replaced on each bind and in showPointsAvailable. The old watcher is always removed
         * first, so only one limit applies at a time.
         */
        private LimitWatcher limitWatcher;

        // upper bound until the points balance is loaded
        int pointsAvailable = 1000000000;
        /**
         * Last value read from the field. applyPoints caps it at pointsAvailable, and
         * refreshPointsField shows it again when loading ends.
         */
        private int pointsValue;
        /**
         * Balance returned by the repository for this holder, or null until it arrives. It is kept
         * on the holder so a rebind shows it without sending another request.
         */
        private Integer loadedPoints;
        /**
         * Survives rebinds, so bind can restore the spinner while a usePoints call is still in
         * flight.
         */
        private boolean loading = false;
        private boolean invalid = false;

        PointsHolder(View view, OrderAdapter adapter) {
            super(view, adapter);
        }

        private void clearPointsField(View view) {
            detailsInput.setText("");
        }

        /**
         * oldPoints is the value bound into the row, not the field text. On focus the field is
         * refilled from it (empty for zero) and the clear icon is shown. On focus loss the digits
         * are parsed and checked against the order maximum, truncated to an int.
         */
        private void onPointsFocusChanged(int oldPoints, View view, boolean hasFocus) {
            if (hasFocus) {
                adapter.presenter.setCheckoutButtonVisible(false);
                adapter.presenter.setBottomPanelVisible(false);
                AnimationHelper.fadeInWithAnimation(applyButton, null, R.anim.slide_from_right);
                if (ResourceUtils.isRtl(adapter.activity)) {
                    AnimationHelper.fadeInWithAnimation(applyButton, null, R.anim.slide_from_left);
                }
                inputLayout.setEndIconVisible(true);
                inputLayout.setEndIconDrawable(R.drawable.ic_cross);
                inputLayout.setEndIconOnClickListener(view1 -> clearPointsField(view1));
                if (oldPoints == 0) {
                    detailsInput.setText("");
                } else {
                    detailsInput.setText(ResourceUtils.getString(R.string.current_points_input, oldPoints));
                }
            } else {
                adapter.presenter.setCheckoutButtonVisible(true);
                adapter.presenter.setBottomPanelVisible(true);
                if (ResourceUtils.isRtl(adapter.activity)) {
                    AnimationHelper.fadeInWithAnimation(applyButton, null, R.anim.slide_to_left);
                }

                // Every non-digit is stripped before parsing, so "1 200 pts" becomes 1200 and text
                // with no digits becomes 0. Integer.parseInt throws NumberFormatException for a
                // digit run beyond the int range.
                String value = detailsInput.getText() == null ? "" : detailsInput.getText().toString().replaceAll("(\\D)", "");
                int points = TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
                // A null order maximum counts as 0, so any positive entry then fails validation.
                int max = adapter.orderVo.maxPointsUsableForOrder == null ? 0 : adapter.orderVo.maxPointsUsableForOrder.intValue();
                pointsValue = points;
                validatePoints(points, max);
            }
        }

        /**
         * Sends the entered points to the presenter, capped at the loaded balance: typing 1500
         * with a balance of 800 sends 800. Before the balance arrives the cap is 1,000,000,000.
         * The spinner starts before the call, and this holder is passed as the LoadingCallback.
         */
        private void applyPoints(View view) {
            Editable editable = detailsInput.getText();
            String value = editable == null ? "" : detailsInput.getText().toString().replaceAll("(\\D)", "");
            int points = TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
            pointsValue = points;
            pointsValue = Math.min(points, pointsAvailable);
            showLoading();
            adapter.presenter.usePoints(pointsValue, this);
            ResourceUtils.hideKeyboard(adapter.activity);
            detailsInput.clearFocus();
            adapter.presenter.setCheckoutButtonVisible(true);
            adapter.presenter.setBottomPanelVisible(true);
        }

        @Override
        protected void bindViews() {
            loadingProgress = (ProgressBar) findView(R.id.loading_ui);
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            detailsInput = (TextInputEditText) findView(R.id.details);
            helperText = (TextView) findView(R.id.helper_text);
            applyButton = (Button) findView(R.id.apply_button);
            inputLayout = (TextInputLayout) findView(R.id.text_input_layout);
            spacerView = findView(R.id.spacer_view);
        }

        @Override
        public void bind(OrderRow row) {
            // When the inflated layout has no loading_ui view, bind returns here and nothing below
            // runs.
            if (loadingProgress == null) {
                return;
            }
            // row.points is the amount already spent on the order; null means none and is treated
            // as 0.
            int oldPoints = row.points == null ? 0 : row.points;
            applyButton.setVisibility(View.GONE);
            title.setText(R.string.use_points);
            inputLayout.setEndIconVisible(false);
            detailsInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            spacerView.setVisibility(View.VISIBLE);
            detailsInput.setHint(ResourceUtils.getString(R.string.choose_points_amount, oldPoints));
            // show points value
            showPointsValue(oldPoints);

            // The maximum usable points is floored to an int, so 249.9 gives 249. Validation then
            // runs on the bound amount, so an order that already spends more than the maximum
            // shows the error and disables checkout.
            int max = adapter.orderVo.maxPointsUsableForOrder == null ? 0 : (int) Math.floor(adapter.orderVo.maxPointsUsableForOrder.doubleValue());
            // validate input
            validatePoints(oldPoints, max);

            // The previous watcher is detached before a new one with the current maximum is added,
            // so repeated binds do not stack watchers.
            if (limitWatcher != null) {
                detailsInput.removeTextChangedListener(limitWatcher);
            }
            limitWatcher = new LimitWatcher(max, result -> setPointsText((Integer) result));
            detailsInput.addTextChangedListener(limitWatcher);

            // set events
            detailsInput.setOnFocusChangeListener((view, hasFocus) -> onPointsFocusChanged(oldPoints, view, hasFocus));
            applyButton.setOnClickListener(view -> applyPoints(view));

            // Restores the spinner from the loading flag. It then uses the cached balance if this
            // holder already has one, or starts a request otherwise.
            loadingProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
            if (loadedPoints != null) {
                showPointsAvailable(loadedPoints, oldPoints);
            } else {
                loadPointsLimit(oldPoints);
            }
        }

        /**
         * A positive amount is shown with the applied icon and no end-icon action. Zero empties
         * the field, sets the hint and clears focus, and leaves a clear action on the end icon.
         */
        private void showPointsValue(int oldPoints) {
            if (oldPoints > 0) {
                inputLayout.setEndIconDrawable(R.drawable.ic_applied);
                inputLayout.setEndIconVisible(true);
                detailsInput.setText(ResourceUtils.getString(R.string.choose_points_amount, oldPoints));
                inputLayout.setEndIconOnClickListener(null);
            } else {
                inputLayout.setEndIconOnClickListener(view -> onClearPointsClick(view));
                detailsInput.setText("");
                detailsInput.setHint(ResourceUtils.getString(R.string.choose_points_amount, oldPoints));
                detailsInput.clearFocus();
            }
        }

        /**
         * Called by LimitWatcher with its result. The watcher is removed during setText so writing
         * the value does not trigger it again, and the same watcher is then added back.
         */
        private void setPointsText(Integer points) {
            if (limitWatcher != null) {
                detailsInput.removeTextChangedListener(limitWatcher);
            }
            String pointsText = String.valueOf(points);
            detailsInput.setText(pointsText);
            detailsInput.addTextChangedListener(limitWatcher);
        }

        /**
         * Stores the loaded balance as the cap for applyPoints and hides the spacer. It then shows
         * helper text with the order maximum and the balance, rebuilds the limit watcher and
         * revalidates the bound amount.
         */
        private void showPointsAvailable(int pointsAvailable, int oldPoints) {
            this.pointsAvailable = pointsAvailable;
            spacerView.setVisibility(View.GONE);
            int max = adapter.orderVo.maxPointsUsableForOrder == null ? 0 : (int) Math.floor(adapter.orderVo.maxPointsUsableForOrder.doubleValue());
            helperText.setText(ResourceUtils.getString(R.string.points_quantity_available, max, pointsAvailable));
            if (limitWatcher != null) {
                detailsInput.removeTextChangedListener(limitWatcher);
            }
            limitWatcher = new LimitWatcher(max, result -> setPointsText((Integer) result));
            detailsInput.addTextChangedListener(limitWatcher);
            validatePoints(oldPoints, max);
        }

        /**
         * The amount is invalid only when it exceeds the maximum; an equal amount is allowed. With
         * max 250, 300 shows the error and disables checkout through the adapter, while 250 clears
         * the error and enables checkout. The error text uses the loaded balance, or 0 before it
         * arrives.
         */
        private void validatePoints(int oldPoints, int max) {
            invalid = oldPoints > max;
            if (invalid) {
                int available = loadedPoints == null ? 0 : loadedPoints;
                inputLayout.setError(ResourceUtils.getString(R.string.points_quantity_available, max, available));
                inputLayout.setErrorEnabled(true);
                adapter.setEnabledState(false);
            } else {
                inputLayout.setError(null);
                inputLayout.setErrorEnabled(false);
                adapter.setEnabledState(true);
            }
        }

        /**
         * No request is made without a tenant id. The balance then stays unloaded and the helper
         * text is never filled.
         */
        private void loadPointsLimit(final int oldPoints) {
            if (StringUtils.isEmpty(adapter.orderVo.store.tenant.tenantId)) {
                return;
            }
            Application.getComponent().getLoyaltyRepository().getPointsBalance(adapter.orderVo.store.tenant.tenantId)
                    .o(response -> extractPoints((ApiResponse) response))
                    .v(points -> onPointsLoaded(oldPoints, (Integer) points), error -> Logger.logException((Throwable) error));
        }

        /**
         * The response result must be a ValueWrapperDto holding an Integer, and a null value
         * becomes 0. Any other type makes the casts throw ClassCastException.
         */
        private static Integer extractPoints(ApiResponse response) {
            ValueWrapperDto wrapper = (ValueWrapperDto) response.result;
            return wrapper.value != null ? ((Integer) wrapper.value).intValue() : 0;
        }

        /**
         * Caches the balance on the holder before showing it, so validatePoints can use it in its
         * error text.
         */
        private void onPointsLoaded(int oldPoints, Integer points) {
            loadedPoints = points;
            showPointsAvailable(points, oldPoints);
        }

        private void onClearPointsClick(View view) {
            detailsInput.setText("");
        }

        /**
         * Animates the apply button out and redraws the field from pointsValue, the amount last
         * sent.
         */
        private void refreshPointsField() {
            AnimationHelper.fadeOutWithAnimation(applyButton, null, R.anim.slide_to_right);
            showPointsValue(pointsValue);
        }

        /**
         * Called from applyPoints and through LoadingCallback. The end icon is hidden while the
         * spinner runs.
         */
        @Override
        public void showLoading() {
            loading = true;
            loadingProgress.setVisibility(View.VISIBLE);
            inputLayout.setEndIconVisible(false);
        }

        /**
         * Clears the flag, hides the spinner and shows the sent amount in the field.
         */
        @Override
        public void hideLoading() {
            loading = false;
            loadingProgress.setVisibility(View.GONE);
            refreshPointsField();
        }
    }

    /**
     * Gifts chooser row: shows how many gifts are selected out of the maximum and opens the gift
     * chooser. With no maximum it shows a no-gifts text and is not tappable.
     */
    private static class GiftsHolder extends RowViewHolder {
        TextView title;
        TextView details;
        View selectableRow;

        GiftsHolder(View view, OrderAdapter adapter) {
            super(view, adapter);
        }

        private void onGiftsClick(View view) {
            adapter.presenter.chooseGifts();
        }

        @Override
        protected void bindViews() {
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            details = (TextView) findView(R.id.details);
            selectableRow = findView(R.id.selectableRow);
        }

        @Override
        public void bind(OrderRow row) {
            title.setText(R.string.orderDetails_title_gifts);
            // A null selected count is shown as 0, for example 0 of 3.
            int selectedGiftsCount = row.selectedGiftsCount == null ? 0 : row.selectedGiftsCount;
            ImageView arrow = itemView.findViewById(R.id.arrow);
            Locale locale = Locale.getDefault();
            int direction = TextUtils.getLayoutDirectionFromLocale(locale);
            boolean isRtl = direction == View.LAYOUT_DIRECTION_RTL;
            arrow.setRotationY(isRtl ? 180.0f : 0.0f);
            if (row.maxGiftsQty == null) {
                details.setText(R.string.orderDetails_title_noGifts);
                selectableRow.setOnClickListener(null);
            } else {
                details.setText(Application.getInstance().getResources().getString(R.string.orderDetails_hint_selectedGifts, selectedGiftsCount, row.maxGiftsQty));
                selectableRow.setOnClickListener(v -> onGiftsClick(v));
            }
        }
    }

    /**
     * Party size row: a stepper for dine-in orders, and for other types a cutlery switch that
     * turns the stepper on at one person or off at zero.
     */
    private static class PartySizeHolder extends RowViewHolder {
        TextView title;
        TextView peopleCount;
        Button increment;
        Button decrement;
        ImageView cutleryIcon;
        SwitchCompat switchPartySize;
        LinearLayout quantityBlock;
        View spacerView;

        private final OrderAdapter adapter;

        PartySizeHolder(View view, OrderAdapter adapter) {
            super(view, adapter);
            this.adapter = adapter;
        }

        /**
         * Reads the current value back from the text, not from the row. Values stop at 1000: 999
         * becomes 1000, and at 1000 nothing happens. Non-numeric text is logged and ignored.
         */
        private void increment(View view) {
            try {
                int currentQuantity = Integer.parseInt(peopleCount.getText().toString());
                if (currentQuantity + 1 > 1000) return;
                adapter.presenter.setPartySize(currentQuantity + 1);
                peopleCount.setText(Integer.toString(currentQuantity + 1));
            } catch (NumberFormatException e) {
                Logger.error(e.toString());
            }
        }

        /**
         * The lower bound is 1: 2 becomes 1, and at 1 nothing happens. The presenter and the text
         * are updated only when the step is taken.
         */
        private void decrement(View view) {
            try {
                int currentQuantity = Integer.parseInt(peopleCount.getText().toString());
                if (currentQuantity - 1 >= 1) {
                    adapter.presenter.setPartySize(currentQuantity - 1);
                    peopleCount.setText(Integer.toString(currentQuantity - 1));
                }
            } catch (NumberFormatException e) {
                Logger.error(e.toString());
            }
        }

        /**
         * Switching on sets one person; switching off sets zero and restores the cutlery title.
         * Both report the size to the presenter at once.
         */
        private void onCutleryToggled(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                peopleCount.setText("1");
                adapter.presenter.setPartySize(1);
            } else {
                title.setText(R.string.checkout_cutlery);
                peopleCount.setText("0");
                adapter.presenter.setPartySize(0);
            }
        }

        @Override
        protected void bindViews() {
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            peopleCount = (TextView) findView(R.id.people_count);
            increment = (Button) findView(R.id.quantity_increment);
            decrement = (Button) findView(R.id.quantity_decrement);
            switchPartySize = (SwitchCompat) findView(R.id.switch_party_size);
            quantityBlock = (LinearLayout) findView(R.id.quantity_block);
            cutleryIcon = (ImageView) findView(R.id.cutlery_icon);
            spacerView = findView(R.id.spacer_view);
        }

        @Override
        public void bind(OrderRow row) {
            // Dine-in always shows the stepper with a title and no switch. A missing or zero party
            // size is displayed as 1 but is not sent to the presenter.
            if (row.orderType == OrderDto.OrderType.DINE_IN) {
                title.setText(R.string.number_of_people);
                title.setVisibility(View.VISIBLE);
                cutleryIcon.setVisibility(View.GONE);
                if (row.partySize != null && row.partySize > 0) {
                    peopleCount.setText(Integer.toString(row.partySize));
                } else {
                    peopleCount.setText("1");
                }
                quantityBlock.setVisibility(View.VISIBLE);
                showStepper();
                switchPartySize.setVisibility(View.GONE);
                spacerView.setVisibility(View.VISIBLE);
            } else {
                // Other types show the cutlery icon and the switch. A positive size shows the
                // stepper with that value and the switch on; otherwise the stepper is hidden and
                // the switch is off.
                cutleryIcon.setVisibility(View.VISIBLE);
                if (row.partySize != null && row.partySize > 0) {
                    title.setVisibility(View.GONE);
                    peopleCount.setText(Integer.toString(row.partySize));
                    switchPartySize.setChecked(true);
                    quantityBlock.setVisibility(View.VISIBLE);
                    showStepper();
                    spacerView.setVisibility(View.GONE);
                } else {
                    spacerView.setVisibility(View.GONE);
                    switchPartySize.setChecked(false);
                    quantityBlock.setVisibility(View.GONE);
                    title.setVisibility(View.VISIBLE);
                    title.setText(R.string.checkout_cutlery);
                }

                showSwitch();
            }
        }

        /**
         * Only resets gravity and attaches the step handlers; the caller sets visibility.
         */
        private void showStepper() {
            quantityBlock.setGravity(Gravity.NO_GRAVITY);
            increment.setOnClickListener(v -> increment(v));
            decrement.setOnClickListener(v -> decrement(v));
        }

        /**
         * The listener is attached after bind has already set the checked state.
         */
        private void showSwitch() {
            switchPartySize.setVisibility(View.VISIBLE);
            switchPartySize.setOnCheckedChangeListener((v, h) -> onCutleryToggled(v, h));
        }
    }

    /**
     * Order notes row: a multi-line field that grows with its text up to seven lines and saves
     * through the presenter when apply is pressed.
     */
    private static class NotesHolder extends RowViewHolder {
        TextView title;
        TextInputEditText detailsInput;
        TextView helperText;
        TextInputLayout inputLayout;
        View selectableRow;
        Button applyButton;

        /**
         * Fixed estimate of characters per line used to size the field. The count is by
         * characters, not by measured text width.
         */
        private final static int CHARS_PER_LINE = 33;

        NotesHolder(View view, OrderAdapter adapter) {
            super(view, adapter);
        }

        private void clearNotes(View view) {
            detailsInput.setText("");
        }

        /**
         * On focus, the field grows to fit its text and the apply button and clear icon appear. On
         * focus loss the text is reset to the note bound in the row and the field shrinks to one
         * line, so edits not saved with apply are dropped.
         */
        private void onNotesFocusChanged(OrderRow row, View view, boolean hasFocus) {
            if (hasFocus) {
                adapter.presenter.setCheckoutButtonVisible(false);
                adapter.presenter.setBottomPanelVisible(false);
                setNotesLines(lineCountFor(StringUtils.isEmpty(detailsInput.getText()) ? 1 : detailsInput.getText().length()));
                AnimationHelper.fadeInWithAnimation(applyButton, null, R.anim.slide_from_right);
                if (ResourceUtils.isRtl(adapter.activity)) {
                    AnimationHelper.fadeInWithAnimation(applyButton, null, R.anim.slide_from_left);
                }
                inputLayout.setEndIconVisible(true);
            } else {
                adapter.presenter.setCheckoutButtonVisible(true);
                adapter.presenter.setBottomPanelVisible(true);
                AnimationHelper.fadeOutWithAnimation(applyButton, null, R.anim.slide_to_right);
                if (ResourceUtils.isRtl(adapter.activity)) {
                    AnimationHelper.fadeInWithAnimation(applyButton, null, R.anim.slide_to_left);
                }
                inputLayout.setEndIconVisible(false);
                detailsInput.setText(row.note);
                setNotesLines(1);
            }
        }

        /**
         * Sends the text to the presenter with null as the second argument and writes the same
         * text back, then hides the keyboard. Clearing focus then runs the focus-lost branch of
         * onNotesFocusChanged.
         */
        private void saveNotes(View view) {
            String note = detailsInput.getText() == null ? "" : detailsInput.getText().toString();
            adapter.presenter.setNote(note, null);
            detailsInput.setText(note);
            // close keyboard and clear focus
            ResourceUtils.hideKeyboard(adapter.activity);
            detailsInput.clearFocus();
            adapter.presenter.setCheckoutButtonVisible(true);
            adapter.presenter.setBottomPanelVisible(true);
        }

        @Override
        protected void bindViews() {
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            detailsInput = (TextInputEditText) findView(R.id.details);
            helperText = (TextView) findView(R.id.helper_text);
            selectableRow = findView(R.id.selectableRow);
            applyButton = (Button) findView(R.id.apply_button);
            inputLayout = (TextInputLayout) findView(R.id.text_input_layout);
        }

        @Override
        public void bind(OrderRow row) {
            // Resets the idle state on every bind: apply button, end icon and helper hidden, and
            // the text taken from the row's note or emptied.
            applyButton.setVisibility(View.GONE);
            inputLayout.setEndIconVisible(false);
            helperText.setVisibility(View.GONE);
            detailsInput.setHint(R.string.notes_hint);
            title.setText(R.string.notes);
            inputLayout.setEndIconOnClickListener(view -> clearNotes(view));

            if (row.note != null && !TextUtils.isEmpty(row.note)) {
                detailsInput.setText(row.note);
            } else {
                detailsInput.setText("");
            }

            detailsInput.setOnFocusChangeListener((view, hasFocus) -> onNotesFocusChanged(row, view, hasFocus));

            // Resizes while typing. Text of up to 33 characters stays on one line, and longer text
            // takes lineCountFor of its length; afterTextChanged repeats the sizing from the final
            // text.
            detailsInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() > CHARS_PER_LINE) {
                        setNotesLines(lineCountFor(s.length()));
                    } else {
                        setNotesLines(1);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    setNotesLines(lineCountFor(StringUtils.isEmpty(detailsInput.getText()) ? 1 : detailsInput.getText().length()));
                }
            });

            applyButton.setOnClickListener(this::saveNotes);
        }

        /**
         * Integer division plus one, capped at 7. 10 characters give 1 line, 33 give 2, 70 give 3
         * (70 / 33 = 2, plus 1), and 300 give 7 after the cap.
         */
        private int lineCountFor(int textLength) {
            // calculate line count
            int lineCount = textLength / CHARS_PER_LINE + 1;
            // check max line count
            if (lineCount > 7) {
                lineCount = 7;
            }
            return lineCount;
        }

        /**
         * Multi-line fields wrap their content and align text to the top start. A single line uses
         * a fixed 40 dp height with text centered vertically. The new params replace the input
         * layout's own, so they assume a LinearLayout parent.
         */
        private void setNotesLines(int linesCount) {
            detailsInput.setLines(linesCount);
            LinearLayout.LayoutParams layoutParams;
            if (linesCount > 1) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                detailsInput.setGravity(Gravity.TOP | Gravity.START);
            } else {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        ResourceUtils.dpToPx(40.0F));
                detailsInput.setGravity(Gravity.CENTER_VERTICAL);
            }
            inputLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Third-party loyalty row. It only opens the presenter's loyalty screen on tap and takes no
     * input itself.
     */
    private static class ThirdPartyPointsHolder extends RowViewHolder {
        TextView title;
        TextView details;
        View selectableRow;

        private final OrderAdapter adapter;

        ThirdPartyPointsHolder(View view, OrderAdapter adapter) {
            super(view, adapter);
            this.adapter = adapter;
        }

        private void onLoyaltyClick(View view) {
            adapter.presenter.openThirdPartyPoints();
        }

        @Override
        protected void bindViews() {
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            details = (TextView) findView(R.id.details);
            selectableRow = findView(R.id.selectableRow);
        }

        @Override
        public void bind(OrderRow row) {
            title.setText(R.string.thirdPartyPoints_title);
            details.setText(R.string.orderDetails_hint_enterLoyaltyCard);
            selectableRow.setOnClickListener(view -> onLoyaltyClick(view));
        }
    }

    /**
     * Header showing the number of cart items, formatted with Locale.US so the number uses Western
     * digits regardless of the device locale.
     */
    private static class ItemsHeaderHolder extends RowViewHolder {
        TextView headerTitle;

        ItemsHeaderHolder(View view, OrderAdapter adapter) {
            super(view, adapter);
        }

        @Override
        protected void bindViews() {
            headerTitle = (TextView) findView(R.id.headerTitle);
        }

        @Override
        public void bind(OrderRow row) {
            headerTitle.setText(String.format(Locale.US, adapter.activity.getString(R.string.items_header), row.count));
        }
    }

    /**
     * Uses the same layout as the items header. The count is the free promo items plus the
     * selected gifts, and the format string is read from the application context.
     */
    private static class GiftsHeaderHolder extends RowViewHolder {
        TextView headerTitle;

        GiftsHeaderHolder(View view, OrderAdapter adapter) {
            super(view, adapter);
        }

        @Override
        protected void bindViews() {
            headerTitle = (TextView) findView(R.id.headerTitle);
        }

        @Override
        public void bind(OrderRow row) {
            headerTitle.setText(String.format(Locale.US, Application.getInstance().getApplicationContext().getString(R.string.gifts_header), row.count));
        }
    }

    /**
     * Service line for a delivery fee or promo item, priced from the item's amount.
     */
    private static class ServiceItemHolder extends RowViewHolder {
        TextView itemName;
        TextView description;
        TextView quantity;
        TextView itemTotalPrice;
        TextView itemZeroPrice;
        TextView note;

        ServiceItemHolder(View view, OrderAdapter adapter) {
            super(view, adapter);
        }

        @Override
        protected void bindViews() {
            itemName = (TextView) findView(R.id.itemName);
            description = (TextView) findView(R.id.item_description);
            quantity = (TextView) findView(R.id.quantity);
            itemTotalPrice = (TextView) findView(R.id.itemTotalPrice);
            itemZeroPrice = (TextView) findView(R.id.item_zero_price);
            note = (TextView) findView(R.id.note);
        }

        @Override
        public void bind(OrderRow row) {
            description.setVisibility(View.GONE);
            note.setVisibility(View.GONE);
            itemName.setText(row.serviceItem.getDisplayName(adapter.activity));
            // The zone logic runs only when the store has delivery zones and the amount is exactly
            // zero by compareTo, so 0.00 counts. Otherwise the amount goes to the normal price
            // field.
            if (row.store.deliveryZones != null && row.store.deliveryZones.size() > 0 && row.serviceItem.amount.compareTo(BigDecimal.ZERO) == 0) {
                // Zones are tried in order. A zone is skipped when the order has no delivery
                // coordinates or the zone has no first polygon. The first zone whose first polygon
                // contains the address ends the loop: the zero-price field is made visible only if
                // that zone has a positive delivery price and the item is DELIVERY; otherwise only
                // its text is set. Zones that do not contain the address also set that text, and
                // the loop continues.
                for (int i = 0; i < row.store.deliveryZones.size(); i++) {
                    if (adapter.orderVo.deliveryAddress == null || adapter.orderVo.deliveryAddress.latitude == null || adapter.orderVo.deliveryAddress.longitude == null || row.store.deliveryZones.get(i).castedPolygons == null || row.store.deliveryZones.get(i).castedPolygons.size() <= 0 || row.store.deliveryZones.get(i).castedPolygons.get(0) == null)
                        continue;
                    if (GeoUtils.containsLocation(adapter.orderVo.deliveryAddress.latitude, adapter.orderVo.deliveryAddress.longitude, row.store.deliveryZones.get(i).castedPolygons.get(0), true)) {
                        if (row.store.deliveryZones.get(i).deliveryPrice != null && row.store.deliveryZones.get(i).deliveryPrice.compareTo(BigDecimal.ZERO) > 0 && row.serviceItem.type == ServiceItemDto.ServiceItemType.DELIVERY) {
                            itemZeroPrice.setVisibility(View.VISIBLE);
                            itemZeroPrice.setText(DateFormatter.formatPrice(row.serviceItem.amount));
                            break;
                        } else {
                            itemZeroPrice.setText(DateFormatter.formatPrice(row.serviceItem.amount));
                            break;
                        }
                    } else {
                        itemZeroPrice.setText(DateFormatter.formatPrice(row.serviceItem.amount));
                    }
                }
            } else {
                itemTotalPrice.setText(DateFormatter.formatPrice(row.serviceItem.amount));
            }
        }
    }

    private static class ServicesHeaderHolder extends RowViewHolder {
        TextView headerTitle;

        ServicesHeaderHolder(View view, OrderAdapter adapter) {
            super(view, adapter);
        }

        @Override
        protected void bindViews() {
            headerTitle = (TextView) findView(R.id.headerTitle);
        }

        @Override
        public void bind(OrderRow row) {
            headerTitle.setText(R.string.services);
        }
    }


    /**
     * Service fee, surcharge and tips summary. Tips appear only when the row carries a nonzero
     * percentage or a nonzero custom amount.
     */
    private static class ServiceChargesHolder extends RowViewHolder {
        TextView serviceFee;
        TextView surcharge;
        TextView tipsAmount;
        LinearLayout tipsContainer;

        ServiceChargesHolder(View view, OrderAdapter adapter) {
            super(view, adapter);
        }

        @Override
        protected void bindViews() {
            serviceFee = (TextView) findView(R.id.serviceFee);
            surcharge = (TextView) findView(R.id.surcharge);
            tipsAmount = (TextView) findView(R.id.tips_amount);
            tipsContainer = (LinearLayout) findView(R.id.tips_container);
        }

        @Override
        public void bind(OrderRow row) {
            tipsContainer.setVisibility(View.GONE);
            // The base for percentage tips is the total minus tips. tipsAmount is never null in
            // this row type because its constructor turns null into zero. The result goes into the
            // static field shared by all adapters.
            totalBeforeTips = row.totalAmount.subtract(row.tipsAmount);
            serviceFee.setText(DateFormatter.formatMoney(row.serviceFee == null ? BigDecimal.ZERO : row.serviceFee, row.store));
            surcharge.setText(DateFormatter.formatMoney(row.surcharge == null ? BigDecimal.ZERO : row.surcharge, row.store));
            // A percentage tip is shown as percentOf the base with that percent, formatted in the
            // row currency.
            if (row.tips != null && row.tips.percent != null && row.tips.percent != 0) {
                tipsContainer.setVisibility(View.VISIBLE);
                BigDecimal base = totalBeforeTips == null ? BigDecimal.ZERO : totalBeforeTips;
                tipsAmount.setText(DateFormatter.formatAmount(DateFormatter.percentOf(base, BigDecimal.valueOf(row.tips.percent)), row.currency, true));
            }

            // Checked after the percentage, so a nonzero custom amount replaces the percentage
            // text when both are set.
            if (row.tips != null && row.tips.customAmount != null && !Objects.equals(row.tips.customAmount, BigDecimal.ZERO)) {
                tipsContainer.setVisibility(View.VISIBLE);
                tipsAmount.setText(DateFormatter.formatAmount(row.tips.customAmount, row.currency, true));
            }
        }
    }

    /**
     * Totals block. In rows built by rebuildRows, discounts carries the order's total taxes and
     * amount carries its total discounts; they fill the taxesAmount and discountAmount views.
     */
    private static class TotalHolder extends RowViewHolder {
        TextView subtotal;
        TextView taxesAmount;
        View taxesLayout;
        TextView discountAmount;

        TotalHolder(View view, OrderAdapter adapter) {
            super(view, adapter);
        }

        @Override
        protected void bindViews() {
            subtotal = (TextView) findView(R.id.subtotal);
            taxesAmount = (TextView) findView(R.id.taxesAmount);
            taxesLayout = findView(R.id.taxesLayout);
            discountAmount = (TextView) findView(R.id.discountAmount);
        }

        @Override
        public void bind(OrderRow row) {
            BigDecimal subtotalValue = row.subTotal == null ? BigDecimal.ZERO : row.subTotal;
            // When tax is not included and the subtotal is not zero, the shown subtotal is
            // subTotal minus the discounts field: 20.00 and 2.00 give 18.00. Otherwise the
            // subtotal is shown as is, with null shown as zero.
            BigDecimal sub = !adapter.orderVo.store.isTaxIncluded() && !subtotalValue.equals(BigDecimal.ZERO) ? row.subTotal.subtract(row.discounts == null ? BigDecimal.ZERO : row.discounts) : subtotalValue;
            subtotal.setText(DateFormatter.formatMoney(sub, row.store));
            // The taxes line is hidden when that field is null or numerically zero.
            if (row.discounts != null && row.discounts.compareTo(BigDecimal.ZERO) != 0) {
                taxesLayout.setVisibility(View.VISIBLE);
                taxesAmount.setText(DateFormatter.formatMoney(row.discounts, row.store));
            } else {
                taxesLayout.setVisibility(View.GONE);
            }
            discountAmount.setText(DateFormatter.formatMoney(row.amount == null ? BigDecimal.ZERO : row.amount, row.store));
        }
    }

    /**
     * Legal terms row: either a checkbox that reports its state to the presenter or a plain
     * message, with text that opens the privacy policy page when tapped.
     */
    private static class LegalAgreementHolder extends RowViewHolder {

        TextView legalAgreementText;
        CheckBox checkBox;

        private final OrderAdapter adapter;

        LegalAgreementHolder(View view, OrderAdapter adapter) {
            super(view, adapter);
            this.adapter = adapter;
        }

        private void onAgreementChecked(CompoundButton view, boolean isChecked) {
            adapter.presenter.setLegalAgreementChecked(isChecked);
        }

        private void onAgreementLinkClick(View view) {
            adapter.presenter.openWebPage(new WebPageArgs(ResourceUtils.getString(R.string.legal_privacy_policy_title), Application.getComponent().getLegalUrls().getPrivacyPolicyUrl()));
        }

        @Override
        protected void bindViews() {
            legalAgreementText = (TextView) findView(R.id.legal_agreement_text);
            checkBox = (CheckBox) findView(R.id.legal_agreement_check_box);
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void bind(OrderRow row) {
            // For CHECKBOX, an unset (null) agreement flag on the order is first reported to the
            // presenter as false. The box's checked state is not set from the order here.
            if (row.termsAgreementType == TermsAgreementType.CHECKBOX) {
                checkBox.setVisibility(View.VISIBLE);
                if (adapter.orderVo.legalAgreementIsChecked == null) {
                    adapter.presenter.setLegalAgreementChecked(false);
                }
                checkBox.setOnCheckedChangeListener(this::onAgreementChecked);
            } else if (row.termsAgreementType == TermsAgreementType.MESSAGE) {
                checkBox.setVisibility(View.GONE);
                // MESSAGE shows only the text, with 16 dp of left padding.
                legalAgreementText.setPadding(ResourceUtils.dpToPx(16.0F), 0, 0, 0);
            }
            legalAgreementText.setText(TermsTextFormatter.format(adapter.activity, row.termsAgreementType, true));
            legalAgreementText.setOnClickListener(view -> onAgreementLinkClick(view));
        }
    }

    private static class FreeDeliveryNotesHolder extends RowViewHolder {
        TextView notesText;

        FreeDeliveryNotesHolder(View view, OrderAdapter adapter) {
            super(view, adapter);
        }

        @Override
        protected void bindViews() {
            notesText = (TextView) findView(R.id.notes_text);
        }

        @Override
        public void bind(OrderRow row) {
            notesText.setText(row.freeDeliveryNotes);
        }
    }

    /**
     * Cash change row: the amount the customer will pay with, checked against the order subtotal
     * before it is sent to the presenter.
     */
    private static class ChangeFromHolder extends RowViewHolder {
        TextView title;
        TextView helperText;
        TextInputEditText details;
        TextInputLayout inputLayout;
        Button applyButton;

        ChangeFromHolder(View view, OrderAdapter adapter) {
            super(view, adapter);
        }

        /**
         * The clear icon sets the field to "0" rather than to empty text.
         */
        private void clearChangeFrom(View view) {
            details.setText("0");
        }

        /**
         * On focus the field shows the stored amount as a plain number without trailing zeros, so
         * 50.00 becomes 50. On focus loss the row's stored amount is redrawn, so edits not applied
         * are dropped.
         */
        private void onChangeFromFocusChanged(OrderRow row, View view, boolean hasFocus) {
            if (hasFocus) {
                adapter.presenter.setCheckoutButtonVisible(false);
                adapter.presenter.setBottomPanelVisible(false);
                AnimationHelper.fadeInWithAnimation(applyButton, null, R.anim.slide_from_right);
                if (ResourceUtils.isRtl(adapter.activity)) {
                    AnimationHelper.fadeInWithAnimation(applyButton, null, R.anim.slide_from_left);
                }
                inputLayout.setEndIconVisible(true);
                inputLayout.setEndIconDrawable(R.drawable.ic_cross);
                inputLayout.setEndIconOnClickListener(view1 -> clearChangeFrom(view1));
                if (row.changeFrom == null) {
                    details.setText("");
                } else {
                    details.setText(row.changeFrom.stripTrailingZeros().toPlainString());
                }
            } else {
                adapter.presenter.setCheckoutButtonVisible(true);
                adapter.presenter.setBottomPanelVisible(true);
                AnimationHelper.fadeOutWithAnimation(applyButton, null, R.anim.slide_to_right);
                if (ResourceUtils.isRtl(adapter.activity)) {
                    AnimationHelper.fadeOutWithAnimation(applyButton, null, R.anim.slide_to_left);
                }
                updateChangeFrom(row.changeFrom == null ? BigDecimal.ZERO : row.changeFrom, row);
            }
        }

        /**
         * Non-digits are removed and the rest is parsed; an empty field sends null. A value is
         * rejected with a toast when the subtotal is null or when its integer part is below the
         * subtotal's. With a subtotal of 25.40 (integer part 25), entering 20 is rejected and
         * nothing is sent, while 30 is accepted.
         */
        private void applyChangeFrom(OrderRow row, View view) {
            BigDecimal changeFrom = null;
            String value = details.getText() == null ? "" : details.getText().toString().replaceAll("(\\D)", "");
            if (!TextUtils.isEmpty(value)) {
                changeFrom = new BigDecimal(value);
                if (row.subTotal == null || changeFrom.intValue() < row.subTotal.intValue()) {
                    ToastUtils.showLongToast(itemView.getContext(), R.string.it_should_be_equal_or_greater_than_order_amount);
                    return;
                }
            }
            adapter.presenter.setChangeFrom(changeFrom);
            updateChangeFrom(changeFrom, row);
            ResourceUtils.hideKeyboard(adapter.activity);
            details.clearFocus();
            adapter.presenter.setCheckoutButtonVisible(true);
            adapter.presenter.setBottomPanelVisible(true);
        }

        /**
         * Zero or null clears the field, shows the hint and hides the icon. Any other amount is
         * shown formatted as money with the applied icon.
         */
        private void updateChangeFrom(BigDecimal changeFrom, OrderRow row) {
            if (changeFrom == null) changeFrom = new BigDecimal(0);
            if (changeFrom.compareTo(BigDecimal.ZERO) == 0) {
                inputLayout.setEndIconOnClickListener(null);
                inputLayout.setEndIconDrawable(R.drawable.ic_cross);
                inputLayout.setEndIconVisible(false);
                details.setText("");
                details.setHint(itemView.getContext().getString(R.string.enter_change_from_hint));
                details.clearFocus();
            } else {
                inputLayout.setEndIconDrawable(R.drawable.ic_applied);
                inputLayout.setEndIconVisible(true);
                details.setText(DateFormatter.formatMoney(changeFrom, row.store));
            }
        }

        @Override
        protected void bindViews() {
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            details = (TextInputEditText) findView(R.id.details);
            helperText = (TextView) findView(R.id.helper_text);
            applyButton = (Button) findView(R.id.apply_button);
            inputLayout = (TextInputLayout) findView(R.id.text_input_layout);
        }

        @Override
        public void bind(OrderRow row) {
            title.setText(R.string.change_from);
            applyButton.setVisibility(View.GONE);
            inputLayout.setEndIconVisible(false);
            details.setInputType(InputType.TYPE_CLASS_NUMBER);
            // This text is replaced right after by updateChangeFrom, which leaves either the
            // formatted amount or an empty field with the hint.
            details.setText(row.changeFrom != null ? DateFormatter.formatMoney(row.changeFrom, row.store) : itemView.getContext().getString(R.string.enter_change_from_hint));
            helperText.setVisibility(View.GONE);
            details.setHint(itemView.getContext().getString(R.string.enter_change_from_hint));

            updateChangeFrom(row.changeFrom == null ? BigDecimal.ZERO : row.changeFrom, row);
            details.setOnFocusChangeListener((view, hasFocus) -> onChangeFromFocusChanged(row, view, hasFocus));
            applyButton.setOnClickListener(view -> applyChangeFrom(row, view));
        }
    }

    /**
     * Base of every row holder. It keeps the owning adapter so bind can reach the presenter, the
     * activity and the current orderVo.
     */
    static abstract class RowViewHolder extends BaseViewHolder {
        protected final OrderAdapter adapter;

        public RowViewHolder(View itemView, OrderAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
        }

        public abstract void bind(OrderRow row);
    }

    /**
     * Tips row: a switch, one card per configured percentage, a custom-amount card and an input
     * field. The chosen tip is held in selectedTip and sent to the presenter with setTip.
     */
    private static class TipsHolder extends RowViewHolder implements TipsCallback {
        private final OrderAdapter adapter;
        /**
         * Upper limit for a custom tip; larger input hides the apply button and shows a warning.
         */
        private static final BigDecimal MAX_TIPS = new BigDecimal("1000");

        TextView header;
        TextView title;
        SwitchCompat switchTips;
        LinearLayout tipsContainer;
        LinearLayout customTipContainer;
        TextInputEditText amountValue;
        TextInputLayout amountLayout;
        TextView applyButton;

        /**
         * Current choice: a percentage TipItem, an amount TipItem, or a zero amount when cleared.
         * It is kept across binds of this holder and used to highlight the cards again.
         */
        TipItem selectedTip;
        MaterialCardView selectedCard;
        /**
         * Order total minus tips, computed in bind and used as the base for every percentage card.
         */
        private BigDecimal baseAmount;
        private View customTipView;

        TipsHolder(View view, OrderAdapter adapter) {
            super(view, adapter);
            this.adapter = adapter;
        }

        @Override
        protected void bindViews() {
            header = (TextView) findView(R.id.header);
            title = (TextView) findView(com.yalantis.ucrop.R.id.title);
            switchTips = (SwitchCompat) findView(R.id.switch_tips);
            tipsContainer = (LinearLayout) findView(R.id.tips_container);
            customTipContainer = (LinearLayout) findView(R.id.custom_tip_container);
            amountValue = (TextInputEditText) findView(R.id.amount_value);
            applyButton = (TextView) findView(R.id.apply_button);
            amountLayout = (TextInputLayout) findView(R.id.amount_layout);
            switchTips.setChecked(true);
            tipsContainer.setVisibility(View.VISIBLE);
            customTipContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void bind(@NonNull OrderRow row) {
            // baseAmount is set before the cards are built because their amounts depend on it.
            // Registering as TipsCallback lets the presenter call clearTips on this holder.
            baseAmount = row.totalAmount.subtract(row.tipsAmount);
            adapter.presenter.setTipsCallback(this);
            header.setText(ResourceUtils.getString(R.string.leave_tips_title));
            title.setText(ResourceUtils.getString(R.string.tips));

            // The old switch listener is removed while the cards are rebuilt; bindTipsSwitch then
            // attaches a fresh one.
            switchTips.setOnCheckedChangeListener(null);
            buildTipCards(row);
            bindTipsSwitch(row);
            bindApplyButton(row);
            setupTipInput();
        }

        /**
         * Empties the input and sets a zero tip without telling the presenter. If the selected
         * card has a custom amount label, that label is hidden.
         */
        @Override
        public void clearTips() {
            if (amountValue != null) {
                amountValue.setText("");
                selectedTip = new TipItem(BigDecimal.ZERO);
                if (selectedCard != null && selectedCard.findViewById(R.id.custom_amount) != null) {
                    TextView customAmtView = selectedCard.findViewById(R.id.custom_amount);
                    customAmtView.setVisibility(View.GONE);
                }
            }
        }

        private void setupTipInput() {
            amountValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A lone "." is replaced by empty text. The watcher detaches itself during
                    // setText so the change does not re-enter it.
                    String text = s.toString();
                    if (text.equals(".")) {
                        amountValue.removeTextChangedListener(this);
                        amountValue.setText("");
                        amountValue.addTextChangedListener(this);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit first re-enables apply and clears the warning. Then 1500 hides
                    // apply with the maximum warning, a negative value or unparsable text shows
                    // the generic warning, and 999.5 passes.
                    String input = s.toString();
                    amountLayout.setHelperTextEnabled(false);
                    applyButton.setVisibility(View.VISIBLE);

                    if (input.isEmpty() || input.equals(".")) {
                        return;
                    }

                    try {
                        BigDecimal value = new BigDecimal(input);

                        if (value.compareTo(MAX_TIPS) > 0) {
                            showHelperWarning(ResourceUtils.getString(R.string.max_tips, MAX_TIPS.toString()));
                            return;
                        }

                        if (value.compareTo(BigDecimal.ZERO) < 0) {
                            showHelperWarning(ResourceUtils.getString(R.string.specify_param_warning));
                        }
                    } catch (NumberFormatException e) {
                        showHelperWarning(ResourceUtils.getString(R.string.specify_param_warning));
                    }
                }

                private void showHelperWarning(String message) {
                    amountLayout.setHelperText(message);
                    amountLayout.setHelperTextEnabled(true);
                    applyButton.setVisibility(View.GONE);
                }
            });

            amountValue.setOnKeyListener((v, keyCode, event) -> onTipInputKey(v, keyCode, event));
        }

        /**
         * Rebuilds all cards from scratch on each bind, skipping zero percentages. Each card shows
         * the percentage and percentOf(base, percent) in the row currency. The custom tip view is
         * appended last, and the previous selection is then highlighted again.
         */
        private void buildTipCards(@NonNull OrderRow row) {
            tipsContainer.removeAllViews();
            TipsSettingsDto settings = row.tipsSettings;

            // Without settings or values the container stays empty and no custom tip view is
            // added.
            if (settings == null || settings.tipsValue == null) return;

            for (TipsValueDto value : settings.tipsValue) {

                if (value.percentTipValue == 0) continue;

                MaterialCardView card = (MaterialCardView) LayoutInflater.from(itemView.getContext())
                        .inflate(R.layout.order_li_type_tip_card, tipsContainer, false);

                TextView amount = card.findViewById(R.id.tip_amount);
                TextView percentage = card.findViewById(R.id.tip_percentage);

                percentage.setText(value.percentTipValue + "%");
                BigDecimal base = baseAmount == null ? BigDecimal.ZERO : baseAmount;
                amount.setText(DateFormatter.formatAmount(DateFormatter.percentOf(base, BigDecimal.valueOf(value.percentTipValue)), row.currency, true));
                card.setOnClickListener(v -> onTipCardClick(card, value, v));
                tipsContainer.addView(card);
            }

            customTipView = LayoutInflater.from(itemView.getContext())
                    .inflate(R.layout.order_li_type_custom_tips, tipsContainer, false);

            customTipView.setOnClickListener(v -> onCustomTipClick(v));
            tipsContainer.addView(customTipView);

            restoreTipSelection(row);
        }

        /**
         * Turning tips off hides both containers, resets to a zero tip, informs the presenter and
         * removes the highlights. Turning tips on only restores the highlights, so no tip is sent
         * until the user picks one.
         */
        private void bindTipsSwitch(@NonNull OrderRow row) {
            switchTips.setOnCheckedChangeListener((button, isChecked) -> {
                hideKeyboard();

                tipsContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                customTipContainer.setVisibility(isChecked ? View.VISIBLE : View.GONE);

                if (!isChecked) {
                    selectedTip = new TipItem(BigDecimal.ZERO);
                    resetTipInput();
                    clearTipSelection();
                    amountValue.setText("");
                } else {
                    restoreTipSelection(row);
                }
            });
        }

        private void bindApplyButton(@NonNull OrderRow row) {
            applyButton.setOnClickListener(v -> applyCustomTip(row, v));
        }

        /**
         * Empties the input and sends selectedTip to the presenter. The selection, custom, apply,
         * Enter-key and switch-off paths all report their tip through here.
         */
        private void resetTipInput() {
            amountValue.setText("");

            if (adapter.presenter != null) {
                adapter.presenter.setTip(selectedTip);
            }
        }

        /**
         * Resets every card child of the container to stroke width 1; the custom view is included
         * only if it is a MaterialCardView.
         */
        private void clearTipSelection() {
            for (int i = 0; i < tipsContainer.getChildCount(); i++) {
                View child = tipsContainer.getChildAt(i);

                if (child instanceof MaterialCardView) {
                    MaterialCardView card = (MaterialCardView) child;
                    card.setStrokeWidth(1);
                    card.setStrokeColor(ContextCompat.c(itemView.getContext(), R.color.background_secondary));
                }
            }
        }

        /**
         * Percentage cards are matched by their text, so a selected percent of 10 matches the card
         * reading "10%". A card without a percentage view is the custom card; it is highlighted
         * when the tip is an amount, and a nonzero amount is also put back into the input and onto
         * the card label.
         */
        private void restoreTipSelection(@NonNull OrderRow row) {
            if (selectedTip == null) {
                return;
            }

            for (int i = 0; i < tipsContainer.getChildCount(); i++) {
                View child = tipsContainer.getChildAt(i);

                if (!(child instanceof MaterialCardView)) {
                    continue;
                }

                MaterialCardView card = (MaterialCardView) child;
                TextView percentage = card.findViewById(R.id.tip_percentage);

                if (percentage != null) {
                    if (selectedTip.percent != null && percentage.getText().toString().equals(selectedTip.percent + "%")) {
                        selectTipCard(card);
                    }
                } else if (selectedTip.customAmount != null) {
                    selectTipCard(card);
                    if (selectedTip.customAmount.compareTo(BigDecimal.ZERO) != 0) {
                        amountValue.setText(selectedTip.customAmount.toString());
                        showCustomAmount(selectedTip.customAmount, row);
                    }
                }
            }
        }

        /**
         * An empty input applies a zero tip, and unparsable text shows a toast and keeps the old
         * tip. After reporting, resetTipInput empties the input and the amount moves to the custom
         * card's label.
         */
        private void applyCustomTip(@NonNull OrderRow row, View view) {
            ResourceUtils.hideKeyboard(adapter.activity);
            String value = amountValue.getText().toString();
            try {
                BigDecimal tip = TextUtils.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value);
                selectedTip = new TipItem(tip);
                refreshTip();
                showCustomAmount(tip, row);
            } catch (NumberFormatException e) {
                Toast.makeText(itemView.getContext(), "Enter incorrect", Toast.LENGTH_SHORT).show();
            }
        }


        /**
         * No label is shown for a zero amount or before the custom view exists.
         */
        private void showCustomAmount(BigDecimal tip, @NonNull OrderRow row) {
            if (customTipView == null || tip.compareTo(BigDecimal.ZERO) == 0) {
                return;
            }
            TextView amountField = customTipView.findViewById(R.id.custom_amount);
            amountField.setVisibility(View.VISIBLE);
            amountField.setText(DateFormatter.formatAmount(tip, row.currency, true));
        }

        private void refreshTip() {
            if (selectedTip != null) {
                resetTipInput();
            }
        }

        /**
         * Enter on key-up hides the keyboard, and if the field is empty, applies a zero tip.
         * Returning true consumes the Enter event so the field does not also handle it.
         */
        private boolean onTipInputKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                ResourceUtils.hideKeyboard(adapter.activity);
                if (amountValue.getText().toString().isEmpty()) {
                    selectedTip = new TipItem(BigDecimal.ZERO);
                    resetTipInput();
                }

                return true;
            }

            return false;
        }

        /**
         * Tapping the already selected percentage does nothing. Otherwise the card is highlighted
         * with stroke width 2, the others are reset, the custom input is hidden and the percentage
         * is sent to the presenter.
         */
        private void selectTipValue(MaterialCardView card, TipsValueDto value) {
            if (selectedTip != null && selectedTip.percent != null && selectedTip.percent.equals(value.percentTipValue)) {
                return;
            }

            hideKeyboard();
            clearTipSelection();
            card.setStrokeWidth(2);
            card.setStrokeColor(ContextCompat.c(itemView.getContext(), R.color.accent));
            selectedTip = new TipItem(value.percentTipValue);
            selectedCard = card;
            customTipContainer.setVisibility(View.GONE);
            resetTipInput();
        }

        /**
         * Highlight only; unlike selectTipValue it changes neither selectedTip nor anything on the
         * presenter.
         */
        private void selectTipCard(MaterialCardView card) {
            card.setStrokeWidth(2);
            card.setStrokeColor(ContextCompat.c(itemView.getContext(), R.color.accent));
            selectedCard = card;
        }

        private void hideKeyboard() {
            InputMethodManager imm = (InputMethodManager) adapter.activity.getSystemService(adapter.activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(amountValue.getWindowToken(), 0);
        }

        /**
         * Highlights the custom card and reports a zero tip until an amount is applied. It then
         * focuses the input and asks for the soft keyboard.
         */
        private void openCustomTip() {
            clearTipSelection();
            customTipContainer.setVisibility(View.VISIBLE);

            if (customTipView instanceof MaterialCardView) {
                selectedCard = (MaterialCardView) customTipView;
                selectedCard.setStrokeWidth(2);
                selectedCard.setStrokeColor(ContextCompat.c(itemView.getContext(), R.color.accent));
            }

            selectedTip = new TipItem(BigDecimal.ZERO);
            resetTipInput();
            amountValue.requestFocus();

            InputMethodManager imm = (InputMethodManager) adapter.activity.getSystemService(adapter.activity.INPUT_METHOD_SERVICE);

            imm.showSoftInput(amountValue, InputMethodManager.SHOW_IMPLICIT);
        }

        private void onTipCardClick(MaterialCardView card, TipsValueDto value, View v) {
            selectTipValue(card, value);
        }

        private void onCustomTipClick(View v) {
            openCustomTip();
        }
    }

    /**
     * Shows the message for the row's error code; errorType must be set before bind.
     */
    private static class ErrorHolder extends RowViewHolder {
        TextView notesText;

        ErrorHolder(View view, OrderAdapter adapter) {
            super(view, adapter);
        }

        @Override
        protected void bindViews() {
            notesText = (TextView) findView(R.id.notes_text);
        }

        @Override
        public void bind(OrderRow row) {
            notesText.setText(row.errorType.detailsResId);
        }
    }

    /**
     * Value for one list row. The fields cover every row type, and each constructor or factory
     * fills only the ones its type uses, leaving the rest null. The diff in rebuildRows calls both
     * equals, which compares nearly all fields plus the type, and hasSameContent, which compares
     * only the item fields and the type.
     */
    private static class OrderRow {

        private final RowType rowType;
        private OrderDto.OrderType orderType;
        private Date deliveryTime;
        private Date expectedTime;
        private String expectedWarningMessage;
        private Integer expectedIntervalInMinutes;
        private ProfileAddressDto deliveryAddress;
        private TableDto table;
        private StoreFullDto store;
        /**
         * Order amount for service-charge and tips rows, taken from orderVo.amount. TOTAL rows
         * store it floored to two decimals.
         */
        private BigDecimal totalAmount;
        private BigDecimal changeFrom;
        private BigDecimal tipsAmount;
        /**
         * In TOTAL rows this holds orderVo.totalTaxes, as rebuildRows passes it.
         */
        private BigDecimal discounts;
        private AvailableCurrency currency;
        private BigDecimal subTotal;
        /**
         * In TOTAL rows this holds orderVo.totalDiscounts, as rebuildRows passes it.
         */
        private BigDecimal amount;
        private TipItem tips;
        private TipsSettingsDto tipsSettings;
        private BigDecimal serviceFee;
        private BigDecimal surcharge;
        private String note;
        private String freeDeliveryNotes;
        private PaymentInstrument paymentInstrument;
        private OrderItem orderItem;
        private ServiceItemDto serviceItem;
        private Integer count;
        private Integer points;
        private Integer partySize;
        private List<String> promoCodes;
        private Boolean pickupStoreOpen;
        private Boolean deliveryStoreOpen;
        private Integer maxGiftsQty;
        private Integer selectedGiftsCount;
        private String carPlate;
        private String customerVehicleName;

        private TermsAgreementType termsAgreementType;
        private ApiErrorCode errorType;

        public static OrderRow ofStore(StoreFullDto store, Boolean pickupStoreOpen, Boolean deliveryStoreOpen) {
            OrderRow row = new OrderRow(RowType.STORE);
            row.store = store;
            row.pickupStoreOpen = pickupStoreOpen;
            row.deliveryStoreOpen = deliveryStoreOpen;
            return row;
        }

        private static OrderRow ofGiftsCount(Integer selectedGiftsCount, int maxGiftsQty) {
            OrderRow row = new OrderRow(RowType.ORDER_GIFTS);
            row.selectedGiftsCount = selectedGiftsCount;
            row.maxGiftsQty = maxGiftsQty;
            return row;
        }

        private static OrderRow ofPromoCodes(List<String> promo) {
            OrderRow row = new OrderRow(RowType.PROMO_CODES);
            row.promoCodes = promo;
            return row;
        }

        private static OrderRow ofTable(TableDto table, Date deliveryTime) {
            OrderRow row = new OrderRow(RowType.ORDER_TABLE);
            row.table = table;
            row.deliveryTime = deliveryTime;
            return row;
        }

        private static OrderRow ofItemsHeader(List<OrderItem> items) {
            OrderRow row = new OrderRow(RowType.ITEMS_HEADER);
            row.count = items == null ? 0 : items.size();
            return row;
        }

        private static OrderRow ofOrderTime(OrderDto.OrderType orderType, Date deliveryTime, Date expectedTime, Integer expectedIntervalInMinutes, String expectedWarningMessage) {
            OrderRow row = new OrderRow(RowType.ORDER_TIME);
            row.orderType = orderType;
            row.deliveryTime = deliveryTime;
            row.expectedTime = expectedTime;
            row.expectedIntervalInMinutes = expectedIntervalInMinutes;
            row.expectedWarningMessage = expectedWarningMessage;
            return row;
        }

        /**
         * Rows without a service item or order item compare by type alone, so two NOTES rows with
         * different text count as the same here.
         */
        public boolean hasSameContent(OrderRow newRow) {
            if (serviceItem != null ? !serviceItem.equals(newRow.serviceItem) : newRow.serviceItem != null)
                return false;
            if (orderItem != null ? !orderItem.equals(newRow.orderItem) : newRow.orderItem != null)
                return false;
            return rowType == newRow.rowType;
        }

        /**
         * Service items are compared with isSameItem and order items with contentEquals; the other
         * fields use equals or Objects.equals, one field at a time.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            OrderRow orderRow = (OrderRow) o;
            if (freeDeliveryNotes != null ? !freeDeliveryNotes.equals(orderRow.freeDeliveryNotes) : orderRow.freeDeliveryNotes != null)
                return false;

            if (serviceItem != null ? !serviceItem.isSameItem(orderRow.serviceItem) : orderRow.serviceItem != null)
                return false;
            if (orderItem != null ? !orderItem.contentEquals(orderRow.orderItem) : orderRow.orderItem != null)
                return false;

            if (totalAmount != null ? !totalAmount.equals(orderRow.totalAmount) : orderRow.totalAmount != null)
                return false;
            if (subTotal != null ? !subTotal.equals(orderRow.subTotal) : orderRow.subTotal != null)
                return false;
            if (serviceFee != null ? !serviceFee.equals(orderRow.serviceFee) : orderRow.serviceFee != null)
                return false;
            if (surcharge != null ? !surcharge.equals(orderRow.surcharge) : orderRow.surcharge != null)
                return false;
            if (tipsAmount != null ? !tipsAmount.equals(orderRow.tipsAmount) : orderRow.tipsAmount != null)
                return false;
            if (tipsSettings != null ? !tipsSettings.equals(orderRow.tipsSettings) : orderRow.tipsSettings != null)
                return false;
            if (discounts != null ? !discounts.equals(orderRow.discounts) : orderRow.discounts != null)
                return false;
            if (amount != null ? !amount.equals(orderRow.amount) : orderRow.amount != null)
                return false;
            if (note != null ? !note.equals(orderRow.note) : orderRow.note != null) return false;
            if (count != null ? !count.equals(orderRow.count) : orderRow.count != null) return false;
            if (points != null ? !points.equals(orderRow.points) : orderRow.points != null)
                return false;
            if (partySize != null ? !partySize.equals(orderRow.partySize) : orderRow.partySize != null)
                return false;
            if (changeFrom != null ? !changeFrom.equals(orderRow.changeFrom) : orderRow.changeFrom != null)
                return false;
            if (deliveryAddress != null ? !deliveryAddress.equals(orderRow.deliveryAddress) : orderRow.deliveryAddress != null)
                return false;
            if (table != null ? !table.equals(orderRow.table) : orderRow.table != null)
                return false;
            if (orderType != orderRow.orderType) return false;
            // The store is compared by name and id only, and only when both rows have one. If
            // either side lacks a store, the stores are not compared at all.
            if (store != null && orderRow.store != null) {
                if (!store.name.equals(orderRow.store.name))
                    return false;
                if (!Objects.equals(store.id, orderRow.store.id))
                    return false;
            }
            if (deliveryTime != null ? !deliveryTime.equals(orderRow.deliveryTime) : orderRow.deliveryTime != null)
                return false;
            if (!Objects.equals(promoCodes, orderRow.promoCodes)) return false;
            if (!Objects.equals(paymentInstrument, orderRow.paymentInstrument)) return false;
            if (!Objects.equals(selectedGiftsCount, orderRow.selectedGiftsCount)) return false;
            if (!Objects.equals(maxGiftsQty, orderRow.maxGiftsQty)) return false;
            if (!Objects.equals(pickupStoreOpen, orderRow.pickupStoreOpen)) return false;
            if (!Objects.equals(deliveryStoreOpen, orderRow.deliveryStoreOpen)) return false;
            if (!Objects.equals(expectedWarningMessage, orderRow.expectedWarningMessage)) return false;
            if (!Objects.equals(expectedTime, orderRow.expectedTime)) return false;
            if (!Objects.equals(expectedIntervalInMinutes, orderRow.expectedIntervalInMinutes)) return false;
            if (!Objects.equals(termsAgreementType, orderRow.termsAgreementType)) return false;
            if (!Objects.equals(carPlate, orderRow.carPlate)) return false;
            if (!Objects.equals(errorType, orderRow.errorType)) return false;

            return rowType == orderRow.rowType;
        }

        /**
         * Combines the fields with the usual multiplier of 31 in a fixed order.
         * customerVehicleName is left out here, as it is in equals.
         */
        @Override
        public int hashCode() {
            int result = freeDeliveryNotes != null ? freeDeliveryNotes.hashCode() : 0;
            result = 31 * result + (tipsSettings != null ? tipsSettings.hashCode() : 0);
            result = 31 * result + (serviceItem != null ? serviceItem.hashCode() : 0);
            result = 31 * result + (orderItem != null ? orderItem.hashCode() : 0);
            result = 31 * result + (totalAmount != null ? totalAmount.hashCode() : 0);
            result = 31 * result + (subTotal != null ? subTotal.hashCode() : 0);
            result = 31 * result + (serviceFee != null ? serviceFee.hashCode() : 0);
            result = 31 * result + (surcharge != null ? surcharge.hashCode() : 0);
            result = 31 * result + (discounts != null ? discounts.hashCode() : 0);
            result = 31 * result + (amount != null ? amount.hashCode() : 0);
            result = 31 * result + (note != null ? note.hashCode() : 0);
            result = 31 * result + (count != null ? count.hashCode() : 0);
            result = 31 * result + (points != null ? points.hashCode() : 0);
            result = 31 * result + (partySize != null ? partySize.hashCode() : 0);
            result = 31 * result + (changeFrom != null ? changeFrom.hashCode() : 0);
            result = 31 * result + (deliveryAddress != null ? deliveryAddress.hashCode() : 0);
            result = 31 * result + (table != null ? table.hashCode() : 0);
            result = 31 * result + (orderType != null ? orderType.hashCode() : 0);
            result = 31 * result + (store != null ? store.hashCode() : 0);
            result = 31 * result + (deliveryTime != null ? deliveryTime.hashCode() : 0);
            result = 31 * result + (promoCodes != null ? promoCodes.hashCode() : 0);
            result = 31 * result + (paymentInstrument != null ? paymentInstrument.hashCode() : 0);
            result = 31 * result + (pickupStoreOpen != null ? pickupStoreOpen.hashCode() : 0);
            result = 31 * result + (deliveryStoreOpen != null ? deliveryStoreOpen.hashCode() : 0);
            result = 31 * result + (selectedGiftsCount != null ? selectedGiftsCount.hashCode() : 0);
            result = 31 * result + (rowType != null ? rowType.hashCode() : 0);
            result = 31 * result + (maxGiftsQty != null ? maxGiftsQty.hashCode() : 0);
            result = 31 * result + (expectedWarningMessage != null ? expectedWarningMessage.hashCode() : 0);
            result = 31 * result + (expectedTime != null ? expectedTime.hashCode() : 0);
            result = 31 * result + (expectedIntervalInMinutes != null ? expectedIntervalInMinutes.hashCode() : 0);
            result = 31 * result + (termsAgreementType != null ? termsAgreementType.hashCode() : 0);
            result = 31 * result + (carPlate != null ? carPlate.hashCode() : 0);
            result = 31 * result + (errorType != null ? errorType.hashCode() : 0);
            result = 31 * result + (tipsAmount != null ? tipsAmount.hashCode() : 0);
            return result;
        }

        /**
         * Builds a LEGAL_AGREEMENT row through the type-only constructor, then stores the
         * agreement type.
         */
        OrderRow(TermsAgreementType termsAgreementType) {
            this(RowType.LEGAL_AGREEMENT);
            this.termsAgreementType = termsAgreementType;
        }

        OrderRow(OrderDto.OrderType orderType) {
            this.orderType = orderType;
            this.rowType = RowType.ORDER_TYPE;
        }

        OrderRow(PaymentInstrument paymentInstrument) {
            this.paymentInstrument = paymentInstrument;
            this.rowType = RowType.PAYMENT_TYPE;
        }

        OrderRow(ProfileAddressDto address, OrderDto.OrderType orderType, StoreFullDto store, ApiErrorCode errorCode) {
            this.deliveryAddress = address;
            this.orderType = orderType;
            this.store = store;
            this.errorType = errorCode;
            this.rowType = RowType.ORDER_ADDRESS;
        }

        OrderRow(StoreFullDto store, OrderDto.OrderType orderType, String customerVehicleName, String carPlate) {
            this.store = store;
            this.orderType = orderType;
            this.customerVehicleName = customerVehicleName;
            this.carPlate = carPlate;
            this.rowType = RowType.DRIVES_THRU;
        }

        OrderRow(OrderItem orderItem, StoreFullDto store) {
            this.orderItem = orderItem;
            this.store = store;
            this.rowType = RowType.ITEM;
        }

        /**
         * Builds a SERVICE_ITEM row through the type-only constructor, then stores the item and
         * the store.
         */
        OrderRow(ServiceItemDto serviceItem, StoreFullDto store) {
            this(RowType.SERVICE_ITEM);
            this.serviceItem = serviceItem;
            this.store = store;
        }

        /**
         * The subtotal is floored to two decimals before the change amount is checked against it,
         * so 25.409 becomes 25.40.
         */
        OrderRow(BigDecimal changeFrom, StoreFullDto store, BigDecimal subTotal) {
            this.changeFrom = changeFrom;
            this.store = store;
            this.subTotal = subTotal != null ? subTotal.setScale(2, RoundingMode.FLOOR) : null;
            this.rowType = RowType.CHANGE_FROM;
        }

        /**
         * Amounts are floored to two decimals: 12.345 becomes 12.34 and -1.235 becomes -1.24. A
         * null tips amount becomes zero so that bind can subtract it.
         */
        OrderRow(BigDecimal serviceFee, BigDecimal surchage, StoreFullDto store, BigDecimal tipsAmount, TipItem tips, BigDecimal totalAmount) {
            this.serviceFee = serviceFee != null ? serviceFee.setScale(2, RoundingMode.FLOOR) : null;
            this.surcharge = surchage != null ? surchage.setScale(2, RoundingMode.FLOOR) : null;
            this.store = store;
            this.tipsAmount = tipsAmount != null ? tipsAmount.setScale(2, RoundingMode.FLOOR) : BigDecimal.ZERO;
            this.tips = tips;
            this.totalAmount = totalAmount;
            this.rowType = RowType.SERVICE_CHARGES;
        }

        /**
         * Unlike the service-charges constructor, these values are stored exactly as given, with
         * no rounding.
         */
        OrderRow(TipsSettingsDto tipsSettings, BigDecimal totalAmount, AvailableCurrency currency, BigDecimal tipsAmount) {
            this.tipsSettings = tipsSettings;
            this.totalAmount = totalAmount;
            this.currency = currency;
            this.tipsAmount = tipsAmount;
            this.rowType = RowType.TIPS_SETTINGS;
        }

        /**
         * Each amount is floored to two decimals when present and left null otherwise.
         */
        OrderRow(BigDecimal totalAmount, BigDecimal subTotal, BigDecimal disconts, BigDecimal amount, StoreFullDto store) {
            this.totalAmount = totalAmount != null ? totalAmount.setScale(2, RoundingMode.FLOOR) : null;
            this.subTotal = subTotal != null ? subTotal.setScale(2, RoundingMode.FLOOR) : null;
            this.discounts = disconts != null ? disconts.setScale(2, RoundingMode.FLOOR) : null;
            this.amount = amount != null ? amount.setScale(2, RoundingMode.FLOOR) : null;
            this.store = store;
            this.rowType = RowType.TOTAL;
        }

        /**
         * Only NOTES and FREE_DELIVERY_NOTES are accepted; any other type throws
         * NotSupportedException.
         */
        OrderRow(String note, RowType rowType) {
            this.rowType = rowType;
            switch (rowType) {
                case NOTES:
                    this.note = note;
                    break;
                case FREE_DELIVERY_NOTES:
                    this.freeDeliveryNotes = note;
                    break;
                default:
                    throw new NotSupportedException();
            }
        }

        OrderRow(int count) {
            this.count = count;
            this.rowType = RowType.GIFTS_HEADER;
        }

        /**
         * ORDER_POINTS stores the number as points, and PARTY_SIZE stores it as partySize together
         * with the order type; any other type throws.
         */
        OrderRow(Integer points, RowType rowType, OrderDto.OrderType orderType) {
            this.rowType = rowType;
            if (rowType == RowType.ORDER_POINTS) {
                this.points = points;
            } else if (rowType == RowType.PARTY_SIZE) {
                this.partySize = points;
                this.orderType = orderType;
            } else {
                    throw new NotSupportedException();
            }
        }

        OrderRow(RowType rowType) {
            this.rowType = rowType;
        }
    }

    /**
     * Builds one modifier line: the prefix, the name from the menu item (empty when the menu item
     * is null), then a bracket holding "<quantity> x " only for quantities above one and a price
     * always formatted from BigDecimal.ZERO. A quantity of 2 gives prefix + name + " (2 x " + the
     * formatted zero + ")".
     */
    private static String modifierLine(OrderingModifierRequestDto modifier, MenuItemDto menuItem, String prefix) {
        return new StringBuilder()
                .append(prefix)
                .append(menuItem != null ? menuItem.getModifierName(modifier.modifierId) : "")
                .append(" (")
                .append(modifier.quantity.intValue() > 1 ? (modifier.quantity + " x ") : "")
                .append(DateFormatter.formatPrice(BigDecimal.ZERO))
                .append(")")
                .toString();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    /**
     * The RowType id is also the view type, so holders are recycled only among rows of the same
     * RowType, even when several types share a layout.
     */
    @Override
    public int getItemViewType(int position) {
        RowType rowType = rows.get(position).rowType;
        return rowType.id;
    }

    /**
     * Field initializers run before the constructor body, so this empty list is already in place
     * when the constructor's call to rebuildRows diffs against it.
     */
    private List<OrderRow> rows = new ArrayList<>();

    /**
     * Each constant pairs a layout with a holder factory. The layouts of the text-input rows are
     * chosen once, when the enum is first initialized, from the application's RTL state at that
     * moment.
     */
    enum RowType {
        PROMO_CODES(ResourceUtils.isRtl(Application.getInstance().getApplicationContext()) ? R.layout.order_li_type_text_input_rtl : R.layout.order_li_type_text_input) {
            @Override
            RowViewHolder getViewHolder(View v, OrderAdapter adapter) {
                return new PromoCodesHolder(v, adapter);
            }
        },
        PAYMENT_TYPE(R.layout.order_li_type_chooser_in_line) {
            @Override
            RowViewHolder getViewHolder(View v, OrderAdapter adapter) {
                return new PaymentTypeHolder(v, adapter);
            }
        },
        ORDER_TYPE(R.layout.order_li_type_order_type) {
            @Override
            RowViewHolder getViewHolder(View v, OrderAdapter adapter) {
                return new OrderTypeHolder(v, adapter);
            }
        },
        ORDER_TIME(R.layout.order_li_type_order_time) {
            @Override
            RowViewHolder getViewHolder(View v, OrderAdapter adapter) {
                return new OrderTimeHolder(v, adapter);
            }
        },
        ORDER_TABLE(R.layout.order_li_type_chooser_in_line) {
            @Override
            RowViewHolder getViewHolder(View v, OrderAdapter adapter) {
                return new OrderTableHolder(v, adapter);
            }
        },
        DRIVES_THRU(R.layout.order_li_type_chooser_in_line) {
            @Override
            RowViewHolder getViewHolder(View v, OrderAdapter adapter) {
                return new DriveThruHolder(v, adapter);
            }
        },
        ORDER_ADDRESS(R.layout.order_li_type_choose) {
            @Override
            RowViewHolder getViewHolder(View v, OrderAdapter adapter) {
                return new OrderAddressHolder(v, adapter);
            }
        },
        ORDER_POINTS(ResourceUtils.isRtl(Application.getInstance().getApplicationContext()) ? R.layout.order_li_type_text_input_rtl : R.layout.order_li_type_text_input) {
            @Override
            RowViewHolder getViewHolder(View v, OrderAdapter adapter) {
                return new PointsHolder(v, adapter);
            }
        },
        TOTAL(R.layout.order_li_amount_new) {
            @Override
            RowViewHolder getViewHolder(View v, OrderAdapter adapter) {
                return new TotalHolder(v, adapter);
            }
        },
        ORDER_GIFTS(R.layout.order_li_type_chooser_in_line) {
            @Override
            RowViewHolder getViewHolder(View v, OrderAdapter adapter) {
                return new GiftsHolder(v, adapter);
            }
        },
        SERVICE_CHARGES(R.layout.order_li_service_charges_new) {
            @Override
            RowViewHolder getViewHolder(View v, OrderAdapter adapter) {
                return new ServiceChargesHolder(v, adapter);
            }
        },
        PARTY_SIZE(R.layout.order_li_type_party_size) {
            @Override
            RowViewHolder getViewHolder(View v, OrderAdapter adapter) {
                return new PartySizeHolder(v, adapter);
            }
        },
        TIPS_SETTINGS(R.layout.order_li_type_tips) {
            @Override
            RowViewHolder getViewHolder(View v, OrderAdapter adapter) {
                return new TipsHolder(v, adapter);
            }
        },
        CHANGE_FROM(ResourceUtils.isRtl(Application.getInstance().getApplicationContext()) ? R.layout.order_li_type_text_input_rtl : R.layout.order_li_type_text_input) {
            @Override
            RowViewHolder getViewHolder(View v, OrderAdapter adapter) {
                return new ChangeFromHolder(v, adapter);
            }
        },
        NOTES(R.layout.order_li_type_comments) {
            @Override
            RowViewHolder getViewHolder(View v, OrderAdapter adapter) {
                return new NotesHolder(v, adapter);
            }
        },
        FREE_DELIVERY_NOTES(R.layout.order_li_status_notes_new) {
            @Override
            RowViewHolder getViewHolder(View v, OrderAdapter adapter) {
                return new FreeDeliveryNotesHolder(v, adapter);
            }
        },
        ITEMS_HEADER(R.layout.order_li_items_header_new) {
            @Override
            RowViewHolder getViewHolder(View v, OrderAdapter adapter) {
                return new ItemsHeaderHolder(v, adapter);
            }
        },
        GIFTS_HEADER(R.layout.order_li_items_header_new) {
            @Override
            RowViewHolder getViewHolder(View v, OrderAdapter adapter) {
                return new GiftsHeaderHolder(v, adapter);
            }
        },
        SERVICES_HEADER(R.layout.order_li_items_header_new) {
            @Override
            RowViewHolder getViewHolder(View v, OrderAdapter adapter) {
                return new ServicesHeaderHolder(v, adapter);
            }
        },
        ITEM(R.layout.order_li_item_new) {
            @Override
            RowViewHolder getViewHolder(View v, OrderAdapter adapter) {
                return new OrderItemHolder(v, adapter);
            }
        },
        SERVICE_ITEM(R.layout.order_li_item_new) {
            @Override
            RowViewHolder getViewHolder(View v, OrderAdapter adapter) {
                return new ServiceItemHolder(v, adapter);
            }
        },
        ORDER_THIRD_PARTY_POINTS(!ResourceUtils.isRtl(Application.getInstance().getApplicationContext()) ? R.layout.order_li_type_text_input : R.layout.order_li_type_text_input_rtl) {
            @Override
            RowViewHolder getViewHolder(View v, OrderAdapter adapter) {
                return new ThirdPartyPointsHolder(v, adapter);
            }
        },
        STORE(R.layout.order_li_type_choose) {
            @Override
            RowViewHolder getViewHolder(View v, OrderAdapter adapter) {
                return new StoreHolder(v, adapter);
            }
        },
        LEGAL_AGREEMENT(R.layout.order_li_type_legal_agreement) {
            @Override
            RowViewHolder getViewHolder(View v, OrderAdapter adapter) {
                return new LegalAgreementHolder(v, adapter);
            }
        };

        /**
         * values() returns a new array on each call; caching it avoids that copy on every getById
         * lookup.
         */
        private static final RowType[] allValues = values();

        /**
         * Linear search over the constants; returns null for an unknown id.
         */
        public static RowType getById(int id) {
            for (RowType types : allValues) {
                if (id == types.id) return types;
            }
            return null;
        }

        private final int layoutRes;

        /**
         * Used as the RecyclerView view type: PROMO_CODES gets 0, PAYMENT_TYPE 1, ORDER_TYPE 2,
         * and so on down the list.
         */
        public final int id;

        RowType(int layoutRes) {
            // ids are handed out in declaration order
            this.id = RowTypeIdCounter.nextId++;
            this.layoutRes = layoutRes;
        }

        abstract RowViewHolder getViewHolder(View v, OrderAdapter adapter);

        /**
         * A nested holder class is used because an enum constructor may not read the enum's own
         * non-constant static fields. The counter starts at 0 and is initialized on first use from
         * the first constant's constructor.
         */
        private static class RowTypeIdCounter {
            public static int nextId;
        }
    }

    /**
     * Builds the complete new row list from orderVo, then diffs it against the current rows and
     * dispatches only the changes to the RecyclerView.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void rebuildRows(OrderVo orderVo) {
        if (orderVo == null) {
            return;
        }

        this.orderVo = orderVo;
        List<OrderRow> newRows = new ArrayList<>();

        // The checkout controls are added only when the store allows both ordering and checkout.
        // The rows after this block, from the legal agreement down to the totals, appear in every
        // case.
        if (orderVo.store.isOrderingEnabled() && orderVo.store.isCheckoutAvailable()) {
            newRows.add(OrderRow.ofOrderTime(orderVo.orderType, orderVo.deliveryTime, orderVo.expectedTime, orderVo.expectedIntervalInMinutes, orderVo.expectedWarningMessage));
            List<OrderDto.OrderType> orderTypes;
            // Also stores the custom list on the adapter so OrderTypeHolder can read the same
            // types.
            if (Application.getComponent().getConfigProvider().useCustomOrderTypes()) {
                this.orderTypes = presenter.getOrderTypes();
                orderTypes = presenter.getOrderTypes();
            } else {
                orderTypes = OrderDto.OrderType.getTypeForChoice(orderVo.store.serviceTypes);
            }
            // The type selector appears with two or more types, or with exactly one that the order
            // does not lock. With no types it is left out.
            if (orderTypes.size() > 1 || orderTypes.size() == 1 && !orderVo.isOrderTypeLocked()) {
                newRows.add(new OrderRow(orderVo.orderType));
            }

            // Address row only for DELIVERY; the order's error code is carried into it when
            // present.
            if (orderVo.orderType == OrderDto.OrderType.DELIVERY) {
                if (orderVo.errorType != null) {
                    newRows.add(new OrderRow(orderVo.deliveryAddress, orderVo.orderType, orderVo.store, orderVo.errorType));
                } else {
                    newRows.add(new OrderRow(orderVo.deliveryAddress, orderVo.orderType, orderVo.store, null));
                }
            }

            BigDecimal freeDeliveryNotificationAmount = orderVo.freeDeliveryNotificationAmount;
            // The free-delivery hint is left out whenever the order carries an error.
            if (freeDeliveryNotificationAmount != null && orderVo.errorType == null) {
                newRows.add(new OrderRow(activity.getString(R.string.free_delivery_hint, DateFormatter.formatMoney(freeDeliveryNotificationAmount, orderVo.store)), RowType.FREE_DELIVERY_NOTES));
            }
            // The store row depends on the presenter allowing store selection, not on the order
            // type.
            if (presenter.isStoreSelectionEnabled()) {
                newRows.add(OrderRow.ofStore(orderVo.store, orderVo.isPickupStoreOpen(), orderVo.isDeliveryStoreOpen()));
            }

            if (orderVo.orderType == OrderDto.OrderType.DRIVE_THRU) {
                newRows.add(new OrderRow(orderVo.store, orderVo.orderType, orderVo.customerVehicleName, orderVo.getCarPlate()));
            }

            if (orderVo.isTableRequired()) {
                newRows.add(OrderRow.ofTable(orderVo.table, orderVo.deliveryTime));
            }

            if (orderVo.store.partySizeEnabled) {
                newRows.add(new OrderRow(orderVo.partySize, RowType.PARTY_SIZE, orderVo.orderType));
            }

            if (orderVo.isPointsAvailable()) {
                newRows.add(new OrderRow(orderVo.pointsSpent, RowType.ORDER_POINTS, orderVo.orderType));
            }

            if (orderVo.hasThirdPartyLoyalty() && !orderVo.isThirdPartyLoyaltyApplied()) {
                newRows.add(new OrderRow(RowType.ORDER_THIRD_PARTY_POINTS));
            }

            if (orderVo.isPromoCodesEnabled()) {
                newRows.add(OrderRow.ofPromoCodes(orderVo.getPromoCodes()));
            }

            if (!orderVo.store.isNotesDisabled()) {
                newRows.add(new OrderRow(orderVo.note, RowType.NOTES));
            }

            if (orderVo.isPaymentSelectionEnabled()) {
                newRows.add(new OrderRow(orderVo.paymentInstrument));
                // The change-from row follows the payment row only for cash payments at stores
                // with money change enabled.
                if (orderVo.store.deliveryMoneyChangeEnabled && orderVo.paymentInstrument != null && orderVo.paymentInstrument.paymentType == OrderDto.PaymentType.CASH) {
                    newRows.add(new OrderRow(orderVo.changeFrom, orderVo.store, orderVo.subTotal));
                }
            }
            TipsSettingsDto tipsSettings = orderVo.store.getTipsSettings();

            // The tips row needs configured tip values and an orderVo.paymentType of MOBILE or
            // SBP.
            if (tipsSettings != null &&
                    tipsSettings.tipsValue != null &&
                    !tipsSettings.tipsValue.isEmpty() && (orderVo.paymentType == OrderDto.PaymentType.MOBILE || orderVo.paymentType == OrderDto.PaymentType.SBP)) {
                newRows.add(new OrderRow(tipsSettings, orderVo.amount, orderVo.store.tenant.currency, orderVo.tipsAmount));
            }
        }

        // The legal agreement row sits after the checkout block and before the gifts chooser and
        // items.
        if (termsAgreementType != null && termsAgreementType != TermsAgreementType.EMPTY) {
            newRows.add(new OrderRow(termsAgreementType));
        }

        if (orderVo.hasGifts()) {
            newRows.add(OrderRow.ofGiftsCount(orderVo.selectedGiftsCount, orderVo.maxGiftsQty));
        }

        // The items header is always present, with a count of 0 when the item list is null.
        newRows.add(OrderRow.ofItemsHeader(orderVo.orderItems));
        if (orderVo.orderItems != null) {
            for (OrderItem item : orderVo.orderItems) {
                newRows.add(new OrderRow(item, orderVo.store));
            }
        }
        // Promo and gift section. Paid promo items (amount above zero) are added first, before any
        // gifts header. Free promo items and selected gifts are counted together for the header
        // and then listed, free promo items first. For example, 2 free promo items and 3 selected
        // gifts give a header count of 5 followed by five rows.
        if ((orderVo.selectedGifts != null && orderVo.selectedGifts.size() > 0) || (orderVo.serviceItems != null && !orderVo.serviceItems.isEmpty())) {
            int giftsCount = 0;
            if(orderVo.serviceItems != null && !orderVo.serviceItems.isEmpty()) {
                for (ServiceItemDto serviceItem : orderVo.serviceItems) {
                    // The zero check uses floatValue, so an amount such as 0.00 counts as free.
                    if(serviceItem.type == ServiceItemDto.ServiceItemType.PROMO_ITEM && serviceItem.amount.floatValue() == 0) {
                        giftsCount++;
                    } else if(serviceItem.type == ServiceItemDto.ServiceItemType.PROMO_ITEM && serviceItem.amount.floatValue() > 0) {
                        newRows.add(new OrderRow(serviceItem, orderVo.store));
                    }
                }
            }

            if (orderVo.selectedGifts != null && orderVo.selectedGifts.size() > 0) {
                giftsCount += orderVo.selectedGifts.size();
            }
            if (giftsCount > 0) {
                newRows.add(new OrderRow(giftsCount));
            }

            if(orderVo.serviceItems != null && !orderVo.serviceItems.isEmpty()) {
                for (ServiceItemDto serviceItem : orderVo.serviceItems) {
                    if(serviceItem.type == ServiceItemDto.ServiceItemType.PROMO_ITEM && serviceItem.amount.floatValue() == 0) {
                        newRows.add(new OrderRow(serviceItem, orderVo.store));
                    }
                }
            }
            if (orderVo.selectedGifts != null && orderVo.selectedGifts.size() > 0) {
                for (GiftItemResponseDto gift : orderVo.selectedGifts) {
                    // Each selected gift becomes a new OrderItem so it can use the ordinary item
                    // row. Only the name, quantity, ids and the modifiers with a positive quantity
                    // are copied.
                    OrderItem orderingOrderItemRequestDto = new OrderItem();
                    orderingOrderItemRequestDto.name = gift.name;
                    orderingOrderItemRequestDto.quantity = gift.quantity;
                    orderingOrderItemRequestDto.menuItemId = gift.menuItemId;
                    orderingOrderItemRequestDto.orderItemId = gift.itemId;
                    if (gift.commonModifiers != null) {
                        orderingOrderItemRequestDto.commonModifiers = new ArrayList<>();
                        for (OrderingModifierRequestDto modifier : gift.commonModifiers) {
                            if (modifier.quantity.intValue() > 0) {
                                orderingOrderItemRequestDto.commonModifiers.add(new OrderingModifierRequestDto(modifier.modifierId, modifier.quantity));
                            }

                        }
                    }
                    if (gift.relatedModifiers != null) {
                        orderingOrderItemRequestDto.relatedModifiers = new ArrayList<>();
                        for (OrderingModifierRequestDto modifier : gift.relatedModifiers) {
                            if (modifier.quantity.intValue() > 0) {
                                orderingOrderItemRequestDto.relatedModifiers.add(new OrderingModifierRequestDto(modifier.modifierId, modifier.quantity));
                            }

                        }
                    }
                    newRows.add(new OrderRow(orderingOrderItemRequestDto, orderVo.store));
                }
            }
        }

        // Delivery service items get a single services header before the first of them. PROMO_ITEM
        // entries are handled above, and other service types are not listed.
        if (orderVo.serviceItems != null && !orderVo.serviceItems.isEmpty()) {
            boolean addedServiceItems = false;
            for (ServiceItemDto serviceItem : orderVo.serviceItems) {
                if(serviceItem.type == ServiceItemDto.ServiceItemType.DELIVERY) {
                    if(!addedServiceItems) {
                        newRows.add(new OrderRow(RowType.SERVICES_HEADER));
                        addedServiceItems = true;
                    }
                    newRows.add(new OrderRow(serviceItem, orderVo.store));
                }
            }
        }
        // The service charges row is added when a fee or surcharge exists, or when a tips amount
        // is present and not equal to BigDecimal.ZERO.
        if (orderVo.serviceFee != null || orderVo.surcharge != null || (orderVo.tipsAmount != null && !Objects.equals(orderVo.tipsAmount, BigDecimal.ZERO)))
            newRows.add(new OrderRow(orderVo.serviceFee, orderVo.surcharge, orderVo.store, orderVo.tipsAmount, orderVo.tipItem, orderVo.amount));

        // Stores that take orders show orderVo.amount as the total; otherwise getCalculatedAmount
        // is used. Taxes and discounts go into the row's discounts and amount fields respectively.
        if (orderVo.store.isOrderingEnabled()) {
            newRows.add(new OrderRow(orderVo.amount, orderVo.subTotal, orderVo.totalTaxes, orderVo.totalDiscounts, orderVo.store));
        } else {
            newRows.add(new OrderRow(orderVo.getCalculatedAmount(), orderVo.subTotal, orderVo.totalTaxes, orderVo.totalDiscounts, orderVo.store));
        }
        // The callback's four methods return the old list size, the new list size, equals on an
        // old and new pair, and hasSameContent on a pair.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int e() {
                return rows.size();
            }

            @Override
            public int d() {
                return newRows.size();
            }

            @Override
            public boolean a(int oldItemPosition, int newItemPosition) {
                OrderRow oldRow = rows.get(oldItemPosition);
                OrderRow newRow = newRows.get(newItemPosition);

                return oldRow.equals(newRow);
            }

            @Override
            public boolean b(int oldItemPosition, int newItemPosition) {
                OrderRow oldRow = rows.get(oldItemPosition);
                OrderRow newRow = newRows.get(newItemPosition);

                return oldRow.hasSameContent(newRow);
            }
        });
        // rows must point at the new list before dispatching, because the notify calls can trigger
        // binds that read rows by position.
        this.rows = newRows;
        result.dispatchUpdatesTo(this);
    }

    /**
     * Remembers where the points row sat in the old list, rebuilds with diffing, then notifies
     * that position again so it rebinds even if its content compared equal. With no points row,
     * the whole list is refreshed after the diff.
     */
    public void updateOrder(OrderVo orderVo) {
        if (orderVo == null) {
            return;
        }

        this.orderVo = orderVo;
        int positionToChange = -1;
        for (int i = 0; i < rows.size(); i++) {
            OrderRow row = rows.get(i);
            if (row.rowType == RowType.ORDER_POINTS) {
                positionToChange = i;
                break;
            }
        }
        rebuildRows(orderVo);
        if (positionToChange != -1) {
            notifyItemChanged(positionToChange);
        } else {
            notifyDataSetChanged();
        }

    }

    /**
     * Called by PointsHolder.validatePoints to block or allow checkout; ignored when there is no
     * presenter.
     */
    public void setEnabledState(boolean enabled) {
        if (presenter != null) {
            presenter.setCheckoutEnabled(enabled);
        }
    }

    /**
     * Public entry that binds the row at a position; onBindViewHolder goes through here.
     */
    public void bindRow(@NonNull RowViewHolder holder, int position) {
        holder.bind(rows.get(position));
    }
}
