// Compile-time declaration of kotlin.TuplesKt (see stubs/mapping.txt).
package ik;

public final class p_2 {
    public static <A, B> j_2<A, B> a(A a, B b) { throw null; }
}
