package com.dalveno.generic.response;

/**
 * Reply of the ProductTypeList call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class ProductTypeListResponse extends BaseResponse {
}
