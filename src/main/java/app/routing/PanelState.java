/*
 * Names two panel states, COLLAPSED and EXPANDED, and keeps an entry list built from values().
 */
package app.routing;

import enums.EnumEntryList;
import enums.EnumEntryLists;

public enum PanelState {
    COLLAPSED,
    EXPANDED;

    private static final EnumEntryList entries = EnumEntryLists.of(values());
}
