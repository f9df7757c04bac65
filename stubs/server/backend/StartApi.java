// Stand-in for the app's backend API (see Backend): the endpoints of the program's start (settings,
// config, tenant, stores, home screen, inbox) over a small in-memory seed; answers are computed from it.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Date;

public class StartApi {
    /** The seed: one tenant with a region, two stores, news, promos and the app settings. */
    static final String SEED = """
        {"settings": {"bitSettings": 4980736, "columnsCountInMenu": 2},
         "config": {"captchaApiKey": "local-site-key"},
         "tenant": {"tenantId": "t1", "name": "Sushi White", "alias": "", "hosts": ["tenant.example"], "multiStore": true, "isActive": true,
           "isEnabled": true, "brands": [], "externalMaps": [{"externalMapType": 2018, "apiKey": "local-maps-key"}], "storeSettings": {"mainStoreId": "s1", "name": "Sushi White"},
           "regions": [{"id": "r1", "name": "Riverside", "mainStoreId": "s1", "latitude": 55.75, "longitude": 37.61}]},
         "stores": [
           {"id": "s1", "name": "Sushi White Central", "regionId": "r1", "rating": 4.8, "isOnline": true, "isAvailable": true, "showNewItems": false, "showPopularItems": false,
            "image": {"imageId": "img-s1"}, "address": {"city": "Riverside", "street": "Main St", "building": "1", "latitude": 55.75, "longitude": 37.61}},
           {"id": "s2", "name": "Sushi White Harbour", "regionId": "r1", "rating": 4.5, "isOnline": true, "isAvailable": true, "showNewItems": false, "showPopularItems": false,
            "image": {"imageId": "img-s2"}, "address": {"city": "Riverside", "street": "Quay Rd", "building": "7", "latitude": 55.76, "longitude": 37.64}}],
         "promos": [{"itemId": "p1", "name": "Two rolls for one", "regionId": "r1", "imageDto": {"imageId": "img-p1"}},
           {"itemId": "p2", "name": "Free miso soup", "imageDto": {"imageId": "img-p2"}}],
         "news": [{"id": "n1", "name": "Harbour store opens", "image": {"imageId": "img-n1"}, "published": 1765000000000}],
         "menus": {"s1": [{"id": "c1", "name": "Rolls", "menuItems": [{"menuItemId": "m1", "name": "Philadelphia roll", "price": 450, "priceWithPromo": 450},
             {"menuItemId": "m2", "name": "California roll", "price": 390, "priceWithPromo": 390}]},
           {"id": "c2", "name": "Soups", "menuItems": [{"menuItemId": "m3", "name": "Miso soup", "price": 150, "priceWithPromo": 150}]}],
           "s2": [{"id": "c3", "name": "Sets", "menuItems": [{"menuItemId": "m4", "name": "Harbour set", "price": 1200, "priceWithPromo": 1200}]}]},
         "menuUpdated": 1765000000000,
         "home": [3, 4, 8, 9],
         "events": []}
        """;

    public final JsonObject data;
    private final Backend backend;

    /** Seeds the tenant under the alias the app asks for (TenantConfigImpl.getHost()) and adds the start's endpoints. */
    public StartApi(Backend backend, String alias) {
        this.backend = backend;
        data = JsonParser.parseString(SEED).getAsJsonObject();
        tenant().addProperty("alias", alias);
        backend.on("Global/GetCustomerAppSettings", c -> data.get("settings"))
                .on("Global/GetConfig", c -> data.get("config"))
                .on("Stores/GetTenant", this::getTenant)
                .on("Stores/Get", c -> store(c.query("storeId")))
                .on("Stores/GetFiltered", this::getStores)
                .on("Stores/GetMenu", c -> menu(c.query("storeId")))
                .on("Stores/GetMenuUpdated", c -> {
                    store(c.query("storeId"));
                    return backend.gson.toJsonTree(new Date(data.get("menuUpdated").getAsLong()));
                })
                .on("Global/GetHomeScreenContent", this::getHomeScreen)
                .on("Events/GetFiltered", this::getEvents);
    }

    public JsonObject tenant() {
        return data.getAsJsonObject("tenant");
    }

    /** The tenant by its alias or by a host it serves (the app asks with its host). */
    private Object getTenant(Backend.Call c) {
        JsonElement asked = new com.google.gson.JsonPrimitive(String.valueOf(c.query("alias")));
        if (!tenant().get("alias").equals(asked) && !tenant().getAsJsonArray("hosts").contains(asked)) {
            throw new Backend.Failure(404, "Tenant not found");
        }
        return tenant();
    }

    JsonObject store(String id) {
        for (JsonElement s : data.getAsJsonArray("stores")) {
            if (s.getAsJsonObject().get("id").getAsString().equals(id)) {
                JsonObject store = s.getAsJsonObject().deepCopy();
                store.add("tenant", tenant());
                return store;
            }
        }
        throw new Backend.Failure(404, "Store not found");
    }

