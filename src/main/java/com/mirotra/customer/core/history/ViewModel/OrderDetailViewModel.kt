package com.mirotra.customer.core.history.ViewModel

import android.util.Log
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mirotra.customer.core.base.network.PosBaseResponse
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.ImageLoader
import com.mirotra.customer.core.common.helpers.NavigationHelper
import com.mirotra.customer.core.order.network.dtos.OrderDto
import com.mirotra.customer.core.order.network.dtos.OrderStatusChangeDto
import com.mirotra.customer.core.order.vo.HistoryOrderVo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class OrderDetailViewModel : ViewModel() {

    // MARK: - Fetched Order Handling
    private fun handleLoadedOrder(orderVo: HistoryOrderVo) {
        viewModelScope.launch(Dispatchers.IO) {
            // Questions are only needed while the order has no review yet
            if (orderVo.orderReview == null) {
                loadQuestions(orderVo.store.id, orderVo.orderType.filterValue)
            } else {
                questions.postValue(emptyList())
            }
        }
        // Runs alongside the questions job, so neither waits for the other.
        viewModelScope.launch(Dispatchers.IO) {
            val images = LinkedHashMap<String, ImageBitmap>()
            for (item in orderVo.orderItems) {
                val image = item.image
                if (image != null && image.imageId.isNotEmpty()) {
                    // loadImage starts its own coroutine, so this loop does not wait for downloads
                    // and orderDetails is posted before any image arrives.
                    loadImage(image.imageId, images)
                }
            }
            orderDetails.postValue(buildOrderDetails(orderVo))
        }
    }

    // MARK: - Image Loading
    private fun loadImage(imageId: String, images: MutableMap<String, ImageBitmap>) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val bitmap = ImageLoader.load(imageId, 64, true).fetchBitmap()
                withContext(Dispatchers.Main) {
                    // The shared map is only written on Main, so parallel image jobs never mutate
                    // it concurrently; each arrival republishes the same map instance.
                    images[imageId] = bitmap.asImageBitmap()
                    itemImages.value = images
                }
            } catch (e: Exception) {
                Log.e("OrderDetailViewModel", "Error loading image for product ID: $imageId", e)
            }
        }
    }

    // MARK: - Repeat Response Handling
    private inner class RepeatOrderResponseHandler(private val activity: FragmentActivity) :
        Function1<PosBaseResponse<OrderDto>?, Unit> {

        override fun invoke(p1: PosBaseResponse<OrderDto>?) {
            handleResponse(p1)
        }

        private fun handleResponse(response: PosBaseResponse<OrderDto>?) {
            val result = response?.result
            if (result != null) {
                // Cleared first so the repeated order is the only one stored.
                Application.getComponent().orderModel.clearOrders()

                // Merge new order with order info if available
                val mergedOrder = orderInfo.value?.let { info ->
                    mergeOrder(result, info)
                }

                Application.getComponent().orderModel.saveOrder(mergedOrder)
                repeatResult.postValue(RepeatResult.RepeatSuccess)
                NavigationHelper.openOrder(activity, result.orderId, result.storeId, true, null, false)
            } else {
                // Reached for both a null response and a null result.
                repeatResult.postValue(RepeatResult.RepeatError("Failed to repeat the order."))
            }
        }
    }

    // MARK: - Helper Classes
    private class StatusChangeComparator : Comparator<OrderStatusChangeDto> {
        override fun compare(o1: OrderStatusChangeDto, o2: OrderStatusChangeDto): Int {
            // Ascending by created; compareValues puts a null created first.
            return compareValues(o1.created, o2.created)
        }
    }
}
