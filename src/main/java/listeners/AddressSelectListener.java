package listeners;

/**
 * A callback with one value: the tapped item, the dialog of a chosen action, a log line.
 */
public interface AddressSelectListener {
    void onSelected(Object value);
}
