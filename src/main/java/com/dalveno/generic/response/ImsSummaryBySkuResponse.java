package com.dalveno.generic.response;

/**
 * Reply of the ImsSummaryBySku call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class ImsSummaryBySkuResponse extends BaseResponse {
}
