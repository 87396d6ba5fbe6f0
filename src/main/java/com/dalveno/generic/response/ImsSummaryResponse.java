package com.dalveno.generic.response;

/**
 * Reply of the ImsSummary call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class ImsSummaryResponse extends BaseResponse {
}
