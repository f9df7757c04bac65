/*
 * Drives the detail screen for one past order: it loads the order over the network, turns it into
 * a list of typed rows, and exposes button visibility, images, review questions and driver
 * location as LiveData. fetchOrder is the entry point. Its callback stores the order, buildDetails
 * sets the button flags, and handleLoadedOrder fetches review questions, starts image loads and
 * posts the rows built by getOrderItems. Two self-rescheduling Runnables share one main-thread
 * Handler and poll delivery coordinates every 30 s and order status every 60 s, reading the order
 * id from the loaded order on each tick. Push status updates arrive through onOrderStatusChanged,
 * because the instance registers itself in init and unregisters in onCleared. Review submission
 * sends the ratings gathered by onAddQuestion, and repeatOrder hands the repository result to an
 * inner handler that saves a merged order and navigates.
 */
package com.mirotra.customer.core.history.ViewModel

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.asImageBitmap
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.t_2
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.reflect.TypeToken
import com.mirotra.customer.core.auth.PosAccount
import com.mirotra.customer.core.base.network.PosBaseResponse
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.AppSettings
import com.mirotra.customer.core.common.helpers.ImageLoader
import com.mirotra.customer.core.common.helpers.Logger
import com.mirotra.customer.core.common.helpers.NavigationHelper
import com.mirotra.customer.core.common.models.AvailableCurrency
import com.mirotra.customer.core.common.network.dtos.FloorPlanDto
import com.mirotra.customer.core.common.network.misc.JsonUtils
import com.mirotra.customer.core.common.push.PushNotificationRegistry
import com.mirotra.customer.core.common.utils.ApiManager
import com.mirotra.customer.core.common.utils.ResourceUtils
import com.mirotra.customer.core.order.network.dtos.AddOrderReviewResponseDto
import com.mirotra.customer.core.order.network.dtos.GiftItemResponseDto
import com.mirotra.customer.core.order.network.dtos.HistoryOrderItemDto
import com.mirotra.customer.core.order.network.dtos.OrderDeliveryDetailDto
import com.mirotra.customer.core.order.network.dtos.OrderDto
import com.mirotra.customer.core.order.network.dtos.OrderReviewAnswerDto
import com.mirotra.customer.core.order.network.dtos.OrderReviewDto
import com.mirotra.customer.core.order.network.dtos.OrderReviewQuestionDto
import com.mirotra.customer.core.order.network.dtos.OrderStatusChangeDto
import com.mirotra.customer.core.order.network.dtos.RepeatOrderDto
import com.mirotra.customer.core.order.network.dtos.RequestReviewOnMapVo as ReviewOnMap
import com.mirotra.customer.core.order.network.dtos.ServiceItemDto
import com.mirotra.customer.core.order.network.responses.GetQuestionsResponse
import com.mirotra.customer.core.order.push.payloads.OrderStatusChangedPayload
import com.mirotra.customer.core.order.vo.HistoryOrderVo
import com.mirotra.customer.core.store.network.dtos.StoreFullDto
import com.yumasoft.ypos.sushiwhite.customer.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import l1.t3_2
import app.order.network.HistoryDetailedOrderResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import review.ReviewAnswer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.math.BigDecimal
import java.util.Date

// ViewModel for managing order details, including fetching order data, handling user actions, and polling the server.
class OrderDetailViewModel : ViewModel(), PushNotificationRegistry.OrderStatusListener {

    /**
     * Represents the state of repeating an order.
     * RepeatSuccess indicates the order was repeated, Error indicates a failure with a message.
     */
    sealed class RepeatResult {
        /**
         * Posted at the start of repeatOrder, before the repository call is made.
         */
        object RepeatLoading : RepeatResult()
        object RepeatSuccess : RepeatResult()
        /**
         * Both failure paths of the repeat flow carry the same fixed text, "Failed to repeat the
         * order.", so the message does not tell a network error from an empty result.
         */
        data class Error(val message: String) : RepeatResult()
    }

    /**
     * Represents the visibility state of UI elements (e.g., buttons, views).
     */
    enum class Visibility {
        VISIBLE,
        HIDDEN,
        ENABLED,
        DISABLED,
    }

    /**
     * Each subclass fixes its viewType by passing one ItemType to the constructor, so a consumer
     * can branch on viewType. UserReviewAnswerItem and OrderReview both pass ORDER_REVIEW, so
     * viewType alone does not tell those two apart.
     */
    sealed class OrderDetailItem(var viewType: ItemType) {
        enum class ItemType {
            ORDER_DETAIL,
            ORDER_INFO,
            ORDER_STATUS,
            STATUS_CHANGE,
            TOTAL,
            ORDER_ITEMS,
            AMOUNT_TOTALS,
            ORDER_REVIEW,
            ORDER_CURRENT_STATUS,
            ORDER_TIME,
        }

        data class OrderTypeItem(
            @get:JvmName("getOrderTypeValue") val orderType: String,
            @get:JvmName("getFloorNameValue") val floorName: String,
            @get:JvmName("getTableValue") val table: Int,
            @get:JvmName("getDeliveryAddressValue") val deliveryAddress: String,
            @get:JvmName("getStoreAddressValue") val storeAddress: String,
        ) : OrderDetailItem(ItemType.ORDER_INFO)

        /**
         * previousStatusChange is the raw predecessor in statusChanges, even when that predecessor
         * is a DRAFT change that got no row of its own. isLast is measured against the full list,
         * DRAFT entries included.
         */
        data class StatusChangeItem(
            val orderStatusChangeDto: OrderStatusChangeDto,
            val previousStatusChange: OrderStatusChangeDto?,
            val isLast: Boolean,
        ) : OrderDetailItem(ItemType.STATUS_CHANGE)

        /**
         * Holds the collapsed, time-ordered history produced by the fold in getOrderItems, not the
         * raw status changes.
         */
        data class OrderStatusItem(
            @get:JvmName("getOrderStatusHistoryValue") val orderStatusHistory: List<OrderStatusChangeItem>,
        ) : OrderDetailItem(ItemType.ORDER_STATUS)

