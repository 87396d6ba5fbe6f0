package com.dalveno.generic.response;

/**
 * Reply of the TeamPresenceSummary call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class TeamPresenceSummaryResponse extends BaseResponse {
    private TeamPresenceSummaryResponseData data;

    public TeamPresenceSummaryResponseData getData() {
        return data;
    }
}
