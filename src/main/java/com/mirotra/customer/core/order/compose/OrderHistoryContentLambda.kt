/*
 * Function object that draws OrderHistoryContent with the view model, context, view and two
 * visibility states it was built with. The item list comes from state, and the two states are
 * handed on as isSheetVisible and pendingCallNumberSheetVisible.
 */
package com.mirotra.customer.core.order.compose

import android.content.Context
import b0.c0_2
import com.mirotra.customer.core.history.ViewModel.OrderDetailViewModel
import s0.j1_2
import s0.k_2
import s0.n_2
import s0.o3_2
import u.d_2

private class OrderHistoryContentLambda(
    private val orderDetailViewModel: OrderDetailViewModel,
    private val context: Context,
    private val composableView: c0_2,
    private val visibleState: j1_2,
    private val pendingState: j1_2,
    private val state: o3_2,
) : (d_2, k_2, Int) -> Unit {
    override fun invoke(contentScope: d_2, contentComposer: k_2, contentChanged: Int) {
        if (n_2.G()) {
            n_2.S(
                -445623452,
                contentChanged,
                -1,
                "com.mirotra.customer.core.order.compose.OrderHistoryScreenContent.<anonymous>.<anonymous>.<anonymous> (OrderHistoryScreen.kt:185)"
            )
        }
        // Items are fetched through getListItems(state) on each invocation. The incoming
        // contentChanged is not passed on: a fixed flag is sent instead, combined with
        // OrderDetailViewModel.STABLE shifted left by 3.
        OrderHistoryContent(
            items = getListItems(state),
            orderDetailViewModel = orderDetailViewModel,
            context = context,
            composableView = composableView,
            isSheetVisible = visibleState,
            pendingCallNumberSheetVisible = pendingState,
            composer = contentComposer,
            changed = 0x36208 or (OrderDetailViewModel.STABLE shl 3)
        )
        // Guarded by the same n_2.G() check as the n_2.S call above.
        if (n_2.G()) {
            n_2.R()
        }
    }
}
