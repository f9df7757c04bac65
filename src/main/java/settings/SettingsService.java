package settings;

/** The app settings service that the component provides (no caller reads members of it yet). */
public interface SettingsService {
}
