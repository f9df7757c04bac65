package com.mirotra.customer.core.payment.injection.presenter;

public interface PaymentPresenter {
}
