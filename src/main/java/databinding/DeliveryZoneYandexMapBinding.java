/*
 * Wraps an inflated delivery_zone_yandex_map layout and looks up its views once, by id, when bind
 * is called. The toolbar and the three mode buttons are found inside their own container views,
 * toolbar_layout and mode_switcher, through the nested holder classes. The map and the switcher
 * container are found from the root.
 */
package databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;

import com.yandex.mapkit.mapview.MapView;
import com.yumasoft.ypos.sushiwhite.customer.R;

/**
 * View holder for the delivery zones screen on Yandex MapKit (delivery_zone_yandex_map).
 */
public final class DeliveryZoneYandexMapBinding {
    public final ToolbarLayout toolbarLayout;
    public final View modeSwitcherContainer;
    public final ModeSwitcher modeSwitcher;
    public final MapView mapView;

    /**
     * Takes the toolbar_layout view, so the toolbar is searched only in that subtree.
     */
    public static final class ToolbarLayout {
        public final Toolbar toolbar;

        ToolbarLayout(View root) {
            toolbar = root.findViewById(R.id.toolbar);
        }
    }

    /**
     * Takes the mode_switcher view and finds the zones, middle and stores buttons among its
     * descendants.
     */
    public static final class ModeSwitcher {
        public final RadioButton zonesButton;
        public final RadioButton middleButton;
        public final RadioButton storesButton;

        ModeSwitcher(View root) {
            zonesButton = root.findViewById(R.id.zones_button);
            middleButton = root.findViewById(R.id.middle_button);
            storesButton = root.findViewById(R.id.stores_button);
        }
    }

    /**
     * Each container is found first and passed to its holder, which then searches only inside it.
     */
    private DeliveryZoneYandexMapBinding(View root) {
        toolbarLayout = new ToolbarLayout(root.findViewById(R.id.toolbar_layout));
        modeSwitcherContainer = root.findViewById(R.id.mode_switcher_container);
        modeSwitcher = new ModeSwitcher(root.findViewById(R.id.mode_switcher));
        mapView = root.findViewById(R.id.map_view);
    }

    public static DeliveryZoneYandexMapBinding bind(View rootView) {
        return new DeliveryZoneYandexMapBinding(rootView);
    }
}
