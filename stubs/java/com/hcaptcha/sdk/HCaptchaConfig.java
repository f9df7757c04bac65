// Stand-in for the hCaptcha SDK (not served): site key, size and theme, built with builder().
package com.hcaptcha.sdk;

public class HCaptchaConfig {
    final String siteKey;
    final HCaptchaSize size;
    final HCaptchaTheme theme;

    HCaptchaConfig(String siteKey, HCaptchaSize size, HCaptchaTheme theme) {
        this.siteKey = siteKey;
        this.size = size;
        this.theme = theme;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String siteKey;
        private HCaptchaSize size;
        private HCaptchaTheme theme;

        public Builder siteKey(String siteKey) {
            this.siteKey = siteKey;
            return this;
        }

        public Builder size(HCaptchaSize size) {
            this.size = size;
            return this;
        }

        public Builder theme(HCaptchaTheme theme) {
            this.theme = theme;
            return this;
        }

        public HCaptchaConfig build() {
            return new HCaptchaConfig(siteKey, size, theme);
        }
    }
}
