// Stand-in for the app's backend API, which cannot be had: a local HTTP server (okhttp's
// MockWebServer) that keeps its data in memory and computes each answer from the request and that data.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class Backend extends Dispatcher {
    /** One request: its action ("Controller/Action"), query, JSON body and auth token. */
    public static class Call {
        public final String action;
        public final HttpUrl url;
        public final JsonElement body;
        public final String auth;

        Call(String action, HttpUrl url, JsonElement body, String auth) {
            this.action = action;
            this.url = url;
            this.body = body;
            this.auth = auth;
        }

        public String query(String name) {
            return url.queryParameter(name);
        }

        public String field(String name) {
            JsonElement e = body != null && body.isJsonObject() ? body.getAsJsonObject().get(name) : null;
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    /** An answer with the server's error code instead of a result. */
    public static class Failure extends RuntimeException {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public interface Endpoint {
        Object answer(Call call);
    }

    public final Gson gson;
    public final List<String> log = new java.util.concurrent.CopyOnWriteArrayList<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final MockWebServer server = new MockWebServer();

    public Backend(Gson gson) {
        this.gson = gson;
    }

    /** Dates in the API's form: UTC, "yyyy-MM-ddTHH:mm:ssZ". */
    public Backend() {
        this(new com.google.gson.GsonBuilder().registerTypeAdapter(Date.class, (com.google.gson.JsonSerializer<Date>) (d, t, c) ->
                new com.google.gson.JsonPrimitive(d.toInstant().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString())).create());
    }

    public Backend on(String action, Endpoint endpoint) {
        endpoints.put(action.toLowerCase(), endpoint);
        return this;
    }

    /** Starts on a free local port and returns the base URL for the app's server setting. */
    public String start() throws IOException {
        server.setDispatcher(this);
        server.start();
        return server.url("/api").toString();
    }

    /** The base URL of the images (the app's image setting): each image id is a small solid PNG. */
    public String imageUrl() {
        return server.url("/img").toString();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        if (url.encodedPath().startsWith("/img/")) {
            return image(url.pathSegments().get(1));
        }
        String action = url.encodedPath().replaceFirst("^/api/", "");
        String text = request.getBody().readUtf8();
        JsonElement body = text.isEmpty() ? JsonNull.INSTANCE : parse(text);
        Endpoint endpoint = endpoints.get(action.toLowerCase());
        synchronized (log) {
            log.add(request.getMethod() + " " + action);
        }
        if (endpoint == null) {
            return new MockResponse().setResponseCode(404);
        }
        JsonObject envelope = new JsonObject();
        int status = 200;
        try {
            synchronized (this) { // the answer is written out before the next request may change the data it holds
                String bearer = request.getHeader("Authorization"); // the app's BearerAuthInterceptor moves Auth there
                Object result = endpoint.answer(new Call(action, url, body, bearer != null ? bearer.replaceFirst("^Bearer ", "") : request.getHeader("Auth")));
                if (result instanceof MockResponse) {
                    return (MockResponse) result; // an answer the HTTP way (a dropped connection, say)
                }
                envelope.add("result", gson.toJsonTree(result));
            }
        } catch (Failure f) {
            JsonObject error = new JsonObject();
            error.addProperty("code", f.code);
            error.addProperty("message", f.getMessage());
            com.google.gson.JsonArray errors = new com.google.gson.JsonArray();
            errors.add(error);
            envelope.add("errors", errors);
            if (f.code == 401) {
                status = 401; // not logged in: the HTTP status too, as the app's session handling reads it
            }
        }
        JsonObject info = new JsonObject();
        info.add("utcTime", gson.toJsonTree(new Date()));
        envelope.add("serverInfo", info);
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json").setBody(envelope.toString());
    }

    /** A placeholder image: one solid square whose colour follows the image id. */
    private static MockResponse image(String id) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                img.setRGB(x, y, 0x404040 | (id.hashCode() & 0xBFBFBF));
            }
        }
        okio.Buffer png = new okio.Buffer();
        try {
            javax.imageio.ImageIO.write(img, "png", png.outputStream());
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(png);
    }

    private static JsonElement parse(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return JsonNull.INSTANCE;
        }
    }
}
