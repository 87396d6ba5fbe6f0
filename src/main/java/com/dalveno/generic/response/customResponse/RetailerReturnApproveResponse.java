package com.dalveno.generic.response.customResponse;

import com.dalveno.generic.response.BaseResponse;

/**
 * Reply of the RetailerReturnApprove call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class RetailerReturnApproveResponse extends BaseResponse {
}
