// Stand-in for the app's backend API (see Backend): the order endpoints of checkout and payment (sync a
// draft, check out, cancel, points, promo codes, free items, table reservations, preferred order type); orders
// are kept in memory, priced from the store's menu.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class OrderApi {
    /** The orders by id: the last request's fields plus customer, number, status and totals. */
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** The promo codes the server knows, with the discount each takes off an order. */
    public final Map<String, BigDecimal> promoCodes = new LinkedHashMap<>();
    private final JsonArray freePromos = new JsonArray();
    private final Backend backend;
    private final StartApi start;

    public OrderApi(Backend backend, StartApi start) {
        this.backend = backend;
        this.start = start;
        // the stores' services: take out and dine in (with party size), paid on site in cash (change from it) or by card
        for (JsonElement st : start.data.getAsJsonArray("stores")) {
            JsonObject store = st.getAsJsonObject();
            JsonElement payments = JsonParser.parseString("[{\"paymentType\": \"1\"}, {\"paymentType\": \"2\"}]");
            store.add("supportedPaymentTypes", payments);
            store.add("serviceTypes", JsonParser.parseString("[{\"orderType\": \"3\", \"isEnabled\": true, \"paymentTypes\": " + payments + "},"
                    + " {\"orderType\": \"1\", \"isEnabled\": true, \"paymentTypes\": " + payments + "}]"));
            store.addProperty("partySizeEnabled", true);
            store.addProperty("deliveryMoneyChangeEnabled", true);
        }
        backend.on("Orders/CreateOrUpdate", this::createOrUpdate)
                .on("Orders/GetSyncResponse", c -> sync(order(c)))
                .on("Orders/Checkout", this::checkout)
                .on("Orders/GetOrder", c -> detailed(order(c)))
                .on("Orders/CancelOrder", this::cancel)
                .on("Orders/ApplyPoints", this::applyPoints)
                .on("Orders/GetPreferedOrderSettings", this::preferred)
                .on("Stores/GetReservations", this::reservations)
                .on("Orders/GetAvailableFreeItems", c -> {
                    JsonObject r = new JsonObject();
                    r.add("results", freeItems(order(c)));
                    return r;
                });
    }

    /** A promo giving up to [max] free items of the store's menu (by id) with each order there. */
    public void freeItemsPromo(String storeId, String promoId, String name, int max, String... menuItemIds) {
        JsonObject promo = new JsonObject();
        promo.addProperty("storeId", storeId);
        promo.addProperty("promoId", promoId);
        promo.addProperty("promoName", name);
        promo.addProperty("maxItemsQuantity", max);
        JsonArray items = new JsonArray();
        for (String id : menuItemIds) {
            for (JsonElement category : start.menu(storeId)) {
                for (JsonElement i : category.getAsJsonObject().getAsJsonArray("menuItems")) {
                    if (i.getAsJsonObject().get("menuItemId").getAsString().equals(id)) {
                        JsonObject item = new JsonObject();
                        item.addProperty("menuItemId", id);
                        item.add("name", i.getAsJsonObject().get("name"));
                        item.addProperty("quantity", 0);
                        items.add(item);
                    }
                }
            }
        }
        promo.add("menuItems", items);
        freePromos.add(promo);
    }

    /** The free-item promos of the order's store, with what the order has chosen of each. */
    private JsonArray freeItems(JsonObject o) {
        JsonArray list = new JsonArray();
        for (JsonElement p : freePromos) {
            JsonObject promo = p.getAsJsonObject().deepCopy();
            if (!promo.remove("storeId").getAsString().equals(o.get("storeId").getAsString())) {
                continue;
            }
            promo.addProperty("selectedItemsQty", chosen(o, promo.get("promoId").getAsString()));
            list.add(promo);
        }
        return list;
    }

    private static int chosen(JsonObject o, String promoId) {
        int n = 0;
        JsonElement sel = o.get("selectedFreeOrderItems");
        for (JsonElement g : sel != null && sel.isJsonArray() ? sel.getAsJsonArray() : new JsonArray()) {
            if (promoId.equals(g.getAsJsonObject().get("promoId").getAsString())) {
                n += g.getAsJsonObject().get("quantity").getAsInt();
            }
        }
        return n;
    }

    /** Gives the store a floor plan ("hall") with these tables, 100 x 100 units each in a row. */
    public void floorPlan(String storeId, String... tableIds) {
        JsonObject plan = new JsonObject();
        plan.addProperty("planId", "hall");
        plan.addProperty("name", "Hall");
        plan.addProperty("isActive", true);
        plan.addProperty("width", 120 * tableIds.length);
        plan.addProperty("height", 120);
        JsonArray tables = new JsonArray();
        for (int i = 0; i < tableIds.length; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("tableId", tableIds[i]);
            t.addProperty("number", i + 1);
            t.addProperty("tableType", "SQUARE");
            t.addProperty("x", 120 * i + 10);
            t.addProperty("y", 10);
            t.addProperty("width", 100);
            t.addProperty("height", 100);
            tables.add(t);
        }
        plan.add("tables", tables);
        JsonArray plans = new JsonArray();
        plans.add(plan);
        for (JsonElement st : start.data.getAsJsonArray("stores")) {
            if (st.getAsJsonObject().get("id").getAsString().equals(storeId)) {
                st.getAsJsonObject().add("floorPlans", plans);
            }
        }
    }

    /** The tables of the store's placed orders (not cancelled), each from its time (or its creation) for two hours. */
    private Object reservations(Backend.Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject o : orders.values()) {
            int status = o.get("orderStatus").getAsInt();
            if (o.get("storeId").getAsString().equals(c.field("storeId")) && o.has("tableId") && !o.get("tableId").isJsonNull()
                    && status != 0 && status != 10) {
                JsonObject r = new JsonObject();
                r.addProperty("planId", "hall");
                r.add("tableId", o.get("tableId"));
                JsonElement from = o.has("deliveryTime") && !o.get("deliveryTime").isJsonNull() ? o.get("deliveryTime") : o.get("dateCreated");
                r.add("from", from);
                list.add(r);
            }
        }
        JsonObject result = new JsonObject();
        result.add("reservations", list);
        return result;
    }

    private JsonObject order(Backend.Call c) {
        JsonObject o = orders.get(c.query("orderId"));
        if (o == null || !o.get("customer").getAsString().equals(String.valueOf(c.auth))) {
            throw new Backend.Failure(404, "Order not found");
        }
        return o;
    }

    /** A draft from the cart: each item priced from the store's menu, the totals summed. */
    private Object createOrUpdate(Backend.Call c) {
        if (c.auth == null) {
            throw new Backend.Failure(401, "Unauthorized");
        }
        JsonObject body = c.body.getAsJsonObject().deepCopy();
        String id = c.field("orderId") != null ? c.field("orderId") : UUID.randomUUID().toString();
        JsonObject old = orders.get(id);
        if (old != null && old.get("orderStatus").getAsInt() != 0) {
            throw new Backend.Failure(400, "Order is already placed");
        }
        JsonArray menu = start.menu(c.field("storeId"));
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement e : body.has("orderItems") ? body.getAsJsonArray("orderItems") : new JsonArray()) {
            JsonObject item = e.getAsJsonObject();
            BigDecimal price = price(menu, item.get("menuItemId").getAsString());
            item.addProperty("price", price);
            item.addProperty("totalPrice", price.multiply(new BigDecimal(item.get("quantity").getAsInt())));
            total = total.add(item.get("totalPrice").getAsBigDecimal());
        }
        for (String f : new String[] {"paymentStatus", "payment", "paid", "tips"}) {
            if (old != null && old.has(f)) {
                body.add(f, old.get(f)); // the server's own record of the payment (PaymentApi) stays through the app's draft updates
            }
        }
        body.addProperty("orderId", id);
        body.addProperty("customer", c.auth);
        body.addProperty("number", old != null ? old.get("number").getAsLong() : orders.size() + 1001);
        body.addProperty("orderStatus", 0);
        body.add("dateCreated", old != null ? old.get("dateCreated") : backend.gson.toJsonTree(new Date()));
        BigDecimal discount = BigDecimal.ZERO;
        for (JsonElement p : body.has("promoCodes") && body.get("promoCodes").isJsonArray() ? body.getAsJsonArray("promoCodes") : new JsonArray()) {
            BigDecimal d = promoCodes.get(p.getAsJsonObject().get("code").getAsString());
            if (d == null) {
                throw new Backend.Failure(904, "Promo code not found");
            }
            discount = discount.add(d);
        }
        int maxFree = 0;
        for (JsonElement p : freeItems(body)) {
            int max = p.getAsJsonObject().get("maxItemsQuantity").getAsInt();
            if (p.getAsJsonObject().get("selectedItemsQty").getAsInt() > max) {
                throw new Backend.Failure(400, "Too many free items");
            }
            maxFree += max;
        }
        body.addProperty("maxFreeOrderItems", maxFree);
        int points = body.has("pointsSpent") && !body.get("pointsSpent").isJsonNull() ? body.get("pointsSpent").getAsInt() : 0;
        body.addProperty("pointsSpent", points);
        body.addProperty("totalTaxes", 0);
        body.addProperty("totalDiscounts", discount);
        body.addProperty("subTotal", total);
        body.addProperty("amount", total.subtract(discount).subtract(new BigDecimal(points)));
        body.addProperty("maxPointsUsableForOrder", ownPoints ? total.intValue() / 10 : 0);
        orders.put(id, body);
        return sync(body);
    }

    private static BigDecimal price(JsonArray menu, String menuItemId) {
        for (JsonElement category : menu) {
            for (JsonElement item : category.getAsJsonObject().getAsJsonArray("menuItems")) {
                if (item.getAsJsonObject().get("menuItemId").getAsString().equals(menuItemId)) {
                    return item.getAsJsonObject().get("price").getAsBigDecimal();
                }
            }
        }
        throw new Backend.Failure(404, "Menu item not found");
    }

    /** The server's view of the draft (SyncOrderResponseDto). */
    private JsonObject sync(JsonObject o) {
        JsonObject s = common(o);
        JsonArray items = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("orderItems")) {
            JsonObject i = e.getAsJsonObject(), item = new JsonObject();
            item.add("itemId", i.get("orderItemId"));
            item.add("quantity", i.get("quantity"));
            item.add("price", i.get("price"));
            item.add("basePrice", i.get("price"));
            item.add("totalPrice", i.get("totalPrice"));
            items.add(item);
        }
        s.add("orderItems", items);
        s.add("wantPayBy", o.get("wantPayBy"));
        s.add("selectedFreeOrderItems", o.get("selectedFreeOrderItems"));
        s.add("maxPointsUsableForOrder", o.get("maxPointsUsableForOrder"));
        s.add("maxFreeOrderItems", o.get("maxFreeOrderItems"));
        s.addProperty("canUsePromoCodes", true);
        return s;
    }

    /** The placed order (HistoryDetailedOrderDto). */
    JsonObject detailed(JsonObject o) {
        JsonObject d = common(o);
        JsonArray items = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("orderItems")) {
            JsonObject i = e.getAsJsonObject(), item = new JsonObject();
            for (String f : new String[] {"orderItemId", "menuItemId", "name", "note", "price"}) {
                item.add(f, i.get(f));
            }
            item.add("qty", i.get("quantity"));
            items.add(item);
        }
        d.add("orderItems", items);
        d.add("paymentType", o.get("wantPayBy"));
        d.add("wantPayBy", o.get("wantPayBy"));
        d.add("paymentStatus", o.get("paymentStatus"));
        return d;
    }

    private JsonObject common(JsonObject o) {
        JsonObject r = new JsonObject();
        for (String f : new String[] {"orderId", "number", "orderType", "orderStatus", "deliveryTime", "dateCreated", "note", "partySize",
                "changeFrom", "pointsSpent", "maxPointsUsableForOrder", "tableId", "customerVehicleId", "promoCodes", "amount", "subTotal", "totalTaxes", "totalDiscounts"}) {
            r.add(f, o.get(f));
        }
        r.add("store", start.store(o.get("storeId").getAsString()));
        return r;
    }

    /** Places the draft: it becomes a new order. */
    private Object checkout(Backend.Call c) {
        JsonObject o = order(c);
        if (o.get("orderStatus").getAsInt() != 0) {
            throw new Backend.Failure(400, "Order is already placed");
        }
        if (o.getAsJsonArray("orderItems").isEmpty()) {
            throw new Backend.Failure(400, "Order is empty");
        }
        o.addProperty("orderStatus", 1);
        return detailed(o);
    }

    private Object cancel(Backend.Call c) {
        JsonObject o = order(c);
        o.addProperty("orderStatus", 10);
        return null;
    }

    /** Spends points on the draft, up to what the order allows. */
    private Object applyPoints(Backend.Call c) {
        JsonObject o = order(c);
        int points = Integer.parseInt(c.query("points"));
        if (points < 0 || points > o.get("maxPointsUsableForOrder").getAsInt()) {
            throw new Backend.Failure(400, "Too many points for this order");
        }
        o.addProperty("pointsSpent", points);
        o.addProperty("amount", o.get("subTotal").getAsBigDecimal().subtract(o.get("totalDiscounts").getAsBigDecimal()).subtract(new BigDecimal(points)));
        return null;
    }

    /** The order type of the customer's last order at the store (none before the first). */
    private Object preferred(Backend.Call c) {
        JsonObject result = new JsonObject();
        for (JsonObject o : orders.values()) {
            if (o.get("storeId").getAsString().equals(c.query("storeId")) && o.get("customer").getAsString().equals(String.valueOf(c.auth))) {
                result.add("orderType", o.get("orderType"));
            }
        }
        return result;
    }

    // Third-party loyalty (m-order-b): a tenant without points of its own offers none on its orders.

    /** Whether the tenant's own points may be spent on orders; without them the order screen offers a third-party card. */
    public boolean ownPoints = true;
}
