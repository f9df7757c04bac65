/*
 * For each user id emitted by a caller-supplied Observable, sends one user property update and
 * reports each outcome as a Boolean. setUserProperty builds the property and defers to
 * chainUserProperty. That method flatMaps every emitted id into an ApiClient request and maps each
 * response to whether its status is 200. setUserProperty then turns any error into false. The
 * three private helpers adapt the Function1 objects to the RxJava lambda shapes, rejecting a null
 * argument before invoking them.
 */
package app.userproperty;

import io.carrotquest_sdk.android.lib.models.UserProperty;
import io.carrotquest_sdk.android.lib.network.responses.base.NetworkResponse;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import io.carrotquest_sdk.android.core.ApiClient;

import uk.Function1;

import vk.Intrinsics;

public abstract class ObservableUserPropertyKt {
    public static final Observable setUserProperty(Observable observable, String key, String value) {
        Intrinsics.checkNotNullParameter(observable, "<this>");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        // The key is stored with a leading "$": key "phone" becomes "$phone", while the value is
        // passed unchanged.
        final UserProperty userProperty = new UserProperty("$" + key, value);
        // defer postpones building the chain until subscription, so each subscriber gets its own
        // flatMap over the source.
        Observable defer = Observable.defer(() -> chainUserProperty(observable, userProperty));
        // Any error is reported as an unsuccessful update.
        final Function1 function1 = new Function1<Throwable, Boolean>() {
            @Override // uk.Function1
            public final Boolean invoke(Throwable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return false;
            }
        };
        // onErrorReturn replaces an error from the source, a request or the mapping with one false
        // item and then completes. Results already emitted stay, and ids the source would emit
        // later are not processed.
        Observable onErrorReturn = defer.onErrorReturn(value2 -> errorToBoolean(function1, value2));
        Intrinsics.checkNotNullExpressionValue(onErrorReturn, "onErrorReturn(...)");
        return onErrorReturn;
    }

    private static final ObservableSource chainUserProperty(Observable observable, UserProperty userProperty) {
        Intrinsics.checkNotNullParameter(observable, "$this_setUserProperty");
        Intrinsics.checkNotNullParameter(userProperty, "$userProperty");
        final Function1 function1 = new Function1<String, ObservableSource<? extends Boolean>>() {
            @Override // uk.Function1
            public final ObservableSource<? extends Boolean> invoke(String userId) {
                Intrinsics.checkNotNullParameter(userId, "userId");
                // One request is made per emitted id through the shared ApiClient instance. Each
                // request is merged by flatMap, so results may arrive in any order when several
                // ids are emitted.
                Observable updateUserProperty = ApiClient.getInstance().userProperties.updateUserProperty(userId, userProperty);
                final Function1 function12 = new Function1<NetworkResponse, Boolean>() {
                    @Override // uk.Function1
                    public final Boolean invoke(NetworkResponse res) {
                        Intrinsics.checkNotNullParameter(res, "res");
                        // Only an exact 200 counts as success: a 201 or 204 response yields false
                        // rather than an error.
                        return res.getStatus() == 200;
                    }
                };
                return updateUserProperty.map(value -> mapToBoolean(function12, value));
            }
        };
        // An empty source completes without emitting any Boolean.
        return observable.flatMap(value -> flatMapToSource(function1, value));
    }

    /**
     * All three helpers share this shape: check the captured function and the argument for null,
     * then invoke the function and cast its result to the type the RxJava operator expects.
     */
    private static final Boolean mapToBoolean(Function1 function1, Object obj) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        Intrinsics.checkNotNullParameter(obj, "p0");
        return (Boolean) function1.invoke(obj);
    }

    private static final ObservableSource flatMapToSource(Function1 function1, Object obj) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        Intrinsics.checkNotNullParameter(obj, "p0");
        return (ObservableSource) function1.invoke(obj);
    }

    private static final Boolean errorToBoolean(Function1 function1, Object obj) {
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        Intrinsics.checkNotNullParameter(obj, "p0");
        return (Boolean) function1.invoke(obj);
    }
}
