package com.dalveno.generic.response;

/**
 * Reply of the OrganizationSettingsList call: the common envelope (see {@link BaseResponse}) with the payload
 * in data.
 */
public class OrganizationSettingsListResponse extends BaseResponse {
    private OrganizationSettingsListResponseData data;

    public OrganizationSettingsListResponseData getData() {
        return data;
    }
}
