package logging;

/**
 * The app's Logger with the Throwable forms that the chat code uses.
 */
public class Logger extends com.mirotra.customer.core.common.helpers.Logger {
    public static void error(String tag, Throwable error) {
        error(tag, String.valueOf(error));
        logException(error);
    }

    public static void warning(String tag, Throwable error) {
        warn(tag, String.valueOf(error));
    }

    public static void exception(String tag, Throwable error) {
        error(tag, error);
    }

    public static void log(String tag, Throwable error) {
        error(tag, error);
    }
}
