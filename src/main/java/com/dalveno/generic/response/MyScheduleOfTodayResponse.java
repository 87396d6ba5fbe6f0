package com.dalveno.generic.response;

/**
 * Reply of the MyScheduleOfToday call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class MyScheduleOfTodayResponse extends BaseResponse {
    private WorkScheduleTodayListResponseData data;

    public WorkScheduleTodayListResponseData getData() {
        return data;
    }
}
