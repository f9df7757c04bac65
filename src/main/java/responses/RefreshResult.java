package responses;

/**
 * The answer of Account/RefreshToken: the renewed tokens.
 */
public class RefreshResult extends AuthResponse {
}
