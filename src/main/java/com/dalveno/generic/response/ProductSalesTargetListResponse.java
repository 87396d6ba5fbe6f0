package com.dalveno.generic.response;

/**
 * Reply of the ProductSalesTargetList call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class ProductSalesTargetListResponse extends BaseResponse {
}
