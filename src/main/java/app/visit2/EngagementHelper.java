/*
 * Keeps a single in-progress project visit in shared preferences as one comma-joined string under
 * the key PREF_ENGAGEMENT. saveEngagement or saveEngagementList write it, and clearEngagement
 * removes it. The eligibility and distance checks take that record's fields as a list, compare its
 * visit id with the current one, and test the device location against the smallest allowed
 * distance of a site. buildEngagement turns the record plus the current coordinates into an
 * EngagementDTO. scheduleSync then stores that DTO as JSON through EngagementDao and schedules the
 * periodic VisitWorker job, which runs only with a network connection.
 */
package app.visit2;

import android.content.Context;

import app.core.UserSession;

import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.dto.LocationDTO;
import com.dalveno.generic.workmanager.VisitWorker;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import app.dao.EngagementDao;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import mapper.ProjectHelper;
import app.model.VisitType;
import app.model2.DistanceRecord;
import app.model2.Site;
import visit.EngagementHolder;

public final class EngagementHelper {


    /**
     * Builds the DTO from positions 2 to 6 of the record list; positions 0 and 1 (type and visit
     * id) are not read here. The check-in location comes from the list, and the check-out location
     * is the current position passed in as alat and alon.
     */
    public static EngagementDTO buildEngagement(Context context, Site site, List<String> engageData, Double alat, Double alon) {
        long cint = 0,coutt = 0;
        double clon = 0;
        double clat = 0;
        String xId = null;
        try {
            // Parsing runs in order and stops at the first failure, including a list that is too
            // short, so every later field keeps its default of 0 or null. For example, a
            // non-numeric position 3 leaves longitude, latitude, xid and check-out time unset.
            cint = Long.parseLong(engageData.get(2));
            clon = Double.parseDouble(engageData.get(3));
            clat = Double.parseDouble(engageData.get(4));
            xId = engageData.get(5);
            coutt=Long.parseLong(engageData.get(6));
        } catch (Exception ignore) {
        }
        // Integer division drops the remainder: check-in 1000000 and check-out 1090500 give 90500
        // ms and a duration of 90 seconds. If parsing failed early, both times are 0 and the
        // duration is 0.
        long ms = coutt - cint;
        long duration = ms / 1000;
        EngagementDTO engagement = new EngagementDTO();
        engagement.setProject(ProjectHelper.toProject(site));
        engagement.setDuration(duration);
        engagement.setUser(UserSession.getUser(context));

        Calendar cal = Calendar.getInstance();
        // The reported check-in time is the current time minus the whole-second duration, not the
        // stored check-in timestamp. The check-out time is the current time, so both are placed
        // relative to when the DTO is built.
        cal.setTimeInMillis(System.currentTimeMillis() - (duration * 1000));
        engagement.setCheckInTime(DateUtils.formatDateTime(cal));
        cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        engagement.setCheckOutTime(DateUtils.formatDateTime(cal));
        if (StringUtils2.hasValue(xId)) {
            engagement.setXid(xId);
        }

        LocationDTO inLocation = new LocationDTO();
        inLocation.setLatitude(clat);
        inLocation.setLongitude(clon);
        engagement.setCheckInLocation(inLocation);
        LocationDTO outLocation = new LocationDTO();
        // A missing current position is sent as 0 rather than left null.
        outLocation.setLatitude(alat != null ? alat : 0);
        outLocation.setLongitude(alon != null ? alon : 0);
        engagement.setCheckOutLocation(outLocation);
        return engagement;
    }

    public static boolean isVisitEligible(boolean isMandatory, Double minDistance, Double alat, Double alon, List<String> engagedata, Long vid) {
        boolean valid = isValidList(engagedata);
        Long engagedVisitId = parseVisitId(engagedata);
        return isEligibleFinal(isMandatory, minDistance, alat, alon, valid, engagedVisitId, vid);
    }
    public static boolean isEligibleFinal(boolean isMandatory, Double minDistance, Double alat, Double alon, boolean valid, Long engagedVisitId, Long vid) {
        // Passes when a record exists and its visit id matches vid. Otherwise it passes only for a
        // mandatory visit whose distance limit or current location is missing while no record
        // exists. Mandatory true, minDistance Double.MAX_VALUE and an empty list gives true, but
        // the same inputs with a record for another visit give false.
        boolean isLocationDataMissing = minDistance == null || minDistance == Double.MAX_VALUE || StringUtils2.isLocationMissing(alat, alon);
        boolean locationMissing = isMandatory && isLocationDataMissing;
        boolean sameVisit = valid && StringUtils2.isSameId(engagedVisitId,vid);

        if (sameVisit) {
            return true;
        }
        // Otherwise only a mandatory visit with missing location data and no stored engagement passes
        return locationMissing && !valid;
    }
    public static void clearEngagement(Context context) {
        PrefsHelper.removeKeySync(context, "PREF_ENGAGEMENT");
    }
    public static Long parseVisitId(List<String> list) {
        // Needs at least two entries, with the first equal, ignoring case, to the project visit
        // type name. Any other type, a shorter list or a non-numeric second entry yields null.
        if (StringUtils2.isNotEmptyList(list) && list.size() > 1) {
            if (StringUtils2.equalsIgnoreCase(list.get(0), VisitType.VISIT_FOR_PROJECT.getName())) {
                try {
                    return Long.parseLong(list.get(1));
                } catch (NumberFormatException e) {
                    // Invalid format (not a number)
                    return null;
                }
            }
        }
        return null;
    }

