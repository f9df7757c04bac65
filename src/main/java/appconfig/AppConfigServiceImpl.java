package appconfig;

public class AppConfigServiceImpl implements AppConfigService {
}
