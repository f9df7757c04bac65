package ordering;

import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import observable.ApiObservable;

/**
 * Provides the observable source of the implementing object.
 */
public interface DelayedSource {
    /**
     * Returns the observable that this object supplies as its source.
     */
    ApiObservable<StoreFullDto> getSource();
}
