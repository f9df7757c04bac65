package config;

/**
 * Build switches. DEFAULT_FALSE narrows the store list to one store per tenant (a demo build
 * setting); it is off.
 */
public final class BuildConfig {
    public static final boolean DEFAULT_FALSE = false;
}
