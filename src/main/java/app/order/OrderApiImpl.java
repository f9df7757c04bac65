package app.order;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.network.errors.PosError;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.order.network.dtos.AddOrderToCustomerDto;
import com.mirotra.customer.core.order.network.dtos.CompleteBindingCreationDto;
import com.mirotra.customer.core.order.network.dtos.CreateOrderRequestDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderReviewDto;
import com.mirotra.customer.core.order.network.dtos.RepeatOrderDto;
import com.mirotra.customer.core.order.network.dtos.SavePaymentRequestDto;
import com.mirotra.customer.core.order.network.dtos.TryPayRequestDto;
import com.mirotra.customer.core.order.network.responses.PreferredOrderSettingsResponse;

import api.ApiCallback;

import java.math.BigDecimal;

import retrofit2.Call;

import reactive.ApiObservable;
import reactive.Emitter;
import reactive.RxSingle;

/**
 * Each call is built only on subscribe, so the account token is read then, not when the stream is
 * created.
 */
public class OrderApiImpl implements OrderApi2 {
    @Override
    public RxSingle tryPay2(String sessionId, String orderId, PaymentProcessorType paymentType, Integer usePoints, BigDecimal priceToPay, String paymentToken, String cardholderName) {
        // The call is built lazily so every subscription sends a fresh request with the current
        // token.
        return ApiCallback.toObservable(() -> buildTryPayWithPointsCall(sessionId, orderId, paymentType, usePoints, priceToPay, paymentToken, cardholderName));
    }

    private static Call buildTryPayWithPointsCall(String sessionId, String orderId, PaymentProcessorType paymentType, Integer usePoints, BigDecimal priceToPay, String paymentToken, String cardholderName) {
        // The session id goes in the request body and also as a separate call argument.
        return ApiManager.getOrderApi().tryPay(new TryPayRequestDto(sessionId, orderId, priceToPay, paymentType, usePoints, paymentToken, cardholderName), PosAccount.getToken(), sessionId);
    }

    @Override
    public RxSingle startBindingCreation2(String storeId, PaymentProcessorType paymentProcessorType) {
        return ApiCallback.toObservable(() -> buildStartBindingCall(storeId, paymentProcessorType));
    }

    private static Call buildStartBindingCall(String storeId, PaymentProcessorType paymentProcessorType) {
        // Reuses the payment request body with only the store and processor set, and goes through
        // the account API.
        return ApiManager.getAccountApi().startBindingCreation(new TryPayRequestDto(storeId, paymentProcessorType), PosAccount.getToken());
    }

    @Override
    public RxSingle addOrderToCustomer2(AddOrderToCustomerDto addOrderDto) {
        return ApiCallback.toObservable(() -> buildAddOrderCall(addOrderDto));
    }

    private static Call buildAddOrderCall(AddOrderToCustomerDto addOrderDto) {
        return ApiManager.getOrderApi().addOrderToCustomer(addOrderDto, PosAccount.getToken());
    }

    @Override
    public RxSingle getQuestions2(String storeId, OrderDto.OrderType orderType) {
        return ApiCallback.toObservable(() -> buildQuestionsCall(storeId, orderType));
    }

    private static Call buildQuestionsCall(String storeId, OrderDto.OrderType orderType) {
        // The order type is sent by its numeric id as a string.
        return ApiManager.getOrderApi().getQuestions(storeId, String.valueOf(orderType.id), PosAccount.getToken());
    }

    @Override
    public RxSingle getDeliveryDetails2(String orderId) {
        return ApiCallback.toObservable(() -> buildDeliveryDetailsCall(orderId));
    }

    private static Call buildDeliveryDetailsCall(String orderId) {
        // The order id is passed twice, as the path key and as a separate trailing argument.
        return ApiManager.getOrderApi().getDeliveryDetails(orderId, PosAccount.getToken(), orderId);
    }

    @Override
    public RxSingle addReview2(OrderReviewDto orderReviewApi) {
        return ApiCallback.toObservable(() -> buildAddReviewCall(orderReviewApi));
    }

    private static Call buildAddReviewCall(OrderReviewDto orderReviewApi) {
        return ApiManager.getOrderApi().addReview(orderReviewApi, PosAccount.getToken());
    }

    @Override
    public RxSingle savePayment2(String orderId, String paymentToken, String cardholderName) {
        return ApiCallback.toObservable(() -> buildSavePaymentCall(orderId, paymentToken, cardholderName));
    }

    private static Call buildSavePaymentCall(String orderId, String paymentToken, String cardholderName) {
        return ApiManager.getOrderApi().savePayment(new SavePaymentRequestDto(orderId, paymentToken, cardholderName), PosAccount.getToken(), orderId);
    }

    @Override
    public RxSingle repeatOrder2(RepeatOrderDto repeatOrderDto) {
        return ApiCallback.toObservable(() -> buildRepeatOrderCall(repeatOrderDto));
    }

    private static Call buildRepeatOrderCall(RepeatOrderDto repeatOrderDto) {
        return ApiManager.getOrderApi().repeatOrder(repeatOrderDto, PosAccount.getToken());
    }

