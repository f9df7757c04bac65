package com.mirotra.customer.core.payment.network;

public interface BccKzServicesApi {
}
