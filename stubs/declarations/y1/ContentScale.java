// Compile-time declaration of androidx.compose.ui.layout.ContentScale (see stubs/mapping.txt).
package y1;

public interface ContentScale extends f_2 {
    a_2 Companion = null;
}
