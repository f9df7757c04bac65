/*
 * Supplies the delivery-zones tab's fragment, choosing the Yandex or the Google map variant from
 * the app settings; the boolean argument is ignored.
 */
package com.mirotra.customer.core.common.models;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.deliveryzone.fragments.DeliveryZoneYandexMapFragment;
import com.mirotra.customer.core.deliveryzone.fragments.DeliveryZoneGoogleMapFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class DeliveryZonesTabFactory extends Lambda implements Function1 {
    public static final DeliveryZonesTabFactory INSTANCE = new DeliveryZonesTabFactory();

    DeliveryZonesTabFactory() {
        super(1);
    }

    public final Fragment invoke(boolean z10) {
        // The setting is read on every call and not cached, so a change to it affects only
        // fragments created afterwards.
        return Application.getComponent().getSettings().isYandexMapEnabled() ? DeliveryZoneYandexMapFragment.newInstance() : DeliveryZoneGoogleMapFragment.newInstance();
    }

    @Override
    public Object invoke(Object o) {
        return invoke(((Boolean) o).booleanValue());
    }
}
