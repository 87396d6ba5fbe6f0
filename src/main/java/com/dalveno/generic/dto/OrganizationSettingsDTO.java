package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * OrganizationSettings record as the server sends and receives it; the field names are the JSON keys.
 */
public class OrganizationSettingsDTO implements Serializable {
    private String settingsName;
    private String settingsValue;
    private String valueType;

    public String getSettingsName() {
        return settingsName;
    }

    public String getSettingsValue() {
        return settingsValue;
    }

    public String getValueType() {
        return valueType;
    }
}
