// Stand-in for the app's backend API (see Backend): the contact check before ordering. A code goes to the
// signed-in customer's phone (kept here, as a phone would show it); the right code marks the device verified. By
// Telegram the customer starts the bot from the request's link instead, which the app's poll then finds confirmed.
package backend;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public class OrderApiContact {
    /** The last code sent, by phone. */
    public final Map<String, String> codes = new HashMap<>();
    /** The channel each last code went by, by phone (1 flash call, 2 Telegram, 3 SMS). */
    public final Map<String, String> channels = new HashMap<>();
    /** The phones whose customers started the Telegram bot from a request's link. */
    public final Set<String> startedBot = new HashSet<>();
    /** Telegram requests: request id -> phone. */
    private final Map<String, String> botRequests = new HashMap<>();
    private final Random random = new Random();

    public OrderApiContact(Backend backend, AuthApi auth) {
        backend.on("Profile/SendConfirmationCode", c -> {
            AuthApi.Account a = auth.account(c);
            codes.put(a.phone, String.format("%04d", random.nextInt(10_000)));
            channels.put(a.phone, c.field("confirmationType"));
            JsonObject r = new JsonObject();
            String id = UUID.randomUUID().toString();
            r.addProperty("confirmationRequestId", id);
            // by Telegram the customer starts the bot from the link, and nothing is typed
            boolean bot = "2".equals(c.field("confirmationType"));
            r.addProperty("confirmationCheckType", bot ? "2" : "1");
            if (bot) {
                r.addProperty("linkForCustomer", "https://t.me/local_bot?start=" + id);
                botRequests.put(id, a.phone);
            }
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
        }).on("Account/CheckConfirmationRequestWithoutCode", c -> {
            String phone = botRequests.get(c.query("confirmationRequestId"));
            if (phone == null) {
                throw new Backend.Failure(404, "Confirmation request not found");
            }
            boolean done = startedBot.contains(phone);
            if (done) {
                auth.accounts.get(phone).deviceVerified = true;
            }
            JsonObject r = new JsonObject();
            r.addProperty("value", done);
            return r;
        });
    }
}
