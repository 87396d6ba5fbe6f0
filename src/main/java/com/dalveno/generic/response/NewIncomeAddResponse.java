package com.dalveno.generic.response;

/**
 * Reply of the NewIncomeAdd call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class NewIncomeAddResponse extends BaseResponse {
}
