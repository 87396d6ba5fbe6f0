package com.dalveno.generic.response;

/**
 * Reply of the NoticeBoardHasUpdate call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class NoticeBoardHasUpdateResponse extends BaseResponse {
    private NoticeBoardHasUpdateResponseData data;

    public NoticeBoardHasUpdateResponseData getData() {
        return data;
    }
}
