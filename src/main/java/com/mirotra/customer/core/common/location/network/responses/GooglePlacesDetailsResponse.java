package com.mirotra.customer.core.common.location.network.responses;

/**
 * Status values of Google's place and geocoder answers.
 */
public class GooglePlacesDetailsResponse {
    public static final class Status {
        public static final String OK = "OK";
    }
}
