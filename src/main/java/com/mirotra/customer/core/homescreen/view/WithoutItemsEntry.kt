/*
 * Renders one cell of the centered single row built by WithoutItemsGridBuilder. The index picks a
 * pair from icons, and only its Boolean reaches IconItem, as selected, while icon is passed as
 * null. The body is skipped when the index is unchanged and the composer is skipping.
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

internal class WithoutItemsEntry(
    private val icons: List<Pair<Boolean, ImageBitmap>>,
) : Lambda<Unit>(4), Function4<LazyGridItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        itemScope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var dirty: Int = changed
        // A zero 0x70 slot leaves the index's state unknown, so composer.changed(index) picks 32
        // or 16.
        if (dirty and 0x70 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Example: changed = 128 plus an unchanged index makes dirty 144, which matches the mask,
        // so the cell is skipped. A set bit 0 forces a run.
        if ((dirty and 0x2D1 != 144) || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1562156378,
                    dirty,
                    -1,
                    "com.mirotra.customer.core.homescreen.view.PersonalPromoWithoutItemsIconsView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeScreenPersonalPromoView.kt:405)"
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
