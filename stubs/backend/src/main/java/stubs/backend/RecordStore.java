// Stands in for the app's backend, which can't be had here: the in-memory records it serves.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Records by resource, kept in memory. Resource names are compared loosely (case, dashes and a
 * plural "s" ignored, seed aliases applied), so "retailer-return" and "retailerReturns" meet.
 * Keys are stored in camelCase; lists are filtered by the request fields that match record fields.
 */
final class RecordStore {
    /** Request fields that steer paging/sorting/searching rather than filter by equality. */
    private static final Set<String> CONTROL = Set.of("page", "size", "pageNumber", "pageSize",
            "recordsPerPage", "limit", "sortBy", "sortOrder", "responseFields", "searchText", "search",
            "fromDate", "toDate", "fromDateTime", "toDateTime");
    private static final Pattern YMD = Pattern.compile("(\\d{4})[-/](\\d{2})[-/](\\d{2})");
    private static final Pattern DMY = Pattern.compile("(\\d{2})[-/](\\d{2})[-/](\\d{4})");

    private final Map<String, Map<Long, JsonObject>> stores = new LinkedHashMap<>();
    private final Map<String, String> aliases = new LinkedHashMap<>();
    private final Map<String, String> aliasNames = new LinkedHashMap<>();
    /** Alias "x": "store?field=value": x's records are the store's that have these fields (distributorEngagement: the visits for distributors). */
    private final Map<String, JsonObject> kinds = new LinkedHashMap<>();
    private long nextId = 1000;

