package com.dalveno.generic.response;

/**
 * Reply of the IncomeListTotal call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class IncomeListTotalResponse extends BaseResponse {
}
