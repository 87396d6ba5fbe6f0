package com.dalveno.generic.response;

/**
 * Reply of the BrareZaDocumentTypeList call: the common envelope (see {@link BaseResponse}) with the payload
 * in data.
 */
public class BrareZaDocumentTypeListResponse extends BaseResponse {
    private BrareZaDocumentTypeListResponseData data;

    public BrareZaDocumentTypeListResponseData getData() {
        return data;
    }
}
