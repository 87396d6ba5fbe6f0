package com.dalveno.generic.response;

/**
 * Reply of the IncomeList call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class IncomeListResponse extends BaseResponse {
}
