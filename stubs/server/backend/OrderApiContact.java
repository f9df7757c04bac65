// Stand-in for the app's backend API (see Backend): the contact check before ordering. A code goes to the
// signed-in customer's phone (kept here, as a phone would show it); the right code marks the device verified.
package backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class OrderApiContact {
    /** The last code sent, by phone. */
    public final Map<String, String> codes = new HashMap<>();
    /** The channel each last code went by, by phone (1 flash call, 2 Telegram, 3 SMS). */
    public final Map<String, String> channels = new HashMap<>();
    private final Random random = new Random();

    public OrderApiContact(Backend backend, AuthApi auth) {
        backend.on("Profile/SendConfirmationCode", c -> {
            AuthApi.Account a = auth.account(c);
            codes.put(a.phone, String.format("%04d", random.nextInt(10_000)));
            channels.put(a.phone, c.field("confirmationType"));
            JsonObject r = new JsonObject();
            r.addProperty("confirmationRequestId", UUID.randomUUID().toString());
            r.addProperty("confirmationCheckType", "1");
            r.addProperty("codeLength", 4);
            return r;
        }).on("Profile/ConfirmContact", c -> {
            AuthApi.Account a = auth.account(c);
            if (!a.phone.equals(c.field("id")) || c.field("code") == null || !c.field("code").equals(codes.get(a.phone))) {
                throw new Backend.Failure(719, "Wrong verification code");
            }
            codes.remove(a.phone);
            a.deviceVerified = true;
            return null;
        });
    }
}
