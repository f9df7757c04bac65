// Stand-in for the hCaptcha SDK (not served): why a verification failed.
package com.hcaptcha.sdk;

public enum HCaptchaError { CHALLENGE_CLOSED, ERROR }
