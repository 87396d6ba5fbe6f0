package com.dalveno.generic.response;

/**
 * Reply of the VisitDetails call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class VisitDetailsResponse extends BaseResponse {
}
