/*
 * Tracks the signed-in user's latest order and drives its review flow, publishing everything
 * through LiveData. getOrders loads order history through an Rx call, and handleOrderList either
 * posts an order summary or, for a closed order, hands off to fetchOrder; handleSingleOrder then
 * posts the detailed order and loads review questions only when that order has no review yet.
 * Order status push notifications re-query the order by id, and a closed status triggers the same
 * fetchOrder path. Votes collected by setAnswerVote are sent with a comment and overall mark by
 * submitReview, whose success flips reviewSubmitted, the value exposed as reloadOrdersLiveData.
 * The push listener registered in init is removed in onCleared.
 */
package com.mirotra.customer.core.homescreen.models

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.order.network.HistoryDetailedOrderResponse
import app.order.network.OrderListPaginationResponse
import com.google.gson.reflect.TypeToken
import com.mirotra.customer.core.auth.PosAccount
import com.mirotra.customer.core.base.network.PosBaseResponse
import com.mirotra.customer.core.common.application.Application
import com.mirotra.customer.core.common.helpers.NavigationHelper
import com.mirotra.customer.core.common.network.errors.ApiErrorCode
import com.mirotra.customer.core.common.network.errors.PosErrorContainer
import com.mirotra.customer.core.common.network.misc.JsonUtils
import com.mirotra.customer.core.common.push.PushNotificationRegistry
import com.mirotra.customer.core.common.utils.ApiManager
import com.mirotra.customer.core.history.ViewModel.OrderDetailViewModel
import com.mirotra.customer.core.order.network.dtos.AddOrderReviewResponseDto
import com.mirotra.customer.core.order.network.dtos.OrderDto
import com.mirotra.customer.core.order.network.dtos.OrderReviewAnswerDto
import com.mirotra.customer.core.order.network.dtos.OrderReviewDto
import com.mirotra.customer.core.order.network.dtos.OrderReviewQuestionDto
import com.mirotra.customer.core.order.network.dtos.RequestReviewOnMapVo
import com.mirotra.customer.core.order.network.responses.GetQuestionsResponse
import com.mirotra.customer.core.order.push.payloads.OrderStatusChangedPayload
import com.mirotra.customer.core.order.vo.HistoryOrderVo
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Implements OrderStatusListener so that pushes from the registry reach refreshOrderStatus for as
 * long as the ViewModel lives.
 */
