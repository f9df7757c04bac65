package com.mirotra.customer.core.payment.network;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.auth.network.dto.CreateBindingRequestDto;
import com.mirotra.customer.core.auth.network.dto.DeleteBindingRequestDto;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.payment.models.CardDetails;
import com.mirotra.customer.core.payment.network.dtos.SbpResponseDto;
import com.mirotra.customer.core.payment.network.dtos.TryPayResponseDto;
import com.mirotra.customer.core.payment.network.response.GetPaymentProcessorBindingsResponse;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Map;

import api.ApiCallback;
import app.order.OrderApi2;
import hh.ApiResult;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import zm.f_2;

/**
 * The payment processors' calls (pay, confirm, cancel, card bindings, a gateway's form post) over
 * the order API and the account API. Each stream sends its request when subscribed.
 */
public class PaymentService {
    private final OrderApi2 orderApi;

    public PaymentService(OrderApi2 orderApi) {
        this.orderApi = orderApi;
    }

    /** Orders/TryPay with a saved card id (or none) and extra gateway data. */
    public f_2<ApiResult<TryPayResponseDto>> tryPay(String orderId, String storeId, PaymentProcessorType type, BigDecimal amount, String cardId, String extra) {
        return (f_2) orderApi.tryPayWithoutPoints(orderId, storeId, type, amount, cardId, extra);
    }

    /** Orders/TryPay that also spends points. */
    public f_2<ApiResult<TryPayResponseDto>> createPayment(String orderId, String storeId, PaymentProcessorType type, Integer points, BigDecimal amount, String token, String cardholderName) {
        return (f_2) orderApi.tryPay2(orderId, storeId, type, points, amount, token, cardholderName);
    }

    /** Account/StartBindingCreation: the form that adds a card. */
    public f_2<ApiResult<TryPayResponseDto>> tryPay(String storeId, PaymentProcessorType type) {
        return (f_2) orderApi.startBindingCreation2(storeId, type);
    }

    public f_2<PosBaseResponse> completeBindingCreation(String orderId) {
        return (f_2) orderApi.completeBindingCreation2(orderId);
    }

    /** Orders/SavePayment: confirms the order's payment, with the card used if any. */
    public f_2<PosBaseResponse> finishPayment(String orderId, String storeId, String cardId) {
        return (f_2) orderApi.savePayment2(orderId, cardId, null);
    }

    public f_2<PosBaseResponse> completePayment(String orderId, String storeId, String cardId) {
        return finishPayment(orderId, storeId, cardId);
    }

    public f_2 checkPayment(String orderId, String storeId, String cardId) {
        return finishPayment(orderId, storeId, cardId);
    }

    public f_2<PosBaseResponse> payOrder(String orderId, String storeId, String cardId) {
        return finishPayment(orderId, storeId, cardId);
    }

    /** Orders/IsNewOrderPaid: the result is a ValueWrapperDto of Boolean. */
    public f_2<PosBaseResponse> getPaymentStatus(String orderId, String storeId, String partialPaymentId) {
        return (f_2) orderApi.getPaidStatus2(orderId, storeId, partialPaymentId);
    }

    /** Orders/CancelPayment: drops the payment in process so the order can be paid again. */
    public f_2<PosBaseResponse> cancelPayment(String orderId, String storeId) {
        return (f_2) orderApi.cancelPayment2(orderId, storeId);
    }

    public f_2<PosBaseResponse> requestPaymentSetup(String orderId, String storeId) {
        return cancelPayment(orderId, storeId);
    }

    public f_2<GetPaymentProcessorBindingsResponse> getBindings(String storeId) {
        return ApiCallback.toObservable(() -> ApiManager.getAccountApi().getBindings(storeId, PosAccount.getToken()));
    }

    /** Account/DeletePaymentProcessorBinding. */
    public f_2 bindInstrument(String bindingId, String storeId, String deviceId) {
        return ApiCallback.toObservable(() -> ApiManager.getAccountApi().deleteBinding(new DeleteBindingRequestDto(bindingId, storeId, deviceId), PosAccount.getToken()));
    }

    public f_2 registerBinding(String bindingId, String storeId, String deviceId) {
        return bindInstrument(bindingId, storeId, deviceId);
    }

    public f_2 saveBinding(String bindingId, String storeId, String deviceId) {
        return bindInstrument(bindingId, storeId, deviceId);
    }

    /** Account/CreatePaymentProcessorBinding; the answer is a BindingCallResponse. */
    public f_2 createBinding(CardDetails card, String storeId, String deviceId) {
        return ApiCallback.toObservable(() -> ApiManager.getAccountApi().createPaymentBinding(new CreateBindingRequestDto(card, deviceId, null), PosAccount.getToken()));
    }

    /** Posts a gateway's form fields to its URL; emits the answer's body. */
    public f_2<yl.e0_2> postForm(String url, Map<String, String> fields) {
        return (f_2) single(ApiManager.getCardstreamServicesApi().postForm(url, fields));
    }

    /** The banks that pay SBP QR links. */
    public f_2<SbpResponseDto> getQrCode(String type, String source, String platform) {
        return single(ApiManager.getCardstreamServicesApi().getSbpMembers(type, source, platform));
    }

    /** Emits the body of a plain (not PosBaseResponse) answer. */
    private static <T> f_2<T> single(Call<T> call) {
        return f_2.create(subscriber -> call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                if (response.isSuccessful() && response.body() != null) {
                    subscriber.onSuccess(response.body());
                } else {
                    subscriber.onError(new IOException("HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                subscriber.onError(t);
            }
        }));
    }
}
