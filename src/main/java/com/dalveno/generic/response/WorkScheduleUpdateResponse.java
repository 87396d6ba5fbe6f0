package com.dalveno.generic.response;

/**
 * Reply of the WorkScheduleUpdate call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class WorkScheduleUpdateResponse extends BaseResponse {
    private WorkScheduleUpdateResponseData data;

    public WorkScheduleUpdateResponseData getData() {
        return data;
    }
}
