package com.dalveno.generic.response;

/**
 * Reply of the RetailerToGalriMexList call: the common envelope (see {@link BaseResponse}) with the payload
 * in data.
 */
public class RetailerToGalriMexListResponse extends BaseResponse {
    private RetailerToGalriMexListResponseData data;

    public RetailerToGalriMexListResponseData getData() {
        return data;
    }
}
