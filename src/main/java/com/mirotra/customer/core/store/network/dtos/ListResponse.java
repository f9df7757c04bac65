/*
 * Generic wrapper whose results field carries a list the server returns.
 */
package com.mirotra.customer.core.store.network.dtos;

import java.util.List;

public class ListResponse<T> {
    public List<T> results;
}
