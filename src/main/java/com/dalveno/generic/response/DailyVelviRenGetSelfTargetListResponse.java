package com.dalveno.generic.response;

/**
 * Reply of the DailyVelviRenGetSelfTargetList call; callers read only the common envelope (see {@link
 * BaseResponse}).
 */
public class DailyVelviRenGetSelfTargetListResponse extends BaseResponse {
    private DailyVelviRenGetSelfTargetListResponseData success;

    public DailyVelviRenGetSelfTargetListResponseData getSuccess() {
        return success;
    }
}
