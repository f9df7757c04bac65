package appconfig;

/** The app's configuration as the screens read it. */
public interface AppConfigService {
    /** The tenant's stores are grouped by region and the customer picks one. */
    boolean isRegionsEnabled();
}
