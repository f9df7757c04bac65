/*
 * Shared singleton whose invoke does nothing and returns t_2.a; BrandsScreenContent passes
 * INSTANCE to BrandsScreenView for its action that has no behavior.
 */
package com.mirotra.customer.core.common.fragments;

import ik.t_2;

import vk.p_2;

final class NoOpAction extends p_2 implements uk.a_2 {
   public static final NoOpAction INSTANCE;

   public final void doNothing() {
   }

   @Override
   public Object invoke() {
      this.doNothing();
      return t_2.a;
   }

   static {
      NoOpAction instance = new NoOpAction();
      INSTANCE = instance;
   }

   NoOpAction() {
      super(0);
   }
}
