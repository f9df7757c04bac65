package responses;

/**
 * The answer of Account/Login and Account/ExternalLogin.
 */
public class LoginResponse extends AuthResponse {
    public boolean isSuccess() {
        return result != null && result.accessToken != null;
    }
}
