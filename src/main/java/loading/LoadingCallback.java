package loading;

import ah.OrderCallback;

/** A row that hands itself to the presenter while points are applied; it needs no progress calls. */
public interface LoadingCallback extends OrderCallback {
    @Override
    default void onStart() {
    }

    @Override
    default void onFinish() {
    }
}
