// Compile-time declaration of androidx.room.SharedSQLiteStatement (see stubs/mapping.txt).
package o4;

public abstract class w_2 {
    /**
     * Throws, so no subclass can be built; Room's stores the database.
     */
    public w_2(q_2 database) { throw new UnsupportedOperationException(); }
    protected abstract String e();
    public s4.k_2 b() { throw new UnsupportedOperationException(); }
    public void h(s4.k_2 statement) { throw new UnsupportedOperationException(); }
}
