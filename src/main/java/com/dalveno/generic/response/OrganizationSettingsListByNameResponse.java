package com.dalveno.generic.response;

/**
 * Reply of the OrganizationSettingsListByName call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class OrganizationSettingsListByNameResponse extends BaseResponse {
    private OrganizationSettingsListByNameResponseData data;

    public OrganizationSettingsListByNameResponseData getData() {
        return data;
    }
}
