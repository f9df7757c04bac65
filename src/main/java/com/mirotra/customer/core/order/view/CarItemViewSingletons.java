/*
 * Keeps the delete icon content as one static value, built once from DeleteIconLambda under its
 * matching key, for car rows to share.
 */
package com.mirotra.customer.core.order.view;

public final class CarItemViewSingletons {
   public static final CarItemViewSingletons INSTANCE = new CarItemViewSingletons();
   public static uk.p_2 deleteIcon = a1.c_2.c(613185694, false, DeleteIconLambda.INSTANCE);

   public final uk.p_2 getDeleteIcon() {
      return deleteIcon;
   }
}
