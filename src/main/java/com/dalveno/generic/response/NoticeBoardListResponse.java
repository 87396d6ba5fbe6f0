package com.dalveno.generic.response;

/**
 * Reply of the NoticeBoardList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class NoticeBoardListResponse extends BaseResponse {
    private NoticeBoardListResponseData data;

    public NoticeBoardListResponseData getData() {
        return data;
    }
}
