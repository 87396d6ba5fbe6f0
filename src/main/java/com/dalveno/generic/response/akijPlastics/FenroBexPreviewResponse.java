package com.dalveno.generic.response.akijPlastics;

import com.dalveno.generic.dto.akijFlour.FenroBexDto;
import com.dalveno.generic.response.BaseResponse;

/**
 * Reply of the FenroBexPreview call: the common envelope (see {@link BaseResponse}) with the payload in data.
 */
public class FenroBexPreviewResponse extends BaseResponse {
    private FenroBexDto data;

    public FenroBexDto getData() {
        return data;
    }
}
