/*
 * Maps numeric provider codes to map providers. fromName scans a cached copy of values() for the
 * matching code and returns null for an unknown code such as 2021, so callers must check for null.
 */
package com.mirotra.customer.core.common.misc;

public enum MapProvider {
    GOOGLE(2018),
    YANDEX_FREE(2019),
    YANDEX_ENTERPRISE(2020);

    public static final Companion Companion = new Companion();
    private static final MapProvider[] VALUES = values();
    private final int type;

    MapProvider(int type) {
        this.type = type;
    }

    public final int getType() {
        return type;
    }

    public static final class Companion {
        private Companion() {
        }

        public final MapProvider fromName(int type) {
            for (MapProvider mp : MapProvider.VALUES) {
                if (mp.getType() == type) {
                    return mp;
                }
            }

            return null;
        }
    }
}
