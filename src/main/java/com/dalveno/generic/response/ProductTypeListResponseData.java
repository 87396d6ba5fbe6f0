package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.ProductTypeDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of {@link ProductTypeListResponse}: the records in content.
 */
public class ProductTypeListResponseData implements Serializable {
    private List<ProductTypeDto> content;

    public List<ProductTypeDto> getContent() {
        return content;
    }
}
