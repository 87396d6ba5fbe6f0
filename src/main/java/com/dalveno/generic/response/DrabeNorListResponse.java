package com.dalveno.generic.response;

/**
 * Reply of the DrabeNorList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class DrabeNorListResponse extends BaseResponse {
    private DrabeNorListResponseData data;

    public DrabeNorListResponseData getData() {
        return data;
    }
}
