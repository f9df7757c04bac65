// Stand-in for the hCaptcha SDK (not served): widget size.
package com.hcaptcha.sdk;

public enum HCaptchaSize { INVISIBLE }
