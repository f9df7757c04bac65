package functions;

import rx.functions.Action0;

/**
 * A parameterless Rx action (finally-steps of a request).
 */
public interface RxAction extends Action0 {
}
