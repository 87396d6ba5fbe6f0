/*
 * Carries the credit options of a CreditOptionList reply in content; getContent gives null when
 * the reply lacks that key.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.CreditOptionDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link CreditOptionListResponse}.
 */
public class CreditOptionListResponseData implements Serializable {
    private List<CreditOptionDTO> content;

    public List<CreditOptionDTO> getContent() {
        return content;
    }
}