        /**
         * expectedPickupTime is true exactly when the order has a deliveryTime, and expectedTime
         * is then that time. Otherwise expectedTime is the moment the row was built. isPaid
         * carries the PaymentStatus value, not a Boolean.
         */
        data class CurrentOrderStatusItem(
            @get:JvmName("getOrderStatusValue") val orderStatus: OrderDto.OrderStatuses,
            @get:JvmName("getPaymentStatus") val isPaid: OrderDto.PaymentStatus,
            val expectedPickupTime: Boolean,
            val expectedTime: Date,
        ) : OrderDetailItem(ItemType.ORDER_CURRENT_STATUS)

        /**
         * paymentStatus holds the string resource id (nameRes) of the payment status, not its
         * text. storeName holds the whole StoreFullDto. partySize becomes 0 when the order has
         * none, and the time pair follows the same deliveryTime rule as CurrentOrderStatusItem.
         */
        data class OrderDetailsItem(
            @get:JvmName("getOrderStatuses") val orderStatus: OrderDto.OrderStatuses,
            @get:JvmName("getCreatedAt") val dateCreated: Date,
            @get:JvmName("getPaymentStatusRes") val paymentStatus: Int,
            @get:JvmName("getStore") val storeName: StoreFullDto,
            val isPaid: OrderDto.PaymentStatus,
            @get:JvmName("getCutleryCount") val partySize: Int,
            @get:JvmName("hasExpectedTime") val expectedPickupTime: Boolean,
            val expectedTime: Date,
        ) : OrderDetailItem(ItemType.ORDER_DETAIL)

        /**
         * totalTaxes is null when the order's taxes are null or compare equal to zero, so the row
         * can omit a tax line. Using compareTo matters: 0.00 counts as zero here, while
         * BigDecimal.equals would treat 0.00 and 0 as different because their scales differ.
         */
        data class AmountTotalsItem(
            val amount: BigDecimal,
            val subTotal: BigDecimal,
            val totalTaxes: BigDecimal? = null,
            val totalDiscounts: BigDecimal,
            val tips: BigDecimal,
            val pointsSpent: Int,
            val pointsEarned: Int,
            val store: String,
        ) : OrderDetailItem(ItemType.AMOUNT_TOTALS)

        /**
         * Every nullable amount from the order is replaced with zero before it reaches this row.
         * deliveryAmount is the sum of the DELIVERY service items, for example 2.50 + 1.00 = 3.50.
         */
        data class CombinedAmountAndServicesItem(
            @get:JvmName("getTotalValue") val total: BigDecimal,
            @get:JvmName("getSubTotalValue") val subTotal: BigDecimal,
            @get:JvmName("getTotalDiscountsValue") val totalDiscounts: BigDecimal,
            @get:JvmName("getDeliveryAmountValue") val deliveryAmount: BigDecimal,
            @get:JvmName("getTipsValue") val tips: BigDecimal,
            @get:JvmName("getPointsSpentValue") val pointsSpent: Int,
            @get:JvmName("getPointsEarnedValue") val pointsEarned: Int,
            @get:JvmName("getServiceFeeValue") val serviceFee: BigDecimal,
            @get:JvmName("getSurchargeValue") val surcharge: BigDecimal,
            @get:JvmName("getOrderTypeValue") val orderType: String,
            @get:JvmName("getTotalTaxesValue") val totalTaxes: BigDecimal,
            val currency: AvailableCurrency,
            @get:JvmName("getStoreValue") val store: StoreFullDto,
        ) : OrderDetailItem(ItemType.TOTAL)

        /**
         * Added only when the order has a deliveryTime or an expectedTime. The flag is true when
         * deliveryTime exists, a missing date is replaced with the build time, and a missing
         * interval becomes 0.
         */
        data class OrderTimeItem(
            val expectedPickupTime: Boolean,
            @get:JvmName("getExpectedTimeValue") val expectedTime: Date,
            @get:JvmName("getExpectedIntervalValue") val expectedIntervalInMinutes: Int,
            @get:JvmName("getDeliveryTimeValue") val deliveryTime: Date,
        ) : OrderDetailItem(ItemType.ORDER_TIME)

        /**
         * serviceItems holds only the PROMO_ITEM service items. imageMap holds just the images
         * already present in _images when the rows were built; bitmaps that arrive later appear
         * only through the images LiveData.
         */
        data class OrderItemsItem(
            @get:JvmName("getItemsValue") val items: List<HistoryOrderItemDto>,
            @get:JvmName("getGiftsValue") val gifts: List<GiftItemResponseDto>,
            @get:JvmName("getServiceItemsValue") val serviceItems: List<ServiceItemDto>,
            val currency: AvailableCurrency,
            val storeName: String,
            val imageMap: Map<String, t3_2> = emptyMap(),
            @get:JvmName("getStoreValue") val store: StoreFullDto,
        ) : OrderDetailItem(ItemType.ORDER_ITEMS)

        /**
         * Shows an existing review of a CLOSED order. An answer whose vote is missing is stored as
         * 0.
         */
        data class UserReviewAnswerItem(val commentValue: String, val ratingValue: Int, val answers: List<ReviewAnswer>) :
            OrderDetailItem(ItemType.ORDER_REVIEW)

        /**
         * Placeholder row for a CLOSED order that has no review. As getOrderItems builds it,
         * reviewVote is always 0, because the review it reads is null in that branch.
         */
        data class OrderReview(val reviewVote: Int) : OrderDetailItem(ItemType.ORDER_REVIEW)
    }

    /**
     * isPaymentStatus is true only for the synthetic "paid" entry that the history fold inserts.
     * Its JVM getter is named isFirst.
     */
    data class OrderStatusChangeItem(@get:JvmName("getStatusName") val status: String, @get:JvmName("getDate") val created: Date, @get:JvmName("isFirst") val isPaymentStatus: Boolean = false)

    /**
     * onSubmitReview sets ReviewSubmitting before the request, then replaces it with ReviewSuccess
     * or ReviewError when the callback runs.
     */
    sealed class ReviewResult {
        object ReviewSuccess : ReviewResult()
        object ReviewSubmitting : ReviewResult()
        data class ReviewError(val message: String) : ReviewResult()
    }

