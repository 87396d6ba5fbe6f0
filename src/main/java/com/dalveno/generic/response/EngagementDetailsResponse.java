package com.dalveno.generic.response;

/**
 * Reply of the EngagementDetails call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class EngagementDetailsResponse extends BaseResponse {
    private EngagementDetailsResponseData data;

    public EngagementDetailsResponseData getData() {
        return data;
    }
}
