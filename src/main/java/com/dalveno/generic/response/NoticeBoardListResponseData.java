/*
 * Read-only holder for the notice list rows of one reply; no setter here sets content.
 */
package com.dalveno.generic.response;

import com.dalveno.generic.dto.MyNoticeListDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Payload (data) of {@link NoticeBoardListResponse}.
 */
public class NoticeBoardListResponseData implements Serializable {
    private List<MyNoticeListDTO> content;

    /**
     * Returns null when content was never set.
     */
    public List<MyNoticeListDTO> getContent() {
        return content;
    }
}
