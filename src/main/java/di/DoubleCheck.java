package di;

import dagger.internal.Preconditions;

/**
 * Caches the value of a delegate provider so that it is created only once,
 * even if used from multiple threads.
 */
public final class DoubleCheck implements ScopedProvider {

    private static final Object UNINITIALIZED = new Object();
    private volatile ScopedProvider provider;

    // holds UNINITIALIZED until the delegate has produced a value
    private volatile Object instance = UNINITIALIZED;

    private DoubleCheck(ScopedProvider delegate) {
        this.provider = delegate;
    }

    private synchronized Object resolve() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            result = provider.get();
            // a re-entrant call may already have stored a value
            instance = checkNotRecursive(instance, result);
            // the delegate is no longer needed once the value is cached
            this.provider = null;
        }
        return result;
    }

    /**
     * Returns a {@link ScopedProvider} that caches the value from the given delegate
     * provider.
     */
    public static ScopedProvider provider(ScopedProvider delegate) {
        Preconditions.checkNotNull(delegate);
        if (delegate instanceof DoubleCheck) {
            /* An already caching provider is returned as is. */
            return delegate;
        }

        return new DoubleCheck(delegate);
    }

    private static Object checkNotRecursive(Object expected, Object provided) {
        boolean isReentrant = (expected != UNINITIALIZED);
        if (isReentrant && expected != provided) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning "
                    + "different results: " + expected + " & " + provided + ". "
                    + "This is likely due to a circular dependency.");
        }

        return provided;
    }

    @Override
    public Object get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            result = resolve();
        }
        return result;
    }
}
