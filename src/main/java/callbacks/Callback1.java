package callbacks;

/**
 * A callback with one value.
 */
public interface Callback1 {
    void call(Object value);
}
