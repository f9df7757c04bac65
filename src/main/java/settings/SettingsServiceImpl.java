package settings;

public class SettingsServiceImpl implements SettingsService {
}
