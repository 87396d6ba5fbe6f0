/*
 * Filters and counts sites by a day, and collects visit ids for that day. Two date tests are used:
 * matchesDate compares the start of a site's check-in time text with the date, while containsDate
 * and collectVisitIds use DateUtils.isSameDate on the site's date field. Null sites are skipped
 * throughout.
 */
package app.visit2;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.model2.Site;

public final class VisitFilter {

    /**
     * keepMatching true keeps sites on the date, and false keeps the rest. Null sites are left out
     * either way, and a null list gives an empty list.
     */
    public static List<Site> filterByDate(List<Site> sites, boolean keepMatching, String date) {
        List<Site> out = new ArrayList<>();
        if (sites == null) return out;
        for (Site x : sites) {
            if (x == null) continue;
            boolean m = matchesDate(x,date);
            if (m==keepMatching){
                out.add(x);
            }
        }
        return out;
    }
    private static boolean containsDate(List<Site> list, String date) {
        for (Site s : list) {
            if (s != null && DateUtils.isSameDate(s.getDate(), date)) {
                return true;
            }
        }
        return false;
    }
    public static boolean matchesDate(Site x, String date) {
        if (x == null || StringUtils2.isNullOrBlank(x.getCheckInTime()) || StringUtils2.isNullOrBlank(date)) return false;
        String checkinDatePart = x.getCheckInTime().trim();
        // Only the first ten characters of the trimmed check-in time are compared exactly with
        // date, so any time part after them is ignored.
        if (checkinDatePart.length() > 10) {
            checkinDatePart = checkinDatePart.substring(0, 10);
        }
        return date.equals(checkinDatePart);
    }
    public static List<Long> collectVisitIds(List<Site> sites, Long vId, String date) {
        List<Long> ids = new ArrayList<>();

        if (sites == null || sites.isEmpty()) {
            return ids;
        }
        // With an explicit vId, the result is that id alone when any site falls on the date, and
        // empty otherwise.
        if (vId != null) {
            // explicit visit id already given
            if (containsDate(sites, date)) {
                ids.add(vId);
            }
            return ids;
        } else {
            // fallback: parse from site.notes
            Set<Long> resolved = new LinkedHashSet<>();
            for (Site s : sites) {
                if (s != null && DateUtils.isSameDate(s.getDate(), date)) {
                    Long parsed = parseFirstId(s.getNotes());
                    if (parsed != null) {
                        resolved.add(parsed);
                    }
                }
            }
            ids.addAll(resolved);
        }
        return ids;
    }
    /**
     * Uses only the first non-blank comma-separated part: " , 42, 7" gives 42, but "abc,42" gives
     * null because a non-numeric first part ends the search.
     */
    private static Long parseFirstId(String notes) {
        if (StringUtils2.isNullOrBlank(notes)) return null;

        String[] parts = notes.split(",");
        for (String p : parts) {
            if (p != null && !p.trim().isEmpty()) {
                try {
                    return Long.parseLong(p.trim());
                } catch (NumberFormatException ignored) {
                    return null;
                }
            }
        }
        return null;
    }
    public static int countMatching(List<Site> sites, String date) {
        int c = 0;
        if (sites == null || sites.isEmpty() || StringUtils2.isNullOrBlank(date)) {
            return c;
        }
        for (Site x : sites) {
            if (matchesDate(x, date)) {
                c++;
            }
        }
        return c;
    }

}
