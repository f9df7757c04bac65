/*
 * Binds the delivery zones map screen as nested holders. ToolbarContainer finds the toolbar under
 * toolbar_container, and Tabs finds the zone and store radio buttons and the divider under tabs.
 * Each nested lookup searches only its own container.
 */
package binding;

import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;

import com.yumasoft.ypos.sushiwhite.customer.R;

/**
 * View holder for the delivery zones screen on Google Maps (delivery_zone_google_map).
 */
public final class DeliveryZoneGoogleMapBinding {
    public final ToolbarContainer toolbarContainer;
    public final View tabsContainer;
    public final Tabs tabs;

    public static final class ToolbarContainer {
        public final Toolbar toolbar;

        /**
         * A layout without toolbar_container passes null here, and the lookup then throws a
         * NullPointerException.
         */
        ToolbarContainer(View root) {
            toolbar = root.findViewById(R.id.toolbar);
        }
    }

    public static final class Tabs {
        public final RadioButton zonesTab;
        public final RadioButton storesTab;
        public final View tabsDivider;

        Tabs(View root) {
            zonesTab = root.findViewById(R.id.zones_tab);
            storesTab = root.findViewById(R.id.stores_tab);
            tabsDivider = root.findViewById(R.id.tabs_divider);
        }
    }

    private DeliveryZoneGoogleMapBinding(View root) {
        // Scoping each lookup to its container means a toolbar or tab id used elsewhere on the
        // screen is not picked up; tabsContainer stays a plain View.
        toolbarContainer = new ToolbarContainer(root.findViewById(R.id.toolbar_container));
        tabsContainer = root.findViewById(R.id.tabs_container);
        tabs = new Tabs(root.findViewById(R.id.tabs));
    }

    public static DeliveryZoneGoogleMapBinding bind(View rootView) {
        return new DeliveryZoneGoogleMapBinding(rootView);
    }
}
