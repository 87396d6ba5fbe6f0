package com.dalveno.generic.response;

/**
 * Reply of the ImsSummaryByUser call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class ImsSummaryByUserResponse extends BaseResponse {
}
