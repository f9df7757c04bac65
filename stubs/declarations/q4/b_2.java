// Compile-time declaration of androidx.room.util.DBUtil (see stubs/mapping.txt).
package q4;

public final class b_2 {
    public static android.database.Cursor b(o4.q_2 db, androidx.sqlite.db.SupportSQLiteQuery query, boolean maybeCopy,
            android.os.CancellationSignal signal) { throw new UnsupportedOperationException(); }
}
