/*
 * Tracks named operations in a set so the same operation cannot be started twice while it is still
 * running. acquire throws and tryAcquire shows a toast when the name is already held. asSingle
 * calls acquire from inside the callable it passes to RxSingle.fromCallable. Nothing here releases
 * a name automatically, so callers must call markFinished when the operation ends.
 */
package com.mirotra.customer.core.common.misc;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.HashSet;

import reactive.RxSingle;

public class OperationLock {
    /**
     * Names are not counted. Marking a name twice and then finishing it once frees it.
     */
    private final HashSet<String> inProgress = new HashSet<>();

    public void markInProgress(String name) {
        inProgress.add(name);
    }

    public boolean isInProgress(String name) {
        return inProgress.contains(name);
    }

    public void markFinished(String name) {
        inProgress.remove(name);
    }

    /**
     * Throws a RuntimeException carrying the localized operation_in_progress text if the name is
     * already held; otherwise it takes the name.
     */
    public void acquire(String name) {
        if (isInProgress(name))
            throw new RuntimeException(ResourceUtils.getString(R.string.operation_in_progress));
        markInProgress(name);
    }

    /**
     * After acquiring, returns StringUtils.NULL_VALUE because the callable must produce a value.
     */
    private Object runLocked(String name) throws Exception {
        acquire(name);
        return StringUtils.NULL_VALUE;
    }

    public RxSingle asSingle(String name) {
        return RxSingle.fromCallable(() -> runLocked(name));
    }

    /**
     * Non-throwing form of acquire. It shows a short toast on the current activity and returns
     * false instead of throwing.
     */
    public boolean tryAcquire(String name) {
        if (isInProgress(name)) {
            ToastUtils.showShortToast(Application.getInstance().getCurrentActivity(), R.string.operation_in_progress);
            return false;
        }

        markInProgress(name);
        return true;
    }
}
