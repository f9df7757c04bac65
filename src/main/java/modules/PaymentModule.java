package modules;

import com.mirotra.customer.core.payment.injection.presenter.PaymentActivityPresenter;
import com.mirotra.customer.core.payment.injection.presenter.PaymentPresenter;
import com.mirotra.customer.core.payment.injection.presenter.PushPaymentPresenter;
import com.mirotra.customer.core.payment.injection.views.PaymentDetailsView;

/** What a payment screen gives its component: the screen, and whether it pays from a push. */
public class PaymentModule {
    private final PaymentDetailsView view;
    private final boolean fromPush;

    public PaymentModule(PaymentDetailsView view, boolean fromPush) {
        this.view = view;
        this.fromPush = fromPush;
    }

    public PaymentPresenter providePresenter() {
        return fromPush ? new PushPaymentPresenter(view) : new PaymentActivityPresenter(view);
    }
}
