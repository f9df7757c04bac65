/*
 * Holds the Context given at construction and returns it unchanged on every call.
 */
package app.di2;

import android.content.Context;

public class AppContextModule {
  private Context context;

  public AppContextModule(Context paramContext) {
    this.context = paramContext;
  }

  public Context getContext() {
    return this.context;
  }
}
