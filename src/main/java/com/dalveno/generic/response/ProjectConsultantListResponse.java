package com.dalveno.generic.response;

/**
 * Reply of the ProjectConsultantList call: the common envelope (see {@link BaseResponse}) with the records in data.content.
 */
public class ProjectConsultantListResponse extends BaseResponse {
    private ProjectConsultantListResponseData data;

    public ProjectConsultantListResponseData getData() {
        return data;
    }
}
