/*
 * Declares the injection of dependencies into a PromoFragment.
 */
package com.mirotra.customer.core.promo.injection.components;

import com.mirotra.customer.core.promo.fragments.PromoFragment;

public interface PromoComponent {
    void inject(PromoFragment promoFragment);
}