    /**
     * Set to true by fetchOrder, updateOrder and fetchQuestions, and set back to false in their
     * success and failure callbacks.
     */
    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> = _isLoading
    private val _historyOrder = MutableLiveData<HistoryOrderVo>()
    private val _orderDetailItems = MutableLiveData<List<OrderDetailItem>>()
    /**
     * Bitmaps keyed by image id. getOrderItems reads it as a cache, and loadImage and loadImages
     * publish into it.
     */
    private val _images = MutableLiveData<Map<String, t3_2>>()
    private val _questions = MutableLiveData<List<OrderReviewQuestionDto>>()
    private val _reviewResult = MutableLiveData<ReviewResult>()
    /**
     * Maps question id to rating. fetchQuestions seeds it with 0 for every question, onAddQuestion
     * updates it, and onSubmitReview sends every entry, unrated zeros included.
     */
    private val _answers = MutableLiveData<Map<String, Int>>()
    /**
     * A Compose snapshot list rather than LiveData. fetchOrder clears it on each successful load,
     * and getOrderItems appends the current order's review when that order is CLOSED.
     */
    private val _userReviewAnswers = mutableStateListOf<OrderDetailItem.UserReviewAnswerItem>()
    /**
     * Starts false and becomes true only when a review submission gets a successful response with
     * a body.
     */
    private val _reviewSubmitted = MutableLiveData(false)
    private val _repeatVisibility = MutableLiveData<Visibility>()
    private val _payVisibility = MutableLiveData<Visibility>()
    private val _reviewVisibility = MutableLiveData<Visibility>()
    private val _callVisibility = MutableLiveData<Visibility>()
    private val _currentOrder = MutableLiveData<OrderDetailItem>()
    val currentOrder: LiveData<OrderDetailItem> = _currentOrder
    private val _repeatResult = MutableLiveData<RepeatResult>()
    private val _isOrderLoaded = MutableLiveData<Boolean>()
    /**
     * Holds the latest driver coordinate from the delivery poll. A poll without coordinates leaves
     * the previous value in place.
     */
    private val _deliveryLocation = MutableLiveData<OrderDeliveryDetailDto.DriverDetails.DriverLocation.Coordinate>()
    /**
     * Written by fetchOrder, by the status poll and by push notifications, and the most recent
     * post wins.
     */
    private val _orderStatus = MutableLiveData<OrderDto.OrderStatuses>()
    private val _expandedState = MutableLiveData(false)
    /**
     * Set only when the review response includes a requestReviewOnMap value.
     */
    private val _reviewOnMap = MutableLiveData<ReviewOnMap>()

    init {
        // The registry keeps this instance as a listener until onCleared removes it. Without that
        // removal, status callbacks would keep reaching a cleared ViewModel.
        PushNotificationRegistry.getInstance().addGlobalListener(this)
    }

    private val deliveryPollingIntervalMs = 30_000L // 30 seconds
    private val orderStatusPollingIntervalMs = 60_000L // 1 minute

    /**
     * Both polling Runnables run on the main thread through this one Handler, and each is removed
     * separately by removeCallbacks.
     */
    private val pollingHandler = Handler(Looper.getMainLooper())

    // --- Polling Runnables ---
    private val deliveryPollingRunnable = object : Runnable {
        // Reads order.value on every tick, so a poll started before the order loads only
        // reschedules itself. It re-posts unconditionally and keeps running until removeCallbacks
        // takes it off the Handler.
        override fun run() {
            val historyOrderVo = order.value
            if (historyOrderVo != null) {
                fetchDeliveryDetails(historyOrderVo.orderId)
            }
            pollingHandler.postDelayed(this, deliveryPollingIntervalMs)
        }
    }

    private val orderStatusPollingRunnable = object : Runnable {
        // Works the same way as the delivery poll, but every 60 s, and it updates only the status
        // LiveData through fetchOrderStatus.
        override fun run() {
            val historyOrderVo = order.value
            if (historyOrderVo != null) {
                fetchOrderStatus(historyOrderVo.orderId)
            }
            pollingHandler.postDelayed(this, orderStatusPollingIntervalMs)
        }
    }

    val isOrderLoaded: LiveData<Boolean> get() = _isOrderLoaded
    val callVisibility: LiveData<Visibility> get() = _callVisibility
    val payVisibility: LiveData<Visibility> get() = _payVisibility
    val deliveryLocation: LiveData<OrderDeliveryDetailDto.DriverDetails.DriverLocation.Coordinate>
        get() = _deliveryLocation
    val reviewSubmitted: LiveData<Boolean> get() = _reviewSubmitted
    val order: LiveData<HistoryOrderVo> get() = _historyOrder
    val orderDetailItems: LiveData<List<OrderDetailItem>> get() = _orderDetailItems
    val images: LiveData<Map<String, t3_2>> get() = _images
    val orderStatus: LiveData<OrderDto.OrderStatuses> get() = _orderStatus
    val repeatVisibility: LiveData<Visibility> get() = _repeatVisibility
    val reviewVisibility: LiveData<Visibility> get() = _reviewVisibility
    val reviewOnMap: LiveData<ReviewOnMap> get() = _reviewOnMap
    val answers: LiveData<Map<String, Int>> get() = _answers
    val questions: LiveData<List<OrderReviewQuestionDto>> get() = _questions
    val reviewResult: LiveData<ReviewResult> get() = _reviewResult
    /**
     * A read-only view over the snapshot list, not a copy, so readers see later clears and
     * additions.
     */
    val userReviewAnswers: List<OrderDetailItem.UserReviewAnswerItem> get() = _userReviewAnswers
    val expandedState: LiveData<Boolean> get() = _expandedState

    // The names the order history screens call these by.
    @JvmName("loadingState")
    fun isLoading() = isLoading
    fun orderItems() = orderDetailItems
    fun historyOrder() = order
    fun reviewState() = reviewResult
    fun reviewQuestions() = questions
    fun questionRatings() = answers
    fun reviewSheetClosed() = reviewSubmitted
    fun orderStatus() = orderStatus
    fun visibility() = repeatVisibility
    fun callVisibility() = callVisibility
    fun reviewCreatedStatus() = payVisibility
    fun reviewShowStatus() = reviewVisibility
    fun ratingItems() = userReviewAnswers
    val reviewItems get() = userReviewAnswers
    val dialogState get() = deliveryLocation
    val expanded get() = expandedState
    val imageMap get() = images
    /**
     * Recomputes the list on every call from the loaded order's store phone value.
     */
    fun hotlineNumbers() = loadCallButtons()
    fun setQuestionRating(questionId: String, rating: Int) = onAddQuestion(questionId, rating)
    fun sendReview(comment: String, vote: Int) = onSubmitReview(comment, vote)
    fun loadOrderStatus() = startPollingOrderStatus()
    fun startDeliveryPolling() = startPollingDelivery()
    fun toggleExpanded() = onToggleExpanded()

