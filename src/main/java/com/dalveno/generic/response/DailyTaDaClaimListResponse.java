package com.dalveno.generic.response;

/**
 * Reply of the DailyTaDaClaimList call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class DailyTaDaClaimListResponse extends BaseResponse {
}
