package com.dalveno.generic.response;

import com.dalveno.generic.dto.ProjectDTO;

import java.io.Serializable;

/**
 * Payload (data) of {@link SiteDetailsResponse}: the site, under the name of its resource.
 */
public class SiteDetailsResponseData implements Serializable {
    private ProjectDTO project;

    public ProjectDTO getSite() {
        return project;
    }
}
