// Stand-in for androidx.room.RxRoom (room-rxjava2, not served at Room 2.5.0): createFlowable only.
package androidx.room;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import java.util.Set;
import java.util.concurrent.Callable;

public class RxRoom {
    /** Emits the query's result now and again after each change to one of the tables. */
    public static <T> Flowable<T> createFlowable(RoomDatabase db, boolean inTransaction, String[] tables,
            Callable<T> query) {
        Callable<T> run = inTransaction ? () -> db.runInTransaction(query) : query;
        return Flowable.create(e -> {
            InvalidationTracker.Observer o = new InvalidationTracker.Observer(tables) {
                @Override
                public void onInvalidated(Set<String> changed) {
                    try {
                        e.onNext(run.call());
                    } catch (Exception x) {
                        e.onError(x);
                    }
                }
            };
            db.getInvalidationTracker().addObserver(o);
            e.setCancellable(() -> db.getInvalidationTracker().removeObserver(o));
            e.onNext(run.call());
        }, BackpressureStrategy.LATEST);
    }
}
