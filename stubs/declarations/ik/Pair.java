// Compile-time declaration of kotlin.Pair (see stubs/mapping.txt).
package ik;

public class Pair<A, B> {
    public final A component1() { throw null; }
    public final B component2() { throw null; }
}
