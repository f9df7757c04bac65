/*
 * Builds the a_2 service by passing its class to Retrofit.create.
 */
package app.di2;

import io.carrotquest_sdk.android.lib.a_2;

import retrofit2.Retrofit;

public class ApiServiceFactory {
  public a_2 createApiService(Retrofit retrofit) {
    return (a_2)retrofit.create(a_2.class);
  }
}
