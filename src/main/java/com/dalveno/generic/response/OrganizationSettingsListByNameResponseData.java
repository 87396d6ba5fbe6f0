/*
 * Read-only holder for settings rows, kept in a field named list rather than content.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.OrganizationSettingsDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link OrganizationSettingsListByNameResponse}.
 */
public class OrganizationSettingsListByNameResponseData implements Serializable {
    private List<OrganizationSettingsDTO> list;

    /**
     * Returns null when list was never set.
     */
    public List<OrganizationSettingsDTO> getList() {
        return list;
    }
}
