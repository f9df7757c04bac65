/*
 * Holds the current user's ConversationsRequest in a BehaviorSubject. Subscribers of
 * getUserSubject get the latest published value at once and every later one. Companion creates the
 * shared instance on first use, and both Companion fields are the same object.
 */
package app.chat;

import io.carrotquest_sdk.android.lib.models.ConversationsRequest;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public final class UserHolder {
    public static final Companion companion = new Companion();
    public static final Companion Companion = companion;
    private static UserHolder instance;
    private final BehaviorSubject userSubject;

    public UserHolder() {
        final BehaviorSubject create = BehaviorSubject.create();
        this.userSubject = create;
    }

    public static final UserHolder getInstance() {
        return UserHolder.instance;
    }

    public static final void setInstance(final UserHolder instance) {
        UserHolder.instance = instance;
    }

    public final Observable getUserSubject() {
        return this.userSubject;
    }

    public final void publishUser(final ConversationsRequest user) {
        this.userSubject.onNext(user);
    }

    public static final class Companion
    {
        public final UserHolder getOrCreateInstance() {
            if (UserHolder.getInstance() == null) {
                UserHolder.setInstance(new UserHolder());
            }
            final UserHolder instance = UserHolder.getInstance();
            return instance;
        }

        /**
         * Unlike the static UserHolder.getInstance, which can return null, this creates the holder
         * when it is absent.
         */
        public final UserHolder getInstance() { return getOrCreateInstance(); }

        private Companion() {
        }
    }
}
