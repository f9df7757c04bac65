// Stand-in for the Carrot quest SDK (not served): switches the locale to the chat's language.
package io.carrotquest_sdk.android.core;

import android.content.res.Configuration;
import android.content.res.Resources;
import java.util.Locale;

public class LocaleUpdater {
    public void update(String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources r = ApiClient.getInstance().getContext().getResources();
        Configuration c = new Configuration(r.getConfiguration());
        c.setLocale(locale);
        r.updateConfiguration(c, r.getDisplayMetrics());
    }
}
