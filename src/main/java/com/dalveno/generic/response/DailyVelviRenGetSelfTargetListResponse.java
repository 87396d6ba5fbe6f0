package com.dalveno.generic.response;

/**
 * Reply of the DailyVelviRenGetSelfTargetList call: the common envelope (see {@link BaseResponse})
 * with the payload in success.
 */
public class DailyVelviRenGetSelfTargetListResponse extends BaseResponse {
    private DailyVelviRenGetSelfTargetListResponseData success;

    public DailyVelviRenGetSelfTargetListResponseData getSuccess() {
        return success;
    }
}
