package app.visit2;

import android.content.Context;
import android.location.Location;

import com.google.gson.Gson;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import app.core.UserSession;

/**
 * Null-safe checks and small conversions used all over the screens and tasks: emptiness of any
 * value, equality of strings, ids and task keys, location validity and distance, image URLs and
 * version comparison. Plain string basics are delegated to {@link StringUtils}.
 */
public class StringUtils2 {

    /** The Bangladeshi taka sign, shown before amounts. */
    private static final String TAKA_SIGN = "\u09F3";

    // ---------------------------------------------------------------------------------------
    // Emptiness
    // ---------------------------------------------------------------------------------------

    /**
     * True for null, an empty CharSequence, collection, map or array. Any other non-null value
     * (a number, a DTO) is not empty.
     */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        if (value.getClass().isArray()) {
            return Array.getLength(value) == 0;
        }
        return false;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    /** Same as {@link #isEmpty(Object)}. */
    public static boolean isNullOrEmpty(Object value) {
        return isEmpty(value);
    }

    /** Same as {@link #isNotEmpty(Object)}; reads better for lists. */
    public static boolean hasItems(Object value) {
        return isNotEmpty(value);
    }

    /** Same as {@link #isNotEmpty(Object)}. */
    public static boolean isNonEmptyList(Object value) {
        return isNotEmpty(value);
    }

    /** Same as {@link #isNotEmpty(Object)}. */
    public static boolean isNotEmptyList(Object value) {
        return isNotEmpty(value);
    }

    /** Null, empty, or whitespace only. */
    public static boolean isBlank(String value) {
        return StringUtils.isBlank(value);
    }

    public static boolean isNotBlank(String value) {
        return StringUtils.isNotBlank(value);
    }

    /** Same as {@link #isBlank(String)}. */
    public static boolean isNullOrBlank(String value) {
        return isBlank(value);
    }

    /** True when the text has at least one non-whitespace character. */
    public static boolean hasText(String value) {
        return isNotBlank(value);
    }

    /** Same as {@link #hasText(String)}. */
    public static boolean hasValue(String value) {
        return isNotBlank(value);
    }

    /** Null becomes "", anything else is returned as it is. */
    public static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /** "" becomes null, anything else is returned as it is. */
    public static String nullIfEmpty(String value) {
        return StringUtils.isEmpty(value) ? null : value;
    }

    /** Number of elements, 0 for a null list. */
    public static Integer countOf(List<?> list) {
        return list == null ? 0 : list.size();
    }

    // ---------------------------------------------------------------------------------------
    // Booleans
    // ---------------------------------------------------------------------------------------

    /** Only Boolean.TRUE is true; null counts as false. */
    public static boolean isTrue(Boolean value) {
        return Boolean.TRUE.equals(value);
    }

    /** Only Boolean.FALSE is false; null is neither true nor false. */
    public static boolean isFalse(Boolean value) {
        return Boolean.FALSE.equals(value);
    }

    // ---------------------------------------------------------------------------------------
    // Equality
    // ---------------------------------------------------------------------------------------

    /**
     * Null-safe equality for any two values (strings, Integer task keys, Long ids). Two nulls are
     * equal; values of different types (e.g. Integer 1 and Long 1) are not.
     */
    public static boolean isEqual(Object a, Object b) {
        return StringUtils.isEqual(a, b);
    }

    /** Exact, case-sensitive string equality; same as {@link #isEqual(Object, Object)}. */
    public static boolean equals(String a, String b) {
        return isEqual(a, b);
    }

    /** Same as {@link #equals(String, String)}. */
    public static boolean isEqualString(String a, String b) {
        return isEqual(a, b);
    }

    /** Same as {@link #equals(String, String)}. */
    public static boolean isSameValue(String a, String b) {
        return isEqual(a, b);
    }

    /** Compares two visit-for names; same as {@link #equals(String, String)}. */
    public static boolean isSameVisitFor(String a, String b) {
        return isEqual(a, b);
    }

    /** Whole-string, case-sensitive match (not a regular expression). */
    public static boolean matches(String a, String b) {
        return isEqual(a, b);
    }

