/*
 * Renders one personal promo row of a lazy list. The index picks a promo from promos, and its icon
 * is looked up in promoModel.iconsState by imageIdText. PersonalPromoItemView is then called with
 * the model, promo, icon and density. Both the item scope and the index are checked for change
 * before the body runs.
 */
package com.mirotra.customer.core.homescreen.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.ImageBitmap
import com.mirotra.customer.core.homescreen.models.PersonalPromoModel
import kotlin.jvm.internal.Lambda
import promo.PersonalPromo

class LazyGridItemContent(
    private val promos: List<PersonalPromo>,
    private val promoModel: PersonalPromoModel,
    private val density: Float
) : Lambda<Unit>(4), Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(influencer: LazyItemScope, i: Int, composer: Composer, j: Int) {
        var j = j
        // The 14 mask holds the scope's state and 112 holds the index's; a zero slot is resolved
        // through composer.changed.
        if (j and 14 == 0) {
            j = j or if (composer.changed(influencer)) 4 else 2
        }
        if (j and 112 == 0) {
            j = j or if (composer.changed(i)) 32 else 16
        }
        // Example: an unchanged scope (2), an unchanged index (16) and an incoming 128 give 146,
        // so a skipping composer skips the row.
        if (j and 731 != 146 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, j, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)")
            }
            // i must be a valid index into promos, or the read throws IndexOutOfBoundsException.
            val promo = promos[i]
            composer.startReplaceableGroup(-113861147)
            // A null map or a missing key gives a null icon, while a value that is not an
            // ImageBitmap throws ClassCastException.
            val icon = promoModel.iconsState.value
                .let { (it as Map<*, *>?)?.get(promo.imageIdText) as ImageBitmap? }
            PersonalPromoItemView(
                promoModel = promoModel,
                promo = promo,
                icon = icon,
                density = density,
                composer,
                PersonalPromoModel.STABILITY or 0x200 or (PersonalPromo.DEFAULT_SIZE shl 3) or (j and 14 and 112)
            )
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
