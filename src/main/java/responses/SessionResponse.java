package responses;

/**
 * An answer that opens a session for the customer: registration or external registration.
 */
public class SessionResponse extends AuthResponse {
}
