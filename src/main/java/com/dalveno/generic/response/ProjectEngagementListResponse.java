package com.dalveno.generic.response;

/**
 * Reply of the ProjectEngagementList call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class ProjectEngagementListResponse extends BaseResponse {
    private ProjectEngagementListResponseData data;

    public ProjectEngagementListResponseData getData() {
        return data;
    }
}
