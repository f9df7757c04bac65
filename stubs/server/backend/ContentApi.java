// Stand-in for the app's backend API (see Backend): the content endpoints (news, promos, the message
// inbox, the legal pages) over StartApi's seed and the details kept here; answers are computed from them.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

public class ContentApi {
    private final Backend backend;
    private final StartApi start;

    public ContentApi(Backend backend, StartApi start) {
        this.backend = backend;
        this.start = start;
        backend.on("Promo/GetFiltered", this::getPromos)
                .on("Promo/Get", c -> promo(c.query("promoId"), true))
                .on("News/GetList", this::getNews)
                .on("News/Get", c -> news(c.query("newsId"), true))
                .on("Promo/GetPersonal", this::getPersonal)
                .on("Events/Get", c -> event(c, c.query("eventId")))
                .on("Events/SetRead", this::setRead);
        current = this;
    }

    private static MockWebServer web;
    private static volatile ContentApi current;

    /**
     * The tenant's web host (the app's LegalUrls: app.web_url + "/legal/<name>"): one local server for the whole run,
     * since the app keeps the documents' URLs for the life of its process (LegalDocument); it serves the legal pages
     * of the ContentApi made last, as HTML, and logs each page in that backend's log ("GET legal/<name>").
     */
    public static synchronized String webUrl() throws java.io.IOException {
        if (web == null) {
            web = new MockWebServer();
            web.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
                @Override
                public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                    ContentApi api = current;
                    String path = request.getRequestUrl().encodedPath().replaceFirst("^/", "");
                    String page = api == null || !path.startsWith("legal/") ? null : api.legal.get(path.substring("legal/".length()));
                    if (api != null) {
                        api.backend.log.add(request.getMethod() + " " + path);
                    }
                    return page == null ? new MockResponse().setResponseCode(404)
                            : new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(page);
                }
            });
            web.start();
        }
        return web.url("/").toString().replaceFirst("/$", "");
    }

    /** The promos of the region the app filters by (promos without a region are everywhere; personal ones only in Promo/GetPersonal), paged. */
    private Object getPromos(Backend.Call c) {
        JsonObject body = c.body.getAsJsonObject();
        String region = null;
        for (JsonElement f : body.has("filters") ? body.getAsJsonArray("filters") : new JsonArray()) {
            if ("RegionId".equals(f.getAsJsonObject().get("selector").getAsString())) {
                region = f.getAsJsonObject().get("value").getAsString();
            }
        }
        JsonArray found = new JsonArray();
        for (JsonElement e : start.data.getAsJsonArray("promos")) {
            JsonElement r = e.getAsJsonObject().get("regionId");
            if (e.getAsJsonObject().has("personal")) {
                continue;
            }
            if (region == null || r == null || r.getAsString().equals(region)) {
                found.add(promo(e.getAsJsonObject().get("itemId").getAsString(), false));
            }
        }
        return StartApi.page(found, body.has("skip") ? body.get("skip").getAsInt() : 0, body.has("take") ? body.get("take").getAsInt() : 0);
    }

    /** A promo in the app's form (couponId); with its details: description, award and validity. */
    private JsonObject promo(String id, boolean details) {
        for (JsonElement e : start.data.getAsJsonArray("promos")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("itemId").getAsString().equals(id)) {
                JsonObject dto = new JsonObject();
                dto.addProperty("couponId", id);
                dto.add("name", p.get("name"));
                dto.add("imageDto", p.get("imageDto"));
                if (details) {
                    dto.addProperty("description", p.get("name").getAsString() + " in every store of the region.");
                    dto.addProperty("awardType", "2");
                    dto.addProperty("awardValue", "50");
                }
                return dto;
            }
        }
        throw new Backend.Failure(404, "Promo not found");
    }

    /** The legal pages of the tenant's web host (see webUrl), by name. */
    public final java.util.Map<String, String> legal = new java.util.TreeMap<>(java.util.Map.of(
            "privacy-policy", "<h1>Privacy policy</h1><p>Your phone number is kept for your orders.</p>",
            "terms-of-service", "<h1>Terms of service</h1><p>Orders are paid on delivery or online.</p>"));

    /** The customer's personal promos (kept in personal: customer token to promo ids), with details. */
    public final java.util.Map<String, java.util.List<String>> personal = new java.util.HashMap<>();

    private Object getPersonal(Backend.Call c) {
        JsonArray found = new JsonArray();
        for (String id : personal.getOrDefault(customer(c), java.util.List.of())) {
            found.add(promo(id, true));
        }
        return StartApi.page(found, 0, 0);
    }

    private static String customer(Backend.Call c) {
        if (c.auth == null) {
            throw new Backend.Failure(401, "Not authorized");
        }
        return c.auth;
    }

    /** One message of the customer's inbox (StartApi's events, each naming its customer). */
    private JsonObject event(Backend.Call c, String id) {
        String customer = customer(c);
        for (JsonElement e : start.data.getAsJsonArray("events")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("id").getAsString().equals(id) && m.get("customer").getAsString().equals(customer)) {
                return m;
            }
        }
        throw new Backend.Failure(404, "Message not found");
    }

    /** Marks the customer's messages named in eventIds read. */
    private Object setRead(Backend.Call c) {
        for (JsonElement id : c.body.getAsJsonObject().getAsJsonArray("eventIds")) {
            event(c, id.getAsString()).addProperty("isRead", true);
        }
        return null;
    }

    /** The news, newest first, paged by skip and take. */
    private Object getNews(Backend.Call c) {
        JsonArray all = new JsonArray();
        for (JsonElement e : start.data.getAsJsonArray("news")) {
            all.add(news(e.getAsJsonObject().get("id").getAsString(), false));
        }
        java.util.List<JsonElement> sorted = all.asList();
        sorted.sort((a, b) -> b.getAsJsonObject().get("publishDate").getAsString().compareTo(a.getAsJsonObject().get("publishDate").getAsString()));
        return StartApi.page(all, Integer.parseInt(c.query("skip")), Integer.parseInt(c.query("take")));
    }

    /** A news item in the app's form (newsId, title, image id); with its body for the details. */
    private JsonObject news(String id, boolean details) {
        for (JsonElement e : start.data.getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("id").getAsString().equals(id)) {
                JsonObject dto = new JsonObject();
                dto.addProperty("newsId", id);
                dto.add("title", n.get("name"));
                dto.add("image", n.getAsJsonObject("image").get("imageId"));
                dto.add("publishDate", backend.gson.toJsonTree(new Date(n.get("published").getAsLong())));
                if (details) {
                    dto.addProperty("body", "<p>" + n.get("name").getAsString() + ": read the whole story in the app.</p>");
                }
                return dto;
            }
        }
        throw new Backend.Failure(404, "News not found");
    }
}
