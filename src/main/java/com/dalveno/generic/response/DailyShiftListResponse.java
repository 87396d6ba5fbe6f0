package com.dalveno.generic.response;

/**
 * Reply of the DailyShiftList call: the common envelope (see {@link BaseResponse}) with the records in data.content.
 */
public class DailyShiftListResponse extends BaseResponse {
    private DailyShiftListResponseData data;

    public DailyShiftListResponseData getData() {
        return data;
    }
}
