/*
 * Renders one cell when WithoutItemsGridBuilder adds no padding, that is, for more than one row or
 * for an alignment other than CenterHorizontally. The index selects a pair from icons, and
 * IconItem receives the pair's Boolean as selected and null as icon. The body is skipped when the
 * index is unchanged and the composer is skipping.
 */
package com.mirotra.customer.core.homescreen.view

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.ImageBitmap
import com.yumasoft.ypos.sushiwhite.customer.R
import kotlin.jvm.internal.Lambda

internal class WithoutItemsSingle(
    private val icons: List<Pair<Boolean, ImageBitmap>>,
) : Lambda<Unit>(4), Function4<LazyGridItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        itemScope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var dirty: Int = changed
        // An empty 0x70 slot means the index's state is unknown, so composer.changed(index) sets
        // 32 or 16.
        if (dirty and 0x70 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Example: changed = 128 and an unchanged index give dirty 144, so a skipping composer
        // calls skipToGroupEnd.
        if ((dirty and 0x2D1 != 144) || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1041884856,
                    dirty,
                    -1,
                    "com.mirotra.customer.core.homescreen.view.PersonalPromoWithoutItemsIconsView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeScreenPersonalPromoView.kt:418)"
                )
            }
            val icon = icons[index]
            val isSelected = icon.first
            val promoIcon = icon.second
            val item: @androidx.compose.runtime.Composable () -> Unit = {
                IconItem(icon = null, text = R.drawable.ic_ellipse, selected = isSelected)
            }
            (item as Function2<Composer, Int, Unit>).invoke(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
