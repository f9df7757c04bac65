package appconfig;

/** The app config service that the component provides (no caller reads members of it yet). */
public interface AppConfigService {
}