    RecordStore(JsonObject seed) {
        JsonObject al = seed.has("aliases") ? seed.getAsJsonObject("aliases") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : al.entrySet()) {
            String[] target = e.getValue().getAsString().split("\\?", 2);
            JsonObject kind = new JsonObject();
            for (String pair : target.length > 1 ? target[1].split("&") : new String[0]) kind.addProperty(pair.split("=")[0], pair.split("=")[1]);
            kinds.put(base(e.getKey()), kind);
            aliases.put(norm(e.getKey()), norm(target[0]));
            aliasNames.put(e.getKey(), norm(target[0]));
        }
        JsonObject data = seed.has("data") ? seed.getAsJsonObject("data") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            for (JsonElement r : e.getValue().getAsJsonArray()) {
                JsonObject rec = camel(r).getAsJsonObject();
                long id = rec.get("id").getAsLong();
                nextId = Math.max(nextId, id + 1);
                store(e.getKey()).put(id, ofKind(e.getKey(), rec));
            }
        }
    }

    /** The names a resource goes by: its own and the seed aliases sharing its store. */
    List<String> names(String resource) {
        List<String> out = new ArrayList<>(List.of(resource));
        aliasNames.forEach((name, target) -> { if (target.equals(norm(resource))) out.add(name); });
        return out;
    }

    /** Lower-case letters and digits only, without a trailing plural "s", then aliased. */
    private String norm(String resource) {
        String n = base(resource);
        return aliases.getOrDefault(n, n);
    }

    private static String base(String resource) {
        String n = resource.toLowerCase().replaceAll("[^a-z0-9]", "");
        return n.length() > 3 && n.endsWith("s") ? n.substring(0, n.length() - 1) : n;
    }

    /** The record with the fields its resource's kind names, where it has none of its own. */
    private JsonObject ofKind(String resource, JsonObject rec) {
        kinds.getOrDefault(base(resource), new JsonObject()).entrySet().forEach(e -> { if (!rec.has(e.getKey())) rec.add(e.getKey(), e.getValue()); });
        return rec;
    }

    private Map<Long, JsonObject> store(String resource) {
        return stores.computeIfAbsent(norm(resource), k -> new LinkedHashMap<>());
    }

    JsonObject get(String resource, long id) {
        return store(resource).get(id);
    }

    /** Stores a copy of the record under a new id (or its own id when that is still free). */
    long add(String resource, JsonObject record) {
        Map<Long, JsonObject> s = store(resource);
        ofKind(resource, record);
        JsonElement given = record.get("id");
        long id = given != null && given.isJsonPrimitive() && given.getAsJsonPrimitive().isNumber()
                && !s.containsKey(given.getAsLong()) ? given.getAsLong() : nextId++;
        nextId = Math.max(nextId, id + 1);
        JsonObject copy = new JsonObject(); // id first, then the record's own fields
        copy.addProperty("id", id);
        record.entrySet().forEach(e -> { if (!e.getKey().equals("id")) copy.add(e.getKey(), e.getValue().deepCopy()); });
        s.put(id, copy);
        return id;
    }

    /** A new id, for a line of a record. */
    long newId() {
        return nextId++;
    }

    JsonObject remove(String resource, long id) {
        return store(resource).remove(id);
    }

    /** The records of a resource that match every applicable request field, in id order or by sortBy. */
    List<JsonObject> find(String resource, JsonObject request) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject ofKind = request.deepCopy();
        kinds.getOrDefault(base(resource), new JsonObject()).entrySet().forEach(e -> ofKind.add(e.getKey(), e.getValue()));
        for (JsonObject rec : store(resource).values()) {
            if (matches(rec, ofKind)) out.add(rec);
        }
        String sortBy = str(request, "sortBy");
        if (sortBy != null) {
            Comparator<JsonObject> c = (a, b) -> compare(a.get(sortBy), b.get(sortBy));
            out.sort("desc".equalsIgnoreCase(str(request, "sortOrder")) ? c.reversed() : c);
        }
        return out;
    }

    private static boolean matches(JsonObject rec, JsonObject request) {
        for (Map.Entry<String, JsonElement> e : request.entrySet()) {
            String key = e.getKey();
            JsonElement want = e.getValue();
            if (want == null || want.isJsonNull() || CONTROL.contains(key) || isEmpty(want)) continue;
            if (key.endsWith("Filter")) {
                if (!statusMatches(rec, want.getAsString())) return false;
                continue;
            }
            if (!fieldMatches(rec, key, want)) return false;
        }
        if (!inRange(rec, first(request, "fromDate", "fromDateTime"), first(request, "toDate", "toDateTime"))) {
            return false;
        }
        String text = first(request, "searchText", "search");
        return text == null || rec.toString().toLowerCase().contains(text.toLowerCase());
    }

    /** Field K, or K's base for K = xList / xIdList / xIds, or the id of object x for K = xId. */
    private static boolean fieldMatches(JsonObject rec, String key, JsonElement want) {
        if (key.matches("not[A-Z]\\w*")) { // notUserId: records of another user (or maker) than the one named
            String k = lowerFirst(key.substring(3));
            JsonElement have = rec.has(k) ? rec.get(k) : k.equals("userId") ? rec.get("createdBy") : null;
            return have == null || !anyEqual(have, want, k);
        }
        String base = key.replaceAll("(IdList|Ids)$", "Id").replaceAll("List$", "");
        for (String k : new String[] {key, base}) {
            if (rec.has(k)) return anyEqual(rec.get(k), want, k);
        }
        String owner = base.endsWith("Id") ? base.substring(0, base.length() - 2) : null;
        if (owner != null && rec.has(owner) && rec.get(owner).isJsonObject()) {
            return anyEqual(rec.getAsJsonObject(owner).get("id"), want, "id");
        }
        if (key.equals("userId") && rec.has("createdBy")) return anyEqual(rec.get("createdBy"), want, key); // its user is its maker
        if (key.equals("createdBy") && rec.has("userId")) return anyEqual(rec.get("userId"), want, key); // its maker is its user
        return true; // the record has no such field: the criterion does not apply to it
    }

    private static boolean anyEqual(JsonElement have, JsonElement want, String key) {
        if (want.isJsonArray()) {
            for (JsonElement w : want.getAsJsonArray()) if (anyEqual(have, w, key)) return true;
            return false;
        }
        if (have != null && have.isJsonArray()) {
            for (JsonElement h : have.getAsJsonArray()) if (anyEqual(h, want, key)) return true;
            return false;
        }
        if (have != null && have.isJsonObject() && have.getAsJsonObject().has("id")) {
            have = have.getAsJsonObject().get("id");
        }
        if (have == null || !have.isJsonPrimitive() || !want.isJsonPrimitive()) return false;
        String a = have.getAsString(), b = want.getAsString();
        BigDecimal x = number(a), y = number(b);
        if (x != null && y != null) return x.compareTo(y) == 0;
        if (key.toLowerCase().contains("date")) {
            String da = day(a), db = day(b);
            if (da != null && db != null) return da.equals(db);
        }
        return a.equalsIgnoreCase(b);
    }

    /** approveFilter=PENDING_AND_APPROVED etc. against approvalStatus (or status); ALL passes. */
    private static boolean statusMatches(JsonObject rec, String filter) {
        String have = first(rec, "approvalStatus", "status");
        if (have == null || filter.equalsIgnoreCase("ALL")) return true;
        for (String s : filter.split("_AND_")) if (s.equalsIgnoreCase(have)) return true;
        return false;
    }

    /** A record with its own fromDate/toDate must overlap the range; others use their first date field. */
    private static boolean inRange(JsonObject rec, String from, String to) {
        String f = from == null ? null : day(from), t = to == null ? null : day(to);
        if (f == null && t == null) return true;
        String start = day(first(rec, "fromDate", "date", "createdAt"));
        String end = day(first(rec, "toDate", "date", "createdAt"));
        if (start == null) {
            for (String k : rec.keySet()) {
                if (k.toLowerCase().endsWith("date") && rec.get(k).isJsonPrimitive()) {
                    start = end = day(rec.get(k).getAsString());
                    break;
                }
            }
        }
        if (start == null || end == null) return true;
        return (f == null || end.compareTo(f) >= 0) && (t == null || start.compareTo(t) <= 0);
    }

    /** yyyyMMdd from yyyy-MM-dd… or dd-MM-yyyy… (slashes too), else null. */
    static String day(String s) {
        if (s == null) return null;
        Matcher m = YMD.matcher(s);
        if (m.find()) return m.group(1) + m.group(2) + m.group(3);
        m = DMY.matcher(s);
        return m.find() ? m.group(3) + m.group(2) + m.group(1) : null;
    }

    /** Numbers by value, other values as lower-case text, missing ones first. */
    private static int compare(JsonElement a, JsonElement b) {
        String x = a != null && a.isJsonPrimitive() ? a.getAsString() : "";
        String y = b != null && b.isJsonPrimitive() ? b.getAsString() : "";
        BigDecimal m = number(x), n = number(y);
        return m != null && n != null ? m.compareTo(n) : x.compareToIgnoreCase(y);
    }

    private static BigDecimal number(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    private static boolean isEmpty(JsonElement e) {
        return e.isJsonArray() && e.getAsJsonArray().size() == 0
                || e.isJsonPrimitive() && e.getAsString().isEmpty();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : null;
    }

    static String first(JsonObject o, String... keys) {
        for (String k : keys) if (str(o, k) != null) return str(o, k);
        return null;
    }

    /** Copies a JSON tree with every object key's first letter lower-cased (StatusCode -> statusCode, ID kept). */
    static JsonElement camel(JsonElement e) {
        return rename(e, false);
    }

    /** Copies a JSON tree with every key's first letter upper-cased, as Gson's UPPER_CAMEL_CASE reads it. */
    static JsonElement pascal(JsonElement e) {
        return rename(e, true);
    }

    private static JsonElement rename(JsonElement e, boolean upper) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(rename(x, upper)));
            return a;
        }
        if (!e.isJsonObject()) return e;
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
            o.add(upper ? upperFirst(m.getKey()) : lowerFirst(m.getKey()), rename(m.getValue(), upper));
        }
        return o;
    }

    private static String upperFirst(String k) {
        for (int i = 0; i < k.length(); i++) {
            if (Character.isLetter(k.charAt(i))) {
                return k.substring(0, i) + Character.toUpperCase(k.charAt(i)) + k.substring(i + 1);
            }
        }
        return k;
    }

    static String lowerFirst(String k) {
        if (k.isEmpty() || k.length() > 1 && Character.isUpperCase(k.charAt(1)) && Character.isUpperCase(k.charAt(0))) {
            return k;
        }
        return Character.toLowerCase(k.charAt(0)) + k.substring(1);
    }
}
