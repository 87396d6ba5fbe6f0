package com.dalveno.generic.response;

/**
 * Reply of the ProductGroupList call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class ProductGroupListResponse extends BaseResponse {
}
