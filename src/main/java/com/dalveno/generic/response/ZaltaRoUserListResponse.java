package com.dalveno.generic.response;

/**
 * Reply of the ZaltaRoUserList call: the tour plans of the users whose plans the caller approves.
 */
public class ZaltaRoUserListResponse extends BaseResponse {
    private ZaltaRoUserListResponseData data;

    public ZaltaRoUserListResponseData getData() {
        return data;
    }
}
