/*
 * Fills a lazy grid with icon cells. When rowCount is 1, the icons are centered by adding leading
 * spacer cells, then one cell per icon, then trailing spacer cells, in that call order. For any
 * other row count, only the icon cells are added, through ItemsIconsSingle. Each
 * composableLambdaInstance key matches the key its cell class passes to traceEventStart.
 */
package com.mirotra.customer.core.homescreen.view

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Lambda

internal class ItemsIconsGridBuilder(
    val rowCount: Int,
    val columnCount: Int,
    val icons: List<Pair<Boolean, ImageBitmap>>,
    val spacerWidth: Dp,
) : Lambda<Unit>(1), Function1<LazyGridScope, Unit> {

    override fun invoke(
        gridScope: LazyGridScope,
    ) {
        if (rowCount == 1) {
            // A single row is centered by padding it with spacers on both sides
            val spacers = (columnCount - icons.size) / 2
            // Example: columnCount 6 and 3 icons give 1 leading spacer (3 / 2 rounds down) and 2
            // trailing spacers, 6 cells in all. Both counts turn negative if icons outnumber
            // columns.
            val extraSpacer = (columnCount - icons.size - spacers)
            gridScope.items(
                count = spacers, itemContent = composableLambdaInstance(
                    572116298, true, ItemsIconsSpacerStart(spacerWidth)
                ) as (@Composable LazyGridItemScope.(Int) -> Unit)
            )
            gridScope.items(
                count = icons.size, itemContent = composableLambdaInstance(
                    1753280307, true, ItemsIconsEntry(icons = icons)
                ) as (@Composable LazyGridItemScope.(Int) -> Unit)
            )
            gridScope.items(
                count = extraSpacer, itemContent = composableLambdaInstance(
                    1338232722, true,
                    ItemsIconsSpacerEnd(spacerWidth)
                ) as (@Composable LazyGridItemScope.(Int) -> Unit)
            )
        } else {
            // No spacers are added when there is more than one row.
            gridScope.items(
                count = icons.size, itemContent = composableLambdaInstance(
                    -522371167, true, ItemsIconsSingle(icons = icons)
                ) as (@Composable LazyGridItemScope.(Int) -> Unit)
            )
        }
    }
}