    companion object {
        const val STABLE = 0
    }

    /**
     * Returns 0.dp only when the status value is in 1..8, the order type id is 4 and AppSettings
     * reports store QR mode; every other case returns 6.dp. For example, status 3 with type 4 in
     * QR mode gives 0.dp, and status 10 gives 6.dp. Before a status is loaded, the value is null,
     * the range test fails and the result is 6.dp.
     */
    @SuppressLint("SuspiciousIndentation")
    fun getBottomPadding(): Dp {
        val orderType = order.value?.orderType?.id
        val orderStatusValue = _orderStatus.value?.value // Retrieve order status
        val isVisible: Boolean = orderStatusValue in 1..8

        val shouldApplyDineInPadding: Boolean = isVisible &&
                orderType == 4 &&
                AppSettings.isStoreQrMode()
        return if (shouldApplyDineInPadding) {
            0.dp
        } else {
            val shouldApplyExtraBottomPadding: Boolean = orderType == 4 &&
                    orderStatusValue in 9..14
            if (shouldApplyExtraBottomPadding) {
                6.dp
            } else {
                6.dp // Default case
            }
        }
    }

    /**
     * Builds the rows in a fixed order: current status, order type and info, optional time, items,
     * combined totals, optional review, collapsed status history, details, one row per non-DRAFT
     * status change, and amount totals. It runs on an IO coroutine started by handleLoadedOrder
     * and reads _images only as a cache.
     */
    private fun getOrderItems(currentHistoryOrderVo: HistoryOrderVo): List<OrderDetailItem> {
        val orderItems = ArrayList<OrderDetailItem>()
        val deliveryTime = currentHistoryOrderVo.deliveryTime
        orderItems.add(
            OrderDetailItem.CurrentOrderStatusItem(
                currentHistoryOrderVo.orderStatus,
                currentHistoryOrderVo.paymentStatus,
                deliveryTime != null,
                deliveryTime ?: Date()
            )
        )

        // Maps the order type id to a localized label. Any id without a branch, such as 2, gets
        // the unknown service type label.
        val orderType: String =
            when (currentHistoryOrderVo.orderType.id) {
                1 -> ResourceUtils.getString(
                    R.string.order_type_dine_in
                )

                3 -> ResourceUtils.getString(
                    R.string.order_type_takeout
                )

                4 -> ResourceUtils.getString(
                    R.string.order_type_delivery
                )

                5 -> ResourceUtils.getString(
                    R.string.order_type_quick
                )

                6 -> ResourceUtils.getString(
                    R.string.order_type_bar
                )

                7 -> ResourceUtils.getString(
                    R.string.order_type_drive_thru
                )

                else -> ResourceUtils.getString(
                    R.string.service_type_unknown
                )
            }
        // With no table, the id becomes "-1" and the number becomes -1. The floor name falls back
        // to "Unknown" when findFloorName returns null.
        val tableId = currentHistoryOrderVo.table?.tableId ?: "-1"
        val floorName =
            findFloorName(currentHistoryOrderVo.store.floorPlans, tableId) ?: "Unknown"
        val number = currentHistoryOrderVo.table?.number ?: -1
        val deliveryAddressString = currentHistoryOrderVo.deliveryAddress?.fullAddress ?: ""
        val fullStoreAddress: String =
            currentHistoryOrderVo.store.address.street + " " + currentHistoryOrderVo.store.address.building
        orderItems.add(
            OrderDetailItem.OrderTypeItem(
                orderType,
                floorName,
                number,
                deliveryAddressString,
                fullStoreAddress
            )
        )

        // A deliveryTime takes precedence and sets the flag to true. Otherwise an expectedTime
        // adds the row with the flag false, and when neither exists no time row is added.
        if (currentHistoryOrderVo.deliveryTime != null) {
            orderItems.add(
                OrderDetailItem.OrderTimeItem(
                    true,
                    currentHistoryOrderVo.expectedTime ?: Date(),
                    currentHistoryOrderVo.expectedIntervalInMinutes ?: 0,
                    currentHistoryOrderVo.deliveryTime ?: Date()
                )
            )
        } else if (currentHistoryOrderVo.expectedTime != null) {
            orderItems.add(
                OrderDetailItem.OrderTimeItem(
                    false,
                    currentHistoryOrderVo.expectedTime ?: Date(),
                    currentHistoryOrderVo.expectedIntervalInMinutes ?: 0,
                    currentHistoryOrderVo.deliveryTime ?: Date()
                )
            )
        }

        // A LinkedHashMap keeps the images in item order. Only images already cached in _images
        // are copied in, and a cache miss is handed to loadImages instead.
        val imageMap: MutableMap<String, t3_2> = LinkedHashMap()
        for (hOrderItem in currentHistoryOrderVo.orderItems) {
            val image = hOrderItem.image
            if (image != null && image.imageId.isNotEmpty()) {
                val imageId: String = image.imageId
                val cachedImage = _images.value?.get(imageId)
                if (cachedImage != null) {
                    imageMap[imageId] = cachedImage
                } else {
                    loadImages(imageId, imageMap)
                }
            }
        }
        val gifts = currentHistoryOrderVo.selectedFreeOrderItems ?: emptyList<GiftItemResponseDto>()
        val promoItems = currentHistoryOrderVo.serviceItems
            .filter { it.type == ServiceItemDto.ServiceItemType.PROMO_ITEM }
        val store = currentHistoryOrderVo.store
        orderItems.add(
            OrderDetailItem.OrderItemsItem(
                currentHistoryOrderVo.orderItems,
                gifts, promoItems,
                store.tenant.currency ?: AvailableCurrency.USD,
                store.name ?: "Unknown",
                imageMap,
                store ?: StoreFullDto()
            )
        )

        // Only DELIVERY service items count, folded from zero. For example, fees of 2.50 and 1.00
        // give 3.50, and no delivery items give 0.
        val deliveryAmount = currentHistoryOrderVo.serviceItems
            ?.filter { it.type == ServiceItemDto.ServiceItemType.DELIVERY }
            ?.fold(BigDecimal.valueOf(0L)) { acc, st -> acc + st.amount }
            ?: BigDecimal.ZERO
        orderItems.add(
            OrderDetailItem.CombinedAmountAndServicesItem(
                currentHistoryOrderVo.amount,
                currentHistoryOrderVo.subTotal,
                currentHistoryOrderVo.totalDiscounts ?: BigDecimal.ZERO,
                deliveryAmount,
                currentHistoryOrderVo.tips ?: BigDecimal.ZERO,
                currentHistoryOrderVo.pointsSpent ?: 0,
                currentHistoryOrderVo.pointsEarned ?: 0,
                currentHistoryOrderVo.serviceFee ?: BigDecimal.ZERO,
                currentHistoryOrderVo.surcharge ?: BigDecimal.ZERO,
                currentHistoryOrderVo.orderType.name,
                currentHistoryOrderVo.totalTaxes ?: BigDecimal.ZERO,
                currentHistoryOrderVo.store.tenant.currency,
                currentHistoryOrderVo.store
            )
        )
        // Review rows appear only for CLOSED orders. With no review, a prompt row is added; with a
        // review, an answer row is added and the same data is appended to _userReviewAnswers.
        // Orders in any other status get no review row.
        val orderReview = currentHistoryOrderVo.orderReview
        if (orderReview == null && currentHistoryOrderVo.orderStatus == OrderDto.OrderStatuses.CLOSED) {
            orderItems.add(
                OrderDetailItem.OrderReview(
                    currentHistoryOrderVo.orderReview?.vote ?: 0
                )
            )
        } else if (orderReview != null
            && currentHistoryOrderVo.orderStatus == OrderDto.OrderStatuses.CLOSED
        ) {
            val reviewAnswers = currentHistoryOrderVo.orderReview.answers.map { reviewAnswer ->
                ReviewAnswer(reviewAnswer.questionId, reviewAnswer.vote ?: 0)
            }
            orderItems.add(
                OrderDetailItem.UserReviewAnswerItem(
                    orderReview.comment,
                    currentHistoryOrderVo.orderReview.vote ?: 0,
                    reviewAnswers
                )
            )
            _userReviewAnswers.add(
                OrderDetailItem.UserReviewAnswerItem(
                    currentHistoryOrderVo.orderReview.comment,
                    currentHistoryOrderVo.orderReview.vote ?: 0,
                    currentHistoryOrderVo.orderReview.answers.map { reviewAnswer ->
                        ReviewAnswer(reviewAnswer.questionId, reviewAnswer.vote ?: 0)
                    }
                )
            )
        }
        // sortedBy puts the history in chronological order before the fold. Because the sort is
        // stable, changes with equal timestamps keep their incoming order.
        val orderStatusHistory = currentHistoryOrderVo.orderStatusHistory
            .sortedBy { it.created }

        // Collapses the history into one entry per status, plus a single "paid" entry at the first paid change.
        val historyFold = orderStatusHistory
            .fold(Pair(ArrayList<OrderStatusChangeItem>(), false)) { (updateItems, firstPaid), fStatus ->
                if (!firstPaid && fStatus.payStatus == OrderDto.PaymentStatus.PAID) {
                    updateItems.add(
                        OrderStatusChangeItem(
                            ResourceUtils.getString(R.string.order_status_paid),
                            fStatus.created,
                            true
                        )
                    )
                    Pair(updateItems, true)
                } else {
                    // Duplicates are detected by comparing localized labels, so the first time a
                    // label appears is the time that is kept.
                    val isAlreadyExist = updateItems.any {
                        it.status == ResourceUtils.getString(fStatus.orderStatus.nameRes)
                    }
                    if (!isAlreadyExist) updateItems.add(
                        OrderStatusChangeItem(
                            ResourceUtils.getString(fStatus.orderStatus.nameRes),
                            fStatus.created
                        )
                    )
                    // Once any change has been PAID, the flag stays true, so no second "paid"
                    // entry can be inserted.
                    Pair(updateItems, firstPaid || fStatus.payStatus == OrderDto.PaymentStatus.PAID)
                }
            }.first

        orderItems.add(
            OrderDetailItem.OrderStatusItem(
                historyFold
            )
        )
        orderItems.add(
            OrderDetailItem.OrderDetailsItem(
                currentHistoryOrderVo.orderStatus,
                currentHistoryOrderVo.dateCreated,
                currentHistoryOrderVo.paymentStatus.nameRes,
                currentHistoryOrderVo.store,
                currentHistoryOrderVo.paymentStatus,
                currentHistoryOrderVo.partySize ?: 0,
                currentHistoryOrderVo.deliveryTime != null,
                currentHistoryOrderVo.deliveryTime ?: Date()
            )
        )
        val statusChanges = currentHistoryOrderVo.statusChanges
        for (index in 0 until statusChanges.size) {
            // DRAFT changes get no row, but they still count toward index, isLast and the
            // previous-change lookup.
            if (statusChanges[index].orderStatus != OrderDto.OrderStatuses.DRAFT) {
                val isLast = index == statusChanges.size - 1
                orderItems.add(
                    OrderDetailItem.StatusChangeItem(
                        statusChanges[index],
                        if (index > 0) statusChanges[index - 1] else null,
                        isLast
                    )
                )
            }
        }
        // Uses the same zero test as AmountTotalsItem: taxes that compare equal to zero are passed
        // on as null.
        if (currentHistoryOrderVo.totalTaxes != null && currentHistoryOrderVo.totalTaxes
                .compareTo(BigDecimal.ZERO) != 0
        ) {
            orderItems.add(
                OrderDetailItem.AmountTotalsItem(
                    currentHistoryOrderVo.amount, currentHistoryOrderVo.subTotal,
                    currentHistoryOrderVo.totalTaxes,
                    currentHistoryOrderVo.totalDiscounts,
                    currentHistoryOrderVo.tips,
                    currentHistoryOrderVo.pointsSpent,
                    currentHistoryOrderVo.pointsEarned,
                    currentHistoryOrderVo.store.name
                )
            )
        } else {
            orderItems.add(
                OrderDetailItem.AmountTotalsItem(
                    currentHistoryOrderVo.amount, currentHistoryOrderVo.subTotal,
                    null,
                    currentHistoryOrderVo.totalDiscounts,
                    currentHistoryOrderVo.tips,
                    currentHistoryOrderVo.pointsSpent,
                    currentHistoryOrderVo.pointsEarned,
                    currentHistoryOrderVo.store.name
                )
            )
        }
        return orderItems
    }

