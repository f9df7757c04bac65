// Compile-time declaration of androidx.compose.material.icons.Icons (see stubs/mapping.txt).
package m0;

public final class Icons {
    public static Icons INSTANCE;
    public androidx.compose.material.icons.Icons.Filled getDefault() { throw new UnsupportedOperationException(); }
}
