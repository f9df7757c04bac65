// Compile-time declaration of androidx.room.EntityInsertionAdapter (see stubs/mapping.txt).
package o4;

public abstract class i_2<T> extends w_2 {
    /**
     * Throws via w_2's constructor; Room's stores the database.
     */
    public i_2(q_2 database) { super(database); }
    protected abstract void i(s4.k_2 statement, T entity);
    public final void k(T entity) { throw new UnsupportedOperationException(); }
}
