/*
 * Keeps the promo filter and the personal-promo flag in the private "app_settings" preferences
 * file. Each Value or Flag handed out reads and writes the preferences on every call and caches
 * nothing.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.entity.StoreQuery;

import filters.PromoFilter;

/** Settings in the app's shared preferences; the promo filter as JSON, an empty filter at first. */
public class SettingsServiceImpl implements SettingsService {
    /**
     * The preferences are looked up on each call, so every read sees the latest write.
     */
    private static SharedPreferences prefs() {
        return Application.getContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    @Override
    public Value<StoreQuery> getPromoFilter() {
        return new Value<StoreQuery>() {
            @Override
            public StoreQuery get() {
                String json = prefs().getString("promo_filter", null);
                // Each get builds a new object from the stored JSON. Changes to that object are
                // kept only after set.
                return json != null ? JsonUtils.getGson().fromJson(json, PromoFilter.class) : new PromoFilter();
            }

            @Override
            public void set(StoreQuery value) {
                // apply writes to disk in the background, but the next get already sees the new
                // value.
                prefs().edit().putString("promo_filter", JsonUtils.getGson().toJson(value)).apply();
            }
        };
    }

    @Override
    public Flag getPersonalPromoFlag() {
        return new Flag() {
            @Override
            public boolean isSet() {
                // Unset means the personal promos are shown.
                return prefs().getBoolean("personal_promo_hidden", false);
            }

            @Override
            public void set(boolean value) {
                prefs().edit().putBoolean("personal_promo_hidden", value).apply();
            }
        };
    }
}
