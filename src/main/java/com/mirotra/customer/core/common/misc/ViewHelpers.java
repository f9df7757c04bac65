/*
 * Static helpers for views: null-tolerant visibility and enabled setters, oval outline providers,
 * layout and animation tweaks, and builders that inflate map balloons and door-state views. Each
 * method works only on the views and data passed to it. The one timed step is
 * setClickListenerDelayed, which goes through the application's UI handler.
 */
package com.mirotra.customer.core.common.misc;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Outline;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.models.PlacemarkData;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.deliveryzone.models.DeliveryZone;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.lang.ref.WeakReference;
import java.util.List;

public final class ViewHelpers {

    // region View visibility

    public static void setEnabledState(View view, boolean isEnabled) {
        if (view != null) {
            view.setEnabled(isEnabled);
        }
    }

    public static void enable(View view) {
        if (view != null) view.setEnabled(true);
    }

    /**
     * Null views are ignored here, so hide, show and makeInvisible also tolerate null.
     */
    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void hide(View view) {
        setVisibility(view, View.GONE);
    }

    public static void hideAll(List<Button> buttons) {
        // Unlike the single-view helpers this has no null checks, so a null list or element
        // throws.
        for (Button button : buttons) {
            button.setVisibility(View.GONE);
        }
    }

    public static void makeInvisible(View view) {
        setVisibility(view, View.INVISIBLE);
    }

    public static void show(View view) {
        setVisibility(view, View.VISIBLE);
    }

    // endregion

    // region Outlines

