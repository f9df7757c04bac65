// Stand-in for the app's backend API (see Backend): the cars of drive-thru orders. A store gains the drive-thru
// service; each customer's cars are kept here (a name and a number required), listed, saved and deleted.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderApiCars {
    /** The cars by customer token, in the order saved. */
    public final Map<String, List<JsonObject>> cars = new HashMap<>();
    private int next = 1;

    /** The store [storeId] serves drive-thru (order type 7) too, paid as its first service is. */
    public OrderApiCars(Backend backend, StartApi start, String storeId) {
        for (JsonElement st : start.data.getAsJsonArray("stores")) {
            JsonObject store = st.getAsJsonObject();
            if (store.get("id").getAsString().equals(storeId)) {
                JsonArray types = store.getAsJsonArray("serviceTypes");
                JsonObject driveThru = types.get(0).getAsJsonObject().deepCopy();
                driveThru.addProperty("orderType", "7");
                types.add(driveThru);
            }
        }
        backend.on("Profile/GetCustomerVehicles", c -> {
            JsonArray list = new JsonArray();
            mine(c).forEach(list::add);
            JsonObject r = new JsonObject();
            r.add("results", list);
            return r;
        }).on("Profile/SaveCustomerVehicle", c -> {
            List<JsonObject> mine = mine(c);
            if (blank(c.field("customerVehicleName")) || blank(c.field("customerVehicleNumber"))) {
                throw new Backend.Failure(400, "A car needs a name and a number");
            }
            JsonObject car = c.body.getAsJsonObject().deepCopy();
            String id = c.field("customerVehicleId");
            if (id == null) {
                car.addProperty("customerVehicleId", "car" + next++);
            } else if (!mine.removeIf(v -> v.get("customerVehicleId").getAsString().equals(id))) {
                throw new Backend.Failure(404, "Car not found");
            }
            mine.add(car);
            return car;
        }).on("Profile/DeleteCustomerVehicle", c -> {
            if (!mine(c).removeIf(v -> v.get("customerVehicleId").getAsString().equals(c.field("customerVehicleId")))) {
                throw new Backend.Failure(404, "Car not found");
            }
            return c.body;
        });
    }

    private List<JsonObject> mine(Backend.Call c) {
        if (c.auth == null) {
            throw new Backend.Failure(401, "Unauthorized");
        }
        return cars.computeIfAbsent(c.auth, k -> new ArrayList<>());
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
