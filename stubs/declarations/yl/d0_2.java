// Compile-time declaration of okhttp3.Response (see stubs/mapping.txt).
package yl;

public final class d0_2 {
    public final e0_2 a() { throw null; }
    public final boolean isSuccessful() { throw null; }
}
