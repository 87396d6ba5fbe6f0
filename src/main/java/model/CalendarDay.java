package model;

import com.dalveno.generic.dto.microservice.WorkScheduleDto;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One day of a month grid or date strip: its date and the work-schedule entries planned on it.
 * The date is copied, since callers step one Calendar through the month.
 */
public class CalendarDay {

    private final Calendar date;
    private List<WorkScheduleDto> entries = new ArrayList<>();

    public CalendarDay(Calendar date) {
        this.date = (Calendar) date.clone();
    }

    public Calendar getDate() {
        return date;
    }

    public boolean isToday() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) == date.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR);
    }

    public List<WorkScheduleDto> getEntries() {
        return entries;
    }

    public void setEntries(List<WorkScheduleDto> entries) {
        this.entries = entries == null ? new ArrayList<>() : entries;
    }

    public boolean hasEntries() {
        return !entries.isEmpty();
    }
}
