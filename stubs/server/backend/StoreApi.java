// Stand-in for the app's backend API (see Backend): the store jobs' endpoints (delivery zones, reviews,
// favourites, the store search's favourite, service and brand (tenant id) filters, the stop list) over the start's seed, which it extends
// with zones, reviews, store galleries and promos, menu flags, item prices and stock.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashSet;
import java.util.Set;

public class StoreApi {
    /** The tenant's zones under their key (each priced by the store that serves it) and each store's reviews. */
    static final String SEED = """
        {"zonesKey": "zones-2026", "zones": [{"id": "z1", "name": "Centre", "color": -16744448, "polygons": [[{"latitude": 55.74, "longitude": 37.60},
            {"latitude": 55.76, "longitude": 37.60}, {"latitude": 55.76, "longitude": 37.62}, {"latitude": 55.74, "longitude": 37.62}]],
           "prices": [{"deliveryZoneId": "z1", "storeName": "Sushi White Central", "deliveryPrice": 100, "minimumSumForDelivery": 500}]},
          {"id": "z2", "name": "Harbour", "color": -16776961, "polygons": [[{"latitude": 55.755, "longitude": 37.63},
            {"latitude": 55.80, "longitude": 37.63}, {"latitude": 55.80, "longitude": 37.70}, {"latitude": 55.755, "longitude": 37.70}]],
           "prices": [{"deliveryZoneId": "z2", "storeName": "Sushi White Harbour", "deliveryPrice": 150, "minimumSumForDelivery": 700}]}],
         "dragon": {"menuItemId": "m5", "name": "Dragon roll", "price": 520, "priceWithPromo": 520, "modifierGroups": [{"groupId": "g1", "name": "Sauce",
           "minSelections": 1, "maxSelections": 1, "children": [{"modifierId": "x1", "name": "Spicy mayo", "price": 30, "priceWithPromo": 30, "maxNumberSelections": 1},
             {"modifierId": "x2", "name": "Unagi sauce", "price": 40, "priceWithPromo": 40, "maxNumberSelections": 1}]}]},
         "fish": {"id": "c4", "name": "Fish", "menuItems": [{"menuItemId": "m6", "name": "Salmon fillet", "price": 2000, "priceWithPromo": 2000, "weightable": true, "uom": "14"}]},
         "stock": {"m3": 1},
         "reviews": {"s1": [{"title": "Great rolls", "message": "Fresh and fast", "vote": 5, "customer": {"firstName": "Anna"}}],
           "s2": []}}
        """;

    public final JsonObject data = JsonParser.parseString(SEED).getAsJsonObject();
    /** Store ids each customer (by Auth token) marked as favourite. */
    public final java.util.Map<String, Set<String>> favorites = new java.util.HashMap<>();

    private final StartApi start;

    public StoreApi(Backend backend, StartApi start) {
        this.start = start;
        for (JsonElement s : start.data.getAsJsonArray("stores")) {
            JsonObject store = s.getAsJsonObject();
            JsonArray gallery = new JsonArray();
            gallery.add(store.get("image"));
            store.add("relatedImages", gallery);
            JsonArray promos = new JsonArray();
            for (JsonElement p : start.data.getAsJsonArray("promos")) {
                JsonElement region = p.getAsJsonObject().get("regionId");
                if (region == null || region.equals(store.get("regionId"))) {
                    promos.add(p);
                }
            }
            store.add("promotionalCampaigns", promos);
        }
        start.tenant().add("deliveryZonesKey", data.get("zonesKey"));
        start.data.getAsJsonObject("menus").getAsJsonArray("s1").get(0).getAsJsonObject().getAsJsonArray("menuItems").add(data.get("dragon"));
        start.data.getAsJsonObject("menus").getAsJsonArray("s1").add(data.get("fish"));
        for (var menu : start.data.getAsJsonObject("menus").entrySet()) {
            for (JsonElement c : menu.getValue().getAsJsonArray()) {
                for (JsonElement i : c.getAsJsonObject().getAsJsonArray("menuItems")) {
                    JsonObject item = i.getAsJsonObject();
                    item.addProperty("defaultAmount", 1);
                    item.add("relatedModifiers", new JsonArray());
                    item.add("stockQuantity", data.getAsJsonObject("stock").get(item.get("menuItemId").getAsString()));
                    if (!item.has("modifierGroups")) {
                        item.add("modifierGroups", new JsonArray());
                    }
                }
            }
        }
        backend.on("Stores/GetTenantDeliveryZones", c -> {
            if (!start.tenant().get("tenantId").getAsString().equals(c.field("tenantId"))) {
                throw new Backend.Failure(404, "Tenant not found");
            }
            if (!data.get("zonesKey").getAsString().equals(c.field("zonesKey"))) {
                throw new Backend.Failure(404, "Delivery zones not found");
            }
            JsonObject list = new JsonObject();
            list.add("results", data.get("zones"));
            return list;
        }).on("Reviews/GetStoreReviews", c -> {
            start.store(c.query("storeId"));
            JsonObject body = c.body.getAsJsonObject();
            return StartApi.page(data.getAsJsonObject("reviews").getAsJsonArray(c.query("storeId")), body.get("skip").getAsInt(), body.get("take").getAsInt());
        }).on("Stores/GetFiltered", c -> stores(start, c))
          .on("Stores/AddToFavorite", c -> favorite(start, c, true))
          .on("Stores/RemoveFromFavorite", c -> favorite(start, c, false));
    }

