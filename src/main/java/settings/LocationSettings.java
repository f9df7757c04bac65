package settings;

/**
 * Whether the store list may use what needs a signed-in customer (favorites).
 */
public interface LocationSettings {
    boolean isEnabled();
}
