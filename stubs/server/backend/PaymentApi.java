// Stand-in for the app's backend API (see Backend): the payment endpoints (payment properties and tips, the
// processor's form, its completion, saved cards), with a plain gateway that answers unpaid unless a test sets paid.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PaymentApi {
    /** The orders the payments are for (OrderApi's endpoints too). */
    public final OrderApi orders;
    /** Each customer's saved cards (bindings) by Auth: bindingId, maskedPan, paymentProcessorType, storeId. */
    public final Map<String, JsonArray> cards = new HashMap<>();
    /** The gateway stand-in: the orders (or binding forms) it reports paid; none unless a test sets them. */
    public final Set<String> gatewayPaid = new HashSet<>();
    /** The orders whose payment the server saved. */
    public final Set<String> paid = new HashSet<>();
    /** The gateway's card forms: the card (masked) a customer entered on each; none unless a test enters one. */
    public final Map<String, String> gatewayCards = new HashMap<>();
    /** The banks that pay SBP QR links: name and the scheme of its app. */
    public final Map<String, String> sbpBanks = new java.util.LinkedHashMap<>();
    /** The card form started for each customer and store. */
    private final Map<String, String> forms = new HashMap<>();
    /** Where the gateway stand-in's forms live (no page is served: the tests act for the customer there). */
    public static final String GATEWAY = "https://gateway.example/";
    private final Backend backend;

    /** Store s1 takes online payment (AlphaBank's web form) with tips of 5, 10 and 15 percent. */
    public PaymentApi(Backend backend, StartApi start) {
        this.backend = backend;
        orders = new OrderApi(backend, start);
        JsonObject s1 = start.data.getAsJsonArray("stores").get(0).getAsJsonObject();
        s1.addProperty("paymentProcessorType", 13);
        s1.add("supportedPaymentTypes", backend.gson.toJsonTree(new Object[] {Map.of("paymentType", 4), Map.of("paymentType", 1)}));
        s1.addProperty("paymentProcessorHash", "alpha-s1");
        for (JsonElement service : s1.getAsJsonArray("serviceTypes")) {
            service.getAsJsonObject().add("paymentTypes", s1.get("supportedPaymentTypes"));
        }
        JsonArray tips = new JsonArray();
        for (int p : new int[] {5, 10, 15}) {
            JsonObject t = new JsonObject();
            t.addProperty("percentTipValue", p);
            tips.add(t);
        }
        JsonObject settings = new JsonObject();
        settings.add("tipsValue", tips);
        s1.add("tipsSettings", settings);
        sbpBanks.put("Riverside Bank", "bank100000000001");
        sbpBanks.put("Harbour Bank", "bank100000000002");
        backend.on("Orders/GetOrder", c -> {
            JsonObject o = orders.orders.get(c.query("orderId"));
            if (o == null || !o.get("customer").getAsString().equals(String.valueOf(c.auth))) {
                throw new Backend.Failure(404, "Order not found");
            }
            return orders.detailed(unpaid(o));
        });
        backend.on("Orders/UpdatePaymentProperties", this::properties)
                .on("Orders/TryPay", this::tryPay)
                .on("Orders/SavePayment", c -> {
                    JsonObject o = order(c, c.field("orderId"));
                    if (!o.has("payment") || !gatewayPaid.contains(o.get("orderId").getAsString())) {
                        throw new Backend.Failure(402, "The bank declined the payment");
                    }
                    o.addProperty("paymentStatus", 2);
                    paid.add(o.get("orderId").getAsString());
                    o.addProperty("paid", o.getAsJsonObject("payment").get("amount").getAsBigDecimal());
                    return null;
                })
                .on("Gateway/Form", c -> {
                    JsonObject p = orders.orders.get(c.query("orderId")).getAsJsonObject("payment");
                    return "<form method=\"post\"><input name=\"amount\" value=\"" + p.get("amount").getAsString() + "\"></form>";
                })
                .on("Orders/IsNewOrderPaid", c -> {
                    JsonObject o = order(c, c.query("orderId"));
                    // paid once saved, or once the gateway stand-in reports the started payment paid (an SBP bank paid its QR link)
                    return Map.of("value", o.get("paymentStatus").getAsInt() == 2 || o.has("payment") && gatewayPaid.contains(o.get("orderId").getAsString()));
                })
                .on("Payments/GetSbpMembers", this::sbpMembers)
                .on("Orders/CancelPayment", c -> {
                    order(c, c.query("orderId")).remove("payment");
                    return null;
                })
                .on("Account/GetPaymentProcessorBindings", c -> {
                    JsonObject r = new JsonObject();
                    JsonArray mine = new JsonArray();
                    for (JsonElement e : cards(c)) {
                        if (e.getAsJsonObject().get("storeId").getAsString().equals(c.query("storeId"))) {
                            mine.add(e);
                        }
                    }
                    r.add("results", mine);
                    return r;
                })
                .on("Account/StartBindingCreation", c -> {
                    cards(c);
                    String form = GATEWAY + "card/" + UUID.randomUUID();
                    forms.put(c.auth + " " + c.field("storeId"), form);
                    JsonObject r = new JsonObject();
                    r.addProperty("formUrl", form);
                    r.addProperty("redirectUrl", form + "/done");
                    return r;
                })
                .on("Account/CompleteBindingCreation", c -> {
                    String pan = gatewayCards.get(forms.remove(c.auth + " " + c.field("storeId")));
                    if (pan == null) {
                        throw new Backend.Failure(400, "No card was entered");
                    }
                    addCard(c.auth, c.field("storeId"), pan);
                    return null;
                })
                .on("Account/DeletePaymentProcessorBinding", c -> {
                    if (!cards(c).remove(card(c, c.field("bindingId")))) {
                        throw new Backend.Failure(404, "Card not found");
                    }
                    return null;
                });
    }

    /** The customer's unpaid order. */
    private JsonObject order(Backend.Call c, String id) {
        JsonObject o = orders.orders.get(id);
        if (o == null || !o.get("customer").getAsString().equals(String.valueOf(c.auth))) {
            throw new Backend.Failure(404, "Order not found");
        }
        if (o.has("paymentStatus") && o.get("paymentStatus").getAsInt() == 2 && !c.action.endsWith("Paid")) {
            throw new Backend.Failure(400, "Order is already paid");
        }
        return o;
    }

    /** An order to be paid online (gift card, card, custom, house account, SBP) is unpaid until paid. */
    private static JsonObject unpaid(JsonObject o) {
        if (!o.has("paymentStatus") && o.has("wantPayBy") && !o.get("wantPayBy").isJsonNull() && o.get("wantPayBy").getAsInt() >= 3) {
            o.addProperty("paymentStatus", 1);
        }
        return o;
    }

    /** The payment type, the change and the tips (cash amount) set on the order. */
    private Object properties(Backend.Call c) {
        JsonObject o = order(c, c.field("orderId"));
        if (c.field("paymentType") != null) {
            o.add("wantPayBy", c.body.getAsJsonObject().get("paymentType"));
        }
        unpaid(o);
        o.add("changeFrom", c.body.getAsJsonObject().get("changeFrom"));
        BigDecimal tips = c.body.getAsJsonObject().get("cashAmount").getAsBigDecimal();
        o.addProperty("tips", tips);
        return orders.detailed(o);
    }

    /** Starts a payment of the order's amount and tips: with a saved card, or on the gateway's form. */
    private Object tryPay(Backend.Call c) {
        JsonObject o = order(c, c.field("orderId"));
        String card = c.field("paymentToken");
        if (card != null && card(c, card) == null) {
            throw new Backend.Failure(404, "Card not found");
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("card", card);
        payment.addProperty("processor", c.field("paymentProcessorType"));
        payment.addProperty("priceToPay", c.field("priceToPay"));
        payment.addProperty("extra", c.field("cardholderName"));
        payment.addProperty("amount", o.get("amount").getAsBigDecimal().add(o.has("tips") ? o.get("tips").getAsBigDecimal() : BigDecimal.ZERO));
        o.add("payment", payment);
        JsonObject r = new JsonObject();
        // Cardstream and BccKz post to the gateway's form themselves: that form is served here
        boolean posted = java.util.List.of("20", "23").contains(c.field("paymentProcessorType"));
        // SBP's form is the QR link whose last segment is the QR id that the banks' links take
        r.addProperty("formUrl", "30".equals(c.field("paymentProcessorType")) ? GATEWAY + "qr/" + o.get("orderId").getAsString() : posted ? backend.imageUrl().replaceFirst("img$", "api/Gateway/Form?orderId=" + o.get("orderId").getAsString())
                : GATEWAY + "pay/" + o.get("orderId").getAsString() + "?amount=" + payment.get("amount").getAsString());
        r.addProperty("redirectUrl", GATEWAY + "done/" + o.get("orderId").getAsString());
        // the gateway's session for the processor's own page
        JsonObject session = new JsonObject();
        session.addProperty("sessionId", o.get("orderId").getAsString());
        session.addProperty("amount", payment.get("amount").getAsString());
        session.addProperty("integrity", Integer.toHexString((o.get("orderId").getAsString() + payment.get("amount")).hashCode()));
        r.addProperty("requestPayload", session.toString());
        return r;
    }

    /** The SBP banks for QR links, as a plain answer (no result envelope): each bank's link opens its app at the QR id. */
    private Object sbpMembers(Backend.Call c) {
        if (!"qr".equals(c.query("type"))) {
            return new okhttp3.mockwebserver.MockResponse().setResponseCode(400);
        }
        JsonArray members = new JsonArray();
        sbpBanks.forEach((name, schema) -> {
            JsonObject bank = new JsonObject();
            bank.addProperty("name", name);
            bank.addProperty("schema", schema);
            bank.addProperty("url", schema + "://gateway.example/qr/{QRC_ID}{QUERY_STRING}");
            bank.addProperty("logoUrl", backend.imageUrl() + "/" + schema);
            members.add(bank);
        });
        JsonObject r = new JsonObject();
        r.add("members", members);
        return new okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "application/json").setBody(r.toString());
    }

    private JsonArray cards(Backend.Call c) {
        if (c.auth == null) {
            throw new Backend.Failure(401, "Unauthorized");
        }
        return cards.computeIfAbsent(c.auth, a -> new JsonArray());
    }

    private JsonObject card(Backend.Call c, String id) {
        for (JsonElement e : cards(c)) {
            if (e.getAsJsonObject().get("bindingId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A card saved for the customer at the store: its id. */
    public String addCard(String auth, String storeId, String pan) {
        JsonObject card = new JsonObject();
        card.addProperty("bindingId", UUID.randomUUID().toString());
        card.addProperty("maskedPan", pan);
        card.addProperty("paymentProcessorType", 13);
        card.addProperty("storeId", storeId);
        cards.computeIfAbsent(auth, a -> new JsonArray()).add(card);
        return card.get("bindingId").getAsString();
    }
}
