/*
 * Fills a lazy grid with cells for the icon pairs. A single row with CenterHorizontally alignment
 * is centered by adding leading spacer cells, one cell per icon, and trailing spacer cells, in
 * that order. Any other row count or alignment adds only the icon cells, through
 * WithoutItemsSingle. Each composableLambdaInstance key equals the key its cell class passes to
 * traceEventStart.
 */
package com.mirotra.customer.core.homescreen.view

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Lambda

internal class WithoutItemsGridBuilder(
    val rowCount: Int,
    val alignment: Alignment.Horizontal,
    val columnCount: Int,
    val icons: List<Pair<Boolean, ImageBitmap>>,
    val spacerWidth: Dp,
) : Lambda<Unit>(1), Function1<LazyGridScope, Unit> {

    override fun invoke(
        gridScope: LazyGridScope,
    ) {
        // Both conditions are needed, so a single row with another alignment gets no padding.
        if (rowCount == 1 && alignment == Alignment.CenterHorizontally) {
            // A single centered row is padded with spacers on both sides
            val spacers = (columnCount - icons.size) / 2
            // Example: columnCount 5 and 2 icons give 1 leading and 2 trailing spacers, so an odd
            // remainder goes to the end. If icons.size exceeds columnCount, both counts become
            // negative.
            val extraSpacer = (columnCount - icons.size - spacers)
            gridScope.items(
                count = spacers, itemContent = composableLambdaInstance(
                    2146601265, true,
                    WithoutItemsSpacerStart(spacerWidth)
                ) as (@Composable LazyGridItemScope.(Int) -> Unit)
            )
            gridScope.items(
                count = icons.size, itemContent = composableLambdaInstance(
                    1562156378,
                    true,
                    WithoutItemsEntry(icons = icons)
                ) as (@Composable LazyGridItemScope.(Int) -> Unit)
            )
            gridScope.items(
                count = extraSpacer, itemContent = composableLambdaInstance(
                    -1483154055, true,
                    WithoutItemsSpacerEnd(spacerWidth)
                ) as (@Composable LazyGridItemScope.(Int) -> Unit)
            )
        } else {
            gridScope.items(
                count = icons.size, itemContent = composableLambdaInstance(
                    -1041884856,
                    true,
                    WithoutItemsSingle(icons = icons)
                ) as (@Composable LazyGridItemScope.(Int) -> Unit)
            )
        }
    }
}
