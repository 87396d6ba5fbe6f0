package com.dalveno.generic.ui.dashboardV3;

import com.dalveno.generic.dto.DailyShiftDTO;
import com.dalveno.generic.dto.microservice.MyAttendanceDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.model.AttendanceType;

/**
 * Builds the dashboard's shift rows from the stored daily shifts and today's attendance entries:
 * a shift offers check-in until it has an IN entry, then check-out until an OUT entry follows.
 */
public final class DashboardShiftBuilder {

    private DashboardShiftBuilder() {
    }

    /** One row per non-null shift, in the stored order; null lists count as empty. */
    public static List<CustomerAdapter> build(List<DailyShiftDTO> shifts, List<MyAttendanceDto> attendances) {
        List<CustomerAdapter> rows = new ArrayList<>();
        if (shifts == null) return rows;
        for (DailyShiftDTO shift : shifts) {
            if (shift == null) continue;
            boolean checkedIn = false;
            boolean checkedOut = false;
            if (attendances != null) {
                // Entries come in time order; the latest one decides the state.
                for (MyAttendanceDto attendance : attendances) {
                    if (attendance == null || !belongsTo(attendance, shift)) continue;
                    if (AttendanceType.IN.getName().equals(attendance.getAttendanceType())) {
                        checkedIn = true;
                        checkedOut = false;
                    } else if (AttendanceType.OUT.getName().equals(attendance.getAttendanceType())) {
                        checkedOut = checkedIn;
                    }
                }
            }
            rows.add(new CustomerAdapter(shift.getId(), shift.getName(), shift.getStartTime(), shift.getEndTime(),
                    typeOf(shift.getStartTime()), !checkedIn, checkedIn && !checkedOut));
        }
        return rows;
    }

    private static boolean belongsTo(MyAttendanceDto attendance, DailyShiftDTO shift) {
        if (attendance.getShiftId() != null) {
            return Objects.equals(attendance.getShiftId(), shift.getId());
        }
        return attendance.getShiftName() != null && attendance.getShiftName().equals(shift.getName());
    }

    /** Before noon is a morning shift, from noon on an evening shift; no readable hour is OTHER. */
    static CustomerAdapter.ShiftType typeOf(String startTime) {
        if (startTime == null) return CustomerAdapter.ShiftType.OTHER;
        String time = startTime.contains("T") ? startTime.substring(startTime.indexOf('T') + 1) : startTime.trim();
        int colon = time.indexOf(':');
        try {
            int hour = Integer.parseInt(colon > 0 ? time.substring(0, colon) : time);
            if (time.toUpperCase().contains("PM") && hour < 12) hour += 12;
            return hour < 12 ? CustomerAdapter.ShiftType.MORNING : CustomerAdapter.ShiftType.EVENING;
        } catch (NumberFormatException e) {
            return CustomerAdapter.ShiftType.OTHER;
        }
    }
}