    public static void setOvalOutline(View view, int topSize, int bottomSize, boolean preserveIfExist) {
        if (view != null) {
            // With preserveIfExist the provider is replaced only when the view has none; otherwise
            // it is always replaced.
            if (!preserveIfExist || view.getOutlineProvider() == null) {
                view.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        // Sizes are converted from dp each time the outline is requested. topSize
                        // becomes the oval's width and bottomSize its height, anchored at the
                        // top-left corner.
                        outline.setOval(0, 0, ResourceUtils.dpToPx(topSize), ResourceUtils.dpToPx(bottomSize));
                    }
                });
            }
        }
    }

    public static void setCircleOutline(View view, int size, boolean preserveIfExist) {
        // A circle is an oval with equal width and height in dp.
        setOvalOutline(view, size, size, preserveIfExist);
    }

    // endregion

    public static void setTextSafe(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static void setBottomMargin(View view, int bottomMargin) {
        // The cast throws ClassCastException unless the view's params are
        // FrameLayout.LayoutParams. An unchanged margin returns early, so no relayout is
        // requested.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams.bottomMargin == bottomMargin) return;
        layoutParams.bottomMargin = bottomMargin;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Re-adding at the end makes the view the last child, drawn above its siblings.
     */
    public static void bringToFront(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
            parent.addView(view);
        }
    }

    public static void setClickListenerDelayed(View view, View.OnClickListener l) {
        // The listener is removed at once and reattached 1000 ms later on the UI handler, so taps
        // during the first second do nothing.
        view.setOnClickListener(null);

        final WeakReference<View> viewRef = new WeakReference<>(view);
        Application.uiHandler.postDelayed(() -> {
            View v = viewRef.get();
            if (v != null) {
                view.setOnClickListener(l);
            }
        }, 1_000);
    }

    @SuppressLint("Range")
    public static void animateMaxLines(TextView tv, int maxLines) {
        // Text already shorter than maxLines is left alone. A getMaxLines of -1 is taken as the
        // expanded state and collapses; any other value expands.
        if (tv.getLineCount() < maxLines) return;

        if (tv.getMaxLines() == -1) {
            tv.setMaxLines(maxLines);
            tv.setLines(maxLines);

            // Collapse: limit and lines are set to maxLines first, then maxLines is animated from
            // the full line count down to it over 200 ms, for example from 10 to 3.
            ObjectAnimator.ofInt(tv, "maxLines", tv.getLineCount(), tv.getMaxLines())
                    .setDuration(200)
                    .start();
        } else {

            // Expand: the current height is pinned and the line limit is lifted to the full count.
            // The view is then re-measured at its exact width to find the full height, and the
            // height is animated from the old value to the new one over 250 ms.
            int oldHeight = tv.getMeasuredHeight();
            tv.setHeight(oldHeight);

            tv.setMaxLines(tv.getLineCount());
            tv.measure(View.MeasureSpec.makeMeasureSpec(tv.getMeasuredWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.UNSPECIFIED));
            int newHeight = tv.getMeasuredHeight();

            ObjectAnimator.ofInt(tv, "height", oldHeight, newHeight)
                    .setDuration(250)
                    .start();
        }
    }

    public static void animateAppear(View view) {
        ViewCompat.v0(view, 1f);
        ViewCompat.Q0(view, 1f);
        ViewCompat.P0(view, 1f);
        ViewCompat.W0(view, 0);
        ViewCompat.V0(view, 0);
        ViewCompat.M0(view, 0);
        ViewCompat.O0(view, 0);
        ViewCompat.N0(view, 0);

        // The arguments are half the measured height and width, the view's centre; both are 0
        // before the view has been measured.
        ViewCompat.K0(view, view.getMeasuredHeight() / 2);
        ViewCompat.J0(view, view.getMeasuredWidth() / 2);

        ViewCompat
                .e(view)
                .i(null)
                .l(0);
    }

    public static View inflateBalloon(Context context, PlacemarkData placemarkData) {
        // Inflated without a parent, so the layout params of the layout's root element are not
        // applied.
        View contentView = LayoutInflater.from(context).inflate(R.layout.yandex_map_balloon, null, false);

        TextView storeNameTV = contentView.findViewById(R.id.store_name);
        TextView storeAddressTV = contentView.findViewById(R.id.store_address);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // This is 300 dp in pixels; at density 2.0 it is 600.
        int balloonMaxWidth = (int)(300f * metrics.density);

        storeNameTV.setMaxWidth(balloonMaxWidth);
        storeNameTV.setMaxLines(2);
        storeNameTV.setEllipsize(TextUtils.TruncateAt.END);

        storeAddressTV.setMaxWidth(balloonMaxWidth);
        storeAddressTV.setMaxLines(3);
        storeAddressTV.setEllipsize(TextUtils.TruncateAt.END);

        // An empty name or address hides its row instead of showing blank text.
        if (StringUtils.isEmpty(placemarkData.getName())) {
            storeNameTV.setVisibility(View.GONE);
        } else {
            storeNameTV.setText(placemarkData.getName());
        }

        if (StringUtils.isEmpty(placemarkData.getAddress())) {
            storeAddressTV.setVisibility(View.GONE);
        } else {
            storeAddressTV.setText(placemarkData.getAddress());
        }

        return contentView;
    }

    private static void setGone(View view) {
        view.setVisibility(View.GONE);
    }

    public static View inflateDeliveryZoneBalloon(Context context, DeliveryZone deliveryZone, AvailableCurrency currency, boolean expandView) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.yandex_map_balloon_delivery_zone, null, false);

        TextView storeNameTV = contentView.findViewById(R.id.store_name);
        TextView deliveryPriceTV = contentView.findViewById(R.id.delivery_price);
        TextView minSumForDeliveryTV = contentView.findViewById(R.id.min_sum_for_delivery);
        TextView sumForFreeDeliveryTV = contentView.findViewById(R.id.sum_for_free_delivery);
        TextView deliveryNote = contentView.findViewById(R.id.delivery_note);
        ImageView closeButton = contentView.findViewById(R.id.close_balloon);


        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int balloonMaxWidth = (int)(300f * metrics.density);

        storeNameTV.setMaxWidth(balloonMaxWidth);
        storeNameTV.setMaxLines(2);
        storeNameTV.setEllipsize(TextUtils.TruncateAt.END);

        deliveryPriceTV.setMaxWidth(balloonMaxWidth);
        deliveryPriceTV.setMaxLines(1);
        deliveryPriceTV.setEllipsize(TextUtils.TruncateAt.END);

        minSumForDeliveryTV.setMaxWidth(balloonMaxWidth);
        minSumForDeliveryTV.setMaxLines(2);
        minSumForDeliveryTV.setEllipsize(TextUtils.TruncateAt.END);

        sumForFreeDeliveryTV.setMaxWidth(balloonMaxWidth);
        sumForFreeDeliveryTV.setMaxLines(2);
        sumForFreeDeliveryTV.setEllipsize(TextUtils.TruncateAt.END);

        deliveryNote.setMaxWidth(balloonMaxWidth);
        deliveryNote.setMaxLines(2);
        deliveryNote.setEllipsize(TextUtils.TruncateAt.END);

        // The clicked view is passed to setGone, so a click hides the close button view.
        closeButton.setOnClickListener(ViewHelpers::setGone);

        // Base row count for the padding below. Each visible name, paid price, minimum sum and
        // free-delivery threshold adds one.
        int numOfViewRows = 5;

        // The note text is set every time, and this method never hides its row.
        deliveryNote.setText(R.string.delivery_note);

        // Set store name
        if (StringUtils.isEmpty(deliveryZone.getName())) {
            storeNameTV.setVisibility(View.GONE);
        } else {
            storeNameTV.setText(deliveryZone.getName());
            numOfViewRows++;
        }

        if (deliveryZone.getDeliveryPrice() != null) {
            // A free zone shows the free-delivery text but, unlike a paid price, adds no row.
            if (deliveryZone.isFreeDelivery()) {
                deliveryPriceTV.setText(context.getString(R.string.free_delivery));
            } else {
                deliveryPriceTV.setText(context.getString(R.string.delivery_charge, DateFormatter.formatPrice(deliveryZone.getDeliveryPrice(), currency, true)));
                numOfViewRows++;
            }
        } else {
            deliveryPriceTV.setVisibility(View.GONE);
        }

        // A null or zero minimum hides the row.
        if (deliveryZone.getMinSumForDelivery() != null && deliveryZone.getMinSumForDelivery() > 0) {
            minSumForDeliveryTV.setText(context.getString(R.string.minimum_sum_for_delivery, DateFormatter.formatPrice(deliveryZone.getMinSumForDelivery(), currency, true)));
            numOfViewRows++;
        } else {
            minSumForDeliveryTV.setVisibility(View.GONE);
        }

        // The free-delivery threshold shows only for paid zones, and only with a value above 0 and
        // below 10000; otherwise the row is hidden.
        if (!deliveryZone.isFreeDelivery() && deliveryZone.getSumForFreeDelivery() != null && deliveryZone.getSumForFreeDelivery() > 0 && deliveryZone.getSumForFreeDelivery() < 10000) {
            sumForFreeDeliveryTV.setText(context.getString(R.string.sum_for_free_delivery, DateFormatter.formatPrice(deliveryZone.getSumForFreeDelivery(), currency, true)));
            numOfViewRows++;
        } else {
            sumForFreeDeliveryTV.setVisibility(View.GONE);
        }

        if (expandView) {
            // Bottom padding is 15 dp per row. With a name, a paid price and a minimum sum the
            // count is 8, which gives 120 dp.
            contentView.setPadding(0, 0, 0, (int)ApiManager.dpToPx(context, (int) (numOfViewRows * 15)));
        }
        return contentView;
    }

    public static View inflateDoorState(Context context, boolean isOpened) {
        // The opened flag picks which of the two layouts is inflated.
        final int nameLayout = isOpened ? R.layout.state_door_refrigerator_opened : R.layout.check_state_door_refrigerator;
        View icon = LayoutInflater.from(context).inflate(nameLayout, null, false);

        // Params are set here because inflating without a parent drops the root's params. The
        // width matches the parent and the height wraps.
        icon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return icon;
    }
}
