/*
 * Adds a currentUser operator that streams users from UserHolder's user subject to each
 * subscriber. Observable.defer delays the lookup of UserHolder until subscription.
 * fetchCurrentUser then flatMaps each subject emission into a one-item Observable of the same
 * value.
 */
package app.userproperty;

import app.chat.UserHolder;

import app.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.carrotquest_sdk.android.lib.models.ConversationsRequest;

public abstract class CurrentUserRxKt {

    public static final Observable currentUser(Observable $this$currentUser) {
        Intrinsics.checkNotNullParameter($this$currentUser, "<this>");
        // Because of defer, each subscription looks up the UserHolder singleton afresh instead of
        // once at call time.
        Observable deferred = Observable.defer(() -> {
            return fetchCurrentUser($this$currentUser, "Observable.getCurrentUser()");
        });
        Intrinsics.checkNotNullExpressionValue(deferred, "defer(...)");
        return deferred;
    }

    private static final ObservableSource fetchCurrentUser(Observable $this_getCurrentUser, String $tag) {
        Intrinsics.checkNotNullParameter($this_getCurrentUser, "$this_getCurrentUser");
        Intrinsics.checkNotNullParameter($tag, "$tag");
        // The receiver and the tag are only null-checked; every emitted item comes from this
        // subject.
        Observable userObservable = UserHolder.Companion.getInstance().getUserSubject();

        Function1 userMapper = new Function1() {
            @Override
            public ObservableSource invoke(Object value) {
                // Each emission must be a ConversationsRequest; any other value makes the cast
                // throw, and flatMap turns that into an error on the stream.
                ConversationsRequest user = (ConversationsRequest) value;
                Intrinsics.checkNotNullParameter($this_getCurrentUser, "$this_getCurrentUser");
                Intrinsics.checkNotNullParameter($tag, "$tag");
                Intrinsics.checkNotNullParameter(user, "user");
                return Observable.just(user);
            }
        };

        return userObservable.flatMap(value -> (ObservableSource) userMapper.invoke(value));
    }
}
