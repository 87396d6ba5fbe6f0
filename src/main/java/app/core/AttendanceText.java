/*
 * Turns stored attendance records into display labels and writes them back from server attendance
 * data. Three preference strings are involved: the last-attendance time ("millis,typeName") and
 * the last in and out records ("millis,typeName,shiftName,status"). The label methods split these
 * on commas, format the first token with DateUtils and fall back to resource strings when a key is
 * empty or a token is missing. The save path runs from saveLatestAttendances through
 * saveAttendance to saveAttendanceState, which routes IN and OUT records to their own keys or
 * clears them on rejection.
 */
package app.core;

import android.content.Context;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.DailyShiftDTO;
import com.dalveno.generic.dto.UserAttendanceDTO;

import java.util.Calendar;
import java.util.List;

import app.model.AttendanceType;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.StringUtils2;

public class AttendanceText {

    /**
     * Only the type token is used: a stored "5000,TypeA" fills the attendance_in_time format with
     * "TypeA". With no stored value, or only one token, the attendance resource text is used
     * instead.
     */
    public static String inTimeLabel(Context context) {
        String lastAttendanceTime = AppPrefs.getLastAttendanceTime(context);
        String attendanceTypeText = context.getString(R.string.attendance);
        if (lastAttendanceTime != null) {
            try {
                String[] tokens = lastAttendanceTime.split(",");
                try {
                    if (tokens.length > 1) {
                        attendanceTypeText = tokens[1];
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return String.format(context.getString(R.string.attendance_in_time), attendanceTypeText);
    }

    /**
     * Fills user_attendance_last_time with the type token and the first token formatted by
     * DateUtils.formatTime, each with its own fallback. The type is read after the time, so an
     * exception from formatTime leaves both defaults in place.
     */
    public static String lastAttendanceLabel(Context context) {
        String lastAttendanceTime = AppPrefs.getLastAttendanceTime(context);
        String lastAttendanceDate = context.getString(R.string.dummy_string);
        String attendanceTypeText = context.getString(R.string.attendance);
        if (lastAttendanceTime != null) {
            try {
                String[] tokens = lastAttendanceTime.split(",");
                try {
                    if (tokens.length > 0) {
                        lastAttendanceDate = DateUtils.formatTime(tokens[0]);
                    }
                    if (tokens.length > 1) {
                        attendanceTypeText = tokens[1];
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return String.format(context.getString(R.string.user_attendance_last_time), attendanceTypeText, lastAttendanceDate);
    }

    /**
     * Time-only variant of lastAttendanceLabel; the "%s" format returns the date text unchanged.
     */
    public static String lastInLabel(Context context) {
        String lastAttendanceTime = AppPrefs.getLastAttendanceTime(context);
        String lastAttendanceDate = context.getString(R.string.dummy_string);
        if (lastAttendanceTime != null) {
            try {
                String[] tokens = lastAttendanceTime.split(",");
                try {
                    if (tokens.length > 0) {
                        lastAttendanceDate = DateUtils.formatTime(tokens[0]);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return String.format("%s", lastAttendanceDate);
    }

    /**
     * Reads the in record rather than the last-attendance time and formats its first token with
     * formatDate; with nothing stored it returns the dummy_string text.
     */
    public static String lastAttendanceDate(Context context) {
        String lastAttendanceTime = AppPrefs.getLastAttendanceIn(context);
        String lastAttendanceDate = context.getString(R.string.dummy_string);
        if (lastAttendanceTime != null) {
            try {
                String[] tokens = lastAttendanceTime.split(",");
                try {
                    if (tokens.length > 0) {
                        lastAttendanceDate = DateUtils.formatDate(tokens[0]);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return lastAttendanceDate;
    }

    /**
     * Same as lastAttendanceDate but for the out record, and its fallback is an empty string
     * rather than dummy_string.
     */
    public static String lastOutTime(Context context) {
        String lastAttendanceTime = AppPrefs.getLastAttendanceOut(context);
        String lastAttendanceDate = "";
        if (lastAttendanceTime != null) {
            try {
                String[] tokens = lastAttendanceTime.split(",");
                try {
                    if (tokens.length > 0) {
                        lastAttendanceDate = DateUtils.formatDate(tokens[0]);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return lastAttendanceDate;
    }

    /**
     * A missing key, or a first token that Long.valueOf cannot parse, leaves the timestamp at 0,
     * which still goes through DateUtils.toCalendar and isSameDay against the current time;
     * "5000,TypeA" parses to 5000.
     */
    public static boolean isLastInToday(Context context) {
        String lastAttendanceTime = AppPrefs.getLastAttendanceIn(context);
        long timeStamp = 0;
        if (lastAttendanceTime != null) {
            try {
                String[] tokens = lastAttendanceTime.split(",");
                try {
                    timeStamp = Long.valueOf(tokens[0]);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Calendar date = DateUtils.toCalendar(timeStamp);
        return DateUtils.isSameDay(Calendar.getInstance(), date);
    }

    /**
     * Same check as isLastInToday but on a given string, so AppPrefs.setLastAttendanceIn can
     * derive the today flag from the value it is storing without reading preferences.
     */
    public static boolean isTodayString(String lastAttendanceTime) {
        long timeStamp = 0;
        if (lastAttendanceTime != null) {
            try {
                String[] tokens = lastAttendanceTime.split(",");
                try {
                    timeStamp = Long.valueOf(tokens[0]);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Calendar date = DateUtils.toCalendar(timeStamp);
        return DateUtils.isSameDay(Calendar.getInstance(), date);
    }

    /**
     * Out-record counterpart of isLastInToday, with the same 0 fallback.
     */
    public static boolean isLastOutToday(Context context) {
        String lastAttendanceTime = AppPrefs.getLastAttendanceOut(context);
        long timeStamp = 0;
        if (lastAttendanceTime != null) {
            try {
                String[] tokens = lastAttendanceTime.split(",");
                try {
                    timeStamp = Long.valueOf(tokens[0]);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Calendar date = DateUtils.toCalendar(timeStamp);
        return DateUtils.isSameDay(Calendar.getInstance(), date);
    }

    /**
     * Delegates to AppPrefs.clearLastAttendanceIn, which also removes the in-submitted-today flag.
     */
    public static void clearAttendanceIn(Context context) {
        AppPrefs.clearLastAttendanceIn(context);
    }

    public static void clearAttendanceOut(Context context) {
        AppPrefs.clearLastAttendanceOut(context);
    }

    public static void saveCurrentAttendance(Context context, String value) {
        AppPrefs.setCurrentAttendanceData(context, value);
    }

    /**
     * Converts one server record: createdAt is parsed and turned into millis, and a missing shift
     * leaves shiftName null, which saveAttendanceState then writes into the record as the text
     * "null".
     */
    private static void saveAttendance(Context context, UserAttendanceDTO attendance) {
        if (attendance != null) {
            long timeMillis = DateUtils.toMillis(DateUtils.parseDate(attendance.getCreatedAt()));
            DailyShiftDTO shift = attendance.getShift();
            String shiftName = null;
            if (shift != null) {
                shiftName = shift.getName();
            }
            saveAttendanceState(context, timeMillis, attendance.getAttendanceType(), shiftName, attendance.getIsApproved());
        }
    }

    /**
     * Builds "millis,displayName"; for example, 5000 and a type whose display name is TypeA give
     * "5000,TypeA", the form that inTimeLabel and lastAttendanceLabel split.
     */
    public static void saveLastAttendanceTime(Context context, long timeMillis, String attendanceType) {
        String value = "" + timeMillis + "," + AttendanceType.findByName(attendanceType).getDisplayName();

        AppPrefs.setLastAttendanceTime(context, value);
    }

    /**
     * status comes from DialogUtil.approvalStatus and the type is converted to its display name,
     * so the stored record holds display text rather than the raw type name.
     */
    public static void saveAttendanceState(Context context, long timeMillis, String attendanceType, String shiftName, Boolean isApproved) {
        String status = DialogUtil.approvalStatus(context, isApproved);
        String value = "" + timeMillis + "," + AttendanceType
                .findByName(attendanceType)
                .getDisplayName() + "," + shiftName + "," + status;
        // Only IN and OUT are stored; for any other type name the value is built and then nothing
        // is written.
        if (StringUtils2.isEqual(attendanceType, AttendanceType.IN.getName())) {
            // Only an explicit false clears the record; null is treated like true and the record
            // is saved.
            if (isApproved != null && !isApproved) {
                AttendanceText.clearAttendanceIn(context);
            } else {
                AppPrefs.setLastAttendanceIn(context, value);
            }
        }
        if (StringUtils2.isEqual(attendanceType, AttendanceType.OUT.getName())) {
            if (isApproved != null && !isApproved) {
                AttendanceText.clearAttendanceOut(context);
            } else {
                AppPrefs.setLastAttendanceOut(context, value);
            }
        }
    }

    /**
     * Saves the second-to-last record before the last one. When both have the same type, the last
     * overwrites it; when they differ (say IN then OUT), both keys end up set. A one-element list
     * saves only that element.
     */
    public static void saveLatestAttendances(Context context, List<UserAttendanceDTO> attendances) {
        if (StringUtils2.isNotEmpty(attendances)) {
            if (attendances.size() > 1) {
                // With three records this is index 1, and the last is index 2.
                UserAttendanceDTO last2 = attendances.get(attendances.size() - 2);
                if (last2 != null) {
                    saveAttendance(context, last2);
                }
            }
            UserAttendanceDTO last = attendances.get(attendances.size() - 1);
            if (last != null) {
                saveAttendance(context, last);
            }
        }
    }
}
