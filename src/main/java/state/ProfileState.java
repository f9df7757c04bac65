/*
 * Holds a profile and a points balance for display, passing profile fields through its getters.
 * The profile must be non-null, since every getter except getPoints reads it.
 */
package state;

import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;

import java.util.List;

/**
 * What the profile screen shows: the profile and the points balance.
 */
public class ProfileState {
    private final ProfileDto profile;
    private final int points;

    public ProfileState(ProfileDto profile, int points) {
        this.profile = profile;
        this.points = points;
    }

    public int getPoints() {
        return points;
    }

    public String getFirstName() {
        return profile.firstName;
    }

    public String getLastName() {
        return profile.lastName;
    }

    public String getEmail() {
        return profile.getEmail();
    }

    public String getPhone() {
        return profile.getPhone();
    }

    /**
     * Formatted for display; empty when the birthday is not set.
     */
    public String getBirthday() {
        // Only a non-null date is handed to formatBirthday. A missing birthday becomes "" instead.
        return profile.birthDate != null ? DateFormatter.formatBirthday(profile.birthDate) : "";
    }

    public List<ProfileAddressDto> getAddresses() {
        // Returns the profile's own list, so changes to it show in the profile.
        return profile.addresses;
    }
}
