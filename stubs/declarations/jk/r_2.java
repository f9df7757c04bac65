// Compile-time declaration of kotlin.collections.CollectionsKt (see stubs/mapping.txt).
package jk;

import java.util.Collection;
import java.util.List;
/**
 * Each method throws NullPointerException, whereas the Kotlin library functions do their work.
 */
public final class r_2 {
    public static <T> List<T> n() { throw null; }
    public static void v() { throw null; }
    public static <T> int o(List<? extends T> l) { throw null; }
    public static <T> T V(List<? extends T> l) { throw null; }
    public static <T> T X(List<? extends T> l) { throw null; }
    public static <T> List<T> p(T... e) { throw null; }
    public static <T> List<T> q(T... e) { throw null; }
    public static <T> List<T> r(T... e) { throw null; }
    public static <T> int w(Iterable<? extends T> i, int d) { throw null; }
    public static <T> List<T> m0(Collection<? extends T> a, Iterable<? extends T> b) { throw null; }
    public static <T> List<T> A0(Collection<? extends T> c) { throw null; }
}
