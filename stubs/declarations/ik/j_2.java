// Compile-time declaration of kotlin.Pair (see stubs/mapping.txt).
package ik;

public class j_2<A, B> extends Pair<A, B> {
    public final A a() { throw null; }
    public final B b() { throw null; }
    public final B d() { throw null; }
}
