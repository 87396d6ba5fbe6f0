package com.dalveno.generic.response;

/**
 * Reply of the ProjectConsultantList call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class ProjectConsultantListResponse extends BaseResponse {
}
