package responses;

/**
 * The answer of Account/Register and Account/ExternalRegister.
 */
public class RegisterResponse extends SessionResponse {
}
