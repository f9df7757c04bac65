// Compile-time declaration of androidx.compose.material.Colors (see stubs/mapping.txt).
package androidx.compose.material;

public final class Colors {
    public long i() { throw new UnsupportedOperationException(); }
}
