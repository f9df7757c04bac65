// Compile-time declaration of androidx.room.RoomSQLiteQuery (see stubs/mapping.txt).
package o4;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * Every method throws, whereas RoomSQLiteQuery returns or binds its query data.
 */
public final class t_2 implements androidx.sqlite.db.SupportSQLiteQuery {
    public static t_2 c(String query, int argCount) { throw new UnsupportedOperationException(); }
    public void g() { throw new UnsupportedOperationException(); }
    public String getSql() { throw new UnsupportedOperationException(); }
    public void bindTo(SupportSQLiteProgram statement) { throw new UnsupportedOperationException(); }
    public int getArgCount() { throw new UnsupportedOperationException(); }
}
