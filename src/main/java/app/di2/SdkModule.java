/*
 * Creates an SdkClient from SdkCore's context and the debug flag given at construction.
 */
package app.di2;

import app.core.SdkCore;
import app.sdk.SdkClient;

public class SdkModule {
  private boolean debugMode;

  public SdkModule(boolean paramBoolean) {
    this.debugMode = paramBoolean;
  }

  public SdkClient getSdk() {
    SdkClient sdkClient;
    // Any Exception raised here, including one from SdkCore.getInstance, makes this method return
    // null instead of throwing.
    try {
      sdkClient = new SdkClient(SdkCore.getInstance().getContext(), this.debugMode);
    } catch (Exception exception) {
      sdkClient = null;
    }
    return sdkClient;
  }
}
