/*
 * Stores pop-ups in the SDK database and deletes them when they expire. Each timed removal is
 * announced by emitting the pop-up id on one shared PublishSubject. savePopUp inserts the row and,
 * for a positive expiration time, starts a delayed delete. The timer deletes the row first and
 * then emits the id. getNotifications therefore reports expirations only, not direct deletePopUp
 * calls.
 */
package app.chat;

import io.carrotquest_sdk.android.core.ServiceLocator;
import logging.Logger;
import app.popup.PopUpDbEntity;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class PopUpRepository {
    public static final Companion companion = new Companion();
    private static final PublishSubject popUpSubject;

    static {
        final PublishSubject create = PublishSubject.create();
        popUpSubject = create;
    }

    public static final PublishSubject getPopUpSubject() {
        return PopUpRepository.popUpSubject;
    }

    public static final class Companion {
        public final Observable getNotifications() {
            return PopUpRepository.getPopUpSubject();
        }

        public final Observable loadPopUps() {
            // Each database emission is copied into a new ArrayList.
            final Observable map = ServiceLocator.getInstance().getDatabase().popUpDao().observeAll().subscribeOn(Schedulers.io()).toObservable().map(dbEntities -> new ArrayList<>((List) dbEntities));
            return map;
        }

        public final void deletePopUp(final String id) {
            ServiceLocator.getInstance().getDatabase().popUpDao().deleteById(id);
        }

        public final void savePopUp(final PopUpDbEntity popUpDbEntity) {
            ServiceLocator.getInstance().getDatabase().popUpDao().insert(popUpDbEntity);
            // Zero or negative expiration times start no timer.
            if (popUpDbEntity.getExpirationTime() > 0L) {
                this.schedulePopUp(popUpDbEntity.getPopUpId(), popUpDbEntity.getExpirationTime());
            }
        }

        // Removes the pop-up when it expires (time in seconds), waiting at least 30 seconds
        private final void schedulePopUp(final String id, final long expirationTime) {
            // Example: an expiry 10 s away gives about 10000 ms, which is raised to 30000. An
            // expiry already past gives a negative delay, which also becomes 30000.
            long delay = expirationTime * 1000 - new Timestamp(System.currentTimeMillis()).getTime();
            if (delay < 30000L) {
                delay = 30000L;
            }
            // The returned subscription is not kept, so the timer cannot be cancelled. Errors are
            // logged with an empty message.
            Observable.just(true).delay(delay, TimeUnit.MILLISECONDS).subscribe(value -> {
                PopUpRepository.companion.deletePopUp(id);
                PopUpRepository.getPopUpSubject().onNext(id);
            }, throwable -> Logger.log("", throwable));
        }

        private Companion() {
        }
    }
}
