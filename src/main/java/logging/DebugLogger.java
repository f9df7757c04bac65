/*
 * Forwards instance calls to Logger's static methods: print goes to debug, and logError also
 * reports the exception.
 */
package logging;

/**
 * Instance access to Logger for the chat code (DebugLogger.INSTANCE, DebugLogger.logger).
 */
public final class DebugLogger {
    public static final DebugLogger INSTANCE = new DebugLogger();
    /**
     * The same object as INSTANCE, under the second name.
     */
    public static final DebugLogger logger = INSTANCE;

    public void warn(String tag, String message) {
        Logger.warn(tag, message);
    }

    public void print(String tag, String message) {
        Logger.debug(tag, message);
    }

    public void logError(String tag, Throwable error) {
        Logger.error(tag, error);
    }
}
