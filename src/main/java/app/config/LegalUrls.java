package app.config;

/**
 * Addresses of the legal documents, on the tenant's web host (system property "app.web_url" for
 * a test's local server).
 */
public class LegalUrls {
    private final String BASE = System.getProperty("app.web_url", "https://" + AppConfig.WEB_HOST) + "/legal/";

    public String getTenantPolicyUrl() { return BASE + "tenant-policy"; }
    public String getPrivacyPolicyUrl() { return BASE + "privacy-policy"; }
    public String getTermsOfServiceUrl() { return BASE + "terms-of-service"; }
    public String getPurchaseTermsUrl() { return BASE + "purchase-terms"; }
    public String getEulaUrl() { return BASE + "eula"; }
}
