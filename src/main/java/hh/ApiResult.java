package hh;

/** Answer of Orders/TryPay and Account/StartBindingCreation: the API's envelope with a TryPayResponseDto in result. */
public class ApiResult<T> extends com.mirotra.customer.core.base.network.PosBaseResponse<com.mirotra.customer.core.payment.network.dtos.TryPayResponseDto> {
}
