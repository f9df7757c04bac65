package profileresponses;

import responses.ProfileResponse;

/**
 * The profile after an update or a removed contact.
 */
public class ProfileUpdateResponse extends ProfileResponse {
}
