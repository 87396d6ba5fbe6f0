// Stands in for the app's backend, which can't be had here: a small in-memory HTTP server.
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the app's Retrofit endpoints by convention from {@link RecordStore}: the path names a
 * resource and a verb (create/update/list/details/approve/delete...). Paths under /fmcgws/ get the
 * FMCG envelope with PascalCase keys (the FMCG client's Gson uses UPPER_CAMEL_CASE); the others
 * get camelCase with the microservice fields added. Login is OAuth-like on f-auth/api/v1/auth/token.
 */
public final class StubBackend {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final Pattern PREFIX = Pattern.compile("f-[a-z-]+|hrws|v\\d+|app|lovello-fridge|akijplastics");
    private static final Pattern QUALIFIER = Pattern.compile("self|today|pdf|total|my-.*|by-.*");
    private static final int TOKEN_SECONDS = 3600;

    private final RecordStore store;
    private final HttpServer server;
    private final ExecutorService executor;
    /** access token -> user id, and refresh token -> the access token issued with it. */
    private final Map<String, Long> accessTokens = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    /** uploaded file id -> its bytes, served back at file/{id}/{fileName}. */
    private final Map<Long, byte[]> files = new HashMap<>();

    private StubBackend(RecordStore store, int port) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on 127.0.0.1 at the port (0 = a free one) with stubs/backend/seed.json. */
    public static StubBackend start(int port) throws IOException {
        return start(port, Files.readString(findSeed()));
    }

    /** Starts with the given seed JSON text instead of the seed file. */
    public static StubBackend start(int port, String seedJson) throws IOException {
        return new StubBackend(new RecordStore(JsonParser.parseString(seedJson).getAsJsonObject()), port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StubBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println("Stub backend listening on " + backend.baseUrl());
        new CountDownLatch(1).await();
    }

    /** -Dstubs.backend.seed=FILE, else stubs/backend/seed.json in the working directory or one above it. */
    private static Path findSeed() throws IOException {
        String prop = System.getProperty("stubs.backend.seed");
        if (prop != null) return Paths.get(prop);
        for (Path dir = Paths.get("").toAbsolutePath(); dir != null; dir = dir.getParent()) {
            Path p = dir.resolve("stubs/backend/seed.json");
            if (Files.isRegularFile(p)) return p;
        }
        throw new IOException("stubs/backend/seed.json not found; set -Dstubs.backend.seed");
    }

    /** A request as the conventions see it. */
    private static final class Call {
        String method, resource, verb, verbWord, path;
        String by; // retailer-return/by-order/list: "order", the records listed are those naming one
        String payload = "data"; // the reply's key for what it answers (dailyVelviRen/getSelfTarget: success)
        boolean fmcg, self;
        List<Long> ids = new ArrayList<>();
        JsonObject params = new JsonObject(); // query parameters and form fields, then JSON body fields
        JsonElement body = JsonNull.INSTANCE;
        byte[] content; // an uploaded file's bytes
        Long userId;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Call c = parse(ex);
            synchronized (store) {
                if (c.resource.equals("auth") && c.verb.equals("token")) {
                    token(ex, c);
                    return;
                }
                c.userId = accessTokens.get(bearer(ex));
                if (c.userId == null && ex.getRequestHeaders().getFirst("Authorization") == null) {
                    c.userId = 0L; // no token at all: the app's gateway client sends none (and reads before login)
                }
                if (c.userId == null) {
                    JsonObject err = new JsonObject();
                    err.addProperty("error", "invalid_token");
                    err.addProperty("error_description", "Invalid access token");
                    send(ex, 401, err);
                    return;
                }
                serve(ex, c);
            }
        } catch (com.google.gson.JsonParseException e) {
            send(ex, 400, failure(400, "bad_request", "Body is not valid JSON: " + e.getMessage(), false));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, failure(500, "internal_error", String.valueOf(e), false));
        } finally {
            ex.close();
        }
    }

    private static String bearer(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Authorization");
        return h != null && h.regionMatches(true, 0, "Bearer ", 0, 7) ? h.substring(7).trim() : "";
    }

    private static Call parse(HttpExchange ex) throws IOException {
        Call c = new Call();
        c.method = ex.getRequestMethod();
        c.path = ex.getRequestURI().getPath();
        addParams(c.params, ex.getRequestURI().getRawQuery());
        byte[] raw = ex.getRequestBody().readAllBytes();
        String text = new String(raw, StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) {
            addParams(c.params, text);
        } else if (type.startsWith("multipart/")) {
            JsonObject file = new JsonObject(); // an upload: keep its name and size, not the bytes
            Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(text);
            file.addProperty("fileName", m.find() ? m.group(1) : "upload");
            file.addProperty("size", raw.length);
            file.addProperty("path", ex.getRequestURI().getPath()); // names the destination of file/upload/{destination}
            String bytes = new String(raw, StandardCharsets.ISO_8859_1); // one char a byte: offsets of the part's content
            int from = bytes.indexOf("\r\n\r\n", Math.max(0, bytes.indexOf("filename="))) + 4, to = bytes.lastIndexOf("\r\n--");
            if (from > 3 && to > from) c.content = Arrays.copyOfRange(raw, from, to);
            c.body = file;
        } else if (!text.isBlank()) {
            c.body = RecordStore.camel(JsonParser.parseString(text));
        }
        if (c.body.isJsonObject()) c.body.getAsJsonObject().entrySet().forEach(e -> c.params.add(e.getKey(), e.getValue()));

        List<String> segs = new ArrayList<>(Arrays.asList(ex.getRequestURI().getPath().split("/")));
        segs.removeIf(String::isEmpty);
        c.fmcg = !segs.isEmpty() && segs.get(0).equals("fmcgws");
        if (c.fmcg) segs.remove(0);
        int api = segs.indexOf("api");
        if (api >= 0) segs = segs.subList(api + 1, segs.size());
        List<String> words = new ArrayList<>();
        for (String s : segs) {
            if (s.matches("-?\\d+")) c.ids.add(Long.parseLong(s));
            else if (s.equals("self")) c.self = true;
            else if (s.startsWith("by-")) c.by = camelName(s.substring(3));
            else if (!PREFIX.matcher(s).matches() && !QUALIFIER.matcher(s).matches()) words.add(s);
        }
        for (int i = 0; i < words.size() && c.verb == null; i++) {
            c.verb = verbOf(words.get(i));
            if (c.verb != null) c.resource = words.get(i > 0 ? i - 1 : 0);
            if (c.verb != null) c.verbWord = words.get(i);
        }
        if (c.verb != null && words.indexOf(c.verbWord) == words.size() - 2 && words.get(words.size() - 1).equals("list")) {
            c.verb = "list"; // belleLio/claim/list: the list of what belleLio/claim stores
        }
        if (c.resource == null) c.resource = words.isEmpty() ? "root" : words.get(0);
        String kind = c.resource.replaceFirst("^[a-z]+(?=[A-Z])", ""); // distributorStock -> Stock
        if (words.size() == 2 && !kind.equals(c.resource) && (c.verb == null && words.get(1).endsWith(kind) || words.get(1).endsWith(kind + "List"))) {
            // distributorStock/returnStock: a kind of the resource, kept in a store of its own; miscSalesTarget/productLineSalesTargetList lists that kind
            c.resource = words.get(1).replaceFirst("List$", "");
        }
        if (String.valueOf(c.verbWord).startsWith("check-")) c.resource = camelName(c.resource + "-" + c.verbWord); // engagement/check-in: engagementCheckIn
        if ("userList".equals(c.verbWord)) c.resource += "User"; // zaltaRo/userList: the store zaltaRoUser (which the seed aliases to zaltaRo)
        Matcher byWord = Pattern.compile("[a-z]+By([A-Z])(\\w*)").matcher(String.valueOf(c.verbWord));
        if (byWord.matches() && c.ids.size() == 1) { // fridge/listByRetailer/201: the records naming retailer 201
            c.by = byWord.group(1).toLowerCase() + byWord.group(2);
            c.params.addProperty(c.by + "Id", c.ids.remove(0));
        }
        if (c.verb == null && c.method.equals("GET") && c.ids.isEmpty() && c.params.has(c.resource + "Id")) { // retailer/balance?retailerId=201: that record, which holds the figure
            c.ids.add(c.params.get(c.resource + "Id").getAsLong());
        }
        if (c.verb == null) {
            boolean get = c.method.equals("GET");
            c.verb = c.ids.size() == 1 || c.self && words.size() == 1 ? "details"
                    : get && c.ids.isEmpty() ? "linked" : get ? "list" : "query";
        }
        return c;
    }

    /** The verb a path word names, by its first camel/dash part; null for a resource word. */
    static String verbOf(String word) {
        List<String> parts = Arrays.asList(word.replaceAll("([a-z0-9])([A-Z])", "$1-$2").toLowerCase().split("-"));
        String p = parts.get(0);
        if (word.equals("token")) return "token";
        if (word.matches("check-(in|out)")) return "create"; // engagement/check-in: stored in a store of its own
        if (parts.contains("count")) return "list";
        if (p.matches("delete|remove")) return "delete";
        if (p.equals("approve") || p.equals("bulk") && parts.contains("approve")) return "approve";
        if (p.matches("reject|cancel|close|reset")) return p;
        if (p.matches("edit|update|change|manage")) return "update"; // an update without an id creates
        if (p.matches("add|create|save|submit|new|inject|claim|upload|set|send")) return "create";
        if (p.matches("details?|lookup")) return "details"; // primaryOrder/lookup: the record matching the body
        if (p.matches("preview|advice")) return "preview";
        if (p.equals("has") || p.equals("is")) return "has";
        if (parts.contains("list") || p.matches("get|sync|search|find")) return "list";
        return null;
    }

    private static void addParams(JsonObject params, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            k = RecordStore.lowerFirst(k);
            JsonArray values = params.has(k) ? params.get(k).isJsonArray() ? params.getAsJsonArray(k) : null : new JsonArray();
            if (values == null) { // repeated parameter: collect into an array
                values = new JsonArray();
                values.add(params.get(k));
            }
            for (String part : v.split(",")) values.add(part);
            params.add(k, values.size() == 1 ? values.get(0) : values);
        }
    }

    /** OAuth password and refresh_token grants against the seeded users. */
    private void token(HttpExchange ex, Call c) throws IOException {
        String grant = RecordStore.str(c.params, "grant_type");
        Long userId = null;
        if ("password".equals(grant)) {
            String name = RecordStore.str(c.params, "username"), pass = RecordStore.str(c.params, "password");
            for (JsonObject u : store.find("user", new JsonObject())) {
                if (name != null && name.equalsIgnoreCase(RecordStore.str(u, "username")) && pass != null
                        && pass.equals(RecordStore.str(u, "password"))) userId = u.get("id").getAsLong();
            }
        } else if ("refresh_token".equals(grant)) {
            String old = refreshTokens.remove(String.valueOf(RecordStore.str(c.params, "refresh_token")));
            if (old != null) userId = accessTokens.remove(old);
        }
        if (userId == null) {
            JsonObject err = new JsonObject();
            err.addProperty("error", "invalid_grant");
            err.addProperty("error_description", "password".equals(grant) ? "Bad credentials" : "Invalid refresh token");
            send(ex, 400, err);
            return;
        }
        String access = UUID.randomUUID().toString(), refresh = UUID.randomUUID().toString();
        accessTokens.put(access, userId);
        refreshTokens.put(refresh, access);
        JsonObject t = new JsonObject(); // OAuth names, which OAuthTokenResponse reads via @SerializedName
        t.addProperty("access_token", access);
        t.addProperty("token_type", "bearer");
        t.addProperty("refresh_token", refresh);
        t.addProperty("expires_in", TOKEN_SECONDS);
        t.addProperty("scope", "read write");
        send(ex, 200, t);
    }

    private void serve(HttpExchange ex, Call c) throws IOException {
        String named = c.method.equals("GET") && String.valueOf(c.verbWord).startsWith("get-") ? camelName(c.verbWord.substring(4)) : "";
        if (!named.isEmpty() && !store.find(named, new JsonObject()).isEmpty()) { // market-level/get-sr-market-level: the one record of the store the rest names (srMarketLevel)
            ok(ex, c, store.find(named, new JsonObject()).get(0), "Success");
            return;
        }
        String joined = camelName(c.path.substring(c.path.indexOf("/" + c.resource + "/") + 1).replace('/', '-')); // target-achievement/market-wise, target/sales/distributor/view: a report the seed keeps as targetAchievementMarketWise, targetSalesDistributorView
        if (c.verbWord == null && !store.find(joined, new JsonObject()).isEmpty()) c.resource = joined;
        Long id = c.self ? c.userId : null;
        if (!c.ids.isEmpty()) id = c.ids.get(0);
        else if (c.params.has("id") && c.params.get("id").isJsonPrimitive()) id = c.params.get("id").getAsLong();
        if (String.valueOf(c.verbWord).startsWith("getSelf")) { // dailyVelviRen/getSelfTarget: the caller's own records, answered under success as that reply reads them
            c.params.addProperty("userId", c.userId);
            c.payload = "success";
        }
        String v = c.verb;
        if (c.path.endsWith("/updateProfilePicture")) { profilePicture(ex, c, id); return; }
        if (c.path.endsWith("/updateFridgeImage")) { // the uploaded file that image names becomes the fridge's imageUrl; an image that is already a URL stays that URL
            String image = RecordStore.str(c.body.getAsJsonObject(), "image");
            if (image != null) c.body.getAsJsonObject().addProperty("imageUrl", image.matches("\\d+") && store.get("file", Long.parseLong(image)) != null ? fileUrl(Long.parseLong(image)) : image);
        }
        // attendance/today/my-attendance, work-schedule/my-schedule-of-today, route-plan/my-current-routes...: the caller's records of today
        if (c.path.matches(".*/today/my-[^/]*|.*/my-(current-[^/]*|[^/]*-of-today)")) {
            String today = LocalDate.now().toString();
            if (c.userId != 0) c.params.addProperty("createdBy", c.userId); // 0: a gateway call, which names no caller
            c.params.addProperty("fromDate", today);
            c.params.addProperty("toDate", today);
        }
        if (files.containsKey(id) && c.resource.equals("file") && !c.path.endsWith("/" + id)) { // file/{id}/{name}
            ex.sendResponseHeaders(200, files.get(id).length);
            try (OutputStream out = ex.getResponseBody()) { out.write(files.get(id)); }
            return;
        }
        if (id == null && c.resource.equalsIgnoreCase("user") && !v.equals("list") && !v.equals("query")) {
            id = c.userId; // user/changePassword...: the caller
        }
        if (v.equals("update") && id == null) v = "create"; // an edit without an id saves a new record
        if (v.equals("create") && c.verbWord.matches("add|submit|create") && id != null && store.get(c.resource, id) != null) v = "update"; // project/add, project/submit or sampleRequisition/create naming a stored record (a draft) saves onto it
        if (v.equals("create") && c.verbWord.startsWith("addReturn")) returnOf(c, id); // primaryOrder/addReturnReplace: a return of that order, in a store of its own
        if (v.equals("create") && c.resource.equals("location") && c.body.isJsonObject() && c.body.getAsJsonObject().get("points") instanceof JsonArray) {
            c.body = c.body.getAsJsonObject().get("points"); // location/add {points}: each point a location record of the caller
        }
        if ("WAITING_FOR_APPROVAL".equals(RecordStore.str(c.params, "approveFilter"))) { // the caller's team's pending records
            c.params.addProperty("approveFilter", "PENDING");
            c.params.addProperty("subordinatesOnly", true);
        }
        if (v.equals("list") && "create".equals(verbOf(String.valueOf(c.verbWord))) && !"true".equals(RecordStore.str(c.params, "subordinatesOnly"))) c.params.addProperty("userId", c.userId); // belleLio/claim/list: the caller's claims (the team's with subordinatesOnly)
        if (c.resource.equals("work-schedule") && v.equals("create")) { workSchedule(ex, c); return; }
        if ("ORDER_WAITING_FOR_INVOICE".equals(RecordStore.str(c.params, "orderType"))) { // the approved orders that no invoice is made of yet
            markInvoiced();
            c.params.addProperty("approveFilter", "APPROVED");
            c.params.addProperty("invoiced", false);
        }
        if ("PENDING_ORDER_HISTORY".equals(RecordStore.str(c.params, "orderType"))) c.params.addProperty("approveFilter", "PENDING"); // the orders waiting for approval
        String ofOrder = RecordStore.str(c.params, "orderId");
        JsonObject order = !c.resource.toLowerCase().endsWith("invoice") || !v.matches("create|preview") ? null
                : store.get(c.resource.startsWith("distributor") ? "primaryOrder" : "fenroBex", ofOrder != null ? Long.parseLong(ofOrder) : id != null ? id : -1);
        if (order != null) { // customerInvoice/create/{orderId}, retailer-invoice/preview|add {orderId}, distributorInvoice/add {orderId} (a primary order): the order's customer, lines and totals, dated today
            JsonObject rec = new JsonObject();
            takeFrom(order, rec, "customerId", "customer", "marketId", "market", "distributorId", "distributor", "items", "subTotal", "discountTotal", "vatTotal", "totalAmount");
            rec.add("retailerId", order.get("customerId"));
            rec.add("orderId", order.get("id"));
            rec.addProperty("date", LocalDate.now().toString());
            if (v.equals("preview")) { ok(ex, c, wrap(asNew(rec, c), camelName(c.resource)), "Success"); return; }
            long newId = store.add(c.resource, asNew(rec, c));
            order.addProperty("invoiced", true);
            ok(ex, c, done(newId), "Saved successfully");
            return;
        }
        if (String.valueOf(c.verbWord).matches("pending[A-Z]\\w*Count")) { // customer/pendingRetailerCount: counts only the pending records
            c.params.addProperty("approveFilter", "PENDING");
        }
        Matcher made = Pattern.compile("new([A-Z]\\w*)Count").matcher(String.valueOf(c.verbWord));
        if (made.matches()) { // dashBoard/newCustomerCount: the records of that kind created in the date range
            List<JsonObject> found = store.find(made.group(1), c.params);
            found.removeIf(r -> !r.has("createdAt"));
            JsonObject data = new JsonObject();
            data.addProperty("count", found.size());
            ok(ex, c, data, "Success");
            return;
        }
        if (c.path.endsWith("-for-one-date")) { routesOfDate(ex, c); return; }
        String checkIn = RecordStore.str(c.params, "engagementId");
        if ("check-out".equals(c.verbWord) && (checkIn == null || store.get(c.resource.replace("CheckOut", "CheckIn"), Long.parseLong(checkIn)) == null)) { // a check-out names its check-in
            reject(ex, c, 404, "not_found", "No check-in with id " + checkIn);
            return;
        }
        if ("check-out".equals(c.verbWord)) visitOf(store.get(c.resource.replace("CheckOut", "CheckIn"), Long.parseLong(checkIn)), c);
        if (c.path.endsWith("/user-role/list/subordinates")) { // the roles of the users the caller supervises, once each
            List<JsonObject> roles = new ArrayList<>();
            for (JsonObject u : store.find("user", new JsonObject())) {
                JsonObject role = u.get("userRole") instanceof JsonObject ? u.getAsJsonObject("userRole") : null;
                if (role != null && String.valueOf(c.userId).equals(RecordStore.str(u, "supervisorId")) && !roles.contains(role)) roles.add(role);
            }
            ok(ex, c, page(roles, c.params, List.of("userRole")), "Success");
            return;
        }
        JsonElement role = c.params.remove("userRoleId");
        if (role != null && role.isJsonPrimitive()) { // the records of the users of that role
            JsonArray users = new JsonArray();
            for (JsonObject u : store.find("user", new JsonObject())) if (role.getAsString().equals(idOf(u, "userRole"))) users.add(u.get("id"));
            if (users.size() == 0) users.add(0); // nobody's
            c.params.add("userId", users);
        }
        Matcher idList = Pattern.compile("[a-z]*([A-Z]\\w*)IdList").matcher(String.valueOf(c.verbWord));
        if (idList.matches()) { // customerEngagement/visitedCustomerIdList: the ids of the customers its matching records name, once each
            String x = RecordStore.lowerFirst(idList.group(1));
            if (c.verbWord.startsWith("visited")) { // visitedCustomerIdList: those the caller visited today
                c.params.addProperty("userId", c.userId);
                c.params.addProperty("fromDate", LocalDate.now().toString());
                c.params.addProperty("toDate", LocalDate.now().toString());
            }
            JsonArray ids = new JsonArray();
            for (JsonObject rec : store.find(c.resource, c.params)) {
                JsonElement of = rec.has(x + "Id") ? rec.get(x + "Id") : rec.get(x) instanceof JsonObject ? rec.getAsJsonObject(x).get("id") : null;
                if (of != null && !ids.contains(of)) ids.add(of);
            }
            JsonObject data = new JsonObject();
            data.add("content", ids);
            ok(ex, c, data, "Success");
            return;
        }
        Matcher per = Pattern.compile(".*/current[A-Z]\\w*Of([A-Z]\\w*?)s?").matcher(c.path);
        if (per.matches()) { stockOf(ex, c, RecordStore.lowerFirst(per.group(1))); return; }
        Matcher totalOf = Pattern.compile(".*/total-([a-z-]+)").matcher(c.path);
        if (totalOf.matches()) { // target-achievement/total-market-wise: each figure of that report's rows (targetAchievementMarketWise) summed over the matching ones
            JsonObject sum = new JsonObject();
            String of = camelName(c.resource + "-" + totalOf.group(1));
            List<JsonObject> matching = achieved(of, store.find(of, c.params), c.params);
            for (JsonObject r : achieved(of, store.find(of, new JsonObject()), c.params)) {
                for (String k : r.keySet()) {
                    if (k.matches("id|\\w*Id|month|year") || !r.get(k).isJsonPrimitive() || !r.getAsJsonPrimitive(k).isNumber()) continue;
                    sum.addProperty(k, (sum.has(k) ? sum.get(k).getAsDouble() : 0) + (matching.contains(r) ? r.get(k).getAsDouble() : 0));
                }
            }
            ok(ex, c, sum, "Success");
            return;
        }
        Matcher ofMonth = Pattern.compile(".*/(\\w+)AmountOfMonth").matcher(c.path);
        if (ofMonth.matches()) { // v4/marketTargetReport/marketSecondaryOrderTargetAmountOfMonth?Year&Month: the total of that store's records (the seed aliases ...Achieved to the orders) of the month
            c.resource = ofMonth.group(1);
            String year = RecordStore.str(c.params, "year"), month = RecordStore.str(c.params, "month");
            if (year != null && month != null) {
                java.time.YearMonth ym = java.time.YearMonth.of(Integer.parseInt(year), Integer.parseInt(month));
                c.params.addProperty("fromDate", ym.atDay(1).toString());
                c.params.addProperty("toDate", ym.atEndOfMonth().toString());
            }
        }
        if (ofMonth.matches() || c.path.matches(".*/total([A-Z]\\w*)?")) { // fenroBex/totalOfDay, income/list/total: how many records match and the sum of their totalAmount (or amount)
            JsonObject sum = new JsonObject();
            List<JsonObject> found = store.find(c.resource, c.params);
            if (ofMonth.matches() && ofMonth.group(1).endsWith("Achieved")) found.removeIf(StubBackend::noSale); // achieved: a rejected or cancelled order is no sale
            double total = 0;
            for (JsonObject r : found) {
                String amount = RecordStore.first(r, "totalAmount", "amount");
                if (amount != null) total += Double.parseDouble(amount);
            }
            sum.addProperty("count", found.size());
            sum.addProperty("total", total);
            ok(ex, c, wrap(sum, camelName(c.resource)), "Success");
            return;
        }
        if (c.path.endsWith("/productSummary")) { productSummary(ex, c); return; }
        Matcher advice = Pattern.compile(".*/(?:(product|serial)AdviceFrom(\\w+)Stock|serialAdvice|findBySerial\\w*)").matcher(c.path);
        if (advice.matches()) { adviceOf(ex, c, advice.group(1), advice.group(2)); return; }
        if (c.path.matches(".*/summary-of-team(-with-visit)?")) { teamSummary(ex, c); return; }
        Matcher ordered = Pattern.compile(".*/retailer-order-report/app/(?:retailer-order-by-([a-z-]+)|order-of-products-by-retailer|retailer-order-of-collector-by-sku)(/pdf)?").matcher(c.path);
        if (ordered.matches()) { orderReport(ex, c, ordered.group(1) == null ? "product" : ordered.group(1)); return; }
        Matcher vsDelivery = Pattern.compile(".*/order-vs-delivery-by-([a-z]+)").matcher(c.path);
        if (vsDelivery.matches()) { orderVsDelivery(ex, c, vsDelivery.group(1)); return; }
        if (c.path.endsWith("/get-user-kpi/for-app")) { userKpi(ex, c); return; }
        if (c.path.endsWith("/daily-summary-ims/app/summary-by-brand")) { imsByBrand(ex, c); return; }
        if (c.path.endsWith("/daily-summary-ims/list")) { imsList(ex, c); return; }
        if (c.path.matches(".*/(team-presence-[a-z]+|attendance/userList)")) { teamOfDay(ex, c); return; }
        if (c.path.matches(".*/my-next-follow-ups/\\d+")) { followUps(ex, c, id); return; }
        if (c.path.matches(".*/ordered-items-for-[a-z]+")) { orderedItems(ex, c); return; }
        Matcher held = Pattern.compile(".*/check-([a-z]+)-quantity").matcher(c.path);
        if (held.matches()) { // distributor-stock/check-stock-quantity: per product of the matching records, its productId and summed quantity as stockQuantity, a plain list
            JsonArray list = new JsonArray();
            stockRows(c, "product").forEach((productId, row) -> {
                JsonObject item = new JsonObject();
                item.addProperty("productId", productId == null ? null : Long.valueOf(productId));
                item.add(held.group(1) + "Quantity", row.get("quantity"));
                list.add(item);
            });
            ok(ex, c, list, "Success");
            return;
        }
        if (v.equals("create") && c.resource.endsWith("Stock") && c.body.isJsonObject()) { // a stock record may not take its product's stock below zero
            JsonObject same = new JsonObject();
            c.body.getAsJsonObject().entrySet().forEach(e -> { if (e.getKey().endsWith("Id")) same.add(e.getKey(), e.getValue()); });
            double left = 0;
            for (JsonObject rec : store.find(c.resource, same)) left += quantity(rec);
            if (left + quantity(c.body.getAsJsonObject()) < 0) { reject(ex, c, 400, "not_enough_stock", "Not enough stock: " + java.math.BigDecimal.valueOf(left).stripTrailingZeros().toPlainString() + " left"); return; }
        }
        Matcher zero = Pattern.compile(".*/zero-([a-z]+)(-[a-z-]*count)?").matcher(c.path);
        if (zero.matches()) { zeroOf(ex, c, zero.group(1), zero.group(2) != null); return; }
        if (c.self && c.path.endsWith("/subordinates")) { // user/self/subordinates: the users the caller supervises
            List<JsonObject> mine = store.find("user", c.params);
            mine.removeIf(u -> !String.valueOf(c.userId).equals(RecordStore.str(u, "supervisorId")));
            ok(ex, c, page(mine, c.params, store.names("user")), "Success");
            return;
        }
        if (v.equals("list") && c.ids.size() == 3) { // route-plan/{userId}/{year}/{month}: that user's records dated in that month
            c.params.addProperty("userId", c.ids.get(0));
            String month = String.format("%04d%02d", c.ids.get(1), c.ids.get(2));
            List<JsonObject> found = store.find(c.resource, c.params);
            found.removeIf(r -> !String.valueOf(RecordStore.day(RecordStore.str(r, "date"))).startsWith(month));
            ok(ex, c, page(found, c.params, store.names(c.resource)), "Success");
            return;
        }
        if ((c.path.matches(".*/team-[^/]*-of-day") || "true".equals(RecordStore.str(c.params, "subordinatesOnly")))
                && (v.equals("list") || v.equals("query"))) { // work-schedule/team-schedule-of-day, subordinatesOnly: the records of the users the caller supervises, each with its user's name
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject rec : store.find(c.resource, c.params)) {
                String uid = RecordStore.first(rec, "userId", "createdBy");
                if (uid == null && rec.get("createdBy") instanceof JsonObject) uid = RecordStore.str(rec.getAsJsonObject("createdBy"), "id");
                JsonObject u = uid == null ? null : store.get("user", Long.parseLong(uid));
                if (u == null || !String.valueOf(c.userId).equals(RecordStore.str(u, "supervisorId"))) continue;
                JsonObject row = rec.deepCopy();
                row.addProperty("userName", RecordStore.first(u, "name", "userName"));
                rows.add(row);
            }
            ok(ex, c, page(rows, c.params, store.names(c.resource)), "Success");
            return;
        }
        if (v.equals("linked")) { // GET resource with nothing else: the caller's own one, if it has a link
            JsonObject me = store.get("user", c.userId);
            id = linkedId(me, camelName(c.resource));
            v = id != null ? "details" : "list";
        }
        Matcher of = Pattern.compile(".*/" + Pattern.quote(c.resource) + "/([a-z]\\w*)/(\\d+)").matcher(c.path);
        if (v.equals("details") && c.verbWord == null && of.matches()
                && store.find(c.resource, new JsonObject()).stream().anyMatch(r -> r.has(of.group(1)))) { // brareZa/project/801: the latest brareZa of project 801; none is no error
            c.params.addProperty(of.group(1) + "Id", Long.parseLong(of.group(2)));
            List<JsonObject> found = store.find(c.resource, c.params);
            ok(ex, c, found.isEmpty() ? new JsonObject() : wrap(found.get(found.size() - 1), camelName(c.resource)), "Success");
            return;
        }
        if (v.equals("details") && c.path.matches(".*/pdf/\\d+") && store.get(c.resource, id) != null) { // fenrobex/pdf/{id}: the record printed as a PDF
            sendPdf(ex, pdf(store.get(c.resource, id)));
            return;
        }
        switch (v) {
            case "create": {
                JsonArray items = c.body.isJsonArray() ? c.body.getAsJsonArray() : new JsonArray();
                if (!c.body.isJsonArray()) items.add(c.body.isJsonObject() ? c.body : c.params);
                JsonObject data = new JsonObject();
                JsonArray ids = new JsonArray();
                for (JsonElement item : items) {
                    JsonObject rec = asNew(item.isJsonObject() ? item.getAsJsonObject().deepCopy() : new JsonObject(), c);
                    long newId = store.add(c.resource, rec);
                    if (c.content != null) files.put(newId, c.content);
                    ids.add(newId);
                    data.addProperty("id", newId);
                    data.addProperty("orderId", newId); // the new order, as an order-placing reply names it (fenroBex/addBySerial)
                }
                data.add("ids", ids);
                data.addProperty("success", true);
                ok(ex, c, data, "Saved successfully");
                return;
            }
            case "update": {
                JsonObject rec = store.get(c.resource, id);
                if (rec == null) { notFound(ex, c, id); return; }
                JsonObject changes = c.body.isJsonObject() ? c.body.getAsJsonObject().deepCopy() : new JsonObject();
                String oldPass = RecordStore.str(changes, "oldPassword"), newPass = RecordStore.str(changes, "newPassword");
                if (newPass != null) { // a password change must name the current password when it sends one
                    if (oldPass != null && !oldPass.equals(RecordStore.str(rec, "password"))) {
                        reject(ex, c, 400, "invalid_password", "Old password does not match");
                        return;
                    }
                    changes.addProperty("password", newPass);
                }
                changes.keySet().removeIf(k -> k.equals("id") || k.matches("(old|new|confirm)Password"));
                changes.keySet().removeIf(k -> changes.get(k).isJsonArray() && rec.get(k) instanceof JsonArray // lines changed in place are not replaced
                        && changeLines(rec.getAsJsonArray(k), changes.getAsJsonArray(k)));
                Boolean decided = decision(changes); // userLeave/edit decides a leave through its flags
                if (decided != null && rec.has("status")) changes.addProperty("status", decided ? "APPROVED" : "REJECTED");
                String step = !rec.has("status") ? null : decided != null ? "approved" : "true".equals(RecordStore.str(changes, "forwarded")) ? "forwarded" : null;
                if (step != null) { // who forwarded or decided, and when (forwardedBy/At, approvedBy/At), as a leave's details read them
                    changes.add(step + "By", maker(c.userId));
                    changes.addProperty(step + "At", now());
                }
                changes.entrySet().forEach(e -> rec.add(e.getKey(), e.getValue()));
                ok(ex, c, done(id), "Updated successfully");
                return;
            }
            case "preview": { // galriMex/preview, dealerDelivery/advice: the body as the details a create would store (status, joined records), not stored
                JsonObject rec = asNew(c.body.isJsonObject() ? c.body.getAsJsonObject().deepCopy() : new JsonObject(), c);
                for (String k : new ArrayList<>(rec.keySet())) { // retailerToDealerDelivery/advice {retailerToDealerInvoiceId}: that invoice's parties and lines
                    JsonObject invoice = k.endsWith("InvoiceId") && rec.get(k).isJsonPrimitive() ? store.get(k.substring(0, k.length() - 2), rec.get(k).getAsLong()) : null;
                    if (invoice != null) takeFrom(invoice, rec, "retailer", "dealer", "distributor", "marketId", "items", "totalAmount");
                }
                ok(ex, c, wrap(rec, camelName(c.resource)), "Success");
                return;
            }
            case "details": {
                List<JsonObject> found = id == null ? store.find(c.resource, c.params) : List.of();
                JsonObject rec = id != null ? store.get(c.resource, id) : found.isEmpty() ? null : found.get(0);
                if (rec == null) { notFound(ex, c, id); return; }
                ok(ex, c, wrap(rec, camelName(c.resource)), "Success");
                return;
            }
            case "approve": case "reject": case "cancel": case "close": case "reset": case "delete": {
                List<JsonObject> targets = targets(c, id);
                if (targets.isEmpty() && (id != null || !v.equals("delete"))) { notFound(ex, c, id); return; }
                boolean approved = v.equals("approve") && !isFalse(c.params, "isApproved", "approved", "approve");
                String status = v.equals("delete") ? null : v.equals("approve") ? approved ? "APPROVED" : "REJECTED"
                        : v.equals("reject") ? "REJECTED" : v.equals("cancel") ? "CANCELLED" : v.equals("reset") ? "PENDING" : "CLOSED";
                for (JsonObject rec : targets) {
                    if (status == null) store.remove(c.resource, rec.get("id").getAsLong());
                    else {
                        rec.addProperty("approvalStatus", status);
                        if (approvalWord(RecordStore.str(rec, "status"))) rec.addProperty("status", status); // a work status of its own (a site's NOT_DONE) stays
                        if (rec.has("isApproved")) rec.addProperty("isApproved", approved);
                        if (rec.has("approved")) rec.addProperty("approved", approved);
                    }
                }
                JsonObject data = done(targets.isEmpty() ? 0 : targets.get(0).get("id").getAsLong());
                if (v.equals("approve")) data.addProperty("approved", approved);
                ok(ex, c, data, status == null ? "Deleted successfully" : "Status changed to " + status);
                return;
            }
            case "has": { // noticeBoard/my-notice/has-update: hasUpdate is whether any record matches
                if (c.verbWord.startsWith("is-")) { // movement/today/is-on-move: onMove, whether the caller has an approved one today
                    String today = LocalDate.now().toString();
                    c.params.addProperty("userId", c.userId);
                    c.params.addProperty("approvalStatusFilter", "APPROVED");
                    c.params.addProperty("fromDate", today);
                    c.params.addProperty("toDate", today);
                }
                JsonObject data = new JsonObject();
                data.addProperty(camelName(c.verbWord.replaceFirst("^is-", "")), !store.find(c.resource, c.params).isEmpty());
                ok(ex, c, data, "Success");
                return;
            }
            default: { // list, query and anything unrecognised: the matching records (with a by-X qualifier, those naming an X), paged
                List<JsonObject> found = achieved(c.resource, store.find(c.resource, c.params), c.params);
                if (c.by != null) found.removeIf(r -> idOf(r, c.by) == null);
                if (c.resource.equals("product")) { // a product is on offer (hasOffer) when a campaign names it
                    for (JsonObject r : found) {
                        JsonObject ofProduct = new JsonObject();
                        ofProduct.add("productId", r.get("id"));
                        r.addProperty("hasOffer", !store.find("campaign", ofProduct).isEmpty());
                    }
                }
                ok(ex, c, page(found, c.params, store.names(c.resource)), "Success");
            }
        }
    }

    /**
     * A new record's marketId, distributorId, productId or retailerId that names a stored one also carries that
     * market, distributor, product or customer (the retailer), as the server's joined replies do (pjp marketId -> market).
     * Other ids (fileId, userId...) stay bare: their records have other shapes than the replies read.
     */
    private void joinNamed(JsonObject rec) {
        for (String x : List.of("market", "distributor", "product", "retailer")) {
            JsonElement v = rec.get(x + "Id");
            String as = x.equals("retailer") ? "customer" : x; // an invoice naming its retailerId carries that customer
            if (v == null || rec.has(as) || !v.isJsonPrimitive() || !v.getAsJsonPrimitive().isNumber()) continue;
            JsonObject named = store.get(x, v.getAsLong());
            if (named != null) rec.add(as, named.deepCopy());
        }
    }

    /**
     * An update's list (items [{imsDetailsId, deliveryQuantity}]) whose every entry names a stored
     * line of that list by its id (as id, or as an xId the line lacks) changes those lines' other
     * fields; true when it did.
     */
    private static boolean changeLines(JsonArray lines, JsonArray changes) {
        List<JsonObject[]> pairs = new ArrayList<>();
        for (JsonElement change : changes) {
            JsonObject named = null;
            for (JsonElement line : lines) {
                if (!change.isJsonObject() || !line.isJsonObject()) continue;
                for (Map.Entry<String, JsonElement> f : change.getAsJsonObject().entrySet()) {
                    if ((f.getKey().equals("id") || f.getKey().endsWith("Id") && !line.getAsJsonObject().has(f.getKey()))
                            && f.getValue().equals(line.getAsJsonObject().get("id"))) named = line.getAsJsonObject();
                }
            }
            if (named == null) return false;
            pairs.add(new JsonObject[] {change.getAsJsonObject(), named});
        }
        for (JsonObject[] p : pairs) {
            p[0].entrySet().forEach(f -> { if (!f.getKey().matches("id|\\w+Id") || p[1].has(f.getKey())) p[1].add(f.getKey(), f.getValue()); });
        }
        return !pairs.isEmpty();
    }

    /**
     * X/ordered-items-for-delivery {distributorId, srId}: per product, the summed quantity of the
     * lines of the approved orders (fenroBex) of that distributor made by that SR, as items with
     * productId, product and orderQuantity.
     */
    private void orderedItems(HttpExchange ex, Call c) throws IOException {
        JsonObject criteria = new JsonObject();
        criteria.add("distributorId", c.params.get("distributorId"));
        criteria.add("userId", c.params.get("srId"));
        criteria.addProperty("approveFilter", "APPROVED");
        JsonArray items = new JsonArray();
        for (JsonObject row : productRows(store.find("fenroBex", criteria)).values()) {
            JsonObject item = new JsonObject();
            item.add("productId", row.getAsJsonObject("product").get("id"));
            item.add("product", row.get("product"));
            item.add("orderQuantity", row.get("quantity"));
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        ok(ex, c, data, "Success");
    }

    /** A one-page PDF with a line "field: value" per field of the record. */
    private static void sendPdf(HttpExchange ex, byte[] pdf) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/pdf");
        ex.sendResponseHeaders(200, pdf.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(pdf); }
    }

    static byte[] pdf(JsonObject rec) {
        List<String> lines = new ArrayList<>();
        rec.entrySet().forEach(e -> lines.add(e.getKey() + ": " + e.getValue()));
        return pdf(lines);
    }

    /** A one-page PDF with the lines. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 8 Tf 10 TL 20 820 Td");
        lines.forEach(line -> text.append(" (").append(line.replaceAll("([\\\\()])", "\\\\$1")).append(") ' "));
        text.append("ET");
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> at = new ArrayList<>();
        for (int i = 0; i < objs.length; i++) {
            at.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int a : at) out.append(String.format("%010d 00000 n \n", a));
        out.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    /** This moment to the second, as a record's times read (createdAt, a decision's time). */
    private static String now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    /** The record as a create stores it: pending unless it names a status, made now by the caller, joined to what it names. */
    private JsonObject asNew(JsonObject rec, Call c) {
        likeItsStore(rec, c);
        if (!rec.has("approvalStatus") && !rec.has("status")) rec.addProperty("approvalStatus", "PENDING");
        rec.addProperty("createdAt", now());
        rec.add("createdBy", maker(c.userId));
        joinNamed(rec);
        for (Map.Entry<String, JsonElement> e : rec.entrySet()) { // a line (items) naming a product carries it too, with an id of its own
            for (JsonElement line : e.getValue().isJsonArray() ? e.getValue().getAsJsonArray() : new JsonArray()) {
                if (line.isJsonObject() && (line.getAsJsonObject().has("productId") || line.getAsJsonObject().has("product")) && !line.getAsJsonObject().has("discount")) line.getAsJsonObject().addProperty("discount", 0); // a line given no discount has none, as order details and invoices read it
                if (!line.isJsonObject() || !line.getAsJsonObject().has("productId")) continue;
                if (!line.getAsJsonObject().has("id")) line.getAsJsonObject().addProperty("id", store.newId());
                joinNamed(line.getAsJsonObject());
            }
        }
        return rec;
    }

    /** The orders a stored invoice names (orderId) are invoiced: a customer invoice's secondary order (fenroBex), a distributor invoice's primary order. */
    private void markInvoiced() {
        for (String[] kind : new String[][] {{"retailerInvoice", "fenroBex"}, {"distributorInvoice", "primaryOrder"}}) {
            for (JsonObject invoice : store.find(kind[0], new JsonObject())) {
                JsonObject order = invoice.has("orderId") && invoice.get("orderId").isJsonPrimitive() ? store.get(kind[1], invoice.get("orderId").getAsLong()) : null;
                if (order != null) order.addProperty("invoiced", true);
            }
        }
    }

    /** A record made from another (an invoice of an order, a delivery advice of an invoice) takes these of its fields that it lacks. */
    private static void takeFrom(JsonObject source, JsonObject rec, String... keys) {
        for (String k : keys) if (source.has(k) && !rec.has(k)) rec.add(k, source.get(k).deepCopy());
    }

    /** The caller as a new record names its maker: its id, userName, userCode, userType and role's id and level, the user object the app's createdBy reads (UserAccessChecker ranks by them). */
    private JsonObject maker(long userId) {
        JsonObject m = new JsonObject(), u = store.get("user", userId);
        m.addProperty("id", userId);
        if (u != null) for (String k : List.of("userName", "userCode", "userType")) m.add(k, u.get(k));
        JsonObject role = u != null && u.get("userRole") instanceof JsonObject ? u.getAsJsonObject("userRole") : null, r = new JsonObject();
        if (role != null) for (String k : List.of("id", "solnoTo")) r.add(k, role.get(k));
        if (role != null) m.add("userRole", r);
        return m;
    }

    /**
     * A new record naming no user, of a store whose records name theirs (user, userId, userName: userLeave,
     * movement), is the caller's; one of a store whose records keep their approval in status (userLeave) is pending there,
     * in approvalStatus too where they keep it there as well (primaryOrder).
     */
    private void likeItsStore(JsonObject rec, Call c) {
        List<JsonObject> held = store.find(c.resource, new JsonObject());
        JsonObject like = held.isEmpty() ? new JsonObject() : held.get(0), me = maker(c.userId);
        if (!rec.has("user") && !rec.has("userId")) {
            if (like.has("user")) rec.add("user", me);
            if (like.has("userId")) rec.addProperty("userId", c.userId);
            if (like.has("userName")) rec.add("userName", me.get("userName"));
        }
        boolean pending = !rec.has("approvalStatus") && !rec.has("status") && approvalWord(RecordStore.str(like, "status"));
        if (pending) rec.addProperty("status", "PENDING");
        if (pending && like.has("approvalStatus")) rec.addProperty("approvalStatus", "PENDING");
        if (like.has("itemCount") && !rec.has("itemCount")) rec.addProperty("itemCount", linesOf(rec).size()); // an order counts its lines, as its store's do
    }

    /** Whether a status is an approval's (PENDING, APPROVED...), not a work status of the record's own (a site's NOT_DONE). */
    private static boolean approvalWord(String status) {
        return status != null && status.matches("PENDING|APPROVED|REJECTED|CANCELLED|CLOSED");
    }

    /**
     * The check-out of a check-in at a customer, distributor or site (customerId, distributorId, projectId) is that visit: a new pending record of
     * the visit store, as the engagement lists show it (visitFor, the party, the caller as user, the check-in and check-out times,
     * the visit type and status, where the check-out names them).
     */
    private void visitOf(JsonObject checkIn, Call c) {
        for (String x : List.of("customer", "distributor", "project")) {
            JsonObject party = checkIn.has(x + "Id") ? store.get(x, checkIn.get(x + "Id").getAsLong()) : null;
            if (party == null) continue;
            JsonObject visit = new JsonObject(), me = maker(c.userId);
            visit.addProperty("visitFor", "VISIT_FOR_" + x.toUpperCase());
            visit.add(x, party.deepCopy());
            visit.add("user", me);
            for (String k : List.of("visitType", "visitStatus")) if (linkedId(c.params, k) != null) visit.add(k, named(c.params, k, k)); // only those the check-out names
            String in = RecordStore.str(checkIn, "createdAt");
            visit.addProperty("checkInTime", in == null ? null : in.replace('T', ' ')); // the times as the stored visits read them
            visit.addProperty("createdAt", now());
            visit.addProperty("checkOutTime", now().replace('T', ' '));
            visit.add("createdBy", me.deepCopy());
            visit.addProperty("approvalStatus", "PENDING");
            store.add("visit", visit);
        }
    }

    /** primaryOrder/addReturnReplace {the order}: a new pending record of a store of its own (primaryOrderReturnReplace) naming the order (primaryOrderId). */
    private static void returnOf(Call c, Long orderId) {
        JsonObject ret = c.body.getAsJsonObject();
        for (String k : List.of("id", "status", "approvalStatus", "approved", "isApproved")) ret.remove(k);
        ret.addProperty(c.resource + "Id", orderId);
        c.resource += c.verbWord.substring(3);
    }

    /**
     * route-plan/update-route-plan-for-one-date {date, marketIds}: the date's plan becomes one record per
     * market, each with its market and the count of that market's retailers.
     */
    private void routesOfDate(HttpExchange ex, Call c) throws IOException {
        String date = RecordStore.str(c.params, "date");
        JsonObject ofDate = new JsonObject();
        ofDate.addProperty("date", date);
        for (JsonObject old : store.find(c.resource, ofDate)) {
            if (old.has("date")) store.remove(c.resource, old.get("id").getAsLong());
        }
        long id = 0;
        JsonElement ids = c.params.get("marketIds");
        for (JsonElement m : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
            JsonObject rec = new JsonObject(), inMarket = new JsonObject();
            rec.addProperty("date", date);
            rec.addProperty("marketId", m.getAsLong());
            inMarket.add("marketId", m);
            rec.addProperty("retailerCount", store.find("retailer", inMarket).size());
            rec.add("createdBy", maker(c.userId));
            joinNamed(rec);
            id = store.add(c.resource, rec);
        }
        ok(ex, c, done(id), "Updated successfully");
    }

    /**
     * retailer/list/app/zero-invoiced: the records of the resource that match the request and that no
     * record of the store resource-X (retailer-invoice for "invoiced") in the date range and matching
     * the request names by resourceId (an X record matches a brandId, productLineId or productId through
     * its products' records); each with the date of its latest X record as lastSalesDate. A
     * marketId covers the markets under it too. A "-count" path (zero-invoiced-retailer-count)
     * answers how many there are per market: marketId, marketName, count.
     */
    private void zeroOf(HttpExchange ex, Call c, String word, boolean perMarket) throws IOException {
        JsonObject sold = new JsonObject(); // the brand, line and product asked for, which an X record matches through its products
        for (String[] k : new String[][] {{"brandId", "productBrandId"}, {"productLineId", "productLineId"}, {"productId", "productId"}}) {
            JsonElement want = c.params.remove(k[0]);
            if (want != null && want.isJsonPrimitive()) sold.add(k[1], want);
        }
        JsonObject criteria = c.params.deepCopy();
        criteria.remove("fromDate"); // the range is the X records', not the resource's
        criteria.remove("toDate");
        JsonElement market = criteria.remove("marketId");
        if (market != null && market.isJsonPrimitive()) {
            JsonArray within = new JsonArray();
            within.add(market);
            for (JsonObject m : store.find("market", new JsonObject())) { // its parentId or one of its parentMarketList
                boolean under = market.getAsString().equals(RecordStore.str(m, "parentId"));
                for (JsonElement p : m.has("parentMarketList") ? m.getAsJsonArray("parentMarketList") : new JsonArray()) {
                    under |= market.getAsString().equals(RecordStore.str(p.getAsJsonObject(), "id"));
                }
                if (under) within.add(m.get("id"));
            }
            criteria.add("marketId", within);
        }
        String idKey = camelName(c.resource) + "Id";
        Map<String, String> last = new HashMap<>();
        List<String> named = new ArrayList<>();
        for (String stem : List.of(word.replaceFirst("d$", ""), word.replaceFirst("ed$", ""))) {
            for (JsonObject x : store.find(c.resource + "-" + stem, new JsonObject())) {
                String of = RecordStore.str(x, idKey), day = RecordStore.day(RecordStore.str(x, "date"));
                if (of != null && day != null && day.compareTo(RecordStore.day(last.getOrDefault(of, "0000-00-00"))) > 0) last.put(of, RecordStore.str(x, "date"));
            }
            store.find(c.resource + "-" + stem, c.params).forEach(x -> { if (sells(x, sold)) named.add(RecordStore.str(x, idKey)); });
        }
        List<JsonObject> rows = new ArrayList<>();
        Map<String, JsonObject> markets = new LinkedHashMap<>();
        for (JsonObject rec : store.find(c.resource, criteria)) {
            if (named.contains(RecordStore.str(rec, "id"))) continue;
            String approval = RecordStore.str(rec, "approvalStatus");
            if (approval != null && !approval.equals("APPROVED")) continue; // one waiting for approval (or rejected) is no customer yet
            JsonObject row = rec.deepCopy();
            row.addProperty("lastSalesDate", last.get(RecordStore.str(rec, "id")));
            rows.add(row);
            String marketId = RecordStore.str(rec, "marketId");
            JsonObject count = markets.computeIfAbsent(String.valueOf(marketId), k -> new JsonObject());
            JsonObject m = marketId == null ? null : store.get("market", Long.parseLong(marketId));
            count.add("marketId", rec.get("marketId"));
            count.addProperty("marketName", m == null ? null : RecordStore.str(m, "marketName"));
            count.addProperty("count", count.has("count") ? count.get("count").getAsInt() + 1 : 1);
        }
        ok(ex, c, page(perMarket ? new ArrayList<>(markets.values()) : rows, c.params, store.names(c.resource)), "Success");
    }

    /** Whether one of the record's products (its productId, or its lines') is of what the row names (ofProduct); with nothing named, any record is. */
    private boolean sells(JsonObject rec, JsonObject row) {
        List<JsonObject> withProducts = new ArrayList<>(List.of(rec));
        linesOf(rec).forEach(line -> { if (line.isJsonObject()) withProducts.add(line.getAsJsonObject()); });
        return row.size() == 0 || withProducts.stream().anyMatch(r -> idOf(r, "product") != null && ofProduct(row, idOf(r, "product")));
    }

    /**
     * distributorStock/currentStockOfProducts: per product (the path's last word) of the resource's
     * records that match the request, that product and the sum of the quantities they add and take.
     */
    private void stockOf(HttpExchange ex, Call c, String of) throws IOException {
        ok(ex, c, page(new ArrayList<>(stockRows(c, of).values()), c.params, store.names(c.resource)), "Success");
    }

    /** Per X (of) of the resource's records that match the request, by its id: that X and the sum of the quantities they add and take. */
    private Map<String, JsonObject> stockRows(Call c, String of) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject rec : store.find(c.resource, c.params)) {
            JsonObject row = rows.computeIfAbsent(RecordStore.first(rec, of + "Id"), k -> new JsonObject());
            row.add(of, rec.get(of));
            row.addProperty("quantity", quantity(row) + quantity(rec));
        }
        return rows;
    }

    /**
     * retailer-order-report/app/summary-of-team[-with-visit]: today's secondary orders in figures, the
     * ordering customers (orderFrom), their amount and the quantity of their lines (orderVolume), with
     * today's visits (visitCount).
     */
    private void teamSummary(HttpExchange ex, Call c) throws IOException {
        String today = LocalDate.now().toString();
        java.util.Set<String> customers = new java.util.HashSet<>();
        double amount = 0, volume = 0;
        for (JsonObject order : store.find("fenroBex", new JsonObject())) {
            if (!String.valueOf(RecordStore.str(order, "createdAt")).startsWith(today)) continue;
            String customer = idOf(order, "customer");
            if (customer != null) customers.add(customer);
            String total = RecordStore.first(order, "totalAmount", "amount");
            if (total != null) amount += Double.parseDouble(total);
            JsonElement lines = order.has("items") ? order.get("items") : order.get("orderDetails");
            if (lines instanceof JsonArray) for (JsonElement line : lines.getAsJsonArray()) volume += quantity(line.getAsJsonObject());
        }
        long visits = store.find("visit", new JsonObject()).stream()
                .filter(v -> String.valueOf(RecordStore.str(v, "createdAt")).startsWith(today)).count();
        JsonObject sum = new JsonObject();
        sum.addProperty("orderFrom", customers.size());
        sum.addProperty("orderAmount", amount);
        sum.addProperty("orderVolume", volume);
        sum.addProperty("visitCount", visits);
        ok(ex, c, sum, "Success");
    }

    /**
     * retailer-order-report/app/retailer-order-by-X (retailer, collector, product, product-brand), order-of-products-by-retailer,
     * retailer-order-of-collector-by-sku: the orders (fenroBex) matching the request (retailerId names the customer, userId the
     * maker), a row per retailer or maker (retailerId/retailerName or userId/userName, orderCount, orderAmount), else per
     * product or its brand (productName or brandName, the quantity and orderAmount of their lines); /pdf prints the rows, a line each.
     */
    private void orderReport(HttpExchange ex, Call c, String per) throws IOException {
        JsonObject criteria = c.params.deepCopy();
        if (criteria.has("retailerId")) criteria.add("customerId", criteria.remove("retailerId"));
        boolean retailer = per.equals("retailer"), brand = per.equals("product-brand");
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject order : store.find("fenroBex", criteria)) {
            if (retailer || per.equals("collector")) {
                JsonObject party = named(order, retailer ? "customer" : "createdBy", retailer ? "retailer" : "user");
                JsonObject row = rowOf(rows, retailer ? "retailerName" : "userName", RecordStore.first(party, "customerName", "userName", "name"));
                row.add(retailer ? "retailerId" : "userId", party.get("id"));
                sum(row, "orderCount", 1);
                sum(row, "orderAmount", figure(order, "totalAmount", "amount"));
                continue;
            }
            for (JsonElement line : linesOf(order)) {
                JsonObject l = line.getAsJsonObject(), row = rowOf(rows, brand ? "brandName" : "productName", RecordStore.str(named(l, "product", "product"), brand ? "productBrandName" : "name"));
                sum(row, "quantity", quantity(l));
                sum(row, "orderAmount", figure(l, "totalAmount", "amount"));
            }
        }
        if (c.path.endsWith("/pdf")) { // retailer-order-by-retailer/pdf: "Rahim Store: 2 orders, Tk 1450.00"
            List<String> lines = new ArrayList<>();
            rows.forEach((name, r) -> lines.add(String.format(java.util.Locale.ROOT, "%s: %d orders, Tk %.2f", name, r.get("orderCount").getAsLong(), r.get("orderAmount").getAsDouble())));
            sendPdf(ex, pdf(lines));
            return;
        }
        ok(ex, c, page(new ArrayList<>(rows.values()), c.params, List.of()), "Success");
    }

    /**
     * secondary-sales-report/app/order-vs-delivery-by-X (market, sku, brand): per market, product or its brand, what the
     * orders' lines (fenroBex) ordered and the IMS lines (dailySummaryIms, the deliveries of the SRs' orders) delivered:
     * orderQuantity and deliveryQuantity per product, else orderAmount and deliveryAmount (a delivered quantity at its
     * product's retailerPrice). An IMS's market is its distributor's.
     */
    private void orderVsDelivery(HttpExchange ex, Call c, String per) throws IOException {
        boolean sku = per.equals("sku"), market = per.equals("market");
        String what = sku ? "Quantity" : "Amount";
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (String of : List.of("fenroBex", "dailySummaryIms")) {
            boolean ordered = of.equals("fenroBex");
            for (JsonObject rec : store.find(of, c.params)) {
                String at = marketOf(rec);
                JsonObject place = at == null ? null : store.get("market", Long.parseLong(at));
                if (place == null) place = new JsonObject();
                for (JsonElement line : linesOf(rec)) {
                    JsonObject l = line.getAsJsonObject(), product = named(l, "product", "product");
                    double quantity = ordered ? quantity(l) : figure(l, "deliveryQuantity");
                    double value = sku ? quantity : ordered ? figure(l, "totalAmount", "amount") : quantity * figure(product, "retailerPrice");
                    JsonObject row = market ? rowOf(rows, "marketName", RecordStore.str(place, "marketName"))
                            : rowOf(rows, sku ? "productName" : "brandName", RecordStore.str(product, sku ? "name" : "productBrandName"));
                    sum(row, "order" + what, ordered ? value : 0);
                    sum(row, "delivery" + what, ordered ? 0 : value);
                }
            }
        }
        ok(ex, c, page(new ArrayList<>(rows.values()), c.params, List.of()), "Success");
    }

    /**
     * plan-visit-order-invoice-kpi/get-user-kpi/for-app {fromDate, toDate}: the period's figures of the caller (all users' for
     * a gateway call, which names none): scheduleCall, the retailers of the markets of the route plans dated in it; visitedCall,
     * the customer visits; orderCount and orderAmount, the orders (fenroBex); workingDays, the period's days. The app works out
     * the strike rate.
     */
    private void userKpi(HttpExchange ex, Call c) throws IOException {
        JsonObject criteria = new JsonObject(), kpi = new JsonObject();
        if (c.userId != 0) criteria.addProperty("userId", c.userId);
        criteria.add("fromDate", c.params.get("fromDate"));
        criteria.add("toDate", c.params.get("toDate"));
        kpi.addProperty("scheduleCall", 0);
        kpi.addProperty("orderAmount", 0);
        for (JsonObject plan : store.find("routePlan", criteria)) {
            JsonObject inMarket = new JsonObject();
            inMarket.addProperty("marketId", linkedId(plan, "market"));
            if (plan.has("date")) sum(kpi, "scheduleCall", store.find("retailer", inMarket).size());
        }
        List<JsonObject> orders = store.find("fenroBex", criteria);
        kpi.addProperty("orderCount", orders.size());
        orders.forEach(o -> sum(kpi, "orderAmount", figure(o, "totalAmount", "amount")));
        criteria.addProperty("visitFor", "VISIT_FOR_CUSTOMER");
        kpi.addProperty("visitedCall", store.find("visit", criteria).size());
        String from = RecordStore.day(RecordStore.str(c.params, "fromDate")), to = RecordStore.day(RecordStore.str(c.params, "toDate"));
        kpi.addProperty("workingDays", from == null || to == null ? 0 : ChronoUnit.DAYS.between(LocalDate.parse(from, java.time.format.DateTimeFormatter.BASIC_ISO_DATE),
                LocalDate.parse(to, java.time.format.DateTimeFormatter.BASIC_ISO_DATE)) + 1);
        ok(ex, c, page(List.of(kpi), c.params, List.of()), "Success");
    }

    /** daily-summary-ims/app/summary-by-brand {fromDate, toDate}: per brand (the product master's productBrandName), the summed deliveryQuantity of the matching IMS records' lines. */
    private void imsByBrand(HttpExchange ex, Call c) throws IOException {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject ims : store.find(c.resource, c.params)) {
            for (JsonElement line : linesOf(ims)) {
                JsonObject l = line.getAsJsonObject();
                sum(rowOf(rows, "brandName", RecordStore.str(named(l, "product", "product"), "productBrandName")), "quantity", figure(l, "deliveryQuantity"));
            }
        }
        ok(ex, c, page(new ArrayList<>(rows.values()), c.params, List.of()), "Success");
    }

    /**
     * daily-summary-ims/list {fromDate, toDate, marketIds}: the matching IMS records, each with its SR (users: roleName,
     * userName), its distributor's name (distributors), that distributor's market (marketId, which marketIds picks) and
     * the summed deliveryQuantity of its lines per brand (brandWiseVolumes: brandName, quantity).
     */
    private void imsList(HttpExchange ex, Call c) throws IOException {
        JsonObject criteria = c.params.deepCopy();
        JsonElement asked = criteria.remove("marketIds");
        List<String> markets = new ArrayList<>();
        for (JsonElement m : asked == null || asked.isJsonNull() ? new JsonArray() : asked.isJsonArray() ? asked.getAsJsonArray() : wrapAll(asked)) markets.add(m.getAsString());
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject ims : store.find(c.resource, criteria)) {
            JsonObject row = ims.deepCopy(), sr = named(ims, "sr", "user"), distributor = named(ims, "distributor", "distributor");
            JsonObject user = new JsonObject(), by = new JsonObject();
            user.addProperty("roleName", RecordStore.first(sr, "fieldOperationRole", "designation"));
            user.addProperty("userName", RecordStore.first(sr, "name", "userName"));
            by.addProperty("distributorName", RecordStore.str(distributor, "name"));
            row.add("users", wrapAll(user));
            row.add("distributors", wrapAll(by));
            row.add("marketId", distributor.get("marketId"));
            if (!markets.isEmpty() && !markets.contains(RecordStore.str(distributor, "marketId"))) continue;
            Map<String, JsonObject> brands = new LinkedHashMap<>();
            for (JsonElement line : linesOf(ims)) sum(rowOf(brands, "brandName", RecordStore.str(named(line.getAsJsonObject(), "product", "product"), "productBrandName")),
                    "quantity", figure(line.getAsJsonObject(), "deliveryQuantity"));
            JsonArray volumes = new JsonArray();
            brands.values().forEach(volumes::add);
            row.add("brandWiseVolumes", volumes);
            found.add(row);
        }
        ok(ex, c, page(found, c.params, store.names(c.resource)), "Success");
    }

    private static JsonArray wrapAll(JsonElement one) {
        JsonArray all = new JsonArray();
        all.add(one);
        return all;
    }

    /** The stored record of the resource that a record names as x (xId, or x's id), else an empty one. */
    private JsonObject named(JsonObject rec, String x, String resource) {
        Long id = linkedId(rec, x);
        JsonObject found = id == null ? null : store.get(resource, id);
        return found == null ? new JsonObject() : found;
    }

    /** A record's lines: an order's or IMS's items, or orderDetails. */
    private static JsonArray linesOf(JsonObject rec) {
        JsonElement lines = rec.has("items") ? rec.get("items") : rec.get("orderDetails");
        return lines instanceof JsonArray ? lines.getAsJsonArray() : new JsonArray();
    }

    /** The row of a report named by the field's value, made with that field on first use. */
    private static JsonObject rowOf(Map<String, JsonObject> rows, String field, String name) {
        return rows.computeIfAbsent(name, k -> {
            JsonObject row = new JsonObject();
            row.addProperty(field, k);
            return row;
        });
    }

    /** Adds the value to the row's figure. */
    private static void sum(JsonObject row, String field, double value) {
        row.addProperty(field, (row.has(field) ? row.get(field).getAsDouble() : 0) + value);
    }

    /** The first of the record's figures given, else 0. */
    private static double figure(JsonObject rec, String... keys) {
        String v = RecordStore.first(rec, keys);
        return v == null ? 0 : Double.parseDouble(v);
    }

    /**
     * presence-report/app/team-presence-summary?date, attendance/userList {date}: the caller's team (the
     * users whose supervisorId is the caller) on the day (today without one), each with its first and
     * last attendance of the day (firstEntryTime, lastEntryTime) and whether an approved leave covers
     * the day (isOnLeave); the summary counts them (teamSize, presentCount, absentCount, onLeaveCount)
     * and those an approved movement covers (onMoveCount), team-presence-details lists them.
     */
    private void teamOfDay(HttpExchange ex, Call c) throws IOException {
        String day = RecordStore.str(c.params, "date");
        List<JsonObject> rows = new ArrayList<>();
        long present = 0, onLeave = 0, onMove = 0;
        for (JsonObject u : store.find("user", new JsonObject())) {
            if (!String.valueOf(c.userId).equals(RecordStore.str(u, "supervisorId"))) continue;
            JsonObject row = u.deepCopy(), ofDay = new JsonObject();
            ofDay.add("userId", u.get("id"));
            ofDay.addProperty("fromDate", day == null ? LocalDate.now().toString() : day);
            ofDay.add("toDate", ofDay.get("fromDate"));
            List<JsonObject> entries = store.find("attendance", ofDay);
            ofDay.addProperty("approveFilter", "APPROVED");
            boolean leave = !store.find("userLeave", ofDay).isEmpty();
            row.addProperty("userName", RecordStore.first(u, "userName", "name"));
            row.addProperty("userCode", RecordStore.first(u, "userCode", "code"));
            row.addProperty("isOnLeave", leave);
            if (!entries.isEmpty()) row.add("firstEntryTime", entries.get(0).get("createdAt"));
            if (!entries.isEmpty()) row.add("lastEntryTime", entries.get(entries.size() - 1).get("createdAt"));
            rows.add(row);
            if (leave) onLeave++;
            else if (!entries.isEmpty()) present++;
            if (!store.find("movement", ofDay).isEmpty()) onMove++;
        }
        if (!c.path.endsWith("-summary")) { ok(ex, c, page(rows, c.params, List.of("user")), "Success"); return; }
        JsonObject sum = new JsonObject();
        sum.addProperty("teamSize", rows.size());
        sum.addProperty("presentCount", present);
        sum.addProperty("absentCount", rows.size() - present - onLeave);
        sum.addProperty("onLeaveCount", onLeave);
        sum.addProperty("onMoveCount", onMove);
        ok(ex, c, sum, "Success");
    }

    /**
     * follow-up/my-next-follow-ups/{siteId}: the dates, today's and later ones in order, that the
     * site's stored visits give the visit types' FOLLOW_UP fields: a project visit's fieldList
     * (visitInfo's) values, and the visitTypeFields of the check-outs of the check-ins at the site.
     */
    private void followUps(HttpExchange ex, Call c, long siteId) throws IOException {
        List<String> fieldIds = new ArrayList<>();
        for (JsonObject type : store.find("visitType", new JsonObject())) {
            for (JsonElement f : type.has("fieldList") ? type.getAsJsonArray("fieldList") : new JsonArray()) {
                if ("FOLLOW_UP".equals(RecordStore.str(f.getAsJsonObject(), "type"))) fieldIds.add(RecordStore.first(f.getAsJsonObject(), "fieldInfoId", "id"));
            }
        }
        List<String> values = new ArrayList<>();
        for (JsonObject visit : store.find("projectEngagement", new JsonObject())) {
            JsonObject info = visit.get("visitInfo") instanceof JsonObject ? visit.getAsJsonObject("visitInfo") : visit;
            if (!Long.valueOf(siteId).equals(linkedId(visit, "project")) || !(info.get("fieldList") instanceof JsonArray)) continue;
            for (JsonElement f : info.getAsJsonArray("fieldList")) {
                JsonObject field = f.getAsJsonObject().get("field") instanceof JsonObject ? f.getAsJsonObject().getAsJsonObject("field") : new JsonObject();
                if (fieldIds.contains(RecordStore.first(field, "fieldInfoId", "id"))) values.add(RecordStore.str(f.getAsJsonObject(), "value"));
            }
        }
        for (JsonObject checkIn : store.find("engagementCheckIn", new JsonObject())) {
            if (!Long.valueOf(siteId).equals(linkedId(checkIn, "project"))) continue;
            JsonObject of = new JsonObject();
            of.add("engagementId", checkIn.get("id"));
            for (JsonObject out : store.find("engagementCheckOut", of)) {
                for (JsonElement f : out.get("visitTypeFields") instanceof JsonArray ? out.getAsJsonArray("visitTypeFields") : new JsonArray()) {
                    if (fieldIds.contains(RecordStore.str(f.getAsJsonObject(), "fieldInfoId"))) values.add(RecordStore.str(f.getAsJsonObject(), "fieldValue"));
                }
            }
        }
        java.util.TreeSet<String> dates = new java.util.TreeSet<>();
        for (String value : values) {
            Matcher m = Pattern.compile("\\d{4}-\\d{2}-\\d{2}").matcher(String.valueOf(value)); // "a,b" from a check-out, "[a, b]" from a visit
            while (m.find()) if (m.group().compareTo(LocalDate.now().toString()) >= 0) dates.add(m.group());
        }
        JsonObject data = new JsonObject();
        data.add("content", GSON.toJsonTree(dates));
        ok(ex, c, data, "Success");
    }

    /** X/productSummary (galriMex/productSummary, distributorInvoice/productSummary): per product, the summed quantity and amount of the matching records' orderDetails (an invoice's items). */
    private void productSummary(HttpExchange ex, Call c) throws IOException {
        ok(ex, c, page(new ArrayList<>(productRows(store.find(c.resource, c.params)).values()), c.params, store.names(c.resource)), "Success");
    }

    /** Per product of the records' lines (an order's orderDetails, an invoice's items), by its id: that product and the lines' summed quantity and amount. */
    private static Map<String, JsonObject> productRows(List<JsonObject> records) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject rec : records) {
            JsonElement lines = rec.has("orderDetails") ? rec.get("orderDetails") : rec.get("items"); // an order's lines, or an invoice's
            if (!(lines instanceof JsonArray)) continue;
            for (JsonElement line : lines.getAsJsonArray()) {
                JsonObject l = line.getAsJsonObject(), product = l.getAsJsonObject("product");
                JsonObject row = rows.computeIfAbsent(RecordStore.str(product, "id"), k -> new JsonObject());
                row.add("product", product);
                row.addProperty("quantity", quantity(row) + quantity(l));
                String amount = RecordStore.first(l, "amount", "totalAmount");
                row.addProperty("amount", (row.has("amount") ? row.get("amount").getAsDouble() : 0) + (amount == null ? 0 : Double.parseDouble(amount)));
            }
        }
        return rows;
    }

    private static final Pattern TARGET = Pattern.compile("(primary|secondary)Target(Amount|Quantity)|target|salesTarget|targetAmount");

    /**
     * The rows of a target report (a store named for targets: salesTarget, targetAchievementProduct,
     * targetSalesMarketView, dailyVelviRen...), each with the achieved figure of each of its target figures
     * (primaryTargetAmount: primaryAchievedAmount; target: achievement; salesTarget, targetAmount: salesAmount)
     * summed from the lines of the stored orders, primary (primaryOrder) where the figure or the store says so,
     * else secondary (fenroBex), of the row's period (its date, its month, else the request's month or range)
     * and of what the row names: its user (the orders' maker), market (and those under it), distributor,
     * product, or product line, group, type or brand (the product's, in the product master). A Quantity figure,
     * or a reportId naming a volume field, sums quantities, others amounts. A dealer's figures stay as seeded.
     */
    private List<JsonObject> achieved(String resource, List<JsonObject> rows, JsonObject request) {
        if (!resource.matches("(?i).*(target|velviren).*") || resource.contains("Dealer")) return rows;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject r = row.deepCopy(), of = row.has("month") ? row : request;
            String from = RecordStore.day(RecordStore.str(row, "date")), to = from;
            if (from == null && of.has("month") && of.has("year")) {
                java.time.YearMonth ym = java.time.YearMonth.of(of.get("year").getAsInt(), of.get("month").getAsInt());
                from = RecordStore.day(ym.atDay(1).toString());
                to = RecordStore.day(ym.atEndOfMonth().toString());
            } else if (from == null) {
                from = RecordStore.day(RecordStore.str(request, "fromDate"));
                to = RecordStore.day(RecordStore.str(request, "toDate"));
            }
            JsonObject field = row.has("reportId") ? store.get("targetAchievementFields", row.get("reportId").getAsLong()) : null;
            boolean volume = field != null && String.valueOf(RecordStore.str(field, "name")).toLowerCase().endsWith("volume");
            for (String k : row.keySet()) {
                Matcher m = TARGET.matcher(k);
                if (!m.matches()) continue;
                boolean primary = m.group(1) != null ? m.group(1).equals("primary") : resource.contains("Primary");
                String name = m.group(1) != null ? m.group(1) + "Achieved" + m.group(2) : k.equals("target") ? "achievement" : "salesAmount";
                r.addProperty(name, sold(row, primary, volume || "Quantity".equals(m.group(2)), from, to));
            }
            LocalDate today = LocalDate.now();
            if (row.has("rdt")) r.addProperty("rdt", Math.max(0, figure(r, "target") - figure(r, "achievement")) / (today.lengthOfMonth() - today.getDayOfMonth() + 1)); // required per day: what is left of the target by the month's days left, today's included
            out.add(r);
        }
        return out;
    }

    /** The summed amount (or quantity) of the lines of the primary (or secondary) orders dated from..to (yyyyMMdd) that are of what the row names. */
    private double sold(JsonObject row, boolean primary, boolean byQuantity, String from, String to) {
        double sum = 0;
        String user = idOf(row, "user"), distributor = idOf(row, "distributor"), market = idOf(row, "market");
        for (JsonObject order : store.find(primary ? "primaryOrder" : "fenroBex", new JsonObject())) {
            String day = RecordStore.day(RecordStore.first(order, "date", "createdAt"));
            if (day == null || from != null && day.compareTo(from) < 0 || to != null && day.compareTo(to) > 0 || noSale(order)) continue;
            if (user != null && !user.equals(idOf(order, "createdBy")) || distributor != null && !distributor.equals(idOf(order, "distributor"))
                    || market != null && !covers(market, marketOf(order))) continue;
            for (Map.Entry<String, JsonElement> e : order.entrySet()) { // its lines: those of its lists that name a product
                for (JsonElement line : e.getValue().isJsonArray() ? e.getValue().getAsJsonArray() : new JsonArray()) {
                    String productId = line.isJsonObject() ? idOf(line.getAsJsonObject(), "product") : null;
                    if (productId == null || !ofProduct(row, productId)) continue;
                    String amount = RecordStore.first(line.getAsJsonObject(), "totalAmount", "amount");
                    sum += byQuantity ? quantity(line.getAsJsonObject()) : amount == null ? 0 : Double.parseDouble(amount);
                }
            }
        }
        return sum;
    }

    /** Whether the order was rejected or cancelled (in its status or approvalStatus), which is no sale. */
    private static boolean noSale(JsonObject order) {
        return (RecordStore.str(order, "status") + " " + RecordStore.str(order, "approvalStatus")).matches(".*\\b(REJECTED|CANCELLED)\\b.*");
    }

    /** Whether the product is the one the row names, and of the product line, group, type and brand it names. */
    private boolean ofProduct(JsonObject row, String productId) {
        JsonObject product = store.get("product", Long.parseLong(productId));
        for (String x : List.of("product", "productLine", "productGroup", "productType", "productBrand")) {
            String want = idOf(row, x);
            if (want != null && !want.equals(x.equals("product") ? productId : product == null ? null : idOf(product, x))) return false;
        }
        return true;
    }

    /** The market an order names, else its customer's, else its distributor's. */
    private String marketOf(JsonObject order) {
        String market = idOf(order, "market");
        for (String party : List.of("customer", "distributor")) {
            JsonObject rec = market != null || idOf(order, party) == null ? null : store.get(party, Long.parseLong(idOf(order, party)));
            if (rec != null) market = idOf(rec, "market");
        }
        return market;
    }

    /** Whether the market (an id) is that one or under it (its parentId or one of its parentMarketList). */
    private boolean covers(String market, String id) {
        JsonObject m = id == null ? null : store.get("market", Long.parseLong(id));
        boolean under = market.equals(id) || m != null && market.equals(RecordStore.str(m, "parentId"));
        for (JsonElement p : m != null && m.has("parentMarketList") ? m.getAsJsonArray("parentMarketList") : new JsonArray()) {
            under |= market.equals(RecordStore.str(p.getAsJsonObject(), "id"));
        }
        return under;
    }

    /** The id a record names for x: its xId, or the id of its object x. */
    private static String idOf(JsonObject o, String x) {
        Long id = linkedId(o, x);
        return id == null ? null : String.valueOf(id);
    }

    /**
     * What may be returned. distributorDalleVik/productAdviceFromMainStock (or ReturnStock): the
     * products of that stock of the distributor (mainStock is distributorStock); serialAdviceFrom…Stock
     * and customerDalleVik/serialAdvice: the product, its quantity in that stock (else its serials'
     * count) and the serials (productSerialInfo) that the distributor or customer asked about holds;
     * findBySerial: the serials named, each with its product.
     */
    private void adviceOf(HttpExchange ex, Call c, String what, String stock) throws IOException {
        List<JsonObject> held = stock == null ? List.of() : store.find(RecordStore.lowerFirst(stock) + "Stock", c.params);
        if ("product".equals(what)) {
            List<JsonObject> products = new ArrayList<>();
            for (JsonObject r : held) {
                if (r.get("product") instanceof JsonObject && !products.contains(r.getAsJsonObject("product"))) products.add(r.getAsJsonObject("product"));
            }
            ok(ex, c, page(products, c.params, List.of("product")), "Success");
            return;
        }
        List<JsonObject> serials = store.find("productSerialInfo", c.params);
        for (String party : List.of("customerId", "distributorId")) {
            if (c.params.has(party)) serials.removeIf(r -> !r.has(party));
        }
        if (!c.path.contains("Advice")) {
            ok(ex, c, page(serials, c.params, List.of("productSerialInfo")), "Success");
            return;
        }
        JsonObject data = new JsonObject();
        String productId = RecordStore.str(c.params, "productId");
        JsonObject product = productId == null ? null : store.get("product", Long.parseLong(productId));
        if (product != null) data.add("product", product);
        double quantity = stock == null ? serials.size() : 0;
        for (JsonObject r : held) quantity += quantity(r);
        data.addProperty("quantity", quantity);
        JsonArray list = new JsonArray();
        serials.forEach(r -> list.add(r.get("serial")));
        data.add("serialList", list);
        ok(ex, c, data, "Success");
    }

    private static double quantity(JsonObject rec) {
        String q = RecordStore.str(rec, "quantity");
        return q == null ? 0 : Double.parseDouble(q);
    }

    /** Where an uploaded file is served (file/{id}/{fileName}). */
    private String fileUrl(long fileId) {
        return baseUrl() + "file/" + fileId + "/" + RecordStore.str(store.get("file", fileId), "fileName");
    }

    /** user/updateProfilePicture: the uploaded file the criteria's id names becomes the caller's image. */
    private void profilePicture(HttpExchange ex, Call c, Long fileId) throws IOException {
        JsonObject file = fileId == null ? null : store.get("file", fileId), me = store.get("user", c.userId);
        if (file == null || me == null) { reject(ex, c, 404, "not_found", "No uploaded file with id " + fileId); return; }
        String url = fileUrl(fileId);
        me.addProperty("image", url);
        JsonObject data = done(c.userId);
        data.addProperty("profileImageUrl", url);
        ok(ex, c, data, "Updated successfully");
    }

    /**
     * work-schedule/submit and /update: a day's schedule (routeIds, pjpList, tourList) becomes that
     * day's entries as work-schedule/monthly lists them (workScheduleType, displayLabel, date), in
     * place of the user's earlier entries of that day.
     */
    private void workSchedule(HttpExchange ex, Call c) throws IOException {
        JsonObject day = c.body.getAsJsonObject(), same = new JsonObject();
        same.add("userId", day.has("userId") ? day.get("userId") : new com.google.gson.JsonPrimitive(c.userId));
        same.add("date", day.get("date"));
        for (JsonObject old : store.find(c.resource, same)) store.remove(c.resource, old.get("id").getAsLong());
        List<JsonObject> entries = new ArrayList<>();
        for (JsonElement routeId : day.has("routeIds") ? day.getAsJsonArray("routeIds") : new JsonArray()) {
            JsonObject route = new JsonObject();
            route.add("marketId", routeId);
            entries.add(entry(same, "ROUTE_PLAN", route));
        }
        for (JsonElement pjp : day.has("pjpList") ? day.getAsJsonArray("pjpList") : new JsonArray()) {
            entries.add(entry(same, "PJP", pjp.getAsJsonObject()));
        }
        for (JsonElement tour : day.has("tourList") ? day.getAsJsonArray("tourList") : new JsonArray()) {
            entries.add(entry(same, "TOUR", tour.getAsJsonObject()));
        }
        long last = 0;
        for (JsonObject e : entries) last = store.add(c.resource, e);
        ok(ex, c, done(last), "Saved successfully");
    }

    /** One entry of a day: its fields, and the market's name (or the tour's destination) as its label. */
    private JsonObject entry(JsonObject day, String type, JsonObject fields) {
        JsonObject e = fields.deepCopy();
        day.entrySet().forEach(f -> e.add(f.getKey(), f.getValue()));
        e.addProperty("workScheduleType", type);
        JsonObject market = e.has("marketId") ? store.get("market", e.get("marketId").getAsLong()) : null;
        e.addProperty("displayLabel", market != null ? RecordStore.str(market, "marketName") : RecordStore.str(e, "destination"));
        return e;
    }

    /** The records an approve/delete acts on: by id or idList/ids, else those matching the body. */
    private List<JsonObject> targets(Call c, Long id) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement list = c.params.has("idList") ? c.params.get("idList") : c.params.get("ids");
        if (c.body.isJsonArray()) list = c.body;
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonElement idEl = e.isJsonObject() ? e.getAsJsonObject().get("id") : e;
                JsonObject rec = idEl == null ? null : store.get(c.resource, idEl.getAsLong());
                if (rec != null) out.add(rec);
            }
        } else if (id != null) {
            JsonObject rec = store.get(c.resource, id);
            if (rec != null) out.add(rec);
        } else if (c.body.isJsonObject() && c.body.getAsJsonObject().size() > 0) {
            out.addAll(store.find(c.resource, c.body.getAsJsonObject()));
        }
        return out;
    }

    /** An edit's decision by flags: isApproved true or false, or forwarded false (rejected at the forward step); else null. */
    private static Boolean decision(JsonObject changes) {
        JsonElement approved = changes.get("isApproved"), forwarded = changes.get("forwarded");
        if (approved != null && approved.isJsonPrimitive()) return approved.getAsBoolean();
        return forwarded != null && forwarded.isJsonPrimitive() && !forwarded.getAsBoolean() ? Boolean.FALSE : null;
    }

    private static boolean isFalse(JsonObject o, String... keys) {
        String v = RecordStore.first(o, keys);
        return v != null && (v.equalsIgnoreCase("false") || v.equals("0"));
    }

    /** The id of the caller's linked record: user.xId or user.x.id. */
    private static Long linkedId(JsonObject me, String name) {
        if (me == null) return null;
        if (me.has(name + "Id") && me.get(name + "Id").isJsonPrimitive()) return me.get(name + "Id").getAsLong();
        if (me.has(name) && me.get(name).isJsonObject() && me.getAsJsonObject(name).has("id")) {
            return me.getAsJsonObject(name).get("id").getAsLong();
        }
        return null;
    }

    /** "retailer-return" -> "retailerReturn". */
    private static String camelName(String word) {
        StringBuilder sb = new StringBuilder();
        boolean up = false;
        for (char ch : word.toCharArray()) {
            if (ch == '-' || ch == '_') up = true;
            else { sb.append(up ? Character.toUpperCase(ch) : ch); up = false; }
        }
        return sb.length() == 0 ? sb.toString() : Character.toLowerCase(sb.charAt(0)) + sb.substring(1);
    }

    /**
     * A single record as a details reply: its own fields, plus the record again under the names a
     * details holder may use (resource, resourceDTO, resourceDto, dto, and each camel tail such as
     * "engagement" for distributorEngagement).
     */
    private static JsonObject wrap(JsonObject rec, String name) {
        JsonObject data = rec.deepCopy();
        List<String> keys = new ArrayList<>(List.of(name, name + "DTO", name + "Dto", name + "Challan", "dto"));
        for (int i = 1; i < name.length(); i++) {
            if (Character.isUpperCase(name.charAt(i))) keys.add(Character.toLowerCase(name.charAt(i)) + name.substring(i + 1));
        }
        for (String k : keys) if (!data.has(k)) data.add(k, rec);
        return data;
    }

    /** A list reply carrying every shape the app's list holders read: content, list, <resource>List, page and counts. */
    private static JsonObject page(List<JsonObject> all, JsonObject req, List<String> names) {
        String p = RecordStore.first(req, "page", "pageNumber"), s = RecordStore.first(req, "size", "pageSize", "recordsPerPage", "limit");
        int number = p == null ? 0 : Math.max(0, (int) Double.parseDouble(p));
        int size = s == null ? 0 : (int) Double.parseDouble(s);
        if (size <= 0) size = Math.max(all.size(), 1); // no size: all on the first page, none on a later one (the sites sync reads on until an empty page)
        JsonArray items = new JsonArray();
        for (int i = number * size; i < Math.min(all.size(), (number + 1) * size); i++) items.add(all.get(i));
        int totalPages = (all.size() + size - 1) / size;
        JsonObject pg = new JsonObject();
        pg.addProperty("number", number);
        pg.addProperty("size", size);
        pg.addProperty("totalElements", all.size());
        pg.addProperty("totalPages", totalPages);
        JsonObject data = pg.deepCopy();
        data.add("content", items);
        data.add("list", items);
        for (String name : names) data.add(name + "List", items); // e.g. solnoToList
        data.add("page", pg);
        data.addProperty("numberOfElements", items.size());
        data.addProperty("first", number == 0);
        data.addProperty("last", number + 1 >= totalPages);
        data.addProperty("count", all.size());
        return data;
    }

    private static JsonObject done(long id) {
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("success", true);
        return d;
    }

    /** The success envelope: the FMCG fields, plus the microservice ones off /fmcgws/ (PascalCase under it). */
    private static void ok(HttpExchange ex, Call c, JsonElement data, String message) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", 200);
        o.addProperty("statusMessage", message);
        o.add("error", JsonNull.INSTANCE);
        o.add("errors", new JsonArray());
        if (!c.fmcg) { // microservice readers look at errorCode/errorInfo
            o.add("errorCode", JsonNull.INSTANCE);
            o.add("errorInfo", JsonNull.INSTANCE);
        }
        o.add(c.payload, strip(data));
        send(ex, 200, c.fmcg ? RecordStore.pascal(o) : o);
    }

    /** An error envelope: statusCode/statusMessage/error/errors, plus errorCode/errorInfo off /fmcgws/. */
    private static JsonObject failure(int code, String error, String message, boolean fmcg) {
        JsonObject o = new JsonObject();
        o.addProperty("statusCode", code);
        o.addProperty("statusMessage", message);
        o.addProperty("error", error);
        JsonArray errors = new JsonArray();
        errors.add(message);
        o.add("errors", errors);
        if (!fmcg) {
            o.addProperty("errorCode", code); // numeric: BaseMicroServiceAddResponse reads it as an Integer
            o.addProperty("errorInfo", message);
        }
        o.add("data", JsonNull.INSTANCE);
        return o;
    }

    /**
     * A refused request comes back as HTTP 200 with the error in the envelope, like the FMCG replies:
     * the app's callbacks read only 2xx bodies, and its checks then show statusMessage / errorInfo.
     */
    private static void reject(HttpExchange ex, Call c, int code, String error, String message) throws IOException {
        JsonObject o = failure(code, error, message, c.fmcg);
        send(ex, 200, c.fmcg ? RecordStore.pascal(o) : o);
    }

    private static void notFound(HttpExchange ex, Call c, Long id) throws IOException {
        reject(ex, c, 404, "not_found", "No " + c.resource + (id == null ? " matches the request" : " with id " + id));
    }

    /** Copies data without any *password field, at any depth. */
    private static JsonElement strip(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(strip(x)));
            return a;
        }
        if (!e.isJsonObject()) return e;
        JsonObject o = new JsonObject();
        e.getAsJsonObject().entrySet().forEach(m -> { if (!m.getKey().toLowerCase().endsWith("password")) o.add(m.getKey(), strip(m.getValue())); });
        return o;
    }

    private static void send(HttpExchange ex, int status, JsonElement body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
