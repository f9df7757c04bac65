/*
 * Lists the four objects the built component exposes: context, a_2 service, SDK client and
 * settings.
 */
package app.di2;

import android.content.Context;

import app.sdk.SdkClient;
import app.settings.AppSettings;

import io.carrotquest_sdk.android.lib.a_2;

public interface AppGraph {
  Context getContext();

  a_2 getApiService();

  SdkClient getSdk();

  AppSettings getSettings();
}