    /** The store's menu: its categories with their items (each item names its category). */
    JsonArray menu(String storeId) {
        store(storeId);
        JsonArray menu = data.getAsJsonObject("menus").getAsJsonArray(storeId).deepCopy();
        for (JsonElement c : menu) {
            for (JsonElement item : c.getAsJsonObject().getAsJsonArray("menuItems")) {
                item.getAsJsonObject().add("categoryName", c.getAsJsonObject().get("name"));
            }
        }
        return menu;
    }

    /** Stores matching every filter the app understands here (region, store, tenant, name), paged. */
    Object getStores(Backend.Call c) {
        JsonObject body = c.body.getAsJsonObject();
        JsonArray found = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("stores")) {
            JsonObject store = store(e.getAsJsonObject().get("id").getAsString());
            if (matches(store, body.getAsJsonArray("filters"))) {
                found.add(store);
            }
        }
        return page(found, body.has("skip") ? body.get("skip").getAsInt() : 0, body.has("take") ? body.get("take").getAsInt() : 0);
    }

    private boolean matches(JsonObject store, JsonArray filters) {
        for (JsonElement e : filters == null ? new JsonArray() : filters) {
            JsonObject f = e.getAsJsonObject();
            String value = f.has("value") && !f.get("value").isJsonNull() ? f.get("value").getAsString() : null;
            String field = switch (f.get("selector").getAsString()) {
                case "RegionId" -> "regionId";
                case "StoreId" -> "id";
                case "Name" -> "name";
                case "TenantId" -> "tenant.tenantId";
                case "TenantAlias" -> "tenant.alias";
                default -> null;
            };
            if (field == null || value == null) {
                continue;
            }
            JsonObject owner = field.startsWith("tenant.") ? store.getAsJsonObject("tenant") : store;
            String actual = owner.get(field.replace("tenant.", "")).getAsString();
            boolean contains = "3".equals(f.get("method").getAsString());
            if (contains ? !actual.toLowerCase().contains(value.toLowerCase()) : !actual.equals(value)) {
                return false;
            }
        }
        return true;
    }

    static JsonObject page(JsonArray all, int skip, int take) {
        JsonArray results = new JsonArray();
        for (int i = skip; i < all.size() && (take <= 0 || i < skip + take); i++) {
            results.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("results", results);
        page.addProperty("count", all.size());
        return page;
    }

    /** The home screen blocks in the seed's order, filled for the region asked for (else the first). */
    Object getHomeScreen(Backend.Call c) {
        String regionId = c.query("regionId");
        JsonObject region = tenant().getAsJsonArray("regions").get(0).getAsJsonObject();
        for (JsonElement r : tenant().getAsJsonArray("regions")) {
            if (r.getAsJsonObject().get("id").getAsString().equals(regionId)) {
                region = r.getAsJsonObject();
            }
        }
        String rid = region.get("id").getAsString();
        JsonArray blocks = new JsonArray();
        for (JsonElement type : data.getAsJsonArray("home")) {
            JsonElement content = switch (type.getAsInt()) {
                case 3 -> store(region.get("mainStoreId").getAsString()).get("image");
                case 4 -> inRegion(data.getAsJsonArray("promos"), rid);
                case 8 -> storesBlock(rid);
                case 9 -> news();
                default -> null;
            };
            JsonObject block = new JsonObject();
            block.add("containerType", type);
            block.add("content", content);
            blocks.add(block);
        }
        return page(blocks, 0, 0);
    }

    private static JsonArray inRegion(JsonArray items, String regionId) {
        JsonArray found = new JsonArray();
        for (JsonElement e : items) {
            JsonElement r = e.getAsJsonObject().get("regionId");
            if (r == null || r.getAsString().equals(regionId)) {
                found.add(e);
            }
        }
        return found;
    }

    /** The region's first store's place and image, and how many of its stores are online. */
    private JsonObject storesBlock(String regionId) {
        JsonArray stores = inRegion(data.getAsJsonArray("stores"), regionId);
        JsonObject first = stores.get(0).getAsJsonObject();
        int open = 0;
        for (JsonElement s : stores) {
            open += s.getAsJsonObject().get("isOnline").getAsBoolean() ? 1 : 0;
        }
        JsonObject block = new JsonObject();
        block.add("latitude", first.getAsJsonObject("address").get("latitude"));
        block.add("longitude", first.getAsJsonObject("address").get("longitude"));
        block.add("image", first.get("image"));
        block.addProperty("openedStores", open);
        return block;
    }

    private JsonArray news() {
        JsonArray news = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("news")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.add("publishDate", backend.gson.toJsonTree(new Date(item.remove("published").getAsLong())));
            news.add(item);
        }
        return news;
    }

    /** The inbox of the customer whose token came in Auth (none without one), paged by offset and count. */
    private Object getEvents(Backend.Call c) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("events")) {
            if (c.auth != null && c.auth.equals(e.getAsJsonObject().get("customer").getAsString())) {
                mine.add(e);
            }
        }
        JsonObject body = c.body.getAsJsonObject();
        return page(mine, body.get("skip").getAsInt(), body.get("take").getAsInt());
    }
}
