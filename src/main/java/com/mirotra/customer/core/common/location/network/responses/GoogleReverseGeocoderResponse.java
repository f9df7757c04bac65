/*
 * Gson model of the reverse geocoder reply.
 */
package com.mirotra.customer.core.common.location.network.responses;

import com.mirotra.customer.core.common.location.network.dto.PlacesResult;

import java.util.List;

/**
 * Google's reverse geocoder answer.
 */
public class GoogleReverseGeocoderResponse {
    /**
     * Google's status string, "OK" on success.
     */
    public String status;
    public List<PlacesResult> results;
}
