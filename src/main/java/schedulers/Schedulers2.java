package schedulers;

import com.mirotra.customer.core.common.application.Application;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The Rx schedulers the app works on: io for requests, the main thread for the UI.
 */
public final class Schedulers2 {
    private static final Scheduler MAIN = Schedulers.from(command -> Application.uiHandler.post(command));

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler mainThread() {
        return MAIN;
    }
}
