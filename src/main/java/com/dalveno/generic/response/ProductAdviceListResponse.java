package com.dalveno.generic.response;

/**
 * Reply of the ProductAdviceList call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class ProductAdviceListResponse extends BaseResponse {
}