    @Override
    public RxSingle createOrUpdateOrder(OrderDto orderDto, PosError.ErrorType errorType) {
        // Unlike the other calls, failures here are tagged with the caller's error type.
        return ApiCallback.toObservableWithErrorType(() -> buildCreateOrUpdateCall(orderDto), errorType);
    }

    private static Call buildCreateOrUpdateCall(OrderDto orderDto) {
        // The order's own id is also passed on its own, next to the request body.
        return ApiManager.getOrderApi().createOrUpdate(new CreateOrderRequestDto(orderDto), PosAccount.getToken(), orderDto.orderId);
    }

    @Override
    public RxSingle completeBindingCreation2(String orderId) {
        return ApiCallback.toObservable(() -> buildCompleteBindingCall(orderId));
    }

    private static Call buildCompleteBindingCall(String orderId) {
        return ApiManager.getAccountApi().completeBindingCreation(new CompleteBindingCreationDto(orderId), PosAccount.getToken());
    }

    @Override
    public ApiObservable getPreferredOrderSettings2(String storeId) {
        // Enqueued asynchronously on subscribe; a failure reaches the emitter through onError.
        return ApiObservable.create(e -> {
            enqueuePreferredOrderSettings(storeId, e);
        });
    }

    private static void enqueuePreferredOrderSettings(String storeId, Emitter e) {
        ApiManager.getOrderApi().getPreferredOrderSettings(storeId, PosAccount.getToken())
                .enqueue(new ApiCallback<>(response -> emitPreferredSettings(e, response), e::onError));
    }

    private static void emitPreferredSettings(Emitter e, PreferredOrderSettingsResponse response) {
        e.onNext(response);
        e.onCompleted();
    }

    @Override
    public RxSingle getAvailableFreeItems2(String storeId, String sessionId) {
        return ApiCallback.toObservable(() -> buildAvailableFreeItemsCall(storeId, sessionId));
    }

    private static Call buildAvailableFreeItemsCall(String storeId, String sessionId) {
        // The store id is passed twice, as the first and the last argument.
        return ApiManager.getOrderApi().getAvailableFreeItems(storeId, sessionId, PosAccount.getToken(), storeId);
    }

    @Override
    public RxSingle applyPoints2(String sessionId, Integer points) {
        return ApiCallback.toObservable(() -> buildApplyPointsCall(sessionId, points));
    }

    private static Call buildApplyPointsCall(String sessionId, Integer points) {
        return ApiManager.getOrderApi().applyPoints(sessionId, points, PosAccount.getToken());
    }

    @Override
    public RxSingle cancelPayment2(String orderId, String bindingId) {
        return ApiCallback.toObservable(() -> buildCancelPaymentCall(orderId, bindingId));
    }

    private static Call buildCancelPaymentCall(String orderId, String bindingId) {
        return ApiManager.getOrderApi().cancelPayment(orderId, bindingId, PosAccount.getToken());
    }

    @Override
    public RxSingle checkout2(String orderId) {
        return ApiCallback.toObservable(() -> buildCheckoutCall(orderId));
    }

    private static Call buildCheckoutCall(String orderId) {
        return ApiManager.getOrderApi().checkout(orderId, PosAccount.getToken(), orderId);
    }

    @Override
    public RxSingle getPaidStatus2(String orderId, String bindingId, String sessionId) {
        return ApiCallback.toObservable(() -> buildPaidStatusCall(orderId, bindingId, sessionId));
    }

    private static Call buildPaidStatusCall(String orderId, String bindingId, String sessionId) {
        return ApiManager.getOrderApi().getPaidStatus(orderId, bindingId, sessionId, PosAccount.getToken(), orderId);
    }

    @Override
    public RxSingle tryPayWithoutPoints(String orderId, String storeId, PaymentProcessorType paymentType, BigDecimal priceToPay, String paymentToken, String cardholderName) {
        return ApiCallback.toObservable(() -> buildTryPayCall(orderId, storeId, paymentType, priceToPay, paymentToken, cardholderName));
    }

    private static Call buildTryPayCall(String orderId, String storeId, PaymentProcessorType paymentType, BigDecimal priceToPay, String paymentToken, String cardholderName) {
        // The request body has no points field, unlike tryPay2.
        return ApiManager.getOrderApi().tryPay(new TryPayRequestDto(orderId, storeId, priceToPay, paymentType, paymentToken, cardholderName), PosAccount.getToken(), orderId);
    }

    @Override
    public ApiObservable cancelOrder2(String orderId) {
        // Emits the server response once, then completes; failures go to onError.
        return ApiObservable.create(e -> {
            enqueueCancelOrder(orderId, e);
        });
    }

    private static void enqueueCancelOrder(String orderId, Emitter e) {
        ApiManager.getOrderApi().cancelOrder(orderId, PosAccount.getToken(), orderId).enqueue(new ApiCallback<>(response -> emitResponse(e, response), e::onError));
    }

    private static void emitResponse(Emitter e, PosBaseResponse response) {
        e.onNext(response);
        e.onCompleted();
    }
}
