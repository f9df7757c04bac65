/*
 * Holds the four content singletons of the payment screen, each wrapped once by a1.c_2.c under its
 * own key. lambda1 takes two arguments; lambda2 to lambda4 take three.
 */
package com.mirotra.customer.core.payment.injection.views;

import uk.p_2;
import uk.q_2;

public final class SbpPaymentViewComposables {
    public static final SbpPaymentViewComposables INSTANCE = new SbpPaymentViewComposables();

    /**
     * Each key passed to a1.c_2.c is the same number its wrapped class passes to n_2.S. The fields
     * are public and not final, so a getter returns whatever was last assigned.
     */
    public static p_2 lambda1 = a1.c_2.c(206330627, false, SearchHintComposable.INSTANCE);

    public static q_2 lambda2 = a1.c_2.c(-1764993319, false, ChangePaymentButtonComposable2.INSTANCE);

    public static q_2 lambda3 = a1.c_2.c(-905038854, false, ChangePaymentButtonComposable3.INSTANCE);

    public static q_2 lambda4 = a1.c_2.c(-867127568, false, ChangePaymentButtonComposable4.INSTANCE);

    public final p_2 getLambda1() {
        return lambda1;
    }

    public final q_2 getLambda2() {
        return lambda2;
    }

    public final q_2 getLambda3() {
        return lambda3;
    }

    public final q_2 getLambda4() {
        return lambda4;
    }
}
