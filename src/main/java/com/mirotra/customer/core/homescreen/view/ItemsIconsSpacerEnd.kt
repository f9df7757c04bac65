/*
 * Fills one trailing padding cell of the centered single row from ItemsIconsGridBuilder by calling
 * b0.SpacerKt.Spacer with Modifier.width(spacerWidth). Its output depends only on spacerWidth,
 * which is fixed at construction, so the index is never read or checked with the composer.
 */
package com.mirotra.customer.core.homescreen.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Lambda

internal class ItemsIconsSpacerEnd(
    private val spacerWidth: Dp,
) : Lambda<Unit>(4), Function4<LazyGridItemScope, Int, Composer, Int, Unit> {

    override fun invoke(
        itemScope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Example: changed = 0x80 masks to 0x80, so a skipping composer skips. A set bit 0, as in
        // 0x81, forces the call.
        if ((changed and 0x281 != 0x80) || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(1338232722, changed, -1, "com.mirotra.customer.core.homescreen.view.PersonalPromoWithItemsIconsView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeScreenPersonalPromoView.kt:206)")
            }
            b0.SpacerKt.Spacer(
                Modifier.width(spacerWidth),
                composer,
                6
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipping keeps what this cell emitted last time.
            composer.skipToGroupEnd()
        }
    }
}
