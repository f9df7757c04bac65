package com.mirotra.customer.core.payment.network;

/** BCC.kz's own endpoints; the app pays through its server's web form, so none are called. */
public interface BccKzServicesApi {
}
