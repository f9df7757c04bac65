package callbacks;

/**
 * A parameterless callback (a tap, a retry, a done action).
 */
public interface Callback2 {
    void call();
}
