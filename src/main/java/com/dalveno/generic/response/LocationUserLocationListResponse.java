package com.dalveno.generic.response;

/**
 * Reply of the LocationUserLocationList call: the common envelope (see {@link BaseResponse}) with the payload
 * in data.
 */
public class LocationUserLocationListResponse extends BaseResponse {
    private LocationUserLocationListResponseData data;

    public LocationUserLocationListResponseData getData() {
        return data;
    }
}