    public static boolean isValidList(List<String> list) {
        if (StringUtils2.isNotEmptyList(list)) {
            return true;
        }
        return false;
    }
    public static boolean isSameVisit(List<String> list, Long vId) {
        // A record with no parseable project visit id gives false whatever vId is.
        Long rid = parseVisitId(list);
        return rid != null && StringUtils2.isSameId(rid, vId);
    }
    /**
     * Only a mandatory visit with a real limit and a known current position can fail; every other
     * case returns true. The distance from alat, alon to dlat, dlon passes when it is at most
     * minDistance.
     */
    public static boolean isWithinLimit(Double minDistance, Double alat, Double alon, Double dlat, Double dlon, boolean isMandatory) {
        if (!isMandatory) {
            return true;
        }

        if (minDistance == null || minDistance == Double.MAX_VALUE) {
            return true;
        }

        Double distance = null;

        if (!StringUtils2.isLocationMissing(alat,alon)) {
            distance = StringUtils2.distanceBetween(alat, dlat, alon, dlon);
        }
        if (distance == null) {
            return true;
        }
        return distance <= minDistance;
    }


    /**
     * Ignores null and zero limits, so limits null, 0, 150 and 80 give 80. With no usable limit it
     * returns Double.MAX_VALUE, which isEligibleFinal and isWithinLimit treat as no limit.
     */
    public static double minDistance(List<DistanceRecord> distances) {
        double minDistance = Double.MAX_VALUE;

        if (StringUtils2.isNotEmptyList(distances)) {
            for (DistanceRecord record : distances) {
                Double d = record.getMaxAllowedDistance();
                if (d != null && d != 0) {
                    if (minDistance > d) {
                        minDistance = d;
                    }
                }
            }
        }
        return minDistance;
    }
    public static void scheduleSync(Context context, EngagementDTO engagement, long pid) {
        Gson gson = new Gson();

        EngagementHolder holder = new EngagementHolder();
        holder.setLabel(gson.toJson(engagement));
        holder.setNotes(VisitType.VISIT_FOR_PROJECT.getName());
        holder.setCode(pid);
        // nextInt(31) yields 0 to 30, so this id is random within that range; the project id is
        // kept in code instead.
        holder.setVisitId((long) Math.abs(new Random().nextInt(31)));

        EngagementDao engagementDao = new EngagementDao(context);
        engagementDao.insert(holder);

        PeriodicWorkRequest visitAddWork =
                new PeriodicWorkRequest.Builder(VisitWorker.class, 15, TimeUnit.MINUTES)
                        .setConstraints(new Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build())
                        .build();
        WorkManager manager = WorkManager.getInstance(context);
        // One unique name with REPLACE means each call swaps any existing schedule for a new one
        // instead of adding a second worker. 15 minutes is the shortest period WorkManager allows.
        manager.enqueueUniquePeriodicWork("visit_add_worker", ExistingPeriodicWorkPolicy.REPLACE, visitAddWork);
    }
    public static void saveEngagement(Context context, Long vid, long cInTime, double clat, double clon, String xid, Long outTime) {
        // Field order is type name, visit id, check-in time, latitude, longitude, xid, check-out
        // time. A null vid, xid or outTime is written as the text null.
        String value = VisitType.VISIT_FOR_PROJECT.getName() + "," + vid + "," + cInTime + "," + clat + "," + clon + "," + xid + "," + outTime;
        PrefsHelper.putString(context, "PREF_ENGAGEMENT", value);
    }
    public static void saveEngagementList(Context context, List<String> engaged, long outTime) {
        // Needs at least six entries. The first six are copied and any seventh is replaced by
        // outTime, so calling it again updates only the check-out time.
        if (!StringUtils2.isNotEmptyList(engaged) ||  engaged.size() < 6) {
            return;
        }
        String value = engaged.get(0) + "," + engaged.get(1) + "," + engaged.get(2) + "," + engaged.get(3) + "," + engaged.get(4) + "," + engaged.get(5) + "," + outTime;
        PrefsHelper.putString(context, "PREF_ENGAGEMENT", value);
    }
}
