package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Reply of the CountFieldOperatives call: the common envelope (see {@link BaseResponse}) with the payload in
 * data.
 */
public class CountFieldOperativesResponse extends BaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * The data block: how many field operatives there are.
     */
    public static class Data implements Serializable {
        private Integer count;

        public Integer getCount() {
            return count;
        }
    }
}
