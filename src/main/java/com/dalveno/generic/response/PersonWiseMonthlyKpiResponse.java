package com.dalveno.generic.response;

/**
 * Reply of the PersonWiseMonthlyKpi call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class PersonWiseMonthlyKpiResponse extends BaseResponse {
    private PersonWiseMonthlyKpiResponseData data;

    public PersonWiseMonthlyKpiResponseData getData() {
        return data;
    }
}
