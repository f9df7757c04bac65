/*
 * Draws parts of the order detail screen: one dispatcher picks the history view for each
 * OrderDetailItem kind, and one column lays out the order's action buttons. The review kinds go to
 * the rating view, whose callback writes the chosen rating and opens the bottom sheet through two
 * MutableStates owned by the caller. The action column chooses each button from the visibilities
 * it is given and from the view model's current history order, and the buttons pass their clicks
 * to the view model, NavigationHelper or the caller's callback.
 */
package com.mirotra.customer.core.order.compose

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.mirotra.customer.core.common.helpers.NavigationHelper
import com.mirotra.customer.core.history.View.OrderCurrentStatusView
import com.mirotra.customer.core.history.View.OrderDetailsViewKt
import com.mirotra.customer.core.history.View.OrderHistoryStatusViewKt
import com.mirotra.customer.core.history.View.OrderItemsViewKt
import com.mirotra.customer.core.history.View.OrderReviewRatingView
import com.mirotra.customer.core.history.View.OrderServicesViewKt
import com.mirotra.customer.core.history.View.OrderTimeReceiptKt
import com.mirotra.customer.core.history.View.OrderTypeViewKt
import com.mirotra.customer.core.history.ViewModel.OrderDetailViewModel
import com.mirotra.customer.core.history.ViewModel.OrderDetailViewModel.OrderDetailItem
import com.mirotra.customer.core.history.ViewModel.OrderDetailViewModel.Visibility
import com.yumasoft.ypos.sushiwhite.customer.R

/**
 * One entry of the order detail list, drawn by the history view for its kind. Single status
 * changes and the plain totals are drawn by the status history and the services view.
 */
@Composable
fun OrderDetailItemView(
    item: OrderDetailItem,
    viewModel: OrderDetailViewModel,
    context: Context?,
    selectedRating: MutableState<Float>,
    showBottomSheet: MutableState<Boolean>
) {
    val composer = currentComposer as s0.k_2
    // Any kind not listed here draws nothing.
    when (item) {
        is OrderDetailItem.CurrentOrderStatusItem -> OrderCurrentStatusView.showOrderCurrentStatus(viewModel, item, composer, 0)
        is OrderDetailItem.OrderTypeItem -> OrderTypeViewKt.OrderTypeView(item, composer, 0)
        is OrderDetailItem.OrderTimeItem -> OrderTimeReceiptKt.OrderTimeReceipt(item, composer, 0)
        is OrderDetailItem.OrderItemsItem -> OrderItemsViewKt.OrderItems(context, viewModel, item, composer, 0)
        is OrderDetailItem.CombinedAmountAndServicesItem -> OrderServicesViewKt.OrderServicesView(item, composer, 0)
        is OrderDetailItem.OrderStatusItem -> OrderHistoryStatusViewKt.OrderHistoryStatusView(item, composer, 0)
        is OrderDetailItem.OrderDetailsItem -> OrderDetailsViewKt.DetailsView(viewModel, item, composer, 0)
        is OrderDetailItem.UserReviewAnswerItem, is OrderDetailItem.OrderReview ->
            OrderReviewRatingView(item, false, viewModel) { rating ->
                selectedRating.value = rating
                // Both states belong to the caller; the rating is set before the sheet flag, so
                // the sheet can read the tapped rating when it opens.
                showBottomSheet.value = true
            }
        else -> Unit
    }
}

/**
 * The order's buttons, each shown while its visibility is VISIBLE: repeat (the server builds the
 * new order, which then opens), pay (the order's checkout), call the store.
 */
@Composable
fun OrderHistoryActions(
    viewModel: OrderDetailViewModel,
    visibility: Visibility,
    callVisibility: Visibility,
    context: Context?,
    reviewCreatedStatus: Visibility,
    reviewShowStatus: Visibility,
    onCallClick: () -> Unit
) {
    Column(
        Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.padding_normal)),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.padding_small))
    ) {
        // Repeat also needs a context, since repeatOrder receives it cast to the type it takes;
        // the cast runs only when the button is clicked, and a null context hides the button.
        if (visibility == Visibility.VISIBLE && context != null) {
            ActionButton(stringResource(R.string.repeat_order)) { viewModel.repeatOrder(context as androidx.fragment.app.t_2) }
        }
        // The order is read once per composition; pay needs it because it opens that order's
        // checkout by order id and store id.
        val order = viewModel.historyOrder().value
        if (reviewCreatedStatus == Visibility.VISIBLE && context != null && order != null) {
            ActionButton(stringResource(R.string.pay)) {
                // A null store passes a null store id along.
                NavigationHelper.openOrder(context, order.orderId, order.store?.id, true, null, false)
            }
        }
        // Call needs no context; the click goes straight to the caller's onCallClick.
        if (callVisibility == Visibility.VISIBLE) {
            ActionButton(stringResource(R.string.call_store), onCallClick)
        }
    }
}

/**
 * The same look for every action: full width, accent background, white label.
 */
@Composable
private fun ActionButton(text: String, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.accent))
    ) {
        Text(text, color = colorResource(R.color.text_white))
    }
}
