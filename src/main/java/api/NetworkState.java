/*
 * Immutable request status with an optional message: RUNNING and SUCCESS are shared instances, and
 * failed creates a new FAILED state carrying its message.
 */
package api;

import com.mirotra.customer.core.common.models.Identifiable;

public class NetworkState implements Identifiable {
    public final NetworkStatus status;
    public final String message;

    private NetworkState(NetworkStatus status, String message) {
        this.status = status;
        this.message = message;
    }

    public static NetworkState RUNNING = new NetworkState(NetworkStatus.RUNNING, null);
    public static NetworkState SUCCESS = new NetworkState(NetworkStatus.SUCCESS, null);

    public static NetworkState failed(String msg) {
        return new NetworkState(NetworkStatus.FAILED, msg);
    }

    public boolean isFailed() {
        return status == NetworkStatus.FAILED;
    }

    @Override
    public String getId() {
        // The id uses only the status, so failed("a") and failed("b") both give
        // "NetworkStateFAILED".
        return "NetworkState" + status.toString();
    }
}
