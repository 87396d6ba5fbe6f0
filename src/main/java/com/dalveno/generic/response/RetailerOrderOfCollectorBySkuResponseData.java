/*
 * Holds the RetailerOrderOfCollectorBySkuDTO records that RetailerOrderOfCollectorBySkuResponse
 * carries in data.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.RetailerOrderOfCollectorBySkuDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link RetailerOrderOfCollectorBySkuResponse}.
 */
public class RetailerOrderOfCollectorBySkuResponseData implements Serializable {
    private List<RetailerOrderOfCollectorBySkuDTO> content;

    /**
     * Returns the stored list itself, not a copy, or null if content is absent.
     */
    public List<RetailerOrderOfCollectorBySkuDTO> getContent() {
        return content;
    }
}
