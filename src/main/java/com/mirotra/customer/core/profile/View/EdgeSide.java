/*
 * Names the two edges, Start and End, and exposes them as an entries list built once from values()
 * at class load.
 */
package com.mirotra.customer.core.profile.View;

import ok.EnumEntries;
import ok.EnumEntriesKt;

public enum EdgeSide {
    Start,
    End;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<EdgeSide> getEntries() {
        return $ENTRIES;
    }
}
