package com.dalveno.generic.response;

/**
 * Reply of the OrganizationSettingsListWithoutLogin call: the common envelope (see {@link BaseResponse}) with
 * the payload in data.
 */
public class OrganizationSettingsListWithoutLoginResponse extends BaseResponse {
    private OrganizationSettingsListWithoutLoginResponseData data;

    public OrganizationSettingsListWithoutLoginResponseData getData() {
        return data;
    }
}
