// Compile-time declaration of androidx.compose.ui.draw.AlphaKt (see stubs/mapping.txt).
package i1;

public final class a_2 {
    public static androidx.compose.ui.e_2 a(androidx.compose.ui.Modifier modifier, float alpha) { throw null; }
}
