// Compile-time declaration of rx.exceptions.Exceptions (see stubs/mapping.txt).
package cn;

public final class a_2 {
    public static void c(java.util.List<? extends Throwable> exceptions) { throw new UnsupportedOperationException(); }
}
