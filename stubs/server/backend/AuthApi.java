// Stand-in for the app's backend API (see Backend): the sign-in endpoints (customer info, confirmation
// options and codes, login, registration, password reset, token refresh, logout, account removal) and
// the profile they sign in to, over accounts, sessions and confirmation requests kept in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AuthApi {
    /** A customer: phone, password, name; whether the device's contact check (before ordering) is done. */
    public static class Account {
        public final String id = UUID.randomUUID().toString();
        public final String phone;
        public String password, firstName, lastName, email;
        public boolean deviceVerified;

        public Account(String phone, String password, String firstName) {
            this.phone = phone;
            this.password = password;
            this.firstName = firstName;
        }
    }

    /** A code sent to a phone by the chosen channel (1 flash call, 2 Telegram, 3 SMS). */
    public static class Request {
        public final String id = UUID.randomUUID().toString();
        public final String phone, code;
        public final int type;

        Request(String phone, int type, String code) {
            this.phone = phone;
            this.type = type;
            this.code = code;
        }
    }

    public static final long ACCESS_TTL = 3_600_000L;
    public final Map<String, Account> accounts = new HashMap<>();
    /** Access token -> [phone, expiry]; refresh token -> phone. */
    public final Map<String, Object[]> sessions = new HashMap<>();
    public final Map<String, String> refreshTokens = new HashMap<>();
    public final List<Request> requests = new ArrayList<>();
    /** The confirmation channels the tenant offers, and whether sign-in steps ask for a captcha. */
    public final List<Integer> options = new ArrayList<>(List.of(3));
    public boolean captcha;
    /** The captcha tokens the sign-in steps came with. */
    public final List<String> captchaTokens = new ArrayList<>();
    private final Random random = new Random();
    private final Backend backend;
    private final StartApi start;

    public AuthApi(Backend backend, StartApi start) {
        this.backend = backend;
        this.start = start;
        smsLogin(true);
        backend.on("Account/GetCustomerInfo", this::customerInfo)
                .on("Account/GetConfirmationOptions", c -> {
                    JsonArray results = new JsonArray();
                    options.forEach(t -> {
                        JsonObject o = new JsonObject();
                        o.addProperty("confirmationType", String.valueOf(t));
                        results.add(o);
                    });
                    JsonObject page = new JsonObject();
                    page.add("results", results);
                    page.addProperty("count", results.size());
                    return page;
                })
                .on("Account/SendPasswordBySms", c -> sendCode(c, false))
                .on("Account/ForgotPassword", c -> sendCode(c, true))
                .on("Account/ConfirmForgotPassword", this::confirmForgotPassword)
                .on("Account/Login", this::login)
                .on("Account/Register", this::register)
                .on("Account/RefreshToken", c -> {
                    String phone = refreshTokens.remove(c.field("refreshToken"));
                    if (phone == null || !accounts.containsKey(phone)) {
                        throw new Backend.Failure(117, "Invalid refresh token");
                    }
                    return tokens(phone);
                })
                .on("Account/Logout", c -> {
                    sessions.remove(c.auth);
                    return null;
                })
                .on("Account/RemoveAccount", c -> {
                    Account a = account(c);
                    accounts.remove(a.phone);
                    sessions.values().removeIf(s -> s[0].equals(a.phone));
                    refreshTokens.values().removeIf(a.phone::equals);
                    return null;
                })
                .on("Profile/Get", c -> profile(account(c)));
    }

    /** The tenant's setting in the global config: customers log in with a code (true) or a password. */
    public void smsLogin(boolean on) {
        start.data.getAsJsonObject("config").addProperty("isSmsLoginEnabled", on);
    }

    /** The signed-in customer of the call's access token; an unknown or expired token is not logged in. */
    public Account account(Backend.Call c) {
        Object[] s = sessions.get(c.auth);
        if (s == null || (Long) s[1] < System.currentTimeMillis() || !accounts.containsKey((String) s[0])) {
            throw new Backend.Failure(401, "User is not logged in");
        }
        return accounts.get((String) s[0]);
    }

    private void checkCaptcha(Backend.Call c) {
        String token = c.field("captchaResponse");
        if (captcha && (token == null || token.isBlank())) {
            throw new Backend.Failure(125, "Please confirm you are not a robot");
        }
        if (token != null && !token.isBlank()) {
            captchaTokens.add(token);
        }
    }

    private Object customerInfo(Backend.Call c) {
        checkCaptcha(c);
        Account a = accounts.get(c.field("phoneNumber"));
        JsonObject info = new JsonObject();
        info.addProperty("isExisting", a != null);
        info.addProperty("isRegistrationComplete", a != null && a.firstName != null);
        info.addProperty("showCaptcha", captcha);
        JsonArray fields = new JsonArray();
        for (int type = 1; type <= 2; type++) {
            JsonObject f = new JsonObject();
            f.addProperty("type", String.valueOf(type));
            f.addProperty("isRequired", true);
            f.addProperty("value", type == 1 ? c.field("phoneNumber") : null);
            fields.add(f);
        }
        info.add("fields", fields);
        return info;
    }

    /** A new code for the phone (field value, or phoneNumber in the older form) by the channel asked for. */
    private Object sendCode(Backend.Call c, boolean reset) {
        checkCaptcha(c);
        String phone = c.field("value") != null ? c.field("value") : c.field("phoneNumber");
        if (!accounts.containsKey(phone)) {
            throw new Backend.Failure(115, "Account not found");
        }
        int type = c.field("confirmationType") != null ? Integer.parseInt(c.field("confirmationType")) : 3;
        if (!options.contains(type)) {
            throw new Backend.Failure(400, "Confirmation type not offered");
        }
        Request r = new Request(phone, type, String.format("%04d", random.nextInt(10_000)));
        requests.add(r);
        JsonObject dto = new JsonObject();
        dto.addProperty("confirmationRequestId", r.id);
        dto.addProperty("confirmationCheckType", "1");
        dto.addProperty("linkForCustomer", type == 2 ? "https://t.me/local_bot?start=" + r.id : null);
        dto.addProperty("codeLength", 4);
        return dto;
    }

    /** The latest code sent to the phone, or null. */
    public Request lastRequest(String phone) {
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).phone.equals(phone)) {
                return requests.get(i);
            }
        }
        return null;
    }

    /** The password, or the latest code sent to the phone (used up by the login). */
    private Object login(Backend.Call c) {
        String phone = c.field("phoneNumber");
        Account a = accounts.get(phone);
        Request r = lastRequest(String.valueOf(phone));
        String password = c.field("password");
        if (a == null || password == null || !(password.equals(a.password) || r != null && password.equals(r.code))) {
            throw new Backend.Failure(102, "Wrong phone number or password");
        }
        requests.remove(r);
        return tokens(phone);
    }

    private Object register(Backend.Call c) {
        checkCaptcha(c);
        String phone = c.field("phoneNumber");
        Account a = accounts.get(phone);
        if (a != null && a.firstName != null) {
            throw new Backend.Failure(104, "The phone number is already registered");
        }
        a = new Account(phone, c.field("password"), c.field("firstName"));
        a.lastName = c.field("lastName");
        a.email = c.field("email");
        accounts.put(phone, a);
        return tokens(phone);
    }

    /** The code of the request (named by its id, or by the phone) sets the new password. */
    private Object confirmForgotPassword(Backend.Call c) {
        String key = c.field("phoneNumber");
        Request found = null;
        for (Request r : requests) {
            if (r.id.equals(key) || r.phone.equals(key)) {
                found = r;
            }
        }
        if (found == null || !found.code.equals(c.field("code"))) {
            throw new Backend.Failure(719, "Wrong verification code");
        }
        requests.remove(found);
        accounts.get(found.phone).password = c.field("password");
        return null;
    }

    private JsonObject tokens(String phone) {
        long now = System.currentTimeMillis();
        String access = "at-" + UUID.randomUUID(), refresh = "rt-" + UUID.randomUUID();
        sessions.put(access, new Object[] {phone, now + ACCESS_TTL});
        refreshTokens.put(refresh, phone);
        JsonObject t = new JsonObject();
        t.addProperty("accessToken", access);
        t.add("tokenExpired", backend.gson.toJsonTree(new Date(now + ACCESS_TTL)));
        t.addProperty("refreshToken", refresh);
        return t;
    }

    private static JsonObject profile(Account a) {
        JsonObject p = new JsonObject();
        p.addProperty("customerId", a.id);
        p.addProperty("firstName", a.firstName);
        p.addProperty("lastName", a.lastName);
        p.addProperty("carrotQuestUserIdHash", ChatApi.userHash(a.id));
        JsonArray contacts = new JsonArray();
        JsonObject phone = new JsonObject();
        phone.addProperty("contactType", "2");
        phone.addProperty("contactValue", a.phone);
        phone.addProperty("isConfirmed", true);
        contacts.add(phone);
        p.add("contacts", contacts);
        p.add("addresses", new JsonArray());
        p.addProperty("isDeviceVerified", a.deviceVerified);
        return p;
    }
}
