package com.dalveno.generic.response;

/**
 * Reply of the VisitTypeList call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class VisitTypeListResponse extends BaseResponse {
}
