package com.dalveno.generic.response;

/**
 * Reply of the add/edit endpoints: data.id is the id of the saved record.
 */
public class BaseAddResponse extends BaseResponse {
    private BaseAddResponseData data;

    public BaseAddResponseData getData() {
        return data;
    }
}
