/*
 * Keeps the add-car button content as one static value, built once from AddCarButtonLambda under
 * the key that lambda also traces.
 */
package com.mirotra.customer.core.order.view;

public final class CustomerCarsViewSingletons {
   public static final CustomerCarsViewSingletons INSTANCE = new CustomerCarsViewSingletons();
   public static uk.q_2 addCarButtonContent = a1.c_2.c(1399705231, false, AddCarButtonLambda.INSTANCE);

   public final uk.q_2 getAddCarButtonContent() {
      return addCarButtonContent;
   }
}
