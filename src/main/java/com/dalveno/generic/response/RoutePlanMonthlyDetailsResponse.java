package com.dalveno.generic.response;

/**
 * Reply of the RoutePlanMonthlyDetails call; callers read only the common envelope (see {@link
 * BaseResponse}).
 */
public class RoutePlanMonthlyDetailsResponse extends BaseResponse {
}
