package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's account server (the app names it by two hosts; both are this one API).
 * A small working replacement on the JDK's HTTP server and Gson: it keeps accounts, sessions, each
 * user's data per category, profiles, settings, job applications and device tokens in memory, and
 * serves job offers, dictionaries, adverts and training centres from the JSON files beside it, and
 * the placeholder images they name from images/.
 * Every answer is built from what it holds. Mails are not sent: they go to {@link #outbox}.
 * Tests start it in-process with {@code new AccountServer(dir).start(0)} on a free port of
 * 127.0.0.1 and point the app at the returned address (system property api.url). Alone:
 * {@code java stubs.server.AccountServer [port] [data dir]} (defaults 8080, stubs/server).
 */
public class AccountServer {
    private static final String[] BULK_KEYS = {"courses", "Courses", "coursesgmdss", "CoursesGmdss",
            "details", "Details", "education", "Education", "seaservice", "SeaService", "events", "Event",
            "message", "Message", "joboffer", "JobOffer"};
    /** Job offer keys whose camel-case name is not the snake-case key converted. */
    private static final String[][] OFFER_KEYS = {{"postition_type_id", "positionTypeId"},
            {"language", "languageId"}, {"vessel_flag", "vesselFlagId"}};

    /** Accounts by e-mail: password, firstLogin, loginToken, profile, settings, data (per category). */
    public final Map<String, JsonObject> accounts = new HashMap<>();
    /** Mails the server would have sent, as "address: text". */
    public final List<String> outbox = new ArrayList<>();
    /** CVs sent for each job offer id. */
    public final Map<Long, JsonArray> applications = new HashMap<>();
    public final Set<String> devices = new HashSet<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final JsonObject dictionaries;
    private final JsonObject trainingCenters;
    private final JsonArray adverts;
    private final JsonArray jobOffers;
    /** The placeholder images the data files name, served under /images/. */
    private final File images;
    private HttpServer server;

    public AccountServer(File dataDir) throws IOException {
        dictionaries = read(dataDir, "dictionaries.json").getAsJsonObject();
        trainingCenters = read(dataDir, "trainingcenters.json").getAsJsonObject();
        adverts = read(dataDir, "adverts.json").getAsJsonArray();
        jobOffers = read(dataDir, "joboffers.json").getAsJsonArray();
        images = new File(dataDir, "images");
    }

    public static void main(String[] args) throws IOException {
        AccountServer stub = new AccountServer(new File(args.length > 1 ? args[1] : "stubs/server"));
        System.out.println("Account server stand-in at " + stub.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) and returns the base address, e.g. http://127.0.0.1:8080. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static JsonElement read(File dir, String name) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8));
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(readBody(exchange.getRequestBody()), params);
        String path = exchange.getRequestURI().getPath();
        File image = new File(images, new File(path).getName());
        if (path.startsWith("/images/") && image.isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
            return;
        }
        int code = 200;
        JsonObject answer;
        if (path.startsWith("/api/")) {
            answer = publicCall(path.substring(5), params);
        } else if (path.startsWith("/user_api/")) {
            String email = sessions.get(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
            answer = accountCall(path.substring(10), params);
            if (answer == null && email == null) {
                code = 401;
                answer = status("unauthorized", "Your session has ended. Please log in again.");
            } else if (answer == null) {
                answer = userCall(accounts.get(email), path.substring(10), exchange.getRequestMethod(), params);
            }
        } else {
            answer = null;
        }
        if (answer == null) {
            code = 404;
            answer = status("error", "Unknown endpoint " + path);
        }
        // Image addresses in the data files name this server as {server}.
        send(exchange, code, "application/json; charset=utf-8", answer.toString()
                .replace("{server}", "http://127.0.0.1:" + server.getAddress().getPort()).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Calls that need no token: dictionaries, versions, adverts, training centres, job offers, devices. */
    private JsonObject publicCall(String path, Map<String, String> params) {
        if (path.startsWith("dictionaries/")) {
            JsonObject answer = status("ok", null);
            answer.add("dictionary", dictionaries.get("dictionary"));
            return answer;
        } else if (path.equals("dbversion/")) {
            return data(dictionaries.get("version"));
        } else if (path.equals("tcversion/")) {
            return data(trainingCenters.get("version"));
        } else if (path.equals("adverts")) {
            return data(adverts);
        } else if (path.equals("trainingcenters")) {
            return data(trainingCenters.get("data"));
        } else if (path.startsWith("joboffers/")) {
            long id = Long.parseLong(path.substring(10));
            JsonArray offers = new JsonArray();
            for (JsonElement offer : jobOffers) {
                if (id == -1 || offer.getAsJsonObject().get("id").getAsLong() == id) offers.add(offer);
            }
            return offers.size() == 0 ? status("error", "No job offer " + id) : data(offers);
        } else if (path.equals("gcm/register") || path.equals("gcm/unregister")) {
            if (path.endsWith("/register")) devices.add(params.get("gcmToken"));
            else devices.remove(params.get("gcmToken"));
            return status("ok", null);
        }
        return null;
    }

    /** Account calls made before a token exists; null for any other path. */
    private JsonObject accountCall(String path, Map<String, String> params) {
        String email = params.get("email");
        JsonObject account = email == null ? null : accounts.get(email);
        switch (path) {
            case "register":
                if (email == null || email.isEmpty() || params.get("password") == null) {
                    return status("error", "E-mail and password are required.");
                } else if (account != null) {
                    return status("error", "An account with the e-mail " + email + " already exists.");
                }
                account = new JsonObject();
                account.addProperty("password", params.get("password"));
                account.addProperty("firstLogin", true);
                account.add("profile", new JsonObject());
                account.add("data", new JsonObject());
                accounts.put(email, account);
                saveProfile(account, params);
                outbox.add(email + ": activation link");
                JsonObject answer = status("ok", "The account was created. An activation link was sent to " + email + ".");
                answer.addProperty("emailSend", true);
                answer.addProperty("token", openSession(email));
                return answer;
            case "checksessions":
            case "login":
                if (account == null || !account.get("password").getAsString().equals(params.get("password"))) {
                    return status("bad_credentials", "Wrong e-mail or password.");
                } else if (path.equals("checksessions")) {
                    return account.has("loginToken")
                            ? status("logged", "This account is logged in on another device. Log in here and end that session?")
                            : status("ok", null);
                }
                if (account.has("loginToken")) sessions.remove(account.get("loginToken").getAsString());
                String token = openSession(email);
                account.addProperty("loginToken", token);
                answer = status("ok", null);
                answer.addProperty("token", token);
                answer.addProperty("firstLogin", account.get("firstLogin").getAsBoolean());
                return answer;
            case "forgotpassword":
            case "resendactivationlink":
                if (account == null) return status("error", "No account uses the e-mail " + email + ".");
                boolean forgot = path.equals("forgotpassword");
                outbox.add(email + (forgot ? ": password reset link" : ": activation link"));
                answer = status("ok", (forgot ? "A link to set a new password" : "A new activation link") + " was sent to " + email + ".");
                answer.addProperty("title", forgot ? "Password reset" : "Activation link");
                return answer;
            default:
                return null;
        }
    }

    /** Calls made with a valid token, for the account it belongs to. */
    private JsonObject userCall(JsonObject account, String path, String method, Map<String, String> params) {
        JsonObject data = account.getAsJsonObject("data");
        boolean post = method.equals("POST");
        if (path.equals("firstlogin")) {
            account.addProperty("firstLogin", false);
            return status("ok", null);
        } else if (path.equals("data/userprofile")) {
            if (post) saveProfile(account, params);
            return post ? status("ok", null) : data(account.get("profile"));
        } else if (path.equals("data/settings")) {
            if (post) account.add("settings", new Gson().toJsonTree(params));
            return post ? status("ok", null) : data(account.get("settings"));
        } else if (path.equals("data/all")) {
            JsonObject bulk = new JsonObject();
            bulk.add("profile", account.get("profile"));
            if (account.has("settings")) bulk.add("settings", account.get("settings"));
            for (int i = 0; i < BULK_KEYS.length; i += 2) {
                if (data.has(BULK_KEYS[i])) bulk.add(BULK_KEYS[i + 1], data.get(BULK_KEYS[i]));
            }
            return data(bulk);
        } else if (path.startsWith("data/")) {
            String category = path.substring(5);
            if (post) {
                JsonArray rows = new JsonParser().parse(params.get("data")).getAsJsonArray();
                data.add(category, rows);
                JsonArray updated = new JsonArray();
                for (JsonElement row : rows) {
                    JsonObject entry = new JsonObject();
                    entry.add("appId", row.getAsJsonObject().get("appId"));
                    entry.addProperty("updatedAt", System.currentTimeMillis());
                    updated.add(entry);
                }
                JsonObject answer = status("ok", null);
                answer.add("updatedAt", updated);
                return answer;
            }
            return data(data.has(category) ? data.get(category) : new JsonArray());
        } else if (path.equals("joboffer/all")) {
            return data(profiledOffers(account));
        } else if (path.equals("joboffer/apply")) {
            JsonObject cv = new JsonParser().parse(params.get("data")).getAsJsonObject();
            long offerId = cv.get("job_offer_id").getAsLong();
            if (!applications.containsKey(offerId)) applications.put(offerId, new JsonArray());
            applications.get(offerId).add(cv);
            return status("ok", "Your CV was sent.");
        }
        return null;
    }

    /** Offers open to the user's country, in the app's camel-case form, with the user's own flags. */
    private JsonArray profiledOffers(JsonObject account) {
        JsonElement country = account.getAsJsonObject("profile").get("countryId");
        JsonObject flags = new JsonObject();
        JsonObject data = account.getAsJsonObject("data");
        if (data.has("joboffer")) {
            for (JsonElement row : data.getAsJsonArray("joboffer")) {
                flags.add(row.getAsJsonObject().get("appId").getAsString(), row);
            }
        }
        JsonArray offers = new JsonArray();
        for (JsonElement element : jobOffers) {
            JsonObject offer = element.getAsJsonObject();
            JsonArray countries = offer.getAsJsonArray("candidate_countries");
            if (countries.size() > 0 && (country == null || !countries.contains(country))) continue;
            JsonObject dto = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : offer.entrySet()) {
                dto.add(camelCase(entry.getKey()), entry.getValue());
            }
            JsonObject flag = flags.getAsJsonObject(offer.get("id").getAsString());
            if (flag != null) {
                for (String key : new String[]{"isBanned", "isRejected", "status"}) dto.add(key, flag.get(key));
            }
            offers.add(dto);
        }
        return offers;
    }

    private static String camelCase(String key) {
        for (String[] pair : OFFER_KEYS) {
            if (pair[0].equals(key)) return pair[1];
        }
        StringBuilder name = new StringBuilder();
        for (String part : key.split("_")) {
            name.append(name.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        }
        return name.toString();
    }

    private static void saveProfile(JsonObject account, Map<String, String> params) {
        JsonObject profile = account.getAsJsonObject("profile");
        for (String key : new String[]{"username", "phoneNumber", "cvEmail", "position"}) {
            if (params.containsKey(key)) profile.addProperty(key, params.get(key));
        }
        if (params.containsKey("countryId")) profile.addProperty("countryId", Integer.parseInt(params.get("countryId")));
    }

    private String openSession(String email) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, email);
        return token;
    }

    private static JsonObject status(String status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        if (message != null) answer.addProperty("message", message);
        return answer;
    }

    private static JsonObject data(JsonElement data) {
        JsonObject answer = status("ok", null);
        answer.add("data", data);
        return answer;
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
        return new String(body.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
