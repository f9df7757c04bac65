package app.order;

import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.network.errors.PosError;
import com.mirotra.customer.core.order.network.dtos.AddOrderToCustomerDto;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderReviewDto;
import com.mirotra.customer.core.order.network.dtos.RepeatOrderDto;

import java.math.BigDecimal;

import reactive.ApiObservable;
import reactive.RxSingle;

/**
 * Order and payment calls. Each method returns a stream for one request and does no work until
 * subscribed.
 */
public interface OrderApi2 {
    /**
     * Unlike tryPayWithoutPoints, this also sends the number of points to spend.
     */
    RxSingle tryPay2(String sessionId, String orderId, PaymentProcessorType paymentType, Integer usePoints, BigDecimal priceToPay, String paymentToken, String cardholderName);

    RxSingle startBindingCreation2(String storeId, PaymentProcessorType paymentProcessorType);

    RxSingle addOrderToCustomer2(AddOrderToCustomerDto addOrderDto);

    RxSingle getQuestions2(String storeId, OrderDto.OrderType orderType);

    RxSingle getDeliveryDetails2(String orderId);

    RxSingle addReview2(OrderReviewDto orderReviewApi);

    /** The names the review screen calls (OrderReviewViewModel). */
    default RxSingle<com.mirotra.customer.core.base.network.PosBaseResponse> addReview(OrderReviewDto review) { return addReview2(review); }

    default RxSingle<com.mirotra.customer.core.order.network.responses.GetQuestionsResponse> getQuestions(String storeId, OrderDto.OrderType orderType) {
        return getQuestions2(storeId, orderType);
    }

    RxSingle savePayment2(String orderId, String bindingId, String cardholderName);

    RxSingle repeatOrder2(RepeatOrderDto repeatOrderDto);

    /**
     * errorType selects how failures of this call are classified.
     */
    RxSingle createOrUpdateOrder(OrderDto orderDto, PosError.ErrorType errorType);

    RxSingle completeBindingCreation2(String orderId);

    /**
     * Emits the settings once, then completes.
     */
    ApiObservable getPreferredOrderSettings2(String storeId);

    RxSingle getAvailableFreeItems2(String storeId, String orderId);

    RxSingle applyPoints2(String orderId, Integer points);

    RxSingle cancelPayment2(String orderId, String bindingId);

    RxSingle checkout2(String orderId);

    RxSingle getPaidStatus2(String orderId, String bindingId, String sessionId);

    RxSingle tryPayWithoutPoints(String sessionId, String orderId, PaymentProcessorType paymentType, BigDecimal priceToPay, String paymentToken, String cardholderName);

    /**
     * Emits the server response once, then completes.
     */
    ApiObservable cancelOrder2(String orderId);

    // The names the order model calls on the order network model, routed to the calls above.

    default ApiObservable getPreferredOrderSettings(String storeId) { return getPreferredOrderSettings2(storeId); }
    default RxSingle syncOrder(OrderDto orderDto, PosError.ErrorType errorType) { return createOrUpdateOrder(orderDto, errorType); }
    default RxSingle checkout(String orderId) { return checkout2(orderId); }
    default RxSingle spendPoints(String orderId, Integer points) { return applyPoints2(orderId, points); }
    /** Cancels the payment in process, whatever card it uses. */
    default RxSingle cancelPaymentInProcess(String orderId, String storeId) { return cancelPayment2(orderId, null); }
    default ApiObservable deleteOrder(String orderId) { return cancelOrder2(orderId); }
    default RxSingle getAvailableFreeItems(String orderId, String storeId) { return getAvailableFreeItems2(orderId, storeId); } // the call passes its first as the order id
}
