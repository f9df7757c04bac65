package hh;

/** Answer of Orders/TryPay and Account/StartBindingCreation: the payload in result. */
public class ApiResult<T> {
    public T result;
}
