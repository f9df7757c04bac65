package storelist;

import reactive.ApiObservable;
import settings.PaymentParams;

/**
 * The screen holding the store list and map; it observes the customer's location for them.
 */
public interface StoreListHolderView extends PaymentParams {
    zm.b_2 createLocationProvider();

    @Override
    default ApiObservable fetchLocation() {
        return createLocationProvider();
    }
}
