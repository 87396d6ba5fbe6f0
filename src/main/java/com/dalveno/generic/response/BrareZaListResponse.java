package com.dalveno.generic.response;

/**
 * Reply of the BrareZaList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class BrareZaListResponse extends BaseResponse {
    private BrareZaListResponseData data;

    public BrareZaListResponseData getData() {
        return data;
    }
}
