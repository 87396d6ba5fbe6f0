package com.dalveno.generic.response;

/**
 * Reply of the RoutePlanMonthlyDetails call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class RoutePlanMonthlyDetailsResponse extends BaseResponse {
    private RoutePlanMonthlyDetailsResponseData data;

    public RoutePlanMonthlyDetailsResponseData getData() {
        return data;
    }
}
