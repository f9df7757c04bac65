package com.mirotra.customer.core.common.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** Query parameters naming the app's theme colours as CSS colours, for hosted payment pages. */
public final class ThemeColorsBuilder {
    private final Context context;
    private final Map<String, String> colors = new LinkedHashMap<>();

    public ThemeColorsBuilder(Context context) {
        this.context = context;
    }

    /** Adds the colour resource under the key as #RRGGBB, or #RRGGBBAA when it is translucent. */
    public ThemeColorsBuilder withColor(String key, int colorRes) {
        int c = ContextCompat.getColor(context, colorRes);
        int alpha = c >>> 24;
        colors.put(key, alpha == 0xFF ? String.format("#%06X", c & 0xFFFFFF) : String.format("#%06X%02X", c & 0xFFFFFF, alpha));
        return this;
    }

    /** key=value pairs joined by "&", values URL-encoded; empty when no colour was added. */
    public String build() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : colors.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            try {
                sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return sb.toString();
    }
}
