// Compile-time declaration of androidx.compose.ui.unit.TextUnit (see stubs/mapping.txt).
package t2;

public final class v_2 {
    public static final a_2 b = null;

    public static final class a_2 {
        public long a() { throw null; }
    }
}
