package com.dalveno.generic.response;

/**
 * Reply of the TeamPresenceSummary call; callers read only the common envelope (see {@link BaseResponse}).
 */
public class TeamPresenceSummaryResponse extends BaseResponse {
}
