package di;

import javax.inject.Provider;

/**
 * Provider type that {@link DoubleCheck} wraps and caches.
 */
public interface ScopedProvider extends Provider {
}
