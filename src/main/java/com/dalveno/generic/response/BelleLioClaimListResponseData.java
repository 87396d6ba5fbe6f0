/*
 * Carries the claims of a BelleLioClaimList reply in content; the list stays null when the reply
 * has no content key.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.BelleLioClaimDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link BelleLioClaimListResponse}.
 */
public class BelleLioClaimListResponseData implements Serializable {
    private List<BelleLioClaimDTO> content;

    public List<BelleLioClaimDTO> getContent() {
        return content;
    }
}
