/*
 * Renders one icon cell of the centered single row built by ItemsIconsGridBuilder. The grid hands
 * in a cell index, which picks a pair from icons, and IconItem gets that pair's bitmap plus its
 * Boolean as the selected flag. Rendering is skipped while the index is unchanged and the composer
 * allows skipping.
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

internal class ItemsIconsEntry(
    private val icons: List<Pair<Boolean, ImageBitmap>>,
) : Lambda<Unit>(4), Function4<LazyGridItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        itemScope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var dirty: Int = changed
        // A zero 0x70 slot means the index's state is unknown, so the composer is asked and either
        // 32 or 16 is recorded.
        if (dirty and 0x70 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }
        // Example: changed = 128 plus an unchanged index gives dirty = 144, which matches the
        // masked value, so a skipping composer skips the body.
        if ((dirty and 0x2D1 != 144) || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1753280307,
                    dirty,
                    -1,
                    "com.mirotra.customer.core.homescreen.view.PersonalPromoWithItemsIconsView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeScreenPersonalPromoView.kt:196)"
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