    /** Null-safe equality ignoring case. Two nulls are equal. */
    public static boolean equalsIgnoreCase(String a, String b) {
        return StringUtils.equalsIgnoreCaseSafe(a, b);
    }

    /**
     * Compares unit and type names ignoring case, so "Pack" matches "PACK"; same as
     * {@link #equalsIgnoreCase(String, String)}.
     */
    public static boolean equalText(String a, String b) {
        return equalsIgnoreCase(a, b);
    }

    /** Null-safe equality of two ids; a long argument is boxed. */
    public static boolean isSameId(Long a, Long b) {
        return Objects.equals(a, b);
    }

    /** Compares two request keys (TaskResult keys are Integer). */
    public static boolean isSameKey(Integer a, Integer b) {
        return Objects.equals(a, b);
    }

    /** Same as {@link #isSameKey(Integer, Integer)}. */
    public static boolean isSameRequest(Integer a, Integer b) {
        return isSameKey(a, b);
    }

    /** Same as {@link #isSameKey(Integer, Integer)}. */
    public static boolean isRequest(Integer a, Integer b) {
        return isSameKey(a, b);
    }

    /** Same as {@link #isSameKey(Integer, Integer)}. */
    public static boolean isSameTag(Integer a, Integer b) {
        return isSameKey(a, b);
    }

    // ---------------------------------------------------------------------------------------
    // Search
    // ---------------------------------------------------------------------------------------

    /**
     * True when text contains part, ignoring case. A null text or part never matches; an empty
     * part matches any text.
     */
    public static boolean containsIgnoreCase(String text, String part) {
        return StringUtils.containsIgnoreCase(text, part);
    }

    /** Search-box match: same as {@link #containsIgnoreCase(String, String)}. */
    public static boolean contains(String text, String part) {
        return containsIgnoreCase(text, part);
    }

    /** Search-box match: same as {@link #containsIgnoreCase(String, String)}. */
    public static boolean containsText(String text, String part) {
        return containsIgnoreCase(text, part);
    }

    /**
     * Used by TextMatcher to score a search word against a field: true when text contains part,
     * ignoring case; same as {@link #containsIgnoreCase(String, String)}.
     */
    public static boolean isSameText(String text, String part) {
        return containsIgnoreCase(text, part);
    }

    // ---------------------------------------------------------------------------------------
    // Numbers
    // ---------------------------------------------------------------------------------------

    public static boolean isNotEqual(double a, double b) {
        return Double.compare(a, b) != 0;
    }

    public static boolean isGreaterThan(double a, double b) {
        return a > b;
    }

