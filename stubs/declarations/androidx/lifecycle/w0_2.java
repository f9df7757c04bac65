// Compile-time declaration of androidx.lifecycle.Transformations (see stubs/mapping.txt).
package androidx.lifecycle;

import kotlin.jvm.functions.Function1;

/**
 * Both throw instead of returning mapped LiveData.
 */
public final class w0_2 {
    public static z_2 b(LiveData source, Function1 transform) { throw new UnsupportedOperationException(); }
    public static z_2 c(LiveData source, Function1 transform) { throw new UnsupportedOperationException(); }
}
