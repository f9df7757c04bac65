package com.mirotra.customer.core.common.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Query parameters that pass the app's theme colors to a web page: "name=%23rrggbb" pairs joined
 * with "&" (empty when no color was added).
 */
public class ThemeColorsBuilder {
    private final Context context;
    private final List<String> params = new ArrayList<>();

    public ThemeColorsBuilder(Context context) {
        this.context = context;
    }

    public ThemeColorsBuilder withColor(String name, int colorRes) {
        String hex = String.format(Locale.US, "#%06x", ContextCompat.getColor(context, colorRes) & 0xFFFFFF);
        params.add(Uri.encode(name) + "=" + Uri.encode(hex));
        return this;
    }

    public String build() {
        return String.join("&", params);
    }
}
