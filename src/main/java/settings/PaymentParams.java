package settings;

import reactive.ApiObservable;

/**
 * A source of the customer's location for the store search.
 */
public interface PaymentParams {
    ApiObservable fetchLocation();
}
