package com.dalveno.generic.response;

/**
 * Reply of the ProjectOwnerTypeList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class ProjectOwnerTypeListResponse extends BaseResponse {
    private ProjectOwnerTypeListResponseData data;

    public ProjectOwnerTypeListResponseData getData() {
        return data;
    }
}
