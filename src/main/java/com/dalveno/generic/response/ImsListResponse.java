package com.dalveno.generic.response;

import com.dalveno.generic.dto.ImsListDTO;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the ImsList call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class ImsListResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The data block: the listed records in content.
     */
    public static class Data implements Serializable {
        private List<ImsListDTO> content;

        public List<ImsListDTO> getContent() {
            return content;
        }
    }
}
