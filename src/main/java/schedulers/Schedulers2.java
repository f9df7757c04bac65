package schedulers;

import com.mirotra.customer.core.common.application.Application;

import rx.schedulers.Schedulers;
import zm.e_2;

/**
 * The Rx schedulers the app works on: io for requests, the main thread for the UI. They are typed
 * e_2 (rx.Scheduler) so that both forms of the Rx calls accept them.
 */
public final class Schedulers2 {
    private static final e_2 MAIN = (e_2) Schedulers.from(command -> Application.uiHandler.post(command));

    public static e_2 io() {
        return (e_2) Schedulers.io();
    }

    public static e_2 mainThread() {
        return MAIN;
    }
}
