package api;

/**
 * State of a list load, see NetworkState.
 */
public enum NetworkStatus {
    RUNNING, SUCCESS, FAILED
}
