/*
 * Renders one icon cell when ItemsIconsGridBuilder lays out more than one row. The grid's index
 * selects a pair from icons, and IconItem receives that pair's bitmap and its Boolean as the
 * selected flag. The body is skipped while the index is unchanged and the composer is skipping.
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

internal class ItemsIconsSingle(
    private val icons: List<Pair<Boolean, ImageBitmap>>,
) : Lambda<Unit>(4), Function4<LazyGridItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        itemScope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var dirty: Int = changed
        // When the 0x70 bits are zero, the index's state is unknown, so composer.changed(index)
        // decides between 32 and 16.
        if (dirty and 0x70 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Example: changed = 128 with an unchanged index yields dirty = 144, which matches, so a
        // skipping composer goes straight to skipToGroupEnd.
        if ((dirty and 0x2D1 != 144) || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -522371167,
                    dirty,
                    -1,
                    "com.mirotra.customer.core.homescreen.view.PersonalPromoWithItemsIconsView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeScreenPersonalPromoView.kt:210)"
                )
            }
            val icon = icons[index]
            val isSelected = icon.first
            val item: @androidx.compose.runtime.Composable () -> Unit = {
                IconItem(icon = icon.second, text = R.drawable.ic_ellipse, selected = isSelected)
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
