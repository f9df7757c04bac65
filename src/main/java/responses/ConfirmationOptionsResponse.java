package responses;

/**
 * The answer of Account/GetConfirmationOptions.
 */
public class ConfirmationOptionsResponse extends OptionsResponse {
}
