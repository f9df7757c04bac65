/*
 * Holds the back and add button contents as static fields built once from their lambda singletons,
 * each wrapped by a1.c_2.c with the same key that the lambda passes to its trace call.
 */
package com.mirotra.customer.core.order.view;

public final class AddNewCarViewSingletons {
   public static final AddNewCarViewSingletons INSTANCE = new AddNewCarViewSingletons();
   public static uk.q_2 backButtonContent = a1.c_2.c(-1140765373, false, BackButtonLambda.INSTANCE);
   public static uk.q_2 addButtonContent = a1.c_2.c(391561964, false, AddButtonLambda.INSTANCE);

   public final uk.q_2 getBackButtonContent() {
      return backButtonContent;
   }

   public final uk.q_2 getAddButtonContent() {
      return addButtonContent;
   }
}
