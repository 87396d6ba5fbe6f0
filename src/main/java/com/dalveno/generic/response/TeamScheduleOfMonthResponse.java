package com.dalveno.generic.response;

/**
 * Reply of the TeamScheduleOfMonth call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class TeamScheduleOfMonthResponse extends BaseResponse {
    private TeamScheduleOfMonthListResponseData data;

    public TeamScheduleOfMonthListResponseData getData() {
        return data;
    }
}
