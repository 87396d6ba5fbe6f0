package com.dalveno.generic.response;

import com.dalveno.generic.dto.MyNoticeDTO;

/**
 * Reply of the MyNoticeDetails call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class MyNoticeDetailsResponse extends BaseResponse {
    private MyNoticeDTO data;

    public MyNoticeDTO getData() {
        return data;
    }
}
