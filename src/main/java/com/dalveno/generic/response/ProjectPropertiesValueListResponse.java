package com.dalveno.generic.response;

/**
 * Reply of the ProjectPropertiesValueList call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class ProjectPropertiesValueListResponse extends BaseResponse {
    private ProjectPropertiesValueListResponseData data;

    public ProjectPropertiesValueListResponseData getData() {
        return data;
    }
}
