// Compile-time view of androidx.lifecycle.Transformations with minified map b, switchMap c (see stubs/mapping.txt).
package androidx.lifecycle;

import kotlin.jvm.functions.Function1;

public final class Transformations {
    public static z_2 b(LiveData source, Function1 transform) { throw new UnsupportedOperationException(); }
    public static z_2 c(LiveData source, Function1 transform) { throw new UnsupportedOperationException(); }
    public static z_2 switchMap(LiveData source, Function1 transform) { throw new UnsupportedOperationException(); }
    public static z_2 distinctUntilChanged(LiveData source) { throw new UnsupportedOperationException(); }
}
