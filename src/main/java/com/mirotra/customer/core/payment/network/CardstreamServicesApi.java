package com.mirotra.customer.core.payment.network;

/** Cardstream's own endpoints; the app pays through its server's web form, so none are called. */
public interface CardstreamServicesApi {
}
