package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

/**
 * ModularSettings record as the server sends and receives it; the field names are the JSON keys.
 */
public class ModularSettingsDTO implements Serializable {
    private List<OrganizationSettingsDTO> modularSettings;

    public List<OrganizationSettingsDTO> getModularSettings() {
        return modularSettings;
    }
}