class OrderStatusViewModel(context: Context, activity: FragmentActivity) : ViewModel(),
    PushNotificationRegistry.OrderStatusListener {

    /**
     * Summary of the current order, written by refreshOrderStatus, handleSingleOrder and
     * handleOrderList and read by isOrderActive and openOrderDetails; null means nothing has
     * loaded yet.
     */
    private val _orderDetails = MutableLiveData<OrderDetails?>()
    private val _orderStatus = MutableLiveData<OrderDto.OrderStatuses?>()
    private val _orderList = MutableLiveData<List<OrderDetails>>()
    /**
     * Set only by handleSingleOrder, and submitReview takes its orderId from here, so a review can
     * only be sent after a closed order has been fully fetched.
     */
    private val _orderVo = MutableLiveData<HistoryOrderVo?>()

    private val _questions = MutableLiveData<List<OrderReviewQuestionDto>>()
    private val _reviewState = MutableLiveData<OrderDetailViewModel.ReviewResult?>()
    /**
     * Maps question id to the mark chosen for it; each update publishes a fresh map rather than
     * mutating the old one.
     */
    private val _answerVotes = MutableLiveData<Map<String, Int>>()
    /**
     * Starts false and becomes true after a successful review; nothing here sets it back to false.
     */
    private val _reviewSubmitted = MutableLiveData(false)
    private val _reviewResult = MutableLiveData<RequestReviewOnMapVo?>()

    val orderDetails: LiveData<OrderDetails?> get() = _orderDetails
    val orderStatus: LiveData<OrderDto.OrderStatuses?> get() = _orderStatus
    val orderList: LiveData<List<OrderDetails>> get() = _orderList
    val orderVo: LiveData<HistoryOrderVo?> get() = _orderVo
    val questions: LiveData<List<OrderReviewQuestionDto>> get() = _questions
    val reviewState: LiveData<OrderDetailViewModel.ReviewResult?> get() = _reviewState
    val answerVotes: LiveData<Map<String, Int>> get() = _answerVotes
    val reviewSubmitted: LiveData<Boolean> get() = _reviewSubmitted
    val reviewResult: LiveData<RequestReviewOnMapVo?> get() = _reviewResult

    // The names the home and profile screens use.
    val orderState get() = orderDetails
    val historyOrderVo get() = orderVo
    val totalQuestions get() = questions
    val questionRatings get() = answerVotes
    /** Orders are loaded again once a review was sent. */
    val reloadOrdersLiveData get() = reviewSubmitted
    /**
     * Derived once on first access; becomes true as soon as any non-null order summary is posted.
     */
    val isOrderLoaded: LiveData<Boolean> by lazy { orderDetails.map { it != null } }
    fun loadOrders() = getOrders()
    fun fetchOrderOnClose() = getOrders()
    fun isOrderInProgress() = isOrderActive()
    fun openReview(activity: FragmentActivity) = openOrderDetails(activity)
    fun onOrderClick(activity: FragmentActivity) = openOrderDetails(activity)
    fun sendReview(comment: String, mark: Int) = submitReview(comment, mark)
    fun updateRating(questionId: String, mark: Int) = setAnswerVote(questionId, mark)

    /**
     * Must be balanced by the removal in onCleared, otherwise the registry keeps calling into a
     * cleared ViewModel.
     */
    init {
        PushNotificationRegistry.getInstance().addGlobalListener(this)
    }

    /**
     * A null payload or a payload without an orderId is ignored.
     */
    override fun onOrderStatusChanged(changedPayload: OrderStatusChangedPayload?) {
        changedPayload?.orderId?.let { refreshOrderStatus(it) }
    }

    /**
     * Re-reads the order after a push and posts both the summary and the raw status; unsuccessful
     * responses are dropped without logging. postValue is used, so the callback thread does not
     * matter.
     */
    private fun refreshOrderStatus(orderId: String) {
        ApiManager.getOrderApi().getOrderById(orderId, PosAccount.getToken(), orderId).enqueue(object : Callback<HistoryDetailedOrderResponse> {
            override fun onResponse(
                call: Call<HistoryDetailedOrderResponse>,
                response: Response<HistoryDetailedOrderResponse>
            ) {
                if (response.isSuccessful) {
                    response.body()?.let { historyResponse ->
                        val historyOrder = historyResponse.result
                        val orderDetails = OrderDetails.fromOrder(historyOrder)
                        _orderDetails.postValue(orderDetails)
                        _orderStatus.postValue(historyOrder.orderStatus)

                        // A closed order needs the full HistoryOrderVo and review questions, so a
                        // second request for the same id goes through fetchOrder.
                        if (historyOrder.orderStatus == OrderDto.OrderStatuses.CLOSED) {
                            fetchOrder(orderId)
                        }
                    }
                }
            }

            override fun onFailure(call: Call<HistoryDetailedOrderResponse>, t: Throwable) {
                Log.e("refreshOrderStatus", "Network failure: ${t.message}", t)
            }
        })
    }
    private fun fetchOrder(orderId: String) {
        ApiManager.getOrderApi().getOrderById(orderId, PosAccount.getToken(), orderId)
            .enqueue(object : Callback<HistoryDetailedOrderResponse> {
                override fun onResponse(
                    call: Call<HistoryDetailedOrderResponse>,
                    response: Response<HistoryDetailedOrderResponse>
                ) {
                    if (response.isSuccessful) {
                        response.body()?.let { historyResponse ->
                            handleSingleOrder(historyResponse)
                        }
                    } else {
                        Log.e("fetchOrder", "Error: ${response.code()} - ${response.message()}")
                    }
                }

                override fun onFailure(call: Call<HistoryDetailedOrderResponse>, t: Throwable) {
                    Log.e("fetchOrder", "Network failure: ${t.message}", t)
                }
            })
    }


    /**
     * Posts both the summary and the HistoryOrderVo built from the same order. When the order
     * already carries a review, the questions list is emptied so no stale questions remain for
     * observers.
     */
    private fun handleSingleOrder(historyResponse: HistoryDetailedOrderResponse) {
        val order = historyResponse.result
        val orderDetails = OrderDetails.fromOrder(order)
        _orderDetails.postValue(orderDetails)

        val vo = HistoryOrderVo(order)
        _orderVo.postValue(vo)
        viewModelScope.launch {
            if (vo.orderReview == null) {
                fetchReviewQuestions(vo.store.id, vo.orderType.filterValue)
            } else {
                _questions.postValue(emptyList())
            }
        }
    }

    /**
     * Walks the returned orders in order, posting a summary for each one that is not closed, so
     * the last non-closed order before any closed one wins. The first closed order stops the loop
     * and is handed to fetchOrder, e.g. results [OPEN, CLOSED] post the OPEN summary and then
     * fetch the CLOSED one.
     */
    private fun handleOrderList(orderResponse: OrderListPaginationResponse) {
        val dto = orderResponse.result
        for (order in dto.results) {
            if (order.orderStatus == OrderDto.OrderStatuses.CLOSED) {
                fetchOrder(order.orderId)
                break
            }

            val details = OrderDetails.fromOrder(order)
            _orderDetails.postValue(details)
        }
    }

    /**
     * Returns silently when no HistoryOrderVo is loaded. Each collected vote becomes one answer,
     * e.g. votes {"q1"=5, "q2"=3} produce two OrderReviewAnswerDto entries, and no votes produce
     * an empty answers list.
     */
    fun submitReview(comment: String, mark: Int) {
        val orderId = _orderVo.value?.orderId ?: return

        val reviewDto = OrderReviewDto().apply {
            this.orderId = orderId
            this.comment = comment
            this.vote = mark
            this.answers = _answerVotes.value?.map { (qId, v) ->
                OrderReviewAnswerDto().apply {
                    questionId = qId
                    vote = v
                }
            } ?: emptyList()
        }

        // Assigned with value rather than postValue, so this method must be called on the main
        // thread.
        _reviewState.value = OrderDetailViewModel.ReviewResult.ReviewSubmitting

        ApiManager.getOrderApi().addReview(reviewDto, PosAccount.getToken())
            .enqueue(object : Callback<PosBaseResponse<Any>> {
                override fun onResponse(
                    call: Call<PosBaseResponse<Any>>,
                    response: Response<PosBaseResponse<Any>>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        val responseDto = response.body()?.let { respDto ->
                            try {
                                // The body's result is untyped, so it is serialised back to JSON
                                // and parsed as AddOrderReviewResponseDto; a parse failure yields
                                // null.
                                JsonUtils.fromJson(
                                    JsonUtils.toJson(respDto.result),
                                    object : TypeToken<AddOrderReviewResponseDto>() {}.type
                                ) as AddOrderReviewResponseDto?
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        }

                        // Both branches count as success; the only difference is that reviewResult
                        // is filled when the server returns a requestReviewOnMap object.
                        val result = responseDto?.requestReviewOnMap
                        if (result != null) {
                            _reviewResult.value = result.buildReviewRequest()
                            _reviewState.value = OrderDetailViewModel.ReviewResult.ReviewSuccess
                            _reviewSubmitted.value = true
                        } else {
                            _reviewState.value = OrderDetailViewModel.ReviewResult.ReviewSuccess
                            _reviewSubmitted.value = true
                        }
                    } else {
                        // A non-successful response or one with an empty body ends in ReviewError
                        // carrying the HTTP message.
                        _reviewState.value =
                            OrderDetailViewModel.ReviewResult.ReviewError("Failed to submit review: ${response.message()}")
                    }
                }

                override fun onFailure(call: Call<PosBaseResponse<Any>>, t: Throwable) {
                    _reviewState.value =
                        OrderDetailViewModel.ReviewResult.ReviewError("An error occurred: ${t.message}")
                }
            })
    }

    /**
     * Copies the current votes (or an empty map) and sets one entry, so voting again for the same
     * question replaces the earlier mark, e.g. {"q1"=2} then setAnswerVote("q1", 4) gives
     * {"q1"=4}.
     */
    fun setAnswerVote(questionId: String, mark: Int) {
        _answerVotes.value = (_answerVotes.value ?: emptyMap()).toMutableMap().apply {
            this[questionId] = mark
        }
    }

    override fun onCleared() {
        PushNotificationRegistry.getInstance().removeGlobalListener(this)
        super.onCleared()
    }

    /**
     * Does nothing when the user is not logged in. The history call runs on the IO scheduler and
     * delivers on the main thread; a response whose result is null is ignored.
     */
    fun getOrders() {
        if (!PosAccount.isLoggedIn()) return

        viewModelScope.launch {
            val service = Application.getComponent().profileService
            (service.getHistory2(0, 1) as reactive.RxSingle<OrderListPaginationResponse>).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resp: OrderListPaginationResponse ->
                    if (resp.result != null) {
                        handleOrderList(resp)
                    }
                }, { e: Throwable -> logError(e) })
        }
    }

    /**
     * Every error from getOrders is logged under the tag "getOrders".
     */
    private fun logError(e: Throwable) {
        if (e is PosErrorContainer && e.hasError(ApiErrorCode.USER_NOT_LOGGED_IN)) {
            Log.e("getOrders", "Network failure: ${e.message}", e)
        }
        Log.e("getOrders", "Network failure: ${e.message}", e)
    }

    /**
     * False when no summary is loaded; otherwise any status other than VOID, DRAFT or CLOSED
     * counts as active, e.g. CLOSED gives false.
     */
    fun isOrderActive(): Boolean {
        val status = _orderDetails.value?.status ?: return false
        return status != OrderDto.OrderStatuses.VOID &&
                status != OrderDto.OrderStatuses.DRAFT &&
                status != OrderDto.OrderStatuses.CLOSED
    }
    /**
     * Each outcome handled here posts something: the returned questions on a successful body, and
     * an empty list for a missing body, an error code or a network failure, so observers are not
     * left waiting.
     */
    fun fetchReviewQuestions(storeId: String, orderType: String) {
        ApiManager.getOrderApi().getQuestions(storeId, orderType, PosAccount.getToken())
            .enqueue(object : Callback<GetQuestionsResponse> {
                override fun onResponse(call: Call<GetQuestionsResponse>, response: Response<GetQuestionsResponse>) {
                    if (response.isSuccessful) {
                        response.body()?.let {
                            val list = it.result.results
                            _questions.postValue(list)
                        }

                        if (response.body() == null) {
                            _questions.postValue(emptyList<OrderReviewQuestionDto>())
                        }
                    } else {
                        _questions.postValue(emptyList<OrderReviewQuestionDto>())
                    }
                }

                override fun onFailure(call: Call<GetQuestionsResponse>, t: Throwable) {
                    _questions.postValue(emptyList<OrderReviewQuestionDto>())
                }
            })
    }

    /**
     * Navigation needs the id, store identifier and order number from the loaded summary; with
     * none loaded it only logs.
     */
    fun openOrderDetails(activity: FragmentActivity) {
        val orderDetails = _orderDetails.value
        if (orderDetails != null) {
            NavigationHelper.openOrderDetails(
                activity,
                orderDetails.id,
                orderDetails.storeIdentifier,
                orderDetails.orderNumber
            )
        } else {
            Log.e("OrderStatusViewModel", "OrderDetails is null")
        }
    }
}
