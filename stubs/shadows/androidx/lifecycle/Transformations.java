// Compile-time view of androidx.lifecycle.Transformations with minified map b, switchMap c (see stubs/mapping.txt).
package androidx.lifecycle;

import kotlin.jvm.functions.Function1;

public final class Transformations {
    public static <X, Y> z_2<Y> b(LiveData<X> source, Function1<? super X, ? extends Y> transform) { throw new UnsupportedOperationException(); }
    public static <X, Y> z_2<Y> c(LiveData<X> source, Function1<? super X, ? extends LiveData<Y>> transform) { throw new UnsupportedOperationException(); }
    /**
     * This throws here, whereas the real switchMap returns LiveData that follows the latest mapped
     * source.
     */
    public static <X, Y> z_2<Y> switchMap(LiveData<X> source, Function1<? super X, ? extends LiveData<Y>> transform) { throw new UnsupportedOperationException(); }
    public static <X> z_2<X> distinctUntilChanged(LiveData<X> source) { throw new UnsupportedOperationException(); }
}
