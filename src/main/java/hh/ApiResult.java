package hh;

/** Answer of Orders/TryPay and Account/StartBindingCreation: the payload in result (the API's envelope). */
public class ApiResult<T> extends com.mirotra.customer.core.base.network.PosBaseResponse<T> {
}