    /** Digits only, with an optional leading minus sign; null and "" are not numeric. */
    public static boolean isNumeric(String value) {
        if (StringUtils.isEmpty(value)) {
            return false;
        }
        int start = value.charAt(0) == '-' ? 1 : 0;
        if (start == value.length()) {
            return false;
        }
        for (int i = start; i < value.length(); i++) {
            if (!Character.isDigit(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** With thousands separators, e.g. 12345 gives "12,345". */
    public static String formatInt(int value) {
        return String.format(Locale.US, "%,d", value);
    }

    /** With thousands separators, e.g. 1234567 gives "1,234,567". */
    public static String formatLong(long value) {
        return String.format(Locale.US, "%,d", value);
    }

    /**
     * Compares dotted version strings part by part as numbers, so "2.10.0" is above "2.9.5".
     * Missing parts count as 0 and non-digits in a part are ignored. Returns exactly -1, 0 or 1;
     * a null version is lower than any other.
     */
    public static int compareVersions(String a, String b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        String[] left = a.trim().split("\\.");
        String[] right = b.trim().split("\\.");
        int n = Math.max(left.length, right.length);
        for (int i = 0; i < n; i++) {
            long l = i < left.length ? versionPart(left[i]) : 0;
            long r = i < right.length ? versionPart(right[i]) : 0;
            if (l != r) {
                return l < r ? -1 : 1;
            }
        }
        return 0;
    }

    private static long versionPart(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Location
    // ---------------------------------------------------------------------------------------

    /** True when either coordinate is null. */
    public static boolean isAnyNull(Double latitude, Double longitude) {
        return latitude == null || longitude == null;
    }

    /**
     * A location is missing when either coordinate is null or 0 (the value a device reports
     * without a fix).
     */
    public static boolean isLocationMissing(Double latitude, Double longitude) {
        return isAnyNull(latitude, longitude) || latitude == 0d || longitude == 0d;
    }

    /** Same as {@link #isLocationMissing(Double, Double)}. */
    public static boolean isMissingCoordinates(Double latitude, Double longitude) {
        return isLocationMissing(latitude, longitude);
    }

    /** Same as {@link #isLocationMissing(Double, Double)}. */
    public static boolean isMissingLocation(Double latitude, Double longitude) {
        return isLocationMissing(latitude, longitude);
    }

    /** Same as {@link #isLocationMissing(Double, Double)}. */
    public static boolean isInvalidLocation(Double latitude, Double longitude) {
        return isLocationMissing(latitude, longitude);
    }

    /**
     * Distance in metres between two points. Note the argument order: both latitudes first, then
     * both longitudes. Null when any coordinate is null.
     */
    public static Double distanceBetween(Double latitude1, Double latitude2, Double longitude1, Double longitude2) {
        if (latitude1 == null || latitude2 == null || longitude1 == null || longitude2 == null) {
            return null;
        }
        float[] results = new float[1];
        Location.distanceBetween(latitude1, longitude1, latitude2, longitude2, results);
        return (double) results[0];
    }

    // ---------------------------------------------------------------------------------------
    // Lists
    // ---------------------------------------------------------------------------------------

    /** Joins the items' text with ", "; null items are skipped and a null list gives "". */
    public static String join(List<?> items) {
        if (items == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Object item : items) {
            if (item == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(item);
        }
        return sb.toString();
    }

    /**
     * Splits comma-separated text into trimmed, non-empty values, e.g. "a.jpg, b.jpg" gives
     * [a.jpg, b.jpg]. Null gives an empty list.
     */
    public static List<String> splitToList(String value) {
        List<String> list = new ArrayList<>();
        if (value == null) {
            return list;
        }
        for (String part : value.split(",")) {
            String trimmed = part.trim();
            if (!trimmed.isEmpty()) {
                list.add(trimmed);
            }
        }
        return list;
    }

    /**
     * A new list holding the current items followed by the added items that are not already in
     * it (by equals). Either list may be null.
     */
    public static <T> List<T> merge(List<T> current, List<T> added) {
        List<T> merged = new ArrayList<>();
        if (current != null) {
            merged.addAll(current);
        }
        if (added != null) {
            for (T item : added) {
                if (!merged.contains(item)) {
                    merged.add(item);
                }
            }
        }
        return merged;
    }

    /** The value as JSON (Gson), e.g. a list of DTOs for local storage. Null gives null. */
    public static String serialize(Object value) {
        return value == null ? null : new Gson().toJson(value);
    }

    // ---------------------------------------------------------------------------------------
    // URLs, codes
    // ---------------------------------------------------------------------------------------

    /** Absolute URL for an image path from the server; see {@link StringUtils#toAbsoluteUrl}. */
    public static String toImageUrl(String path) {
        return StringUtils.toAbsoluteUrl(path);
    }

    /**
     * The payment type to send in search criteria: blank or "ALL" (no filter) gives null,
     * anything else is sent trimmed.
     */
    public static String toPaymentType(String paymentType) {
        String trimmed = StringUtils.trimToNull(paymentType);
        if (trimmed == null || "ALL".equalsIgnoreCase(trimmed)) {
            return null;
        }
        return trimmed;
    }

    /** The signed-in user's organization code, as stored by UserSession. */
    public static String getOrgCode(Context context) {
        return UserSession.getOrganizationCode(context);
    }

    /** The currency sign shown before amounts (taka). */
    public static String getCurrencySymbol(Context context) {
        return TAKA_SIGN;
    }
}
