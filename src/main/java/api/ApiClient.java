package api;

/**
 * The app's API client in the DI graph; the Retrofit APIs themselves are reached through
 * ApiManager.
 */
public class ApiClient {
}
