package com.dalveno.generic.ui.dashboardV3;

/**
 * One row of the dashboard's shift list (built by {@link DashboardShiftBuilder}): a work shift of
 * today with its times, its part of the day, and whether the user can check in or out of it now.
 */
public class CustomerAdapter {

    /** Part of the day a shift starts in; decides its icon and colour. */
    public enum ShiftType {
        MORNING,
        EVENING,
        OTHER
    }

    private final Long shiftId;
    private final String title;
    private final String startTime;
    private final String endTime;
    private final ShiftType shiftType;
    private final boolean checkInAvailable;
    private final boolean checkOutAvailable;

    public CustomerAdapter(Long shiftId, String title, String startTime, String endTime, ShiftType shiftType,
                           boolean checkInAvailable, boolean checkOutAvailable) {
        this.shiftId = shiftId;
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        this.shiftType = shiftType == null ? ShiftType.OTHER : shiftType;
        this.checkInAvailable = checkInAvailable;
        this.checkOutAvailable = checkOutAvailable;
    }

    public Long getShiftId() {
        return shiftId;
    }

    public String getTitle() {
        return title;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public ShiftType getShiftType() {
        return shiftType;
    }

    public boolean isCheckInAvailable() {
        return checkInAvailable;
    }

    public boolean isCheckOutAvailable() {
        return checkOutAvailable;
    }
}
