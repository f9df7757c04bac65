// Stand-in for the app's backend API (see Backend): the home screen of a signed-in customer, StartApi's
// blocks led by the customer's points, loyalty card QR and personal promos' progress (kept here per customer token),
// and the blocks a test adds (the main store's menu categories, its new and popular items); while down, no answer.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

public class HomeApi {
    /** Points balance and loyalty card number per customer token. */
    public final Map<String, Double> points = new HashMap<>();
    public final Map<String, String> cards = new HashMap<>();
    /** Per customer token: how many items of each personal promo (StartApi's promos, by itemId, with their qty) were bought. */
    public final Map<String, Map<String, Double>> personal = new HashMap<>();

    /** Block types added in front of the start's: 5 (the main store's menu categories), 6 (popular), 7 (new items). */
    public final List<Integer> extra = new ArrayList<>();
    /** While set, the home's requests find the connection dropped. */
    public boolean down;

    public HomeApi(Backend backend, StartApi start) {
        backend.on("Global/GetHomeScreenContent", c -> {
            if (down) {
                return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
            }
            JsonObject page = (JsonObject) start.getHomeScreen(c);
            JsonArray blocks = new JsonArray();
            String mainStore = start.tenant().getAsJsonArray("regions").get(0).getAsJsonObject().get("mainStoreId").getAsString();
            for (int type : extra) {
                JsonObject content = new JsonObject();
                if (type == 5) {
                    JsonArray items = new JsonArray();
                    for (JsonElement e : start.menu(mainStore)) {
                        JsonObject item = new JsonObject();
                        item.add("itemId", e.getAsJsonObject().get("id"));
                        item.add("name", e.getAsJsonObject().get("name"));
                        item.add("image", start.store(mainStore).get("image"));
                        items.add(item);
                    }
                    content.add("items", items);
                    content.addProperty("itemsPerRow", 3);
                } else {
                    content = start.store(mainStore).getAsJsonObject("image");
                }
                blocks.add(block(type, content));
            }
            if (c.auth != null && cards.containsKey(c.auth)) {
                blocks.add(block(1, balance(c.auth)));
                blocks.add(block(2, qr(c.auth)));
            }
            if (c.auth != null && personal.containsKey(c.auth)) {
                JsonArray promos = new JsonArray();
                for (JsonElement e : start.data.getAsJsonArray("promos")) {
                    JsonObject p = e.getAsJsonObject();
                    Double bought = personal.get(c.auth).get(p.get("itemId").getAsString());
                    if (bought != null) {
                        JsonObject dto = new JsonObject();
                        dto.add("couponId", p.get("itemId"));
                        dto.add("name", p.get("name"));
                        dto.addProperty("description", "Buy " + p.get("qty") + ", get one free");
                        dto.add("qty", p.get("qty"));
                        dto.addProperty("boughQty", bought);
                        dto.add("electronicCouponsViewOptions", p.get("electronicCouponsViewOptions"));
                        promos.add(dto);
                    }
                }
                blocks.add(block(10, promos));
            }
            blocks.addAll(page.getAsJsonArray("results"));
            return StartApi.page(blocks, 0, 0);
        });
    }

    private JsonObject qr(String customer) {
        JsonObject qr = new JsonObject();
        qr.addProperty("cardNo", cards.get(customer));
        qr.addProperty("size", 1);
        return qr;
    }

    private JsonObject balance(String customer) {
        JsonObject balance = new JsonObject();
        balance.addProperty("points", points.getOrDefault(customer, 0.0));
        return balance;
    }

    private static JsonObject block(int type, JsonElement content) {
        JsonObject block = new JsonObject();
        block.addProperty("containerType", type);
        block.add("content", content);
        return block;
    }
}
