package requests;

/**
 * Tags put on OkHttp requests: AUTH_RETRY marks the repeat of a call after a token refresh.
 */
public enum RequestTags {
    AUTH_RETRY
}
