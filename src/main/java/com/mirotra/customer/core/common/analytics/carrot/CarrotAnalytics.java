/*
 * Turns order, cart, product, profile and region data into analytics events. Each event is handed
 * to g_2 either as an event name plus a JSON string built with Gson, or as a bare name. All
 * tracking lives on the single static TRACKER, and every track, identify and update method first
 * checks isActive, which returns g_2.s(), doing nothing when it is false. setup starts
 * configuration with the tenant's keys, and its SetupCallback then sets the static enabled flag
 * that isEnabled and isClientTrackingEnabled report. identifyUser and updateProfile authorize the
 * customer through g_2.p and then push each collected user property through g_2.E.
 */
package com.mirotra.customer.core.common.analytics.carrot;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.yandex.metrica.ecommerce.ECommerceAmount;
import com.yandex.metrica.ecommerce.ECommerceCartItem;
import com.yandex.metrica.ecommerce.ECommercePrice;
import com.yandex.metrica.ecommerce.ECommerceProduct;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.vo.OrderVo;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.store.network.dtos.CarrotQuestSettingsDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;

import io.carrotquest_sdk.android.models.UserProperty;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class CarrotAnalytics {
    public static final int VALUE_ZERO = 0;
    /**
     * Changed only through setEnabled, which Tracker.setClientTracking calls after a successful
     * setup. The tracking methods gate on isActive, not on this flag.
     */
    private static boolean enabled;
    public static final String TAG = "CarrotQuest";
    /**
     * Single shared tracker. Its constructor is private, so all shown code reaches it through this
     * field, including the callbacks.
     */
    public static final Tracker TRACKER = new Tracker();
    public static final CarrotAnalytics INSTANCE = new CarrotAnalytics();

    public static final boolean isEnabled() {
        return enabled;
    }

    public static final void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static final class Tracker {

        private Tracker() {
        }

        /**
         * Gson serializer for the cart item built in trackCartAdded. It writes the product name,
         * the fiat amount of the actual price as a whole number, and the quantity into a flat JSON
         * object.
         */
        private static JsonElement serializeCartItem(ECommerceCartItem item, Type type, JsonSerializationContext context) {
            JsonObject object = new JsonObject();
            object.add("$name", context.serialize(item.getProduct().getName()));
            ECommercePrice actualPrice = item.getProduct().getActualPrice();
            ECommerceAmount fiat;
            Number amount;
            if (actualPrice != null && (fiat = actualPrice.getFiat()) != null) {
                amount = fiat.getAmount();
            } else {
                amount = null;
            }
            // intValue truncates, so 349.90 becomes 349. A missing price or fiat amount becomes 0.
            object.addProperty("$amount", Integer.valueOf((amount == null ? Double.valueOf(0.0) : amount).intValue()));
            object.addProperty("quantity", item.getQuantity());
            return object;
        }

        /**
         * Requires g_2.s() to report true. The order id alone is sent as $order_cancelled and is
         * followed by g_2.B(true), which the completed events also call.
         */
        public final void trackOrderCancelled(String orderId) {
            if (isActive() && si.g_2.s()) {
                JsonObject object = new JsonObject();
                object.addProperty("$order_id", orderId);
                si.g_2.K("$order_cancelled", object.toString());
                si.g_2.B(true);
            }
        }

        public final boolean isActive() {
            return si.g_2.s();
        }

        /**
         * Both overloads send the same payload: order id, human-readable number, amount and store
         * name. order.store must be non-null, or a NullPointerException is thrown before anything
         * is sent.
         */
        public final void trackOrderCompleted(OrderVo order) {
            if (isActive() && si.g_2.s()) {
                String orderId = order.orderId;
                JsonObject object = new JsonObject();
                object.addProperty("$order_id", orderId);
                object.addProperty("$order_id_human", order.number);
                object.addProperty("$order_amount", order.amount);
                object.addProperty("store_name", order.store.name);
                si.g_2.K("$order_completed", object.toString());
                si.g_2.B(true);
            }
        }

        public final void trackOrderCompleted(OrderDto order) {
            if (isActive() && si.g_2.s()) {
                String orderId = order.orderId;
                JsonObject object = new JsonObject();
                object.addProperty("$order_id", orderId);
                object.addProperty("$order_id_human", order.number);
                object.addProperty("$order_amount", order.amount);
                object.addProperty("store_name", order.store.name);
                si.g_2.K("$order_completed", object.toString());
                si.g_2.B(true);
            }
        }

        public final boolean isClientTrackingEnabled() {
            return CarrotAnalytics.isEnabled();
        }

        /**
         * Starts configuration only when the tenant enables it, passing its apiKey and appId, and
         * SetupCallback later turns on the enabled flag. When the tenant disables it, carrotQuest
         * is never dereferenced, so it may be null.
         */
        public final void setup(Application application, TenantFullDto tenantFullDto) {
            CarrotQuestSettingsDto carrotQuest = tenantFullDto.carrotQuest;
            if (tenantFullDto.isCarrotQuestEnabled()) {
                si.g_2.G(application, carrotQuest.apiKey, carrotQuest.appId, new CarrotAnalytics$Tracker$SetupCallback());
                si.g_2.B(true);
            }
        }

        /**
         * Sends $cart_added with the item's total price as the product price and a quantity of
         * 1.0. A null item, currency or totalPrice sends nothing.
         */
        public final void trackCartAdded(OrderItem item, AvailableCurrency currency) {
            if (isActive() && item != null && currency != null) {
                BigDecimal totalPrice = item.totalPrice;
                if (totalPrice != null) {
                    ECommercePrice price = new ECommercePrice(new ECommerceAmount(totalPrice, currency.name()));
                    ECommerceProduct product = new ECommerceProduct(item.menuItemId).setActualPrice(price)
                            .setName(item.name);
                    String categoryName = item.categoryName;
                    // The category path always holds exactly one entry, which is an empty string
                    // when the item has no category.
                    ECommerceProduct categorizedProduct = product.setCategoriesPath(
                            Collections.singletonList(categoryName == null ? "" : categoryName));
                    ECommerceCartItem cartItem = new ECommerceCartItem(categorizedProduct, price, 1.0);
                    JsonSerializer<ECommerceCartItem> serializer = (source, type, context) -> serializeCartItem(source,
                            type, context);
                    // A new Gson is built on each call with serializeCartItem registered, so the
                    // payload is the flat object from that method. For example, a total of 450.00
                    // gives {"$name":"Roll","$amount":450,"quantity":1.0}.
                    Gson gson = new GsonBuilder().registerTypeAdapter(ECommerceCartItem.class, serializer).create();
                    si.g_2.K("$cart_added", gson.toJson(cartItem));
                }
            }
        }

        /**
         * Sends $cart_viewed with three flattened fields. For items Roll (quantity 2, totalPrice
         * 300) and Soup (quantity 1, totalPrice 150), it sends quantity 3, $name "Roll x 2, Soup x
         * 1" and $amount "600,150". Each amount is totalPrice times quantity, truncated to an int.
         * orderItems must be non-null, and so must each item's totalPrice and quantity.
         */
        public final void trackCartViewed(OrderDto orderDto) {
            if (isActive() && si.g_2.s()) {
                List<String> names = new ArrayList<>();
                List<BigDecimal> prices = new ArrayList<>();
                List<OrderItem> orderItems = orderDto.orderItems;
                int totalQuantity = 0;
                for (OrderItem item : orderItems) {
                    names.add(item.name + " x " + item.quantity);
                    BigDecimal totalPrice = item.totalPrice;
                    BigDecimal quantity = BigDecimal.valueOf(item.quantity.intValue());
                    prices.add(totalPrice.multiply(quantity));
                    totalQuantity += item.quantity.intValue();
                }
                List<Integer> amounts = new ArrayList<>(prices.size());
                for (BigDecimal price : prices) {
                    amounts.add(price.intValue());
                }
                StringBuilder joinedAmounts = new StringBuilder();
                for (int index = 0; index < amounts.size(); index++) {
                    if (index > 0) {
                        joinedAmounts.append(",");
                    }
                    joinedAmounts.append(amounts.get(index));
                }
                // An empty item list yields "[]", so the substring is empty and $name is sent as
                // "", along with $amount "" and quantity 0.
                String namesText = names.toString();
                // strip the surrounding brackets of the list's string form
                String joinedNames = namesText.substring(1, names.toString().length() - 1);
                JsonObject object = new JsonObject();
                object.addProperty("quantity", Integer.valueOf(totalQuantity));
                object.addProperty("$name", joinedNames);
                object.addProperty("$amount", joinedAmounts.toString());
                si.g_2.K("$cart_viewed", object.toString());
            }
        }

        /**
         * Gated only on isActive. The order id is sent alone as $order_started.
         */
        public final void trackOrderStarted(String orderID) {
            if (isActive()) {
                JsonObject object = new JsonObject();
                object.addProperty("$order_id", orderID);
                si.g_2.K("$order_started", object.toString());
            }
        }

        /**
         * Sends a bare event name with no JSON payload through g_2.J. Names that
         * StringUtils.isEmpty reports as empty are dropped.
         */
        public final void trackEvent(String event) {
            if (isActive() && !StringUtils.isEmpty(event)) {
                si.g_2.J(event);
            }
        }

        /**
         * Needs both customerId and carrotQuestUserIdHash, or nothing happens. Id, name, phone and
         * email use UPDATE_OR_CREATE and are added only when non-null, while the birth month and
         * day use SET_ONCE.
         */
        public final void identifyUser(ProfileDto profile) {
            if (isActive() && profile.customerId != null && profile.carrotQuestUserIdHash != null) {
                List<UserProperty> properties = new ArrayList<>();
                UserProperty.Operation operation = UserProperty.Operation.UPDATE_OR_CREATE;
                properties.add(new io.carrotquest_sdk.android.models.a_2(operation, "$user_id", profile.customerId));
                String firstName = profile.firstName;
                if (firstName != null) {
                    properties.add(new io.carrotquest_sdk.android.models.a_2(operation, "$name", firstName));
                }
                if (profile.getPhone() != null) {
                    properties.add(new io.carrotquest_sdk.android.models.a_2(operation, "$phone", profile.getPhone()));
                }
                if (profile.getEmail() != null) {
                    properties.add(new io.carrotquest_sdk.android.models.a_2(operation, "$email", profile.getEmail()));
                }
                Date birthDate = profile.birthDate;
                if (birthDate != null) {
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(birthDate);
                    // Calendar.MONTH counts from 0, so a March birth date gives "3". The date is
                    // read in the device's default time zone.
                    int month = instance.get(Calendar.MONTH) + 1;
                    properties.add(new io.carrotquest_sdk.android.models.a_2(UserProperty.Operation.SET_ONCE,
                            "birth_month", String.valueOf(month)));
                }
                Date birthDate1 = profile.birthDate;
                if (birthDate1 != null) {
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(birthDate1);
                    int day = instance.get(Calendar.DAY_OF_MONTH);
                    properties.add(new io.carrotquest_sdk.android.models.a_2(UserProperty.Operation.SET_ONCE,
                            "birth_day", String.valueOf(day)));
                }
                // The property loop runs as soon as g_2.p returns and does not wait for
                // AuthCallback. Each property's a() and b() go to g_2.E, and the $authorized event
                // follows through trackEvent.
                si.g_2.p(profile.customerId, profile.carrotQuestUserIdHash, new CarrotAnalytics$Tracker$AuthCallback());
                for (UserProperty property : properties) {
                    si.g_2.E(property.a(), property.b());
                }
                trackEvent("$authorized");
            }
        }

        public final void trackOrderPaid(OrderDto orderDto) {
            // Requires a non-null orderItems list, but only the order id goes into the $order_paid
            // payload.
            if (isActive() && orderDto.orderItems != null && si.g_2.s()) {
                String orderId = orderDto.orderId;
                List<OrderItem> orderItems = orderDto.orderItems;
                for (OrderItem item : orderItems) {
                    new StringBuilder().append("product: ").append(item.name).append(", ");
                    new StringBuilder().append("price: ").append(item.price).append(", ");
                    new StringBuilder().append("quantity: ").append(item.quantity).append('\n');
                }
                JsonObject object = new JsonObject();
                object.addProperty("$order_id", orderId);
                si.g_2.K("$order_paid", object.toString());
            }
        }

        /**
         * The event name region_name has no $ prefix, unlike most events here. The region goes
         * under $name.
         */
        public final void trackRegion(String regionName) {
            if (isActive() && !StringUtils.isEmpty(regionName)) {
                JsonObject object = new JsonObject();
                object.addProperty("$name", regionName);
                si.g_2.K("region_name", object.toString());
            }
        }

        /**
         * Has no null checks, so each field is written as given. Without a date, birth_month and
         * birth_day are both empty strings; a date of 5 March gives "3" and "5".
         */
        public final void trackRegistration(String phone, String firstName, Date date, String email) {
            if (isActive()) {
                JsonObject object = new JsonObject();
                object.addProperty("$name", firstName);
                object.addProperty("$phone", phone);
                if (date != null) {
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(date);
                    object.addProperty("birth_month", String.valueOf(instance.get(Calendar.MONTH) + 1));
                } else {
                    object.addProperty("birth_month", "");
                }
                if (date != null) {
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(date);
                    object.addProperty("birth_day", String.valueOf(instance.get(Calendar.DAY_OF_MONTH)));
                } else {
                    object.addProperty("birth_day", "");
                }
                object.addProperty("$email", email);
                si.g_2.K("$registered", object.toString());
            }
        }

        /**
         * Mirrors trackRegion: empty names are dropped, and the store name goes under $name in a
         * store_name event.
         */
        public final void trackStoreName(String storeName) {
            if (isActive() && !StringUtils.isEmpty(storeName)) {
                JsonObject object = new JsonObject();
                object.addProperty("$name", storeName);
                si.g_2.K("store_name", object.toString());
            }
        }

        /**
         * Builds the same property set and runs the same g_2.E loop as identifyUser. It differs in
         * authorizing with ProfileAuthCallback and in sending no $authorized event.
         */
        public final void updateProfile(ProfileDto profile) {
            if (isActive() && profile.customerId != null && profile.carrotQuestUserIdHash != null) {
                List<UserProperty> properties = new ArrayList<>();
                UserProperty.Operation operation = UserProperty.Operation.UPDATE_OR_CREATE;
                properties.add(new io.carrotquest_sdk.android.models.a_2(operation, "$user_id", profile.customerId));
                String firstName = profile.firstName;
                if (firstName != null) {
                    properties.add(new io.carrotquest_sdk.android.models.a_2(operation, "$name", firstName));
                }
                if (profile.getPhone() != null) {
                    properties.add(new io.carrotquest_sdk.android.models.a_2(operation, "$phone", profile.getPhone()));
                }
                if (profile.getEmail() != null) {
                    properties.add(new io.carrotquest_sdk.android.models.a_2(operation, "$email", profile.getEmail()));
                }
                Date birthDate = profile.birthDate;
                if (birthDate != null) {
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(birthDate);
                    int month = instance.get(Calendar.MONTH) + 1;
                    properties.add(new io.carrotquest_sdk.android.models.a_2(UserProperty.Operation.SET_ONCE,
                            "birth_month", String.valueOf(month)));
                }
                Date birthDate1 = profile.birthDate;
                if (birthDate1 != null) {
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(birthDate1);
                    int day = instance.get(Calendar.DAY_OF_MONTH);
                    properties.add(new io.carrotquest_sdk.android.models.a_2(UserProperty.Operation.SET_ONCE,
                            "birth_day", String.valueOf(day)));
                }
                si.g_2.p(profile.customerId, profile.carrotQuestUserIdHash,
                        new CarrotAnalytics$Tracker$ProfileAuthCallback());
                for (UserProperty property : properties) {
                    si.g_2.E(property.a(), property.b());
                }
            }
        }

        public final void trackProductViewed(MenuItemVo menuItem) {
            if (isActive() && si.g_2.s()) {
                String name = menuItem.name;
                BigDecimal price = menuItem.price;
                JsonObject object = new JsonObject();
                object.addProperty("$name", name);
                // The price is added as the BigDecimal itself, so 349.90 stays 349.90. The cart
                // events, by contrast, truncate amounts to whole numbers.
                object.addProperty("$amount", price);
                si.g_2.K("$product_viewed", object.toString());
            }
        }

        /**
         * Writes the outer static enabled flag. SetupCallback calls it with true when setup
         * succeeds.
         */
        public final void setClientTracking(boolean isActive) {
            CarrotAnalytics.setEnabled(isActive);
        }
    }
}
