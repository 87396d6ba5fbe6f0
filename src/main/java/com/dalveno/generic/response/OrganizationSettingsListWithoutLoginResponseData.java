/*
 * Holds settings rows read-only, with the same element type as the by-name payload but stored in
 * content rather than list.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.OrganizationSettingsDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link OrganizationSettingsListWithoutLoginResponse}.
 */
public class OrganizationSettingsListWithoutLoginResponseData implements Serializable {
    private List<OrganizationSettingsDTO> content;

    /**
     * Returns null when content was never set.
     */
    public List<OrganizationSettingsDTO> getContent() {
        return content;
    }
}
