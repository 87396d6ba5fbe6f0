package com.dalveno.generic.response;

/**
 * Reply of the VisitList call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class VisitListResponse extends BaseResponse {
}