    /** The item's stock in its store's menu (0: on the stop list, null: not counted): the menu changes now, as the menu check then reports. */
    public void stock(String menuItemId, Integer left) {
        for (var menu : start.data.getAsJsonObject("menus").entrySet()) {
            for (JsonElement c : menu.getValue().getAsJsonArray()) {
                for (JsonElement i : c.getAsJsonObject().getAsJsonArray("menuItems")) {
                    if (i.getAsJsonObject().get("menuItemId").getAsString().equals(menuItemId)) {
                        i.getAsJsonObject().addProperty("stockQuantity", left);
                    }
                }
            }
        }
        start.data.addProperty("menuUpdated", Math.max(start.data.get("menuUpdated").getAsLong(), System.currentTimeMillis()) + 1000);
    }

    /** The start's store search, then the customer's favourites only and the services asked for; each store says if it is a favourite. */
    private Object stores(StartApi start, Backend.Call c) {
        JsonObject body = c.body.getAsJsonObject();
        JsonObject all = body.deepCopy();
        all.remove("skip");
        all.remove("take");
        all.add("filters", without(body.getAsJsonArray("filters"), "TenantId"));
        Set<String> mine = favorites.getOrDefault(String.valueOf(c.auth), new HashSet<>());
        JsonArray found = new JsonArray();
        for (JsonElement e : ((JsonObject) start.getStores(new Backend.Call(c.action, c.url, all, c.auth))).getAsJsonArray("results")) {
            JsonObject store = e.getAsJsonObject();
            store.addProperty("isFavorite", mine.contains(store.get("id").getAsString()));
            if (keeps(store, body.getAsJsonArray("filters"))) {
                found.add(store);
            }
        }
        return StartApi.page(found, body.has("skip") ? body.get("skip").getAsInt() : 0, body.has("take") ? body.get("take").getAsInt() : 0);
    }

    private static JsonArray without(JsonArray filters, String selector) {
        JsonArray kept = new JsonArray();
        for (JsonElement e : filters == null ? new JsonArray() : filters) {
            if (!e.getAsJsonObject().get("selector").getAsString().equals(selector)) {
                kept.add(e);
            }
        }
        return kept;
    }

    /** A brand is a tenant of its own (the app asks for its stores by tenant id): the stores of its regions. */
    private String tenantOf(JsonObject store) {
        for (JsonElement r : start.tenant().getAsJsonArray("regions")) {
            if (r.getAsJsonObject().get("id").equals(store.get("regionId")) && r.getAsJsonObject().has("brandId")) {
                return r.getAsJsonObject().get("brandId").getAsString();
            }
        }
        return store.getAsJsonObject("tenant").get("tenantId").getAsString();
    }

    private boolean keeps(JsonObject store, JsonArray filters) {
        for (JsonElement e : filters == null ? new JsonArray() : filters) {
            JsonObject f = e.getAsJsonObject();
            String selector = f.get("selector").getAsString();
            if (selector.equals("TenantId") && !f.get("value").getAsString().equals(tenantOf(store))) {
                return false;
            }
            if (selector.equals("Favorite") && !store.get("isFavorite").getAsBoolean()) {
                return false;
            }
            if (selector.equals("ServiceType")) {
                boolean offered = false;
                for (JsonElement t : store.has("serviceTypes") ? store.getAsJsonArray("serviceTypes") : new JsonArray()) {
                    offered |= t.getAsJsonObject().get("orderType").equals(f.get("value")) && t.getAsJsonObject().get("isEnabled").getAsBoolean();
                }
                if (!offered) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Marks or unmarks the store for the customer signed in; answers with the customer's favourite stores. */
    private Object favorite(StartApi start, Backend.Call c, boolean add) {
        if (c.auth == null || c.auth.isEmpty()) {
            throw new Backend.Failure(401, "Not authorized");
        }
        start.store(c.field("storeId"));
        Set<String> mine = favorites.computeIfAbsent(c.auth, k -> new HashSet<>());
        if (add) {
            mine.add(c.field("storeId"));
        } else {
            mine.remove(c.field("storeId"));
        }
        JsonArray stores = new JsonArray();
        for (String id : mine) {
            stores.add(start.store(id));
        }
        return StartApi.page(stores, 0, 0);
    }
}
