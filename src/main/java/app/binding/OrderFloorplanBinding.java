/*
 * Gives typed access to the order_f_floorplan layout: a floorplan view, a list, the floorplan's
 * parent view, a date picker label and a QR scan button, all under a RelativeLayout root. The
 * inflate overloads inflate the layout without attaching, optionally add it to the given parent,
 * and pass the root to bind. bind looks up the five children in a fixed order and throws naming
 * the first id it cannot find, so a returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mirotra.customer.core.common.views.floorplan.FloorplanParentView;
import com.mirotra.customer.core.common.views.floorplan.FloorplanView;
import com.yumasoft.ypos.sushiwhite.customer.R;

import binder.ViewBinder;

public final class OrderFloorplanBinding {
    /**
     * Private root, exposed typed through getRoot() and as a plain View through getRootView().
     */
    private final @NonNull RelativeLayout rootLayout;
    public final @NonNull FloorplanView floorplan;

    public final @NonNull RecyclerView floorplanList;

    public final @NonNull FloorplanParentView floorplanParent;

    public final @NonNull TextView datePicker;

    public final @NonNull FloatingActionButton scanQrButton;

    private OrderFloorplanBinding(@NonNull RelativeLayout rootLayout, @NonNull FloorplanView floorplan,
                                @NonNull RecyclerView floorplanList,
                                @NonNull FloorplanParentView floorplanParent,
                                @NonNull TextView datePicker,
                                @NonNull FloatingActionButton scanQrButton) {
        this.rootLayout = rootLayout;
        this.floorplan = floorplan;
        this.floorplanList = floorplanList;
        this.floorplanParent = floorplanParent;
        this.datePicker = datePicker;
        this.scanQrButton = scanQrButton;
    }

    public @NonNull View getRootView() {
        return getRoot();
    }

    public @NonNull RelativeLayout getRoot() {
        return rootLayout;
    }

    public static @NonNull OrderFloorplanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull OrderFloorplanBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // Passing the parent with attachToRoot false gives the root layout params from the parent
        // but leaves attaching to the lines below; attachToParent true with a null parent throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.order_f_floorplan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static @NonNull OrderFloorplanBinding bind(@NonNull View rootView) {
        // Leaving the block early keeps the id of the missing view for the error message.
        int id;
        missingId: {
            // Order decides the report: if floorplan and scan_qr_button are both absent, the block
            // breaks at floorplan and only that id appears in the message.
            id = R.id.floorplan;
            FloorplanView floorplan = ViewBinder.findRequiredView(rootView, id);
            if (floorplan == null) {
                break missingId;
            }

            // The list and parent ids carry an order_ prefix that their field names lack; a search
            // for the field name will not find the layout id.
            id = R.id.order_floorplanList;
            RecyclerView floorplanList = ViewBinder.findRequiredView(rootView, id);
            if (floorplanList == null) {
                break missingId;
            }

            id = R.id.order_floorplanParent;
            FloorplanParentView floorplanParent = ViewBinder.findRequiredView(rootView, id);
            if (floorplanParent == null) {
                break missingId;
            }

            // The field is named datePicker but its id is reservation_date_picker; the layout must
            // use the id exactly as written here.
            id = R.id.reservation_date_picker;
            TextView datePicker = ViewBinder.findRequiredView(rootView, id);
            if (datePicker == null) {
                break missingId;
            }

            id = R.id.scan_qr_button;
            FloatingActionButton scanQrButton = ViewBinder.findRequiredView(rootView, id);
            if (scanQrButton == null) {
                break missingId;
            }

            // The cast runs only after every lookup succeeds; a root that is not a RelativeLayout
            // fails here with ClassCastException.
            return new OrderFloorplanBinding((RelativeLayout) rootView, floorplan, floorplanList,
                    floorplanParent, datePicker, scanQrButton);
        }
        // Example: a missing scan_qr_button yields "Missing required view with ID: " followed by a
        // name of the form package:id/scan_qr_button; an unknown id makes getResourceName throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
