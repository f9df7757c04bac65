// Compile-time declaration of androidx.compose.runtime.internal.ComposableLambdaKt (see stubs/mapping.txt).
package androidx.compose.runtime.internal;

import a1.ComposableLambda;
import androidx.compose.runtime.Composer;

/**
 * Both throw NullPointerException; Compose returns a composable lambda.
 */
public final class ComposableLambdaKt {
    public static ComposableLambda composableLambda(Composer composer, int key, boolean tracked, Object block) { throw null; }
    public static ComposableLambda composableLambdaInstance(int key, boolean tracked, Object block) { throw null; }
}
