package data;

import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.dto.microservice.MyAttendanceDto;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the attendance service's entries of today ({@link MyAttendanceDto}) into the app's
 * {@link UserAttendanceDTO} (type and time of each in/out).
 */
public final class AttendanceConverter {

    private static final Gson GSON = new Gson();

    private AttendanceConverter() {
    }

    /** Converts each {@link MyAttendanceDto} of the list; other elements and nulls are skipped. */
    public static List<UserAttendanceDTO> convert(List<?> entries) {
        List<UserAttendanceDTO> attendances = new ArrayList<>();
        if (entries == null) {
            return attendances;
        }
        for (Object entry : entries) {
            if (!(entry instanceof MyAttendanceDto)) {
                continue;
            }
            MyAttendanceDto source = (MyAttendanceDto) entry;
            JsonObject json = new JsonObject();
            json.addProperty("attendanceType", source.getAttendanceType());
            json.addProperty("createdAt", source.getCreatedAt());
            attendances.add(GSON.fromJson(json, UserAttendanceDTO.class));
        }
        return attendances;
    }
}
