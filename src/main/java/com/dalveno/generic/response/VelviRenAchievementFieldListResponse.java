package com.dalveno.generic.response;

/**
 * Reply of the VelviRenAchievementFieldList call: the common envelope (see {@link BaseResponse}) with the
 * payload in data.
 */
public class VelviRenAchievementFieldListResponse extends BaseResponse {
    private VelviRenAchievementFieldListResponseData data;

    public VelviRenAchievementFieldListResponseData getData() {
        return data;
    }
}
