package com.dalveno.generic.response;

/**
 * Reply of the DayWiseCustomerOrder call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class DayWiseCustomerOrderResponse extends BaseResponse {
}
