// Compile-time declaration of androidx.room.RxRoom (room-rxjava2, see stubs/mapping.txt).
package androidx.room;

public class e_2 {
    public static <T> io.reactivex.Flowable<T> a(o4.q_2 db, boolean inTransaction, String[] tableNames,
            java.util.concurrent.Callable<? extends T> callable) { throw new UnsupportedOperationException(); }
}
