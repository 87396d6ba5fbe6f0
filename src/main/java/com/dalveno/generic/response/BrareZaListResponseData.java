/*
 * Carries the records of a BrareZaList reply in content; the list stays null when that key is
 * missing.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.BrareZaDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link BrareZaListResponse}.
 */
public class BrareZaListResponseData implements Serializable {
    private List<BrareZaDTO> content;

    public List<BrareZaDTO> getContent() {
        return content;
    }
}
