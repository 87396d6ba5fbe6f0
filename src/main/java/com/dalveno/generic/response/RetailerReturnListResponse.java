package com.dalveno.generic.response;

import com.dalveno.generic.dto.RetailerReturnDetailsDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the RetailerReturnList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class RetailerReturnListResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The data block: the listed records in content.
     */
    public static class Data implements Serializable {
        private List<RetailerReturnDetailsDTO> content;

        public List<RetailerReturnDetailsDTO> getContent() {
            return content;
        }
    }
}
