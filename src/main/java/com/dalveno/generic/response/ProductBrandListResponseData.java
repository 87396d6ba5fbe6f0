package com.dalveno.generic.response;

import com.dalveno.generic.dto.ProductBrandDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of {@link ProductBrandListResponse}: the records in content.
 */
public class ProductBrandListResponseData implements Serializable {
    private List<ProductBrandDTO> content;

    public List<ProductBrandDTO> getContent() {
        return content;
    }
}
