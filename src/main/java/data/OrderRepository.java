package data;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.order.network.dtos.RepeatOrderDto;
import com.mirotra.customer.core.common.network.errors.PosError;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.model.OrderModel;
import com.mirotra.customer.core.payment.models.PaymentInstrument;

import api.ApiCallback;
import ch.DeliveryDetailsResponse;

import java.math.BigDecimal;
import java.util.List;

import reactive.ApiObservable;
import reactive.RxSingle;

/** Orders for screens outside the order screen: history pages, one order, paying an order. */
public class OrderRepository {

    private static OrderModel model() {
        return Application.getComponent().getOrderModel();
    }

    /** A page of the customer's placed orders: count of them from offset (Profile/GetHistory). */
    public RxSingle<List<OrderDto>> loadOrders(int offset, int count) {
        return model().getOrderHistoryPage(offset, count);
    }

    /** The local order, synced with the server first when reload is set; a placed one (not kept locally) from the server. */
    public RxSingle getOrder(String orderId, boolean reload) {
        return model().getOrderSingle(orderId).flatMap(o -> o != null ? (reload ? model().loadOrderAsync(orderId) : RxSingle.just(o))
                : getOrderById(orderId).map(d -> {
                    OrderDto order = new OrderDto(orderId);
                    order.applyDetailedOrder(d);
                    return order;
                }));
    }

    /** The placed order as the server shows it. */
    public RxSingle<com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto> getOrderById(String orderId) {
        return model().getOrderHistory(orderId);
    }

    /** The placed order again from the server (the order detail screen reloads it after). */
    public RxSingle updateOrder(String orderId) {
        return getOrderById(orderId);
    }

    /** Where the courier of the order is (Orders/GetOrderDeliveryDetails). */
    public rx.Single<DeliveryDetailsResponse> fetchDelivery(String orderId) {
        return (rx.Single<DeliveryDetailsResponse>) (rx.Single<?>) ApiCallback.toObservable(
                () -> ApiManager.getOrderApi().getDeliveryDetails(orderId, PosAccount.getToken(), orderId));
    }

    /** A new order with the items of a placed one. */
    public RxSingle<PosBaseResponse<OrderDto>> repeatOrder(RepeatOrderDto repeatOrderDto) {
        return Application.getComponent().getOrderApi().repeatOrder2(repeatOrderDto);
    }

    /** Sets how the order is paid (instrument, change and tips or cash amount) on the server. */
    public zm.f_2 payOrder(String orderId, PaymentInstrument instrument, BigDecimal changeFrom, BigDecimal amount) {
        return (zm.f_2) model().updatePaymentProperties2(orderId, instrument, changeFrom, amount);
    }

    /** Creates or updates the order on the server. */
    public RxSingle createOrder(OrderDto orderDto, PosError.ErrorType errorType) {
        return Application.getComponent().getOrderApi().createOrUpdateOrder(orderDto, errorType);
    }

    /** The store list query (filters, location) that the store screens share. */
    public ApiObservable<com.mirotra.customer.core.store.entity.StoreQuery> getStoreQuery() {
        return Application.getComponent().getStoreQueryRepository().getQuery();
    }
}
