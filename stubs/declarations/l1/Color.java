// Compile-time declaration of androidx.compose.ui.graphics.Color (see stubs/mapping.txt).
package l1;

public final class Color {
    public static final p1_2.a_2 Companion = null;
}
