/*
 * Runs a call inside a new stream and, when it fails, hands the error to an ErrorMapper before the
 * outcome reaches the caller's subscriber. retryAction and retryCallable build that stream, and
 * runWithRetry or callWithRetry wires in the scheduler and withRetryHandler. withRetryHandler
 * reaches the mapper through recoverSingle, recoverCompletable and recoverFromError in that order.
 * errorHandler supplies a mapper that builds its answer from a RetryDialogSubscriber.
 */
package com.mirotra.customer.core.common.rx;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.utils.StringUtils;

import java.util.concurrent.TimeUnit;

import zm.b_2;
import zm.e_2;
import zm.f_2;
import zm.g_2;

public class RxUtils {
    public static f_2 retryAction(dn.a_2 call, ErrorMapper errorMapper, String prefix, e_2 scheduler) {
        return f_2.c(subscriber -> runWithRetry(call, scheduler, errorMapper, subscriber));
    }

    public static <T>  f_2 retryCallable(dn.f_2<f_2> call, ErrorMapper errorMapper, String prefix, e_2 scheduler) {
        return f_2.c(subscriber -> callWithRetry(call, scheduler, errorMapper, subscriber));
    }

    public static f_2.o_2 withRetryHandler(ErrorMapper errorMapper, e_2 scheduler) {
        return singleObservable -> recoverSingle(errorMapper, scheduler, singleObservable);
    }

    public static ErrorMapper errorHandler(BaseActivity activity, boolean isPayment, boolean mandatory, String prefix) {
        return error -> b_2.b(new RetryDialogSubscriber(error, activity, prefix, mandatory, isPayment)).P(bn.a_2.c());
    }

    public static f_2 flatMapRetry(dn.a_2 call, f_2 single, ErrorMapper errorMapper, String component, e_2 scheduler) {
        // The lambda ignores the value it receives and builds a retryAction stream for call.
        return single.k(it -> retryAction(call, errorMapper, component, scheduler));
    }

    private static void runWithRetry(dn.a_2 call, e_2 scheduler, ErrorMapper errorMapper, g_2 subscriber) {
        RxSingle_create:
        f_2.c(subscriber1 -> {
            // If call throws, the lambda exits before the success value is emitted.
            call.call();
            // The action produces no value, so StringUtils.EMPTY is emitted as the success value.
            subscriber1.e(StringUtils.EMPTY);
        })
                .d( 1, TimeUnit.MILLISECONDS,scheduler)
                .b(withRetryHandler(errorMapper, scheduler))
                .v(subscriber::e, subscriber::d);
    }

    /**
     * Wired like runWithRetry, but call supplies a stream whose outcome is forwarded to the new
     * subscriber.
     */
    private static void callWithRetry(dn.f_2<f_2> call, e_2 scheduler, ErrorMapper errorMapper, g_2 subscriber1) {
        f_2.c(subscriber -> call.call()
                .w(subscriber))
                .d( 1, TimeUnit.MILLISECONDS,scheduler)
                .b(withRetryHandler(errorMapper, scheduler))
                .v(subscriber1::e, subscriber1::d);
    }

    private static f_2 recoverSingle(ErrorMapper errorMapper, e_2 scheduler, f_2 singleObservable) {
        return singleObservable.t(obs -> recoverCompletable(errorMapper, scheduler, obs));
    }

    private static b_2 recoverCompletable(ErrorMapper errorMapper, e_2 scheduler, b_2 obs) {
        return obs.r(e -> recoverFromError(errorMapper, scheduler, (Throwable) e));
    }

    private static b_2 recoverFromError(ErrorMapper errorMapper, e_2 scheduler, Throwable e) {
        // Every error is logged at debug level before the mapper sees it.
        Logger.debug("", " handleErrors " + e);
        // The mapper's result replaces the error; with errorHandler it is built from a
        // RetryDialogSubscriber for this error.
        return errorMapper.handleError(e)
                .z(1)
                .C(scheduler);
    }


}
