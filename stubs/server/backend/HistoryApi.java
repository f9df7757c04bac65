// Stand-in for the app's backend API (see Backend): the order history endpoints (history pages, one order,
// courier location, repeat, review questions and reviews) over orders kept here per customer (Auth token).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.UUID;

public class HistoryApi {
    /** The customer (Auth token) whose past orders the seed holds. */
    public static final String CUSTOMER = "history-token";
    /** Delivery takes this long from the store to the address. */
    static final long DELIVERY_MS = 30 * 60_000;

    public final JsonArray orders = new JsonArray();
    public final JsonArray drafts = new JsonArray();
    public final JsonArray questions = new JsonArray();
    private final Backend backend;
    private final StartApi start;
    /** The order endpoints, where a repeated order's draft is kept like a cart's (null without them). */
    private final OrderApi checkout;

    public HistoryApi(Backend backend, StartApi start) {
        this(backend, start, null);
    }

    /** Seeds 12 closed take-out orders of the customer, one a day, and the newest, a delivery on its way. */
    public HistoryApi(Backend backend, StartApi start, OrderApi checkout) {
        this.backend = backend;
        this.start = start;
        this.checkout = checkout;
        for (String q : new String[] {"Food", "Service"}) {
            JsonObject question = new JsonObject();
            question.addProperty("questionId", "q-" + q.toLowerCase());
            question.addProperty("text", q);
            questions.add(question);
        }
        long day = 24 * 3600_000L;
        for (int i = 0; i < 12; i++) {
            add(CUSTOMER, i % 2 == 0 ? "s1" : "s2", 3, 11, System.currentTimeMillis() - (13 - i) * day);
        }
        JsonObject delivery = add(CUSTOMER, "s1", 4, 1, System.currentTimeMillis() - 20 * 60_000);
        JsonObject address = new JsonObject();
        address.addProperty("street", "Quay Rd");
        address.addProperty("building", "7");
        address.addProperty("latitude", 55.76);
        address.addProperty("longitude", 37.64);
        delivery.add("deliveryAddress", address);
        setStatus(delivery.get("orderId").getAsString(), 8);
        backend.on("Profile/GetHistory", this::getHistory)
                .on("Orders/GetOrder", c -> order(c))
                .on("Orders/GetOrderDeliveryDetails", this::getDelivery)
                .on("Orders/RepeatOrder", this::repeat)
                .on("Reviews/GetQuestions", c -> {
                    start.store(c.query("storeId"));
                    JsonObject result = new JsonObject();
                    result.add("results", questions);
                    return result;
                })
                .on("Reviews/AddReview", this::addReview);
    }

    /** A placed order of the store's first menu category (its store as then, priced in USD), with its number and first status. */
    public JsonObject add(String customer, String storeId, int type, int status, long created) {
        JsonObject store = start.store(storeId);
        store.addProperty("phone", storeId.equals("s1") ? "+1 555 0101, +1 555 0102" : "+1 555 0202");
        store.add("floorPlans", new JsonArray());
        store.add("tenant", store.getAsJsonObject("tenant").deepCopy());
        store.getAsJsonObject("tenant").addProperty("currency", "USD");
        JsonObject order = new JsonObject();
        order.addProperty("orderId", UUID.randomUUID().toString());
        order.addProperty("customer", customer);
        order.addProperty("number", 1001 + orders.size());
        order.add("store", store);
        order.add("dateCreated", date(created));
        order.addProperty("orderType", type);
        order.addProperty("paymentStatus", 2);
        order.addProperty("paymentType", 1);
        JsonArray items = new JsonArray();
        long amount = 0;
        for (JsonElement menuItem : start.menu(storeId).get(0).getAsJsonObject().getAsJsonArray("menuItems")) {
            JsonObject m = menuItem.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("orderItemId", UUID.randomUUID().toString());
            item.add("menuItemId", m.get("menuItemId"));
            item.add("name", m.get("name"));
            item.addProperty("qty", 1);
            item.add("price", m.get("price"));
            amount += m.get("price").getAsLong();
            items.add(item);
        }
        order.add("orderItems", items);
        JsonArray services = new JsonArray();
        if (type == 4) {
            JsonObject fee = new JsonObject();
            fee.addProperty("itemId", "delivery");
            fee.addProperty("type", 1);
            fee.addProperty("name", "Delivery");
            fee.addProperty("amount", 99);
            services.add(fee);
        }
        order.add("serviceItems", services);
        order.addProperty("subTotal", amount);
        order.addProperty("amount", amount + (type == 4 ? 99 : 0));
        for (String zero : new String[] {"totalTaxes", "totalDiscounts", "tips", "pointsSpent"}) {
            order.addProperty(zero, 0);
        }
        order.addProperty("pointsEarned", amount / 100);
        order.add("statusChanges", new JsonArray());
        orders.add(order);
        setStatus(order.get("orderId").getAsString(), status);
        return order;
    }

    /** The store moves the order on: its status now, and the change in its history. */
    public void setStatus(String orderId, int status) {
        JsonObject order = find(orderId, null);
        JsonObject change = new JsonObject();
        change.addProperty("orderStatus", status);
        change.add("payStatus", order.get("paymentStatus"));
        change.add("created", date(System.currentTimeMillis()));
        order.getAsJsonArray("statusChanges").add(change);
        order.addProperty("orderStatus", status);
    }

