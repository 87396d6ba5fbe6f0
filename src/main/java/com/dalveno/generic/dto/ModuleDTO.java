package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Module record as the server sends and receives it; the field names are the JSON keys.
 */
public class ModuleDTO implements Serializable {
    private Boolean isSubscribed;
    private String moduleNameEnum;
    private List<ResourceDTO> resourceList;

    public Boolean getIsSubscribed() {
        return isSubscribed;
    }

    public String getModuleNameEnum() {
        return moduleNameEnum;
    }

    public List<ResourceDTO> getResourceList() {
        return resourceList;
    }
}
