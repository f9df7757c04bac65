// Stand-in for the hCaptcha SDK (not served): widget theme.
package com.hcaptcha.sdk;

public enum HCaptchaTheme { DARK, LIGHT }
