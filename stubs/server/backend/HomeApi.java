// Stand-in for the app's backend API (see Backend): the home screen of a signed-in customer, StartApi's
// blocks led by the customer's points and loyalty card QR (kept here per customer token).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class HomeApi {
    /** Points balance and loyalty card number per customer token. */
    public final Map<String, Double> points = new HashMap<>();
    public final Map<String, String> cards = new HashMap<>();

    public HomeApi(Backend backend, StartApi start) {
        backend.on("Global/GetHomeScreenContent", c -> {
            JsonObject page = (JsonObject) start.getHomeScreen(c);
            if (c.auth == null || !cards.containsKey(c.auth)) {
                return page;
            }
            JsonObject qr = new JsonObject();
            qr.addProperty("cardNo", cards.get(c.auth));
            qr.addProperty("size", 1);
            JsonObject balance = new JsonObject();
            balance.addProperty("points", points.getOrDefault(c.auth, 0.0));
            JsonArray blocks = new JsonArray();
            blocks.add(block(1, balance));
            blocks.add(block(2, qr));
            blocks.addAll(page.getAsJsonArray("results"));
            return StartApi.page(blocks, 0, 0);
        });
    }

    private static JsonObject block(int type, JsonElement content) {
        JsonObject block = new JsonObject();
        block.addProperty("containerType", type);
        block.add("content", content);
        return block;
    }
}
