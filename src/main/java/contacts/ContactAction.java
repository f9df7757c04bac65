package contacts;

import com.mirotra.customer.core.profile.network.dtos.ContactDto;
import com.mirotra.customer.core.profile.utils.InfoType;

/**
 * A contact of the profile opened for editing; passed to the edit screen as JSON.
 */
public class ContactAction {
    public final ContactDto contact;
    public final InfoType infoType;

    public ContactAction(ContactDto contact) {
        this.contact = contact;
        this.infoType = contact.contactType.infoType;
    }
}
