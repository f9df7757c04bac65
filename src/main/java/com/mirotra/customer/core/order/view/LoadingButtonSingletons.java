/*
 * Keeps the loading indicator content as one static value, built once from LoadingIndicatorLambda
 * under the key it also traces.
 */
package com.mirotra.customer.core.order.view;

public final class LoadingButtonSingletons {
   public static final LoadingButtonSingletons INSTANCE = new LoadingButtonSingletons();
   public static uk.q_2 loadingContent = a1.c_2.c(133395151, false, LoadingIndicatorLambda.INSTANCE);

   public final uk.q_2 getLoadingContent() {
      return loadingContent;
   }
}
