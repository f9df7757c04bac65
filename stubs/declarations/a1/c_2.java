// Compile-time declaration of androidx.compose.runtime.internal.ComposableLambdaKt (see stubs/mapping.txt).
package a1;

import androidx.compose.runtime.Composer;

/**
 * Both methods throw rather than return a lambda.
 */
public final class c_2 {
    public static ComposableLambda b(Composer composer, int key, boolean tracked, Object block) { throw null; }
    public static ComposableLambda c(int key, boolean tracked, Object block) { throw null; }
}
