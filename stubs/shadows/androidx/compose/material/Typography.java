// Compile-time declaration of androidx.compose.material.Typography (see stubs/mapping.txt).
package androidx.compose.material;

public final class Typography {
    public androidx.compose.ui.text.TextStyle b() { throw new UnsupportedOperationException(); }
}
