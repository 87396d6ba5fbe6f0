package com.dalveno.generic.response;

/**
 * Reply of the AlviRoByOrderList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class AlviRoByOrderListResponse extends BaseResponse {
    private AlviRoByOrderListResponseData data;

    public AlviRoByOrderListResponseData getData() {
        return data;
    }
}
