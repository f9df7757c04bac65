// Compile-time declaration of androidx.core.content.ContextCompat (see stubs/mapping.txt).
package androidx.core.content;

public class a_2 {
    public static int a(android.content.Context c, String permission) { throw new UnsupportedOperationException(); }
}
