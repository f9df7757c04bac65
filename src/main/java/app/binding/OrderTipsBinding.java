/*
 * Gives typed access to the order_li_type_tips layout, whose root is a CardView holding a header,
 * a title, a tips switch, a tips container and a custom amount entry with an apply button. The
 * inflate overloads inflate the layout without attaching, optionally add it to the given parent,
 * and pass the root to bind. bind fills each field in declaration order, eight of them by id
 * lookup and one from the root itself, and throws naming the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.yumasoft.ypos.sushiwhite.customer.R;

import binder.ViewBinder;

public final class OrderTipsBinding {
    /**
     * Private root, exposed through getRoot() typed as CardView and through getRootView() as a
     * plain View.
     */
    private final @NonNull CardView rootCard;

    public final @NonNull TextInputLayout amountLayout;

    public final @NonNull TextInputEditText amountValue;

    public final @NonNull TextView applyButton;

    public final @NonNull LinearLayout customTipContainer;

    public final @NonNull TextView header;

    /**
     * Not a separate view: bind sets it to the root, so tipsCard and getRoot() return the same
     * CardView.
     */
    public final @NonNull CardView tipsCard;

    public final @NonNull SwitchCompat switchTips;

    public final @NonNull LinearLayout tipsContainer;

    public final @NonNull TextView title;

    private OrderTipsBinding(@NonNull CardView rootCard, @NonNull TextInputLayout amountLayout,
                           @NonNull TextInputEditText amountValue, @NonNull TextView applyButton,
                           @NonNull LinearLayout customTipContainer, @NonNull TextView header,
                           @NonNull CardView tipsCard, @NonNull SwitchCompat switchTips,
                           @NonNull LinearLayout tipsContainer, @NonNull TextView title) {
        this.rootCard = rootCard;
        this.amountLayout = amountLayout;
        this.amountValue = amountValue;
        this.applyButton = applyButton;
        this.customTipContainer = customTipContainer;
        this.header = header;
        this.tipsCard = tipsCard;
        this.switchTips = switchTips;
        this.tipsContainer = tipsContainer;
        this.title = title;
    }

    public @NonNull View getRootView() {
        return getRoot();
    }

    public @NonNull CardView getRoot() {
        return rootCard;
    }

    public static @NonNull OrderTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull OrderTipsBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attachToParent true with a null parent
        // makes addView throw NullPointerException.
        View root = inflater.inflate(R.layout.order_li_type_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull OrderTipsBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the id of the missing view for the error message.
        int id;
        missingId: {
            // Lookups stop at the first miss: if amount_layout and apply_button are both absent,
            // id stays R.id.amount_layout and only that id is reported.
            id = R.id.amount_layout;
            TextInputLayout amountLayout = ViewBinder.findRequiredView(rootView, id);
            if (amountLayout == null) {
                break missingId;
            }

            id = R.id.amount_value;
            TextInputEditText amountValue = ViewBinder.findRequiredView(rootView, id);
            if (amountValue == null) {
                break missingId;
            }

            id = R.id.apply_button;
            TextView applyButton = ViewBinder.findRequiredView(rootView, id);
            if (applyButton == null) {
                break missingId;
            }

            id = R.id.custom_tip_container;
            LinearLayout customTipContainer = ViewBinder.findRequiredView(rootView, id);
            if (customTipContainer == null) {
                break missingId;
            }

            id = R.id.header;
            TextView header = ViewBinder.findRequiredView(rootView, id);
            if (header == null) {
                break missingId;
            }

            // Taken from the root rather than found by id, so this step can never break out of the
            // block; a root that is not a CardView fails here with ClassCastException, before
            // switch_tips is checked.
            CardView tipsCard = (CardView) rootView;

            id = R.id.switch_tips;
            SwitchCompat switchTips = ViewBinder.findRequiredView(rootView, id);
            if (switchTips == null) {
                break missingId;
            }

            id = R.id.tips_container;
            LinearLayout tipsContainer = ViewBinder.findRequiredView(rootView, id);
            if (tipsContainer == null) {
                break missingId;
            }

            // Unlike the other lookups, this id comes from the imported com.yalantis.ucrop.R class
            // rather than the app's own R, so the title view must carry that id value.
            id = com.yalantis.ucrop.R.id.title;
            TextView title = ViewBinder.findRequiredView(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root appears twice, once as the private root and once as tipsCard.
            return new OrderTipsBinding((CardView) rootView, amountLayout, amountValue, applyButton,
                    customTipContainer, header, tipsCard, switchTips, tipsContainer, title);
        }
        // Example: a missing tips_container gives "Missing required view with ID: " followed by a
        // name of the form package:id/tips_container.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
