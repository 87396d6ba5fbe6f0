package com.dalveno.generic.response;

import com.dalveno.generic.dto.AlviRoDetailsDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the AlviRoList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class AlviRoListResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The data block: the listed records in content.
     */
    public static class Data implements Serializable {
        private List<AlviRoDetailsDTO> content;

        public List<AlviRoDetailsDTO> getContent() {
            return content;
        }
    }
}
