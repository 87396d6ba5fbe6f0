package com.dalveno.generic.response;

import com.dalveno.generic.dto.ProjectDTO;

import java.io.Serializable;

/**
 * Payload (data) of {@link SiteDetailsResponse}.
 */
public class SiteDetailsResponseData implements Serializable {
    private ProjectDTO site;

    public ProjectDTO getSite() {
        return site;
    }
}
