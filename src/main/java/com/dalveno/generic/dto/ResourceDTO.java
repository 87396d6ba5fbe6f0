package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Resource record as the server sends and receives it; the field names are the JSON keys.
 */
public class ResourceDTO implements Serializable {
    private Boolean isSubscribed;
    private String resourceEnum;

    public Boolean getIsSubscribed() {
        return isSubscribed;
    }

    public String getResourceEnum() {
        return resourceEnum;
    }
}
