package modules;

import com.mirotra.customer.core.payment.injection.presenter.PaymentPresenter;

/** Makes the payment presenter from the screen's module. */
public final class PaymentPresenterFactory {
    private PaymentPresenterFactory() {
    }

    public static PaymentPresenter providePresenter(PaymentModule module) {
        return module.providePresenter();
    }
}
