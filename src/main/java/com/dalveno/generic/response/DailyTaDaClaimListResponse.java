package com.dalveno.generic.response;

/**
 * Reply of the DailyTaDaClaimList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class DailyTaDaClaimListResponse extends BaseResponse {
    private DailyTaDaClaimListResponseData data;

    public DailyTaDaClaimListResponseData getData() {
        return data;
    }
}
