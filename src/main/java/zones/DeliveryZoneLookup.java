/*
 * Matches a map point to a delivery zone and works out a map framing for a list of zones. findZone
 * tries the zones in list order and returns a DeliveryZone for the first one whose contains()
 * accepts the point. computeZoom and computeCenter both call bounds, which folds every polygon
 * point of every zone into one latitude and longitude box. A null list, or zones without polygons,
 * give no box: the zoom then falls back to DEFAULT_ZOOM and the center to null.
 */
package zones;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.mirotra.customer.core.deliveryzone.models.DeliveryZone;
import com.mirotra.customer.core.deliveryzone.network.dto.DeliveryZoneStoreInfoDto;
import com.mirotra.customer.core.store.network.dtos.CompactDeliveryZoneDto;

import java.util.List;

/**
 * Finds the tenant delivery zone under a point and frames the zones on the map.
 */
public final class DeliveryZoneLookup {
    /**
     * Zoom returned when there is no zone point to frame.
     */
    private static final float DEFAULT_ZOOM = 12f;

    private DeliveryZoneLookup() {
    }

    /**
     * The zone under the point with the terms of its first store, or null outside every zone.
     */
    public static DeliveryZone findZone(LatLng point, List<? extends CompactDeliveryZoneDto> zones) {
        if (zones != null) {
            for (CompactDeliveryZoneDto zone : zones) {
                // Null entries are skipped, and with overlapping zones the earliest one in the
                // list wins.
                if (zone != null && zone.contains(point)) {
                    // Only the first price entry is read; a zone with no prices falls back to its
                    // own name and id, and the three money terms stay null.
                    DeliveryZoneStoreInfoDto info = zone.prices != null && !zone.prices.isEmpty() ? zone.prices.get(0) : null;
                    return info != null
                            ? new DeliveryZone(info.storeName, info.deliveryZoneId, info.deliveryPrice, info.minimumSumForDelivery, info.minimumSumForFreeDelivery)
                            : new DeliveryZone(zone.name, zone.id, null, null, null);
                }
            }
        }
        return null;
    }

    /**
     * {min latitude, min longitude, max latitude, max longitude} of all zone points, or null.
     */
    private static double[] bounds(List<? extends CompactDeliveryZoneDto> zones) {
        // Stays null until a point is seen, so a list with no points gives null rather than a box
        // at 0,0.
        double[] b = null;
        if (zones != null) {
            for (CompactDeliveryZoneDto zone : zones) {
                if (zone == null || zone.getPolygons() == null) {
                    continue;
                }
                for (List<LatLng> polygon : zone.getPolygons()) {
                    for (LatLng p : polygon) {
                        if (b == null) {
                            // The first point seeds all four slots, and the min and max lines
                            // below then leave it unchanged.
                            b = new double[]{p.latitude, p.longitude, p.latitude, p.longitude};
                        }
                        b[0] = Math.min(b[0], p.latitude);
                        b[1] = Math.min(b[1], p.longitude);
                        b[2] = Math.max(b[2], p.latitude);
                        b[3] = Math.max(b[3], p.longitude);
                    }
                }
            }
        }
        return b;
    }

    /**
     * A zoom level at which all zones fit, in the 3..16 range.
     */
    public static float computeZoom(List<? extends CompactDeliveryZoneDto> zones) {
        double[] b = bounds(zones);
        if (b == null) {
            return DEFAULT_ZOOM;
        }
        // The larger of the latitude and longitude spans, in degrees, decides the zoom.
        double span = Math.max(b[2] - b[0], b[3] - b[1]);
        // A single point gives span 0, and 360 / 0 would make the log infinite, so the closest
        // zoom is returned instead.
        if (span <= 0) {
            return 16f;
        }
        // Each zoom step halves the degrees shown, hence log2(360 / span): a 0.1 degree span gives
        // log2(3600), about 11.8, while a 90 degree span gives 2, which is raised to 3.
        return (float) Math.max(3, Math.min(16, Math.log(360 / span) / Math.log(2)));
    }

    public static Location computeCenter(List<? extends CompactDeliveryZoneDto> zones) {
        double[] b = bounds(zones);
        if (b == null) {
            return null;
        }
        Location location = new Location("zones");
        // Midpoint of the box on each axis, e.g. latitudes 50 and 52 give 51.
        location.setLatitude((b[0] + b[2]) / 2);
        location.setLongitude((b[1] + b[3]) / 2);
        return location;
    }
}