    private JsonObject find(String orderId, String customer) {
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("orderId").getAsString().equals(orderId) && (customer == null || customer.equals(o.get("customer").getAsString()))) {
                return o;
            }
        }
        throw new Backend.Failure(307, "Order not found");
    }

    private static String customer(Backend.Call c) {
        if (c.auth == null || c.auth.isEmpty() || c.auth.equals("null")) {
            throw new Backend.Failure(401, "Not logged in");
        }
        return c.auth;
    }

    private JsonElement date(long ms) {
        return backend.gson.toJsonTree(new Date(ms));
    }

    /** The customer's orders, newest first, from offset, count of them (the list form: no address). */
    private Object getHistory(Backend.Call c) {
        String customer = customer(c);
        JsonArray mine = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i).getAsJsonObject();
            if (o.get("customer").getAsString().equals(customer)) {
                JsonObject listed = o.deepCopy();
                listed.remove("deliveryAddress");
                mine.add(listed);
            }
        }
        return StartApi.page(mine, Integer.parseInt(c.query("offset")), Integer.parseInt(c.query("count")));
    }

    private JsonObject order(Backend.Call c) {
        JsonObject draft = checkout != null ? checkout.orders.get(c.query("orderId")) : null;
        if (draft != null && draft.get("customer").getAsString().equals(customer(c))) {
            return checkout.detailed(draft);
        }
        return find(c.query("orderId"), customer(c));
    }

    /** The courier goes from the store to the address in DELIVERY_MS from the ON_DELIVERY change. */
    private Object getDelivery(Backend.Call c) {
        JsonObject order = order(c);
        JsonObject details = new JsonObject();
        for (JsonElement e : order.getAsJsonArray("statusChanges")) {
            if (e.getAsJsonObject().get("orderStatus").getAsInt() == 8 && order.has("deliveryAddress")) {
                details.add("deliveryStartedAt", e.getAsJsonObject().get("created"));
                long started = java.time.Instant.parse(e.getAsJsonObject().get("created").getAsString()).toEpochMilli();
                double part = Math.min(1, (System.currentTimeMillis() - started) / (double) DELIVERY_MS);
                JsonObject from = order.getAsJsonObject("store").getAsJsonObject("address");
                JsonObject to = order.getAsJsonObject("deliveryAddress");
                JsonObject at = new JsonObject();
                for (String k : new String[] {"latitude", "longitude"}) {
                    at.addProperty(k, from.get(k).getAsDouble() + (to.get(k).getAsDouble() - from.get(k).getAsDouble()) * part);
                }
                JsonObject location = new JsonObject();
                location.add("coordinate", at);
                JsonObject driver = new JsonObject();
                driver.addProperty("firstName", "Courier");
                driver.add("driverLocation", location);
                details.add("driverDetails", driver);
            }
        }
        return details;
    }

    /** A new draft at the same store with the old order's items; the draft is kept for the customer. */
    private Object repeat(Backend.Call c) {
        String customer = customer(c);
        JsonObject old = find(c.field("orderId"), customer);
        JsonObject draft = new JsonObject();
        draft.addProperty("orderId", UUID.randomUUID().toString());
        draft.addProperty("customer", customer);
        draft.add("store", old.get("store"));
        draft.add("orderType", old.get("orderType"));
        draft.addProperty("orderStatus", 0);
        JsonArray items = new JsonArray();
        for (JsonElement e : old.getAsJsonArray("orderItems")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject copy = new JsonObject();
            copy.addProperty("orderItemId", UUID.randomUUID().toString());
            copy.add("menuItemId", item.get("menuItemId"));
            copy.add("name", item.get("name"));
            copy.add("quantity", item.get("qty"));
            copy.add("price", item.get("price"));
            copy.add("basePrice", item.get("price"));
            copy.add("totalPrice", item.get("price")); // a line's unit price with its modifiers, as a draft's sync gives it
            items.add(copy);
        }
        draft.add("orderItems", items);
        draft.add("subTotal", old.get("subTotal"));
        draft.add("amount", old.get("subTotal"));
        draft.add("serviceItems", new JsonArray());
        drafts.add(draft);
        if (checkout != null) {
            JsonObject kept = draft.deepCopy();
            kept.add("storeId", old.getAsJsonObject("store").get("id"));
            kept.addProperty("number", 1001 + orders.size() + checkout.orders.size());
            kept.add("dateCreated", backend.gson.toJsonTree(new Date()));
            checkout.orders.put(draft.get("orderId").getAsString(), kept);
        }
        return draft;
    }

    /** The review of a closed order of the customer, once; the vote from 1 to 5, each answer to 5. */
    private Object addReview(Backend.Call c) {
        JsonObject review = c.body.getAsJsonObject();
        JsonObject order = find(c.field("orderId"), customer(c));
        if (order.has("orderReview")) {
            throw new Backend.Failure(400, "The order has a review already");
        }
        if (order.get("orderStatus").getAsInt() != 11) {
            throw new Backend.Failure(400, "Only a closed order can be reviewed");
        }
        JsonArray answers = review.has("answers") ? review.getAsJsonArray("answers") : new JsonArray();
        for (JsonElement e : answers) {
            valid(e.getAsJsonObject().get("vote"), 0);
        }
        valid(review.get("vote"), 1);
        order.add("orderReview", review);
        return new JsonObject();
    }

    /** A vote from min to 5 (an answer left unrated is 0). */
    private static void valid(JsonElement vote, int min) {
        if (vote == null || vote.isJsonNull() || vote.getAsInt() < min || vote.getAsInt() > 5) {
            throw new Backend.Failure(400, "A vote is from 1 to 5");
        }
    }
}
