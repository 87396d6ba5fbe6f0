package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.AndroidAppInfoDto;

/**
 * Reply of the OrganizationAndroidAppInfo call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class OrganizationAndroidAppInfoResponse extends BaseResponse {
    private AndroidAppInfoDto data;

    public AndroidAppInfoDto getData() {
        return data;
    }
}
