package com.dalveno.generic.response;

/**
 * Reply of the WorkScheduleMonthly call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class WorkScheduleMonthlyResponse extends BaseResponse {
    private WorkScheduleMonthlyListResponseData data;

    public WorkScheduleMonthlyListResponseData getData() {
        return data;
    }
}
