package com.dalveno.generic.response;

/**
 * Reply of the TeamScheduleOfDay call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class TeamScheduleOfDayResponse extends BaseResponse {
    private TeamScheduleOfDayListResponseData data;

    public TeamScheduleOfDayListResponseData getData() {
        return data;
    }
}
