package settings;

import com.mirotra.customer.core.store.entity.StoreQuery;

/** The app settings service that the component provides: settings kept across launches. */
public interface SettingsService {
    /** The promo list's filter. */
    Value<StoreQuery> getPromoFilter();

    /** Set when the personal promos are not to be shown. */
    Flag getPersonalPromoFlag();

    interface Value<T> {
        T get();

        void set(T value);
    }

    interface Flag {
        boolean isSet();

        void set(boolean value);
    }
}