    /**
     * Refreshes only the status LiveData from a full order fetch and leaves the stored order and
     * rows untouched. Network failures are logged and unsuccessful responses are ignored, and both
     * paths clear the loading flag.
     */
    private fun fetchOrderStatus(id: String) {
        ApiManager.getOrderApi()
            .getOrderById(id, PosAccount.getToken(), id)
            .enqueue(object : Callback<HistoryDetailedOrderResponse> {
                override fun onFailure(call: Call<HistoryDetailedOrderResponse>, t: Throwable) {
                    Log.e("refreshOrderStatus", "Network failure: " + t.message, t)
                    _isLoading.postValue(false)
                }

                override fun onResponse(
                    call: Call<HistoryDetailedOrderResponse>,
                    response: Response<HistoryDetailedOrderResponse>
                ) {
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            val historyOrderVo =
                                HistoryOrderVo(body.result)
                            _orderStatus.postValue(historyOrderVo.orderStatus)
                        }
                    }
                    _isLoading.postValue(false)
                }
            })
    }

    /**
     * The only checks are for a null payload or a null orderId; any other payload posts its
     * status.
     */
    override fun onOrderStatusChanged(payload: OrderStatusChangedPayload?) {
        if (payload != null && payload.orderId != null) {
            _orderStatus.postValue(payload.status)
        }
    }

    /**
     * Repeat is shown when the store has ordering enabled and is open, the order is repeatable and
     * the store settings do not disable ordering. Pay is shown for a NEW, UNPAID order. Review is
     * shown for a CLOSED or VOID order that is not QUICK. Call is shown while the order is neither
     * CLOSED nor VOID and the store has a phone value. postValue is used so the method can run
     * from network callbacks.
     */
    private fun buildDetails(order: HistoryOrderVo) {
        _repeatVisibility.postValue(
            if (order.store.isOrderingEnabled() && order.store.isOpen()
                && order.isRepeatable() && !order.store.getSettings().ordering.disabled
            ) Visibility.VISIBLE
            else Visibility.HIDDEN
        )
        _payVisibility.postValue(
            if ((order.orderStatus == OrderDto.OrderStatuses.NEW
                        && order.paymentStatus == OrderDto.PaymentStatus.UNPAID)
            ) Visibility.VISIBLE
            else Visibility.HIDDEN
        )
        _reviewVisibility.postValue(
            if (order.orderType != OrderDto.OrderType.QUICK &&
                (order.orderStatus == OrderDto.OrderStatuses.CLOSED || order.orderStatus == OrderDto.OrderStatuses.VOID)
            ) Visibility.VISIBLE
            else Visibility.HIDDEN
        )
        _callVisibility.postValue(
            if (order.orderStatus != OrderDto.OrderStatuses.CLOSED && order.orderStatus != OrderDto.OrderStatuses.VOID &&
                order.store.phone != ""
            ) Visibility.VISIBLE
            else Visibility.HIDDEN
        )
    }

    /**
     * Opens the repeat flow for the current order, or hides the repeat button if the store does not allow it.
     */
    fun onRepeatButtonClick(context: Context) {
        // Does nothing until an order has loaded. If the store no longer has ordering enabled, it
        // hides the repeat button instead of repeating, and the context must be castable for
        // repeatOrder.
        val historyOrderVo = _historyOrder.value
        if (historyOrderVo != null) {
            if (historyOrderVo.store.isOrderingEnabled()) {
                repeatOrder(context as t_2)
            } else {
                _repeatVisibility.postValue(Visibility.HIDDEN)
            }
        }
    }

    /**
     * Unregisters from push updates and removes both pending Runnables. Without this, the main
     * Handler would keep posting Runnables that reference this ViewModel.
     */
    override fun onCleared() {
        PushNotificationRegistry.getInstance().removeGlobalListener(this)
        super.onCleared()
        stopPolling()
    }

    fun loadOrder(orderId: String) {
        // Public entry point for loading an order. Every state update starts from the fetchOrder
        // callback.
        fetchOrder(orderId)
    }

    /**
     * Starts periodic polling of order delivery.
     */
    fun startPollingDelivery() {
        // One chain: the map starts it again after each driver update, while the next poll waits.
        if (!androidx.core.os.HandlerCompat.hasCallbacks(pollingHandler, deliveryPollingRunnable)) pollingHandler.post(deliveryPollingRunnable)
    }

    /**
     * Starts periodic polling of order status.
     */
    fun startPollingOrderStatus() {
        // Unlike the delivery starter, this posts without checking for a pending post, so each
        // call adds another self-rescheduling chain. removeCallbacks in the stop methods clears
        // every pending post of this Runnable.
        pollingHandler.post(orderStatusPollingRunnable)
    }

    /**
     * Stops both polling mechanisms.
     */
    fun stopPolling() {
        // Removes every pending post of both Runnables. Because they run on the main thread, a
        // stop called from the main thread cannot interleave with a running tick.
        pollingHandler.removeCallbacks(deliveryPollingRunnable)
        pollingHandler.removeCallbacks(orderStatusPollingRunnable)
    }

    /**
     * Stops polling of order status.
     */
    fun stopPollingOrderStatus() {
        // Leaves the delivery poll running.
        pollingHandler.removeCallbacks(orderStatusPollingRunnable)
    }

    /**
     * Loads the store's call button (phone numbers).
     */
    fun loadCallButtons(): List<String> {
        // Returns an empty list when no order, store or phone is present. Otherwise it splits on
        // commas, trims each part and drops blank parts, so " 123, ,456" gives ["123", "456"].
        val phoneString = order.value?.store?.phone ?: return emptyList()
        return phoneString.split(",").map { it.trim() }.filter { !it.isBlank() }
    }

    /**
     * Runs the order model's update for the current order, then reloads it.
     */
    fun updateOrder() {
        // Shows loading, runs the repository update and, on success, reloads the order by the id
        // that is current at that moment. An error only clears the loading flag.
        _isLoading.postValue(true)
        val model = Application.getComponent().orderRepository
        val orderId = order.value?.orderId
        model.updateOrder(orderId ?: "")
            .subscribe({ _ ->
                _isLoading.postValue(false)
                fetchOrder(order.value?.orderId ?: "")
            }, { _isLoading.postValue(false) })
    }

    /**
     * Fetches an order by ID and updates the ViewModel state.
     */
    private fun fetchOrder(orderId: String) {
        // The order of steps on success matters: the order and status are posted first, the review
        // list is cleared, then handleLoadedOrder and buildDetails derive the rows and flags, and
        // finally isOrderLoaded signals completion. An unsuccessful HTTP response is only logged,
        // and every path clears the loading flag.
        _isLoading.postValue(true)
        ApiManager.getOrderApi().getOrderById(orderId, PosAccount.getToken(), orderId)
            .enqueue(object : Callback<HistoryDetailedOrderResponse> {
                override fun onFailure(call: Call<HistoryDetailedOrderResponse>, t: Throwable) {
                    Log.e("fetchOrder", "Network failure: " + t.message, t)
                    _isLoading.postValue(false)
                }

                override fun onResponse(
                    call: Call<HistoryDetailedOrderResponse>,
                    response: Response<HistoryDetailedOrderResponse>,
                ) {
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            val historyOrderVo =
                                HistoryOrderVo(body.result)
                            _historyOrder.postValue(historyOrderVo)
                            _orderStatus.postValue(historyOrderVo.orderStatus)
                            // Clears the review entries from a previous load, so a reload does not
                            // leave an earlier review in the list alongside the new one.
                            viewModelScope.launch { _userReviewAnswers.clear() }
                            handleLoadedOrder(historyOrderVo)
                            buildDetails(historyOrderVo)
                            _isOrderLoaded.postValue(true)
                            if (historyOrderVo.orderType.id == 4 && historyOrderVo.orderStatus.value == 12) {
                                historyOrderVo.orderStatus.value
                            }
                        }
                    } else {
                        Log.e("fetchOrder", "Error: ${response.code()} - ${response.message()}")
                    }
                    _isLoading.postValue(false)
                }
            })
    }

    // MARK: - Fetched Order Handling
    private fun handleLoadedOrder(orderVo: HistoryOrderVo) {
        // Starts two independent IO coroutines: one fetches or clears the review questions, and
        // the other starts the bitmap loads and posts the rows.
        viewModelScope.launch(Dispatchers.IO) {
            // Questions are only needed while the order has no review yet
            if (orderVo.orderReview == null) {
                fetchQuestions(orderVo.store.id, orderVo.orderType.filterValue)
            } else {
                _questions.postValue(emptyList())
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            val images = LinkedHashMap<String, t3_2>()
            // Each loadImage call launches its own coroutine and returns at once, so the rows are
            // posted without waiting for any bitmap.
            for (item in orderVo.orderItems) {
                val image = item.image
                if (image != null && image.imageId.isNotEmpty()) {
                    loadImage(image.imageId, images)
                }
            }
            _orderDetailItems.postValue(getOrderItems(orderVo))
        }
    }

    /**
     * Uses RxJava with work on the io scheduler and results on the main thread. A response with no
     * coordinate is logged and nothing is posted, and errors are logged only.
     */
    private fun fetchDeliveryDetails(orderId: String) {
        Application.getComponent().orderRepository.fetchDelivery(orderId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val coordinates = response.result?.driverDetails?.driverLocation?.coordinate
                if (coordinates != null) {
                    _deliveryLocation.postValue(
                        OrderDeliveryDetailDto.DriverDetails.DriverLocation.Coordinate(
                            coordinates.latitude,
                            coordinates.longitude
                        )
                    )
                } else {
                    Log.e("fetchDeliveryDetails", "No coordinates found in the response")
                }
            }, { error: Throwable ->
                Log.e("fetchDeliveryDetails", "Error fetching delivery details: " + error.message, error)
            })
    }

    /**
     * Launches an IO coroutine that copies the current _images map, adds the entry for imageId
     * when imagesCache holds one, and posts the copy.
     */
    private fun loadImages(imageId: String, imagesCache: MutableMap<String, t3_2>) {
        viewModelScope.launch(Dispatchers.IO) {
            val loadedImages = _images.value.orEmpty().toMutableMap()
            imagesCache[imageId]?.let { loadedImages[imageId] = it }
            _images.postValue(loadedImages)
        }
    }

    // MARK: - Image Loading
    private fun loadImage(imageId: String, images: MutableMap<String, t3_2>) {
        // The blocking get() of the 64-size load runs on IO. The map is written and _images.value
        // is set on Main, because setValue requires the main thread, and this also keeps the
        // shared map from being written concurrently. Each success republishes the same map
        // instance, and a failure is logged without adding an entry.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val bitmap = ImageLoader.load(imageId, 64, true).get()
                withContext(Dispatchers.Main) {
                    images[imageId] = bitmap.asImageBitmap() as t3_2
                    _images.value = images
                }
            } catch (e: Exception) {
                Log.e("OrderDetailViewModel", "Error loading image for product ID: $imageId", e)
            }
        }
    }

    /**
     * Copies the map before writing, so observers receive a new instance. For example, {q1=0,
     * q2=0} with (q2, 4) becomes {q1=0, q2=4}. It uses setValue, so it must be called on the main
     * thread.
     */
    fun onAddQuestion(questionId: String, rating: Int) {
        val current = _answers.value
        val updated = (current ?: emptyMap()).toMutableMap()
        updated[questionId] = rating
        _answers.value = updated
    }

    /**
     * Returns without doing anything if no order is loaded. The payload includes every entry in
     * _answers, including ratings still at the seeded 0, and ReviewSubmitting is set synchronously
     * before the request.
     */
    fun onSubmitReview(comment: String, vote: Int) {
        val orderId = order.value?.orderId ?: return
        val payload = OrderReviewDto().apply {
            this.orderId = orderId
            this.comment = comment
            this.vote = vote
            this.answers = this@OrderDetailViewModel.answers.value?.map { entry ->
                OrderReviewAnswerDto().apply {
                    questionId = entry.key
                    this.vote = entry.value
                }
            } ?: emptyList()
        }

        _reviewResult.value = ReviewResult.ReviewSubmitting

        ApiManager.getOrderApi()
            .addReview(payload, PosAccount.getToken()).enqueue(object : Callback<PosBaseResponse<Any?>?> {
                override fun onResponse(call: Call<PosBaseResponse<Any?>?>, response: Response<PosBaseResponse<Any?>?>) {
                    if (response.isSuccessful && response.body() != null) {
                        val body = response.body()
                        val responses: AddOrderReviewResponseDto? = if (body != null) {
                            try {
                                // The body's result is typed as Any, so it is serialized back to
                                // JSON and parsed into AddOrderReviewResponseDto. If parsing
                                // fails, the result is null and the submission still counts as a
                                // success.
                                JsonUtils.fromJson<AddOrderReviewResponseDto?>(
                                    JsonUtils.toJson(body.result),
                                    object : TypeToken<AddOrderReviewResponseDto>() {}.type
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        } else null
                        val reviewMap = responses?.requestReviewOnMap
                        // Both branches report success and mark the review as submitted. Only a
                        // response with a requestReviewOnMap value also publishes the map review
                        // request.
                        if (reviewMap != null) {
                            _reviewOnMap.value = reviewMap.buildReviewRequest()
                            _reviewResult.value = ReviewResult.ReviewSuccess
                            _reviewSubmitted.value = true
                        } else {
                            _reviewResult.value = ReviewResult.ReviewSuccess
                            _reviewSubmitted.value = true
                        }
                    } else {
                        _reviewResult.value = ReviewResult.ReviewError("Failed to submit review: " + response.message())
                    }
                }

                override fun onFailure(call: Call<PosBaseResponse<Any?>?>, t: Throwable) {
                    _reviewResult.value = ReviewResult.ReviewError("An error occurred: " + t.message)
                }
            })
    }

    fun onToggleExpanded() {
        // A null value counts as false, so the first toggle sets the state to true.
        _expandedState.value = !(_expandedState.value == true)
    }

    /**
     * On success, posts the questions and resets _answers to 0 for each question id, discarding
     * earlier ratings. A null body, an HTTP error or a failure posts an empty question list and
     * leaves _answers unchanged.
     */
    fun fetchQuestions(storeId: String, orderType: String) {
        _isLoading.postValue(true)
        ApiManager.getOrderApi()
            .getQuestions(storeId, orderType, PosAccount.getToken())
            .enqueue(object : Callback<GetQuestionsResponse> {
                override fun onResponse(
                    call: Call<GetQuestionsResponse>,
                    response: Response<GetQuestionsResponse>,
                ) {
                    if (response.isSuccessful) {
                        val body = response.body()
                        if (body != null) {
                            val resultsDtoList = body.result.results
                            _questions.postValue(resultsDtoList)
                            _answers.postValue(resultsDtoList.associate { it.questionId to 0 })
                        } else {
                            _questions.postValue(emptyList())
                        }
                    } else {
                        _questions.postValue(emptyList())
                    }
                    _isLoading.postValue(false)
                }

                override fun onFailure(call: Call<GetQuestionsResponse>, t: Throwable) {
                    _questions.postValue(emptyList())
                    _isLoading.postValue(false)
                }
            })
    }

    /**
     * Repeats the current order.
     */
    fun repeatOrder(view: t_2) {
        // Posts RepeatLoading, then subscribes to the repository call with no explicit schedulers.
        // The view must be castable to FragmentActivity for the response handler.
        viewModelScope.launch {
            _repeatResult.postValue(RepeatResult.RepeatLoading)
            Application.getComponent().orderRepository
                .repeatOrder(RepeatOrderDto(_historyOrder.value?.orderId ?: ""))
                .subscribe({ response ->
                    RepeatOrderResponseHandler(view as FragmentActivity).invoke(response)
                }, { error ->
                    Logger.error(error)
                    _repeatResult.postValue(RepeatResult.Error("Failed to repeat the order."))
                })
        }
    }

    // MARK: - Repeat Response Handling
    private inner class RepeatOrderResponseHandler(private val activity: FragmentActivity) :
        Function1<PosBaseResponse<OrderDto>?, Unit> {

        override fun invoke(p1: PosBaseResponse<OrderDto>?) {
            handleResponse(p1)
        }

        /**
         * On a non-null result, it clears the stored orders, copies details from the loaded
         * history order onto the result, saves it, reports success and opens the new order. A null
         * response or result reports an error instead.
         */
        private fun handleResponse(response: PosBaseResponse<OrderDto>?) {
            val result = response?.result
            if (result != null) {
                Application.getComponent().orderModel.clearOrders()

                // Merge new order with order info if available
                val mergedOrder = _historyOrder.value?.let { info ->
                    mergeOrder(result, info)
                }

                Application.getComponent().orderModel.saveOrder(mergedOrder)
                _repeatResult.postValue(RepeatResult.RepeatSuccess)
                NavigationHelper.openOrder(activity, result.orderId, result.storeId, true, null, false)
            } else {
                _repeatResult.postValue(RepeatResult.Error("Failed to repeat the order."))
            }
        }
    }

    // MARK: - Helper Classes
    private class StatusChangeComparator : Comparator<OrderStatusChangeDto> {
        /**
         * Orders status changes by creation date using compareValues, which places null dates
         * first.
         */
        override fun compare(o1: OrderStatusChangeDto, o2: OrderStatusChangeDto): Int {
            return compareValues(o1.created, o2.created)
        }
    }

    /**
     * Finds a floor name based on table id.
     */
    private fun findFloorName(floorPlans: List<FloorPlanDto>, tableId: String): String? {
        // Returns the name of the first active floor plan whose findTable call returns a table for
        // tableId. Inactive plans are skipped, and null is returned when no plan matches.
        for (floorPlan in floorPlans) {
            if (floorPlan.isActive()) {
                val table = floorPlan.findTable(tableId, true)
                if (table != null) {
                    return floorPlan.name
                }
            }
        }
        return null
    }

    /**
     * Copies store, order type and item names/notes from the history order onto the given order.
     */
    private fun mergeOrder(updated: OrderDto, fullOrder: HistoryOrderVo): OrderDto {
        // Mutates and returns the same OrderDto. Items are paired by position, so item i of the
        // updated order takes the name and note of item i of the history order.
        updated.store = fullOrder.store
        updated.orderType = fullOrder.orderType
        val orderItems = updated.orderItems
        if (orderItems != null && orderItems.size > 0) {
            val historyItems = fullOrder.orderItems
            if (historyItems != null && historyItems.size > 0) {
                var index = 0
                while (index < updated.orderItems!!.size) {
                    updated.orderItems!![index].name = fullOrder.orderItems[index].name
                    updated.orderItems!![index].note = fullOrder.orderItems[index].note
                    index++
                }
            }
        }
        return updated
    }
}
