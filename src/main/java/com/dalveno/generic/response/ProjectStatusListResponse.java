package com.dalveno.generic.response;

/**
 * Reply of the ProjectStatusList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class ProjectStatusListResponse extends BaseResponse {
    private ProjectStatusListResponseData data;

    public ProjectStatusListResponseData getData() {
        return data;
    }
}
