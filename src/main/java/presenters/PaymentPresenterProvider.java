package presenters;

import com.mirotra.customer.core.payment.injection.presenter.PaymentPresenter;

/** A host activity that hands its payment presenter to the payment fragments. */
public interface PaymentPresenterProvider {
    PaymentPresenter getPresenter();

    default PaymentPresenter getPaymentPresenter() {
        return getPresenter();
    }
}
