/*
 * Carries the document types of a BrareZaDocumentTypeList reply in content; the list stays null
 * when the reply has no content key.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.microservice.BrareZaDocumentTypeDto;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link BrareZaDocumentTypeListResponse}.
 */
public class BrareZaDocumentTypeListResponseData implements Serializable {
    private List<BrareZaDocumentTypeDto> content;

    public List<BrareZaDocumentTypeDto> getContent() {
        return content;
    }
}
