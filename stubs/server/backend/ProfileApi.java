// Stand-in for the app's backend API (see Backend): the profile endpoints (profile, name, birthday,
// avatar, points, contacts with confirmation codes, addresses) over profiles kept in memory per customer token.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class ProfileApi {
    /** Customer token -> profile (ProfileDto's fields); contact value -> the code last sent to it. */
    public final Map<String, JsonObject> profiles = new HashMap<>();
    public final Map<String, String> codes = new HashMap<>();
    private final Random random = new Random();

    public ProfileApi(Backend backend, StartApi start) {
        backend.on("Profile/Get", this::profile)
                .on("Profile/GetPoints", c -> {
                    JsonObject v = new JsonObject();
                    v.add("value", profile(c).get("points"));
                    return v;
                })
                .on("Profile/Update", c -> {
                    JsonObject p = profile(c), b = c.body.getAsJsonObject();
                    for (String k : new String[] {"firstName", "lastName", "birthDate", "image"}) {
                        p.add(k, b.get(k));
                    }
                    return p;
                })
                .on("Profile/UpdateBirthDate", c -> {
                    String d = String.valueOf(c.query("birthDate"));
                    java.time.LocalDate day;
                    try { // the app's day form (dd.MM.yyyy) or the API's (yyyy-MM-dd...)
                        day = d.contains(".") ? java.time.LocalDate.parse(d, java.time.format.DateTimeFormatter.ofPattern("dd.MM.yyyy"))
                                : java.time.LocalDate.parse(d.substring(0, Math.min(10, d.length())));
                    } catch (RuntimeException e) {
                        throw new Backend.Failure(400, "Invalid birth date");
                    }
                    profile(c).addProperty("birthDate", day + "T00:00:00Z");
                    return null;
                })
                .on("Profile/UploadAvatar", c -> {
                    profile(c);
                    JsonObject image = new JsonObject();
                    image.addProperty("imageId", "avatar-" + UUID.randomUUID());
                    return image;
                })
                .on("Profile/AddContact", c -> {
                    JsonObject contact = contact(c).deepCopy();
                    if (find(profile(c), contact.get("contactValue").getAsString()) != null) {
                        throw new Backend.Failure(105, "The contact already exists");
                    }
                    contact.addProperty("isConfirmed", false);
                    profile(c).getAsJsonArray("contacts").add(contact);
                    sendCode(contact);
                    return null;
                })
                .on("Profile/UpdateContact", c -> {
                    JsonObject old = existing(c, c.field("id")), contact = contact(c);
                    if (find(profile(c), contact.get("contactValue").getAsString()) != null) {
                        throw new Backend.Failure(105, "The contact already exists");
                    }
                    old.add("contactValue", contact.get("contactValue"));
                    old.addProperty("isConfirmed", false);
                    sendCode(old);
                    return null;
                })
                .on("Profile/DeleteContact", c -> {
                    JsonObject old = existing(c, contact(c).get("contactValue").getAsString());
                    if (old.has("loginUse") && old.get("loginUse").getAsBoolean()) {
                        throw new Backend.Failure(106, "The login contact cannot be deleted");
                    }
                    profile(c).getAsJsonArray("contacts").remove(old);
                    return profile(c);
                })
                .on("Profile/SendConfirmationCode", c -> {
                    sendCode(existing(c, contact(c).get("contactValue").getAsString()));
                    return null;
                })
                .on("Profile/ConfirmContact", c -> {
                    JsonObject old = existing(c, c.field("id"));
                    if (c.field("code") == null || !c.field("code").equals(codes.get(c.field("id")))) {
                        throw new Backend.Failure(719, "Wrong verification code");
                    }
                    codes.remove(c.field("id"));
                    old.addProperty("isConfirmed", true);
                    return null;
                })
                .on("Profile/AddAddress", c -> {
                    JsonObject a = c.body.getAsJsonObject().deepCopy();
                    a.addProperty("customerAddressId", UUID.randomUUID().toString());
                    profile(c).getAsJsonArray("addresses").add(a);
                    return a;
                })
                .on("Profile/UpdateAddress", c -> {
                    JsonObject a = c.body.getAsJsonObject();
                    JsonArray list = profile(c).getAsJsonArray("addresses");
                    list.remove(address(c, a.get("customerAddressId").getAsString()));
                    list.add(a);
                    return a;
                })
                .on("Profile/DeleteAddress", c -> {
                    profile(c).getAsJsonArray("addresses").remove(address(c, c.query("addressId")));
                    return null;
                });
    }

    /** A customer with a phone (the login contact) and a first name, for the given access token. */
    public JsonObject customer(String token, String phone, String firstName) {
        JsonObject p = new JsonObject(), contact = new JsonObject();
        p.addProperty("customerId", UUID.randomUUID().toString());
        p.addProperty("firstName", firstName);
        p.addProperty("points", 0);
        contact.addProperty("contactType", "2");
        contact.addProperty("contactValue", phone);
        contact.addProperty("loginUse", true);
        contact.addProperty("isConfirmed", true);
        p.add("contacts", new JsonArray());
        p.getAsJsonArray("contacts").add(contact);
        p.add("addresses", new JsonArray());
        profiles.put(token, p);
        return p;
    }

    private JsonObject profile(Backend.Call c) {
        JsonObject p = profiles.get(c.auth);
        if (p == null) {
            throw new Backend.Failure(401, "User is not logged in");
        }
        return p;
    }

    private static JsonObject contact(Backend.Call c) {
        return c.body.getAsJsonObject().getAsJsonObject("contact");
    }

    private static JsonObject find(JsonObject profile, String value) {
        for (JsonElement e : profile.getAsJsonArray("contacts")) {
            if (e.getAsJsonObject().get("contactValue").getAsString().equalsIgnoreCase(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject existing(Backend.Call c, String value) {
        JsonObject contact = find(profile(c), String.valueOf(value));
        if (contact == null) {
            throw new Backend.Failure(107, "Contact not found");
        }
        return contact;
    }

    private JsonObject address(Backend.Call c, String id) {
        for (JsonElement e : profile(c).getAsJsonArray("addresses")) {
            if (e.getAsJsonObject().get("customerAddressId").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Backend.Failure(108, "Address not found");
    }

    private void sendCode(JsonObject contact) {
        codes.put(contact.get("contactValue").getAsString(), String.format("%04d", random.nextInt(10_000)));
    }
}
