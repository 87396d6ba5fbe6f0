package com.dalveno.generic.dto;

import app.model2.Site;

/**
 * Project record as the server sends and receives it: the site's fields; the field names are the
 * JSON keys.
 */
public class ProjectDTO extends Site {
    private Long marketId;

    public void setMarketId(Long marketId) {
        this.marketId = marketId;
    }
}
