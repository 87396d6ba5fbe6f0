package com.dalveno.generic.response;

/**
 * Reply of the ExpenseTypeList call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class ExpenseTypeListResponse extends BaseResponse {
}
