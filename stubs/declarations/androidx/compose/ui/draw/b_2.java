// Compile-time declaration of androidx.compose.ui.draw.DrawModifierKt (see stubs/mapping.txt).
package androidx.compose.ui.draw;

public final class b_2 {
    public static androidx.compose.ui.e_2 b(androidx.compose.ui.Modifier modifier, kotlin.jvm.functions.Function1 onDraw) { throw null; }
}
