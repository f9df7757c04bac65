/*
 * Retrofit callback for the confirmation-options request that passes the outcome to a g_2
 * subscriber. A 2xx response body goes to e, while a transport failure or any other status goes to
 * d.
 */
package com.mirotra.customer.core.auth.network;

import responses.ConfirmationOptionsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import zm.g_2;

class ConfirmationOptionsCallback implements Callback<ConfirmationOptionsResponse> {
    final AuthServiceImpl authService;
    final g_2 subscriber;

    ConfirmationOptionsCallback(AuthServiceImpl authService, g_2 subscriber) {
        this.authService = authService;
        this.subscriber = subscriber;
    }

    @Override
    public void onFailure(Call<ConfirmationOptionsResponse> call, Throwable t) {
        subscriber.d(t);
    }

    @Override
    public void onResponse(Call<ConfirmationOptionsResponse> call, Response<ConfirmationOptionsResponse> response) {
        // isSuccessful covers status 200–299, and the body can still be null. A 404, for example,
        // reaches d as "Request failed with code: 404".
        if (response.isSuccessful()) {
            subscriber.e(response.body());
        } else {
            subscriber.d(new Throwable("Request failed with code: " + response.code()));
        }
    }
}
