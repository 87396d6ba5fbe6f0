package com.dalveno.generic.response;

/**
 * Reply of the ExpenseSubTypeList call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class ExpenseSubTypeListResponse extends BaseResponse {
}
