/*
 * Carries the customer types of a CustomerTypeList reply in content; the list stays null when that
 * key is missing.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.CustomerTypeDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link CustomerTypeListResponse}.
 */
public class CustomerTypeListResponseData implements Serializable {
    private List<CustomerTypeDTO> content;

    public List<CustomerTypeDTO> getContent() {
        return content;
    }
}
