/*
 * Read-only holder for the organization's bank account rows of one reply; no setter here sets
 * content.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.OrganizationBankAccountDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link OrganizationBankAccountListResponse}.
 */
public class OrganizationBankAccountListResponseData implements Serializable {
    private List<OrganizationBankAccountDTO> content;

    /**
     * Returns null when content was never set.
     */
    public List<OrganizationBankAccountDTO> getContent() {
        return content;
    }
}
