package loading;

import ah.OrderCallback;

/** A row that shows its progress while the presenter applies points. */
public interface LoadingCallback extends OrderCallback {
    void showLoading();

    void hideLoading();

    @Override
    default void onStart() {
        showLoading();
    }

    @Override
    default void onFinish() {
        hideLoading();
    }
}
