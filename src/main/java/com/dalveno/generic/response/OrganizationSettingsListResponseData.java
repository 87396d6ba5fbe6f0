/*
 * Read-only holder for the modular settings rows of one reply; no setter here sets content.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.ModularSettingsDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link OrganizationSettingsListResponse}.
 */
public class OrganizationSettingsListResponseData implements Serializable {
    private List<ModularSettingsDTO> content;

    /**
     * Returns null when content was never set.
     */
    public List<ModularSettingsDTO> getContent() {
        return content;
    }
}
