package modules;

import com.mirotra.customer.core.payment.injection.views.PaymentDetailsView;

/** The payment module of a payment activity. */
public class PaymentActivityModule extends PaymentModule {
    public PaymentActivityModule(PaymentDetailsView view, boolean fromPush) {
        super(view, fromPush);
    }
}
