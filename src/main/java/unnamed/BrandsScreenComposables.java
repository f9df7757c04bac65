/*
 * Registers four singleton lambdas as composable lambda instances, each under a fixed integer key,
 * and exposes them through getters. Each key repeats the one passed to traceEventStart in the
 * matching lambda class, and all four registrations pass false as the second argument.
 */
package unnamed;

import a1.ComposableLambdaKt;

import uk.Function2;
import uk.Function3;

// Composable lambda singletons used by the brands screen.
public final class BrandsScreenComposables {
    public static final BrandsScreenComposables INSTANCE = new BrandsScreenComposables();
    /**
     * lambda1 to lambda3 take a Composer and flags, so they are Function2; lambda4 also takes a
     * receiver, so it is Function3.
     */
    public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(462038855, false, SearchPlaceholderComposable.INSTANCE);
    public static Function2 lambda2 = ComposableLambdaKt.composableLambdaInstance(-1636705147, false, SearchIconComposable.INSTANCE);
    public static Function2 lambda3 = ComposableLambdaKt.composableLambdaInstance(2093814447, false, BackIconComposable.INSTANCE);
    public static Function3 lambda4 = ComposableLambdaKt.composableLambdaInstance(1431763663, false, TopAppBarComposable.INSTANCE);

    /**
     * The getters return the current value of the public, non-final static fields, so reassigning
     * a field changes what callers receive.
     */
    public final Function2 getLambda1$app_release() {
        return lambda1;
    }

    public final Function2 getLambda2$app_release() {
        return lambda2;
    }

    public final Function2 getLambda3$app_release() {
        return lambda3;
    }

    public final Function3 getLambda4$app_release() {
        return lambda4;
    }
}
