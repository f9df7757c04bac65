/*
 * Renders the order status block for the home screen from the LiveData of OrderStatusViewModel. It
 * shows the closed-order view while a closed order has no review, and otherwise the live status
 * view while an order is active. When a review is submitted, it reloads the orders.
 */
package com.mirotra.customer.core.common.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.mirotra.customer.core.homescreen.models.OrderStatusViewModel
import com.mirotra.customer.core.homescreen.view.OrderClosedStatusView
import com.mirotra.customer.core.homescreen.view.OrderStatusView
import com.mirotra.customer.core.order.network.dtos.OrderDto
import com.yumasoft.ypos.sushiwhite.customer.R

@Composable
fun OrderStatusBlockView(orderStatusViewModel: OrderStatusViewModel, activity: FragmentActivity) {
    // observeAsState yields null until the first emission, hence the null-safe checks below.
    val orderDetailsState by orderStatusViewModel.orderDetails.observeAsState()
    val orderVo by orderStatusViewModel.orderVo.observeAsState()
    val isOrderReviewed by orderStatusViewModel.reviewSubmitted.observeAsState()
    // Reload the orders once a review has been submitted
    LaunchedEffect(isOrderReviewed) {
        // The effect is keyed on the flag, so it reruns only when the value changes, and reloads
        // each time it turns true.
        if(isOrderReviewed == true) {
            orderStatusViewModel.loadOrders()
        }
    }

    Box (
        modifier = Modifier
            .padding(top = 12.dp)
            .background(colorResource(id = R.color.background_primary))
    ){
        // A closed order that already has a review falls through to the active-order check.
        if(orderDetailsState?.status == OrderDto.OrderStatuses.CLOSED && orderVo?.orderReview == null){
            OrderClosedStatusView(orderStatusViewModel, activity)
        } else if (orderStatusViewModel.isOrderActive()){
            OrderStatusView.OrderStatus(orderStatusViewModel, activity as androidx.fragment.app.t_2, currentComposer as s0.k_2, 0)
        }
    }

}
