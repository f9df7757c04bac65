/*
 * Holds build-wide settings as static constants: build identity and version, API endpoints,
 * logging and crash-reporting flags, a retry limit, keys, and a chain of feature switches. It has
 * no methods and no mutable state.
 */
package app.config;

public final class AppConfig {

    // App configuration
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.example.demo.customer";
    public static final String BUILD_TYPE = "release";
    public static final String TENANT = "production_server_tenant_demo";
    public static final int VERSION_CODE = 1152;
    public static final String VERSION_NAME = "3.27.0";
    public static final String MIN_SUPPORTED_VERSION = "6.0.0";
    public static final int SCHEMA_VERSION = 1;

    // API configuration
    public static final String API_URL = "https://customer-api.example/api";
    public static final String IMAGE_API_URL = "https://img-api.example";

    /**
     * Primitive and String constants set from literals are compile-time constants, so Java copies
     * their values into the classes that read them; changing one requires recompiling those
     * readers.
     */
    public static final boolean ENABLE_LOGGING = false;
    public static final boolean ENABLE_CRASH_REPORTING = false;
    public static final String WEB_HOST = "demo.example";
    public static final int MAX_RETRIES = 5;

    // Application links
    public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=com.example.demo.customer";

    // Feature configuration
    public static final Boolean DEFAULT_FALSE = false;
    public static final Boolean DEFAULT_TRUE = true;
    /**
     * Resolves through a chain: FEATURE_DEFAULT is DEFAULT_FALSE and FEATURE_FALLBACK copies it,
     * so both, and IS_FEATURE_ENABLED, are false, while FEATURE_ENABLED is true.
     */
    public static final Boolean FEATURE_DEFAULT = DEFAULT_FALSE;
    public static final Boolean FEATURE_FALLBACK = FEATURE_DEFAULT;
    public static final Boolean FEATURE_ENABLED = DEFAULT_TRUE;

    /**
     * Null here, as are ERROR_REPORTING_DSN and ANALYTICS_KEY, so any reader must handle an absent
     * value before using it.
     */
    public static final String GOOGLE_MAPS_KEY = null;

    public static final String ERROR_REPORTING_DSN = null;

    /** The partner whose promos the app shows; empty shows all. */
    public static final String PARTNER_ID = "";

    // Other feature configuration
    public static final Boolean IS_FEATURE_ENABLED = FEATURE_FALLBACK;

    public static final String ANALYTICS_KEY = null;
}
