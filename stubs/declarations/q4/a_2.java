// Compile-time declaration of androidx.room.util.CursorUtil (see stubs/mapping.txt).
package q4;

public final class a_2 {
    public static int e(android.database.Cursor c, String name) { throw new UnsupportedOperationException(); }
}
