// Stand-in for the app's backend API (see Backend): the support chat's side of it. The tenant gets its
// Carrot quest project (apiKey, appId), and each profile the hash of its customer id under the project's
// user key, as the chat SDK's auth asks; the chat itself runs on the Carrot stand-in's local chat API.
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HexFormat;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ChatApi {
    static final String USER_KEY = "local-carrot-user-key";

    public ChatApi(Backend backend, StartApi start) {
        JsonObject carrot = new JsonObject();
        carrot.addProperty("apiKey", "local-carrot-api-key");
        carrot.addProperty("appId", "local-carrot-app");
        start.tenant().add("carrotQuest", carrot);
    }

    /** HMAC-SHA256 of the customer id under the project's user key, in hex. */
    public static String userHash(String customerId) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(USER_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return HexFormat.of().formatHex(mac.doFinal(customerId.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
