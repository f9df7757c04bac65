/*
 * Lists the review sites a store can link to. Each site pairs a string resource for its label with
 * a link that starts as null. `findByNameAndSetUrl` matches a name to a constant and writes the
 * link onto it. Because enum constants are single shared instances, that link is visible to every
 * caller until it is set again.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.yumasoft.ypos.sushiwhite.customer.R;

import ok.EnumEntries;
import ok.EnumEntriesKt;

public enum ReviewSource {
    YANDEX(R.string.yandex_label_text, null),
    DOUBLE_GIS(R.string.double_gis_label_text, null),
    GOOGLE_MAPS(R.string.google_maps_label_text, null),
    TRIP_ADVISOR(R.string.trip_advisor_label_text, null),
    GOOGLE_REVIEWS(R.string.google_reviews_label_text, null);

    /**
     * Fixed list of all constants in declaration order, built once from `values()`.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static final ReviewSourceCompanion Companion = new ReviewSourceCompanion();

    private final int displayNameResId;

    /**
     * Mutable on purpose: the constants are shared process-wide, so a later `setUrl` on the same
     * source overwrites any earlier link.
     */
    private String url;

    ReviewSource(int displayNameResId1, String url1) {
        displayNameResId = displayNameResId1;
        url  = url1;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final int getDisplayNameResId(){
        return displayNameResId;
    }

    public final String getUrl(){
        return url;
    }

    /**
     *
     * Локальное присваивание ссылки на ресурс
     *
     */
    public final void setUrl(String url) {
        this.url = url;
    }

    public static final class ReviewSourceCompanion {
        private ReviewSourceCompanion() {
        }

        /**
         * Finds the source whose name matches ignoring case and stores the url on it.
         */
        public final ReviewSource findByNameAndSetUrl(String fieldName, String url) {
            ReviewSource result = null;
            for (ReviewSource read : ReviewSource.values()) {
                // Matching ignores case, so "google_maps" finds `GOOGLE_MAPS`; the first match
                // ends the scan.
                if (read.name().equalsIgnoreCase(fieldName)) {
                    result = read;
                    break;
                }
            }
            // When no name matches, the method returns null and changes no link.
            if (result != null) {
                result.setUrl(url);
            }
            return result;
        }
    }
}
