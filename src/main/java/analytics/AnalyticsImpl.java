package analytics;

/**
 * The Analytics object of the DI graph; the events themselves are static.
 */
public class AnalyticsImpl extends Analytics {
}
