/*
 * Wraps an HTML fragment in a full page whose text and background colours come from ARGB integers,
 * with a mobile viewport and fixed padding and font. The class is a singleton reached through
 * INSTANCE.
 */
package com.mirotra.customer.core.common.helpers;

import el.g_2;

import java.util.Arrays;

public final class HtmlTemplate {
    public static final HtmlTemplate INSTANCE = new HtmlTemplate();

    private HtmlTemplate() {
    }

    private final String formatHexColor(int rgb) {
        // Masks off the alpha byte and keeps six upper-case hex digits. For example, 0x80336699
        // gives "#336699" and 0x000ABC gives "#000ABC".
        String formatted = String.format("#%06X", Arrays.copyOf(new Object[]{rgb & 0xFFFFFF}, 1));
        return formatted;
    }

    public final String buildHtmlPage(String html, int textColor, int backgroundColor) {
        // The fragment is inserted into the body as is, with no escaping.
        return g_2.f("\n            <!DOCTYPE html>\n            <html>\n                <head>\n                    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">\n                    <style>\n                        body {\n                            color: " + formatHexColor(textColor) + ";\n                            background-color: " + formatHexColor(backgroundColor) + ";\n                            font-family: sans-serif;\n                            padding: 12px;\n                            margin: 0;\n                        }\n                    </style>\n                </head>\n                <body>\n                    " + html + "\n                </body>\n            </html>\n        ");
    }
}
