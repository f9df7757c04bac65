package com.mirotra.customer.core.store.misc;

public class AddNewAddressParams {
}
