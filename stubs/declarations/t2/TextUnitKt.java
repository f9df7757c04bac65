// Compile-time declaration of androidx.compose.ui.unit.TextUnitKt (see stubs/mapping.txt).
package t2;

public final class TextUnitKt {
    public static long f(int value) { throw null; }
}
