package com.dalveno.generic.response;

/**
 * Reply of the RetailerOrderReportAppSummaryOfTeam call: the common envelope (see {@link BaseResponse}) with
 * the payload in data.
 */
public class RetailerOrderReportAppSummaryOfTeamResponse extends BaseResponse {
    private RetailerOrderReportAppSummaryOfTeamResponseData data;

    public RetailerOrderReportAppSummaryOfTeamResponseData getData() {
        return data;
    }
}
