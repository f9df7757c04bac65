// Compile-time declaration of androidx.compose.foundation.layout.BoxScope (see stubs/mapping.txt).
package b0;

public interface d_2 {
    public androidx.compose.ui.e_2 d(androidx.compose.ui.Modifier p0, androidx.compose.ui.Alignment p1);
}
