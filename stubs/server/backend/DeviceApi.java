// Stand-in for the app's backend API (see Backend): the endpoints of the device and link jobs (vending fridges,
// push tokens, orders added to a customer by their QR code) over StartApi's data, with a fridge store and its fridge;
// answers are computed from that data.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DeviceApi {
    /** The fridge store: links and codes name a store and a device by 36-character ids. */
    public static final String STORE = "5f0c2a4e-1b7d-4c3a-9e21-7d8b6a5c4f01", FRIDGE = "9a1e5c3b-2d4f-4e6a-8b7c-0f1e2d3c4b5a";
    /** The push token each customer (by Auth) registered. */
    public final Map<String, String> pushTokens = new HashMap<>();
    /** Fridges whose door the server opened. */
    public final Set<String> opened = new HashSet<>();
    /** Orders the server knows by id, each with the customer it was added to ("" for none yet). */
    public final Map<String, String> orderOwners = new HashMap<>();

    public DeviceApi(Backend backend, StartApi start) {
        JsonObject store = start.data.getAsJsonArray("stores").get(0).getAsJsonObject().deepCopy();
        store.addProperty("id", STORE);
        store.addProperty("name", "Sushi White Market");
        start.data.getAsJsonArray("stores").add(store);
        start.data.getAsJsonObject("menus").add(STORE, start.data.getAsJsonObject("menus").get("s1"));
        JsonObject fridge = new JsonObject();
        fridge.addProperty("id", FRIDGE);
        fridge.addProperty("storeId", STORE);
        JsonArray fridges = new JsonArray();
        fridges.add(fridge);
        start.data.add("fridges", fridges);
        start.data.getAsJsonArray("home").set(0, new com.google.gson.JsonPrimitive(11));
        // ChoosingRefrigeratorFragment asks by the fridge code's store part (VendingDevice.deviceId): a store with a fridge
        backend.on("Vending/GetDevice", c -> start.store(fridgeStore(start, c.query("deviceId"))))
                .on("Vending/Open", c -> {
                    fridge(start, c.field("vendingDeviceId"));
                    opened.add(c.field("vendingDeviceId"));
                    return null;
                })
                .on("Vending/GetDoorState", c -> {
                    fridge(start, c.query("deviceId"));
                    JsonObject state = new JsonObject();
                    state.addProperty("open", opened.contains(c.query("deviceId")));
                    return state;
                })
                .on("Orders/AddOrderToCustomer", c -> {
                    if (c.auth == null) {
                        throw new Backend.Failure(401, "Not logged in");
                    }
                    if (!"".equals(orderOwners.get(c.field("orderId")))) {
                        throw new Backend.Failure(404, "Order not found");
                    }
                    orderOwners.put(c.field("orderId"), c.auth);
                    return null;
                })
                .on("Profile/SetPushToken", c -> {
                    if (c.auth == null) {
                        throw new Backend.Failure(401, "Not logged in");
                    }
                    pushTokens.put(c.auth, c.field("pushToken"));
                    return null;
                });
    }

    /** A store that has a fridge. */
    private static String fridgeStore(StartApi start, String id) {
        for (com.google.gson.JsonElement e : start.data.getAsJsonArray("fridges")) {
            if (e.getAsJsonObject().get("storeId").getAsString().equals(id)) {
                return id;
            }
        }
        throw new Backend.Failure(404, "Device not found");
    }

    /** The store of a known fridge. */
    private static String fridge(StartApi start, String id) {
        for (com.google.gson.JsonElement e : start.data.getAsJsonArray("fridges")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject().get("storeId").getAsString();
            }
        }
        throw new Backend.Failure(404, "Device not found");
    }
}
