package com.dalveno.generic.response;

/**
 * Reply of the CustomerVisitSummary call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class CustomerVisitSummaryResponse extends BaseResponse {
}
