/*
 * Lists the vehicle colors offered to the customer, each tied to a string resource for its
 * localized label. The static Companion instance maps text back to a constant. findByDisplayName
 * matches a label in the given Context's language, and findByKey matches the constant name. Both
 * scan values() in declaration order, return the first match, and return null when nothing
 * matches.
 */
package com.mirotra.customer.core.profile.network.dtos;

import android.content.Context;

import com.yumasoft.ypos.sushiwhite.customer.R;

import vk.g_2;
import vk.o_2;

public enum VehicleColor {
    WHITE(R.string.color_white),
    GRAY(R.string.color_gray),
    BLACK(R.string.color_black),
    SILVER(R.string.color_silver),
    BLUE(R.string.color_blue),
    RED(R.string.color_red),
    GREEN(R.string.color_green),
    BROWN(R.string.color_brown),
    ORANGE(R.string.color_orange),
    YELLOW(R.string.color_yellow),
    GOLD(R.string.color_gold),
    PURPLE(R.string.color_purple),
    OTHER(R.string.color_other),
    ;

    /**
     * Built once from values() when the enum class initializes, then handed out by getEntries.
     */
    private static final ok.a_2 ENTRIES = ok.b_2.a(values());
    public static final VehicleColor.VehicleColorLookup Companion = new VehicleColor.VehicleColorLookup(null);
    private final int stringResId;

    public static final class VehicleColorLookup {
        private VehicleColorLookup() {
        }

        public VehicleColorLookup(g_2 marker) {
            this();
        }

        /**
         * Compares against the label the Context resolves at call time, so a label saved under one
         * locale may find nothing under another, and the result is then null.
         */
        public final VehicleColor findByDisplayName(Context context, String name) {
            o_2.h(context, "context");
            o_2.h(name, "displayName");
            VehicleColor[] colors = VehicleColor.values();
            int length = colors.length;
            VehicleColor next;
            for (int i = 0; i < length; i++) {
                next = colors[i];
                if (o_2.c(next.getDisplayName(context), name)) {
                    return next;
                }
            }
            next = null;
            return next;
        }

        /**
         * Keys are constant names such as RED, not display labels; OTHER comes back only when the
         * key names it.
         */
        public final VehicleColor findByKey(String key) {
            o_2.h(key, "key");
            VehicleColor[] colors = VehicleColor.values();
            int length = colors.length;
            VehicleColor next;
            for (int i = 0; i < length; i++) {
                next = colors[i];
                // case-insensitive match on the constant name
                if (el.g_2.s(next.name(), key, true)) {
                    return next;
                }
            }
            next = null;
            return next;
        }
    }

    private VehicleColor(int stringResId) {
        this.stringResId = stringResId;
    }

    public static ok.a_2 getEntries() {
        return ENTRIES;
    }

    /**
     * Looks the label up through the Context on every call, so the text follows that Context's
     * current locale.
     */
    public final String getDisplayName(Context context) {
        o_2.h(context, "context");
        String string = context.getString(this.stringResId);
        o_2.g(string, "getString(...)");
        return string;
    }

    public final int getStringResId() {
        return this.stringResId;
    }
}
