package com.dalveno.generic.response;

import com.dalveno.generic.dto.ImsSummaryByCategoryDto;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the ImsSummaryByCategory call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class ImsSummaryByCategoryResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The data block: the listed records in content.
     */
    public static class Data implements Serializable {
        private List<ImsSummaryByCategoryDto> content;

        public List<ImsSummaryByCategoryDto> getContent() {
            return content;
        }
    }
}
