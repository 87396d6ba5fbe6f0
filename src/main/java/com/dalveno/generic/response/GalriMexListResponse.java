package com.dalveno.generic.response;

/**
 * Reply of the GalriMexList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class GalriMexListResponse extends BaseResponse {
    private GalriMexListResponseData data;

    public GalriMexListResponseData getData() {
        return data;
    }
}
